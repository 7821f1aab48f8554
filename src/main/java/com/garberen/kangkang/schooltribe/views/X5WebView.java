/*
 * Both constructors apply the same web settings, and each touch gesture is reported to an optional
 * listener at its first down and at its final up or cancel before dispatch goes on unchanged.
 */
package com.garberen.kangkang.schooltribe.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * 腾讯 X5 内核的 WebView，带通用设置，并在手指按下/抬起时通知 OnTouchScreenListener
 */
public class X5WebView extends WebView {

    private OnTouchScreenListener mOnTouchScreenListener;

    public X5WebView(Context context) {
        super(context);
        initWebViewSettings();
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebViewSettings();
    }

    /**
     * H5 页面需要的通用设置；页面自己的设置（缓存、缩放等）由调用方再设置
     */
    private void initWebViewSettings() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setDefaultTextEncodingName("utf-8");
        // Clickable is set on the view returned by getView() rather than on this object.
        getView().setClickable(true);
    }

    public void setOnTouchScreenListener(OnTouchScreenListener listener) {
        mOnTouchScreenListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mOnTouchScreenListener != null) {
            // Masked actions keep a second finger's down and up out of these cases, since those
            // arrive as pointer actions.
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mOnTouchScreenListener.onTouchScreen();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mOnTouchScreenListener.onReleaseScreen();
                    break;
            }
        }
        // The listener cannot consume events; dispatch always continues to the superclass.
        return super.dispatchTouchEvent(ev);
    }

    public interface OnTouchScreenListener {
        void onTouchScreen();

        void onReleaseScreen();
    }
}
