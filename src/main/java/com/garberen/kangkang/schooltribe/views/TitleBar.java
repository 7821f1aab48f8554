/*
 * Custom title bar that inflates its own layout into itself, binds the child views, and exposes
 * setters for the centre title and an optional right-hand text action. The back icon's click is
 * resolved at click time: a listener set through setLeftOnClickListener wins, otherwise the host
 * Activity's back handling runs.
 */
package com.garberen.kangkang.schooltribe.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garberen.kangkang.schooltribe.R;

public class TitleBar extends RelativeLayout {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_titlebar_title)
    TextView tvTitlebarTitle;
    @BindView(R.id.tv_titlebar_right_title)
    TextView tvTitlebarRightTitle;
    @BindView(R.id.iv_right_action)
    ImageView ivRightAction;

    private View.OnClickListener mBackOnClickListener;
    private View.OnClickListener mRightOnClickListener;

    public TitleBar(Context context) {
        super(context);

        initView();
    }


    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }


    public TitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initView();
    }

    /**
     * Every constructor ends here. Inflation must come before binding, because the binder looks
     * the views up among the children that inflate has just attached to this layout.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_titlebar,this);
        ButterKnife.bind(this);
        ivBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The field is read on each click, so a listener set after construction still
                // takes effect. If the context is not an Activity and no listener is set, the
                // click does nothing.
                if (mBackOnClickListener!=null){
                    mBackOnClickListener.onClick(view);
                }else {
                    if (getContext() instanceof Activity){
                        ((Activity) getContext()).onBackPressed();
                    }
                }
            }
        });
    }
    public void setTitle(String title){
        tvTitlebarTitle.setText(title);
    }
    /**
     * Passing false leaves the current typeface unchanged; it does not undo an earlier bold.
     */
    public void setTitleBold(boolean isBold){
        if (isBold){
            tvTitlebarTitle.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }
    public void setTitleColor(int color){
        tvTitlebarTitle.setTextColor(color);
    }
    /**
     * The right title stays hidden until one of the setRightTitle overloads makes it visible.
     */
    public void setRightTitle(String title){
        tvTitlebarRightTitle.setText(title);
        tvTitlebarRightTitle.setVisibility(VISIBLE);
    }

    public void setRightTitleTextColor(int color) {
        tvTitlebarRightTitle.setTextColor(color);
    }

    public void setRightTitleBg(int rightTitleBgId){
        tvTitlebarRightTitle.setBackgroundResource(rightTitleBgId);
    }
    public void setRightTitle(String title, OnClickListener onClickListener){
        tvTitlebarRightTitle.setText(title);
        tvTitlebarRightTitle.setVisibility(VISIBLE);
        setRightOnClickListener(onClickListener);
    }
    public void setLeftOnClickListener(View.OnClickListener mBackOnClickListener) {
        this.mBackOnClickListener = mBackOnClickListener;
    }

    /**
     * Unlike the back listener, this one is attached to the view right away rather than looked up
     * at click time.
     */
    public void setRightOnClickListener(View.OnClickListener mRightOnClickListener) {
        this.mRightOnClickListener = mRightOnClickListener;
        tvTitlebarRightTitle.setOnClickListener(this.mRightOnClickListener);
    }

}
