/*
 * Shows a bottom sheet with video, take-photo, album-image and cancel options. The three option
 * listeners are attached straight to their text views, so a tap runs only the caller's code and
 * does not close the dialog. Cancel dismisses the dialog unless a cancel listener was set, which
 * then runs instead.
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

/**
 * 用于发表说说板块 选择视频 图片 拍照
 */
public class BottomPublisSelectDialog extends BottomSheetDialog{
    public static final int TYPE_DEFAULT=0;

    private Context context;
    private View dialogView;
    private int type;
    private TextView tv_video;
    private TextView tv_photograph;
    private TextView tv_img;
    private TextView tv_cancel;
    private View.OnClickListener onCancelClickListener;
    public BottomPublisSelectDialog(@NonNull Context context) {
        this(context,TYPE_DEFAULT);
    }

    public BottomPublisSelectDialog(@NonNull Context context, int type) {
        super(context);
        this.context=context;
        this.type=type;
        initViews();
    }

    private void initViews() {
        // Views are found in the constructor, so the setters below work as soon as the dialog
        // exists.
        dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_select_photo, null,false);
        tv_video= (TextView) dialogView.findViewById(R.id.tv_video);
        tv_photograph= (TextView) dialogView.findViewById(R.id.tv_photograph);
        tv_img= (TextView) dialogView.findViewById(R.id.tv_img);
        tv_cancel= (TextView) dialogView.findViewById(R.id.tv_cancel);

        setContentView(dialogView);

        ((View)dialogView.getParent()).setBackgroundColor(ContextCompat.getColor(context,R.color.transparent));//使背景透明

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A set listener replaces the dismiss, so it must close the dialog itself if
                // needed.
                if(onCancelClickListener!=null){
                    onCancelClickListener.onClick(v);
                }else {
                    dismiss();
                }
            }
        });
    }
    /**
     * 拍照
     * @param listener
     */
    public void setOnTakePhotoClickListener(View.OnClickListener listener){
        // Replaces any earlier listener on tv_photograph; passing null removes it. The dialog is
        // not dismissed here.
        tv_photograph.setOnClickListener(listener);
    }
    /**
     * 从相册选择图片
     * @param listener
     */
    public void setOnTakePhotoFromAlbumClickListener(View.OnClickListener listener){
        tv_img.setOnClickListener(listener);
    }
    /**
     * 选择视频
     * @param listener
     */
    public void setOnTakeVideoFromAlbumClickListener(View.OnClickListener listener){
        tv_video.setOnClickListener(listener);
    }
    /**
     * 取消按钮
     * @param onCancelClickListener
     */
    public void setOnCancelClickListener(View.OnClickListener onCancelClickListener){
        // Checked on each cancel tap; passing null brings back the plain dismiss.
        this.onCancelClickListener=onCancelClickListener;
    }
}
