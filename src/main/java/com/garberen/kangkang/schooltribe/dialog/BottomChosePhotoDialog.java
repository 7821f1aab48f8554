/*
 * Bottom sheet offering a take-photo row, a pick-from-album row and a cancel row. The two photo
 * rows take their listeners directly, and tapping either one does not dismiss the sheet unless
 * that listener does. Cancel dismisses by default, but a listener set through
 * setOnCancelClickListener fully replaces that behaviour, because it is checked each time cancel
 * is tapped.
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

public class BottomChosePhotoDialog extends BottomSheetDialog {
    private View dialogView;
    private Context context;
    private int type;
    public static final int TYPE_DEFAULT = 0;

    private TextView tv_take_photo;
    private TextView tv_take_photo_from_album;
    private TextView tv_cancel;

    private View.OnClickListener onCancelClickListener;

    public BottomChosePhotoDialog(@NonNull Context context) {
        this(context, TYPE_DEFAULT);
    }

    public BottomChosePhotoDialog(@NonNull Context context, int type) {
        super(context);
        this.context = context;
        this.type = type;
        initViews();
    }

    private void initViews() {
        dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_choose_photo, null, false);
        tv_take_photo = dialogView.findViewById(R.id.tv_take_photo);
        tv_take_photo_from_album = dialogView.findViewById(R.id.tv_take_photo_from_album);
        tv_cancel = dialogView.findViewById(R.id.tv_cancel);
        // Attaching first gives the view a parent, which the next line needs to make the
        // surrounding sheet container transparent.
        setContentView(dialogView);
        ((View) dialogView.getParent()).setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A custom cancel listener replaces dismissal; without one the sheet simply
                // closes.
                if (onCancelClickListener != null) {
                    onCancelClickListener.onClick(v);
                }else {
                    dismiss();
                }
            }
        });
    }

    /**
     * Goes directly onto the view, so a later call overwrites the earlier listener.
     */
    public void setOnTakePhotoClickListener(View.OnClickListener onClickListener) {
        tv_take_photo.setOnClickListener(onClickListener);
    }

    public void setOnTakePhotoFromAlbumClickListener(View.OnClickListener onClickListener) {
        tv_take_photo_from_album.setOnClickListener(onClickListener);
    }

    /**
     * Read at click time, so it also works when set after the sheet is shown; null restores plain
     * dismissal.
     */
    public void setOnCancelClickListener(View.OnClickListener onCancelClickListener) {
        this.onCancelClickListener = onCancelClickListener;
    }
}
