/*
 * Bottom sheet with two choice views and a cancel view. Handlers for the two choices go straight
 * onto their views and replace any earlier one. The cancel handler is stored and looked up at tap
 * time, and when none is set a cancel tap just dismisses the sheet.
 */
package com.garberen.kangkang.schooltribe.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garberen.kangkang.schooltribe.R;

public class BottomSaveDialog extends BottomSheetDialog {

    public static final int TYPE_DEFAULT = 0;

    private Context context;
    private int type;


    //ui
    private View dialogView;

    private TextView tv_sex_man;
    private TextView tv_sex_women;
    private TextView tv_cancel;
    private View.OnClickListener onCancelClickListener;

    public BottomSaveDialog(@NonNull Context context) {
        this(context, TYPE_DEFAULT);
    }


    public BottomSaveDialog(@NonNull Context context, int type) {
        super(context);
        this.context = context;
        this.type = type;
        initViews();
    }



    /**
     * Runs from the constructor, so the choice views exist before any setter below can reach them.
     */
    private void initViews() {
        dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_save, null, false);

        tv_sex_man = dialogView.findViewById(R.id.tv_sex_man);
        tv_sex_women = dialogView.findViewById(R.id.tv_sex_women);
        tv_cancel = dialogView.findViewById(R.id.tv_cancel);

        // setContentView must come first, because the parent used on the next line exists only
        // after the dialog installs the view.
        setContentView(dialogView);
        ((View) dialogView.getParent()).setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));

        // A set cancel listener replaces the default dismissal entirely, so it must close the
        // sheet itself if needed.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCancelClickListener != null) {
                    onCancelClickListener.onClick(v);
                } else
                    dismiss();
            }
        });
    }



    /**
     * 设置点击监听
     *
     * @param listener
     */
    public void setOnManClickListener(View.OnClickListener listener) {
        // Passing null clears the handler. This tap does not dismiss the sheet unless the listener
        // does so.
        tv_sex_man.setOnClickListener(listener);
    }

    /**
     * 设置点击监听
     *
     * @param listener
     */
    public void setOnWomenClickListener(View.OnClickListener listener) {
        tv_sex_women.setOnClickListener(listener);
    }


    public void setOnCancelClickListener(View.OnClickListener onCancelClickListener) {
        this.onCancelClickListener = onCancelClickListener;
    }
}
