/*
 * Shows a bottom sheet with a title, a message and an icon that callers fill through chained
 * setters, plus a close icon. The close icon dismisses the dialog unless a cancel listener has
 * been set; in that case only the listener runs.
 */
package com.garberen.kangkang.schooltribe.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garberen.kangkang.schooltribe.R;

/**
 * 通用信息提醒消息框
 */
public class BottomHintDialog extends BottomSheetDialog{
    public static final int TYPE_DEFAULT =0;
    private TextView tv_dialog_title;
    private Context context;
    private View dialogView;
    private int type;
    private ImageView iv_dialog_close;
    private TextView tv_content;
    private ImageView iv_hint_icon;
    private View.OnClickListener onCancelClickListener;

    public BottomHintDialog(@NonNull Context context) {
        this(context,TYPE_DEFAULT);
    }

    public BottomHintDialog(@NonNull Context context, int type) {
        super(context);
        this.context=context;
        this.type=type;
        initViews();
    }

    private void initViews() {
        // Views are looked up here in the constructor, so the setters below can be called before
        // show().
        dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_hint, null,false);
        tv_dialog_title = (TextView) dialogView.findViewById(R.id.tv_dialog_title);
        iv_hint_icon= (ImageView) dialogView.findViewById(R.id.iv_hint_icon);
        tv_content= (TextView) dialogView.findViewById(R.id.tv_content);
        iv_dialog_close= (ImageView) dialogView.findViewById(R.id.iv_dialog_close);

        setContentView(dialogView);

        ((View)dialogView.getParent()).setBackgroundColor(ContextCompat.getColor(context,R.color.transparent));//使背景透明

        iv_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A set listener replaces the dismiss, so it has to call dismiss() itself if the
                // dialog should close.
                if(onCancelClickListener!=null){
                    onCancelClickListener.onClick(v);
                }else {
                    dismiss();
                }
            }
        });
    }

    /**
     * 设置标题文字
     * @param title
     * @return
     */
    public BottomHintDialog setTitle(String title){
        tv_dialog_title.setText(title);
        // Returning this allows chaining, for example new
        // BottomHintDialog(ctx).setTitle(t).setMessage(m).show().
        return this;
    }
    /**
     * 设置要显示内容
     * @param content
     * @return
     */
    public BottomHintDialog setMessage(String content){
        tv_content.setText(content);
        return this;
    }
    /**
     * 设置警告图标
     * @param warnIcon
     * @return
     */
    public BottomHintDialog setWarnIcon(int warnIcon){
        // warnIcon is a drawable resource id passed to setImageResource.
        iv_hint_icon.setImageResource(warnIcon);
        return this;
    }
    public BottomHintDialog setOnCancelClickListener(View.OnClickListener onCancelClickListener){
        // Read at click time, so it can be set after construction; passing null restores the
        // default dismiss.
        this.onCancelClickListener=onCancelClickListener;
        return this;
    }
}
