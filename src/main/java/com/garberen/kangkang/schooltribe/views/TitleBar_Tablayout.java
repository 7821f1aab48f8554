/*
 * Title bar that pairs a back icon with an XTabLayout, which callers reach through getXtablayout
 * to add and style tabs. The back icon finishes the host Activity unless a listener was supplied
 * through setOnClickListener, which is redirected to that icon.
 */
package com.garberen.kangkang.schooltribe.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidkun.xtablayout.XTabLayout;
import com.garberen.kangkang.schooltribe.R;

public class TitleBar_Tablayout extends FrameLayout {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.xtablayout)
    XTabLayout mXtablayout;
    private View.OnClickListener mOnClickListener;

    public TitleBar_Tablayout(Context context) {
        super(context);
        initView();
    }

    public TitleBar_Tablayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TitleBar_Tablayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_titlebar_tablayout, this);
        ButterKnife.bind(this);
        ivBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a listener, finish() ends the Activity directly and skips onBackPressed
                // handling; with a context that is not an Activity, the click does nothing.
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(view);
                } else {
                    if (getContext() instanceof Activity) {
                        ((Activity) getContext()).finish();
                    }
                }
            }
        });
    }

    /**
     * Takes a View visibility constant such as VISIBLE, INVISIBLE or GONE.
     */
    public void setBackVisibility(int visibility) {
        ivBack.setVisibility(visibility);
    }

    public XTabLayout getXtablayout() {
        return mXtablayout;
    }


    /**
     * This does not make the whole bar clickable: the listener is only stored, and it runs when
     * the back icon is tapped, in place of the default finish.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        this.mOnClickListener = l;
    }
}
