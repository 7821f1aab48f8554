/*
 * Shows an AppCompat dialog with a message, a confirm view and a cancel view, whose texts the
 * caller sets after construction. The views are built in the constructor, and the window is made
 * transparent and kept from closing on outside touches in onCreate, when the dialog is first
 * created. Cancel always dismisses, after running the caller's cancel listener if one is set.
 * Confirm runs only the caller's listener and leaves dismissal to it.
 */
package com.garberen.kangkang.schooltribe.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.garberen.kangkang.schooltribe.R;

public class BottomWarnDialog extends AppCompatDialog {

    public static final int TYPE_DEFAULT = 0;

    private Context context;
    private int type;


    //ui
    private View dialogView;

    private TextView tv_content;
    private TextView tv_sure;
    private TextView tv_cancel;
    private View.OnClickListener onCancelClickListener;

    /**
     * Delegates to the two-argument constructor, which already stores the context and builds the
     * views.
     */
    public BottomWarnDialog(@NonNull Context context) {
        this(context, TYPE_DEFAULT);
        this.context = context;
    }


    public BottomWarnDialog(@NonNull Context context, int type) {
        super(context);
        this.context = context;
        this.type = type;
        initViews();
    }

    /**
     * Runs when the dialog is first created, after initViews. Touches outside the window are
     * ignored, so the user closes it with the two views or the back key.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);

        WindowManager.LayoutParams params = this.getWindow().getAttributes();

        this.getWindow().setAttributes(params);


    }

    private void initViews() {
        // The no-title feature must be requested before content is added. The try lets
        // construction go on if the request is refused, with the stack trace printed.
        try {
            supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        dialogView = LayoutInflater.from(context).inflate(R.layout.popup_delete_warn_layout, null, false);

        tv_content = dialogView.findViewById(R.id.tv_content);
        tv_sure = dialogView.findViewById(R.id.tv_sure);
        tv_cancel = dialogView.findViewById(R.id.tv_cancel);

        // Must come before the parent lookup that follows, since the inflated view has no parent
        // until the dialog installs it.
        setContentView(dialogView);
        ((View) dialogView.getParent()).setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));


        // Dismisses in both branches, after the listener when one is set, so a cancel listener
        // need not close the dialog itself.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCancelClickListener != null) {
                    onCancelClickListener.onClick(v);
                    dismiss();
                } else
                    dismiss();
            }
        });
    }

    /**
     * 设置内容
     *
     * @param text
     */
    public void setMessage(String text) {
        tv_content.setText(text);
    }

    /**
     * 左边文字显示
     *
     * @param left
     */
    public void setLeft(String left) {
        tv_cancel.setText(left);
    }

    /**
     * 右边文字显示
     *
     * @param right
     */
    public void setRight(String right) {
        tv_sure.setText(right);
    }


    /**
     * 设置确定按钮点击监听
     *
     * @param listener
     */
    public void setConfirmClickListener(View.OnClickListener listener) {
        // Confirm taps go only to this listener. Nothing here dismisses the dialog on confirm.
        tv_sure.setOnClickListener(listener);
    }


    public void setOnCancelClickListener(View.OnClickListener onCancelClickListener) {
        this.onCancelClickListener = onCancelClickListener;
    }
}
