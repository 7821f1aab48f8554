/*
 * Builds a two-button tip dialog from an inflated layout, showing a message, a left click area and
 * a right click area with settable text. The Builder creates the dialog and finds the views in its
 * constructor. The setters either write text straight into those views or store click listeners.
 * create() wires both click areas, attaches the layout and returns the dialog. Each click area
 * dismisses the dialog first and then runs its stored listener if there is one.
 */
package com.garberen.kangkang.schooltribe.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garberen.kangkang.schooltribe.R;

public class AuthTipsDialog extends Dialog {
    public AuthTipsDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Owns a single dialog made in the constructor, so calling create() again returns that same
     * instance with its handlers set once more.
     */
    public static class Builder{
        private AuthTipsDialog authTipsDialog;
        private View mLayout;

        private TextView tipText;
        private RelativeLayout leftRl;
        private RelativeLayout rightRl;
        private TextView rightText;
        private View.OnClickListener leftClick;
        private View.OnClickListener rightClick;

        /**
         * The layout is inflated without a parent and attached only in create(); finding the views
         * here lets the text setters work before create() is called.
         */
        public Builder( Context context) {
            authTipsDialog = new AuthTipsDialog(context, R.style.Theme_AppCompat_Dialog);
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mLayout = mInflater.inflate(R.layout.dialog_view_auth, null,false);

            tipText = mLayout.findViewById(R.id.tip_text);
            leftRl = mLayout.findViewById(R.id.left_rl);
            rightRl = mLayout.findViewById(R.id.right_rl);
            rightText = mLayout.findViewById(R.id.right_text);
        }

        public Builder setContent(String content){
            tipText.setText(content);
            return this;
        }

        public Builder setrightText(String content){
            rightText.setText(content);
            return this;
        }

        /**
         * Stored, not attached, because create() installs its own handler around it; that handler
         * reads the field at click time, so a listener set after create() still runs.
         */
        public Builder setLeftListener(View.OnClickListener onClickListener){
            this.leftClick = onClickListener;
            return this;
        }

        public Builder setRightListener(View.OnClickListener onClickListener){
            this.rightClick = onClickListener;
            return this;
        }

        /**
         * Dismissal happens before the caller's listener runs, so a listener that shows another
         * dialog is not covered by this one.
         */
        public AuthTipsDialog create(){
            leftRl.setOnClickListener(view -> {
                authTipsDialog.dismiss();
                if(leftClick !=null){
                    leftClick.onClick(view);
                }
            });

            rightRl.setOnClickListener(view -> {
                authTipsDialog.dismiss();
                if(rightClick !=null){
                    rightClick.onClick(view);
                }
            });

            authTipsDialog.setContentView(mLayout);
            // Back key and outside touch close the dialog without running either listener.
            authTipsDialog.setCancelable(true);
            authTipsDialog.setCanceledOnTouchOutside(true);//点击dialog外是否关闭
            return authTipsDialog;
        }

    }
}
