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

import q.rorbin.badgeview.QBadgeView;

/**
 * A single item whose image is drawn as a background drawable. While isSelected is true, the item
 * ignores its own clicks.
 */
public class SwitchGifView extends LinearLayout {
    @BindView(R.id.imageGif)
    ImageView imageGif;
    @BindView(R.id.textviewTitle)
    TextView textviewTitle;
    @BindView(R.id.layoutMain)
    FrameLayout layoutMain;

    String title;
    int type;
    boolean isSelected = false;

    CommonCallBack commonCallBack;
    int icon, iconSelected, gif;
    String titleSwitch;
    int iconSwitch, iconSelectedSwitch, gifSwitch;
    QBadgeView badgeView;
    public boolean isRefresh = false;

    public SwitchGifView(Context context) {
        super(context);
        initView();
    }

    public SwitchGifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SwitchGifView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_switch_gif_view, this);
        ButterKnife.bind(this);
    }

    /**
     * Each call replaces the click listener. When not selected, the background becomes gif so a
     * click can start it as an animation.
     */
    private void initClick(int type) {
        if (!isSelected) {
            imageGif.setBackgroundResource(gif);
        }
        layoutMain.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // A repeated click on the selected item does nothing and sends no callback.
                if (isSelected) {
                    return;
                }
                textviewTitle.setSelected(true);
                // The item is marked selected before the callback runs.
                SwitchGifView.this.select(true);
                if (commonCallBack != null) {
                    commonCallBack.back(type);
                }

                // If the background is not an AnimationDrawable, the cast fails and is only
                // printed. The item stays selected without animating.
                try {
                    AnimationDrawable drawable = (AnimationDrawable) imageGif.getBackground();
                    drawable.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * The badge is created and bound to layoutMain once. Later calls only change the number, and
     * any error is printed and swallowed.
     */
    public void badgeView(int unReadNum) {
        try {
            if (badgeView == null) {
                badgeView = new QBadgeView(getContext());
                badgeView.bindTarget(layoutMain).setBadgeNumber(unReadNum).setGravityOffset(20, 20, false);
            } else {
                badgeView.setBadgeNumber(unReadNum);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null or empty title hides the text. The type stored here is the one select(false) later
     * passes back to initClick.
     */
    public void fillContentView(int icon, int iconSelected, int gif, String title, int type) {
        imageGif.setBackgroundResource(gif);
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
        this.type = type;
        initClick(type);
    }


    /**
     * isSelected is set first, so initClick leaves iconSelected showing instead of replacing it
     * with gif.
     */
    public void fillContentViewSelect(int icon, int iconSelected, int gif, String title, int type) {
        isSelected = true;
        imageGif.setBackgroundResource(iconSelected);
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


    /**
     * Has no selection state: every click reports type, including repeated clicks.
     */
    public void fillContentViewClick(int icon, int iconSelected, int gif, String title, int type) {
        imageGif.setBackgroundResource(gif);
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
     * select(true) only changes the title state and colour. select(false) also sets up the click
     * listener again with the stored type.
     */
    public void select(boolean isSelectFlag) {
        if (isSelectFlag) {
            isSelected = true;
            textviewTitle.setSelected(true);
            textviewTitle.setTextColor(getResources().getColor(R.color.color_292929));
        } else {
            isSelected = false;
            textviewTitle.setSelected(false);
            textviewTitle.setTextColor(getResources().getColor(R.color.color_999999));
            imageGif.setBackgroundResource(icon);
            initClick(type);
        }
    }

    public void setOnClick(CommonCallBack commonCallBack) {
        this.commonCallBack = commonCallBack;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }
}
