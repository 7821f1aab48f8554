/*
 * Subclass of YLCircleImageView that only forwards the context and XML attributes and adds no
 * behaviour of its own.
 */
package com.garberen.kangkang.schooltribe.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.android.library.YLCircleImageView;

public class RoundImageView extends YLCircleImageView {
    public RoundImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
