/*
 * Looks up the main screen's views in a given root view, stores them in MainActivity's fields, and
 * sends clicks on the publish button to the activity's onViewClicked. The constructor does all
 * lookups at once and fails fast if any required view is absent or of another type. unbind later
 * nulls those fields and detaches the one click listener, and it may run only once, since a second
 * call throws.
 */
package com.garberen.kangkang.schooltribe.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.ui.mine.view.NoScrollViewPager;
import com.garberen.kangkang.schooltribe.views.SwitchGifView;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields get filled; unbind sets this to null, which is how a cleared
     * binding is recognised.
     */
    private MainActivity target;
    /**
     * Keeps the publish view so that unbind can remove its click listener after the activity's own
     * field has been nulled.
     */
    private View view7f09016f;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        // Uses the window's decor view as the search root, so every id below must already be in
        // the activity's content; call it only after the content view is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        target.mFlayoutMain = Utils.findRequiredViewAsType(source, R.id.flayout_main, "field 'mFlayoutMain'", FrameLayout.class);
        target.mRbtnInformation = Utils.findRequiredViewAsType(source, R.id.rbtn_information, "field 'mRbtnInformation'", RadioButton.class);
        // Looked up as a plain View first because the same view both fills mIvPublish and receives
        // the listener; castView then checks that it is a RadioButton.
        View view = Utils.findRequiredView(source, R.id.iv_publish, "field 'mIvPublish' and method 'onViewClicked'");
        target.mIvPublish = Utils.castView(view, R.id.iv_publish, "field 'mIvPublish'", RadioButton.class);
        view7f09016f = view;
        // The debouncing listener drops rapid repeat taps, so onViewClicked runs once per burst of
        // taps rather than once per tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.mRbtnMsg = Utils.findRequiredViewAsType(source, R.id.rbtn_msg, "field 'mRbtnMsg'", RadioButton.class);
        target.mRbtnMine = Utils.findRequiredViewAsType(source, R.id.rbtn_mine, "field 'mRbtnMine'", RadioButton.class);
        target.mRbtnSearch = Utils.findRequiredViewAsType(source, R.id.rbtn_search, "field 'mRbtnSearch'", RadioButton.class);
        target.mRadioMenu = Utils.findRequiredViewAsType(source, R.id.radio_menu, "field 'mRadioMenu'", RadioGroup.class);
        target.imagePublish = Utils.findRequiredViewAsType(source, R.id.imagePublish, "field 'imagePublish'", SwitchGifView.class);
        target.imageMessge = Utils.findRequiredViewAsType(source, R.id.imageMessge, "field 'imageMessge'", SwitchGifView.class);
        target.imageGifMine = Utils.findRequiredViewAsType(source, R.id.imageGifMine, "field 'imageGifMine'", SwitchGifView.class);
        target.imageSearch = Utils.findRequiredViewAsType(source, R.id.imageSearch, "field 'imageSearch'", SwitchGifView.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", NoScrollViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        // A second unbind throws instead of doing nothing, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFlayoutMain = null;
        target.mRbtnInformation = null;
        target.mIvPublish = null;
        target.mRbtnMsg = null;
        target.mRbtnMine = null;
        target.mRbtnSearch = null;
        target.mRadioMenu = null;
        target.imagePublish = null;
        target.imageMessge = null;
        target.imageGifMine = null;
        target.imageSearch = null;
        target.viewpager = null;

        // The anonymous listener captured the activity, so removing it stops the view from holding
        // a reference to the activity.
        view7f09016f.setOnClickListener(null);
        view7f09016f = null;
    }
}
