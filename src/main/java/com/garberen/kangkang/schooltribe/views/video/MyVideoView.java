/*
 * A VideoView that adds no behaviour; its three constructors pass straight to the superclass so it
 * can be built from code or from layouts.
 */
package com.garberen.kangkang.schooltribe.views.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * 资讯中播放视频的控件
 */
public class MyVideoView extends VideoView {

    public MyVideoView(Context context) {
        super(context);
    }

    public MyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
