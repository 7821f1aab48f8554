/*
 * Shows a tab-like item with an icon and title that, when tapped, swaps to an animated frame
 * drawable, marks itself selected and reports an int type to a CommonCallBack. Callers fill it
 * through one of three fill methods, each storing resource ids and installing a click handler on
 * layoutMain. setOnClick may come before or after filling, since handlers read commonCallBack only
 * at tap time. select(false) restores the idle icon, the light title color and the hidden
 * animation, so an owner can deselect sibling items when one reports. isSelected is shared between
 * the normal click handler and select.
 */
package com.garberen.kangkang.schooltribe.views;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.interfaces.CommonCallBack;
import com.garberen.kangkang.schooltribe.utils.OnMultiClickListener;

public class SwitchSmallGifView extends LinearLayout {


    @BindView(R.id.textviewTitle)
    TextView textviewTitle;
    @BindView(R.id.layoutMain)
    FrameLayout layoutMain;
    String title;
    /**
     * Changed only by select; while true, the handler from initClick ignores taps.
     */
    boolean isSelected = false;

    CommonCallBack commonCallBack;

    @BindView(R.id.imageIcon)
    ImageView imageIcon;
    @BindView(R.id.imageGif)
    ImageView imageGif;
    @BindView(R.id.imageGifSwitch)
    ImageView imageGifSwitch;
    /**
     * Resource ids kept so select can swap between the idle and selected icon and reset the
     * animation frame.
     */
    int icon, iconSelected, gif;

    String titleSwitch;

    int iconSwitch, iconSelectedSwitch, gifSwitch;

    public SwitchSmallGifView(Context context) {
        super(context);
        initView();
    }

    public SwitchSmallGifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SwitchSmallGifView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_switch_gif_small_view, this);
        // Binding must follow inflation because the fields are looked up among the inflated
        // children.
        ButterKnife.bind(this);
    }

    private void initClick(int type) {
        imageGif.setVisibility(VISIBLE);
        imageGifSwitch.setVisibility(GONE);
        imageGif.setBackgroundResource(gif);
        // gif must name an animation-list drawable; any other drawable makes this cast throw.
        AnimationDrawable animationDrawable = (AnimationDrawable) imageGif.getBackground();
        layoutMain.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (isSelected) {
                    return;
                }
                imageGif.setVisibility(VISIBLE);
                // The animation starts before select(true) sets isSelected, which then blocks
                // repeat taps until select(false) is called.
                animationDrawable.start();
                textviewTitle.setSelected(true);
                SwitchSmallGifView.this.select(true);
                imageIcon.setVisibility(GONE);
                if (commonCallBack != null) {
                    commonCallBack.back(type);
                }
            }
        });
    }

    private void initClickSwitch(int type) {
        imageGifSwitch.setVisibility(VISIBLE);
        imageGifSwitch.setBackgroundResource(gifSwitch);
        // gifSwitch must also be an animation-list drawable. This handler has no isSelected check,
        // so every tap restarts the animation and reports again.
        AnimationDrawable animationDrawable = (AnimationDrawable) imageGifSwitch.getBackground();
        layoutMain.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                imageGifSwitch.setVisibility(VISIBLE);
                animationDrawable.start();
                textviewTitle.setSelected(true);
                SwitchSmallGifView.this.select(true);
                imageIcon.setVisibility(GONE);
                if (commonCallBack != null) {
                    commonCallBack.back(type);
                }
            }
        });
    }

    public void fillContentView(int icon, int iconSelected, int gif, String title, int type) {
        // The icon goes on the background, matching select, which swaps backgrounds between icon
        // and iconSelected.
        imageIcon.setBackgroundResource(icon);
        imageIcon.setVisibility(VISIBLE);

        if (!TextUtils.isEmpty(title)) {
            textviewTitle.setText(title);
            textviewTitle.setVisibility(VISIBLE);
        } else {
            textviewTitle.setVisibility(GONE);
        }
        this.icon = icon;
        this.iconSelected = iconSelected;
        this.gif = gif;
        this.title = title;
        initClick(type);
    }

    public void fillContentViewSwitch(int iconSwitch, int iconSelectedSwitch, int gifSwitch, String titleSwitch, int type) {
        imageGifSwitch.setVisibility(VISIBLE);
        imageGifSwitch.setBackgroundResource(iconSwitch);
        if (!TextUtils.isEmpty(titleSwitch)) {
            textviewTitle.setText(titleSwitch);
            textviewTitle.setVisibility(VISIBLE);
        } else {
            textviewTitle.setVisibility(GONE);
        }
        this.iconSwitch = iconSwitch;
        this.iconSelectedSwitch = iconSelectedSwitch;
        this.gifSwitch = gifSwitch;
        this.titleSwitch = titleSwitch;
        // The installed handler reports the fixed type 5 on each tap.
        initClickSwitch(5);
    }


    public void fillContentViewClick(int icon, int iconSelected, int gif, String title, int type) {
        // Sets the image source and installs a handler that only reports type; no animation plays
        // and selection state is not touched.
        imageIcon.setImageResource(icon);
        if (!TextUtils.isEmpty(title)) {
            textviewTitle.setText(title);
            textviewTitle.setVisibility(VISIBLE);
        } else {
            textviewTitle.setVisibility(GONE);
        }
        this.icon = icon;
        this.iconSelected = iconSelected;
        this.gif = gif;
        this.title = title;
        layoutMain.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (commonCallBack != null) {
                    commonCallBack.back(type);
                }
            }
        });
    }

    /**
     * true switches to iconSelected and the dark title color; false restores icon and the light
     * title color, re-applies the gif background, hides the animation view and clears isSelected.
     */
    public void select(boolean isSelectFlag) {
        if (isSelectFlag) {
            isSelected = true;
            textviewTitle.setSelected(true);
            imageIcon.setBackgroundResource(iconSelected);
            textviewTitle.setTextColor(getResources().getColor(R.color.color_292929));
        } else {
            imageIcon.setBackgroundResource(icon);
            imageIcon.setVisibility(VISIBLE);
            textviewTitle.setSelected(false);
            textviewTitle.setTextColor(getResources().getColor(R.color.color_999999));
            imageGif.setBackgroundResource(gif);
            imageGif.setVisibility(GONE);
            isSelected = false;
        }
    }

    public void setOnClick(CommonCallBack commonCallBack) {
        // A null callback just means taps are not reported.
        this.commonCallBack = commonCallBack;
    }
}
