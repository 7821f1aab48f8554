/*
 * Bottom sheet with two option rows and a cancel row, inflated from the sex-choice layout. Option
 * listeners go straight onto their views, and choosing an option does not close the sheet by
 * itself. The cancel listener is stored and checked at click time: when one is set, it replaces
 * the default dismiss completely, so it must close the sheet itself if needed.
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

public class BottomChooseDialog extends BottomSheetDialog {
    private View dialogView;
    private Context context;
    private int type;
    public static final int TYPE_DEFAULT = 0;

    private TextView tv_sex_man;
    private TextView tv_sex_women;
    private TextView tv_cancel;

    private View.OnClickListener onCancelClickListener;

    public BottomChooseDialog(@NonNull Context context) {
        this(context, TYPE_DEFAULT);
    }

    public BottomChooseDialog(@NonNull Context context, int type) {
        super(context);
        this.context = context;
        this.type = type;
        initViews();
    }

    private void initViews() {
        dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_choose_sex, null, false);
        tv_sex_man = dialogView.findViewById(R.id.tv_sex_man);
        tv_sex_women = dialogView.findViewById(R.id.tv_sex_women);
        tv_cancel = dialogView.findViewById(R.id.tv_cancel);
        // The view must be attached before the next line reads its parent, because the parent
        // exists only after setContentView. Painting that container transparent lets the layout's
        // own background and shape show.
        setContentView(dialogView);
        ((View) dialogView.getParent()).setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null falls back to dismiss(); any non-null listener suppresses it.
                if (onCancelClickListener != null) {
                    onCancelClickListener.onClick(v);
                }else {
                    dismiss();
                }
            }
        });
    }

    /**
     * Replaces any earlier listener on that row; passing null leaves the row doing nothing on
     * click.
     */
    public void setOnManClickListener(View.OnClickListener onClickListener) {
        tv_sex_man.setOnClickListener(onClickListener);
    }

    public void setOnWomenClickListener(View.OnClickListener onClickListener) {
        tv_sex_women.setOnClickListener(onClickListener);
    }

    /**
     * Can be set before or after showing, since the cancel handler reads this field on every
     * click.
     */
    public void setOnCancelClickListener(View.OnClickListener onCancelClickListener) {
        this.onCancelClickListener = onCancelClickListener;
    }
}
