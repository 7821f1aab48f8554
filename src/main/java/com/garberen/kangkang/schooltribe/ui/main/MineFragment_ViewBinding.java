/*
 * Wires the profile screen's views into MineFragment. It fills twenty-two fields from the
 * fragment's root view and attaches debouncing click listeners to seven views, all of which
 * forward to the fragment's single onClick(View). Four of the clickable views are also stored in
 * fields, while the gift, fans and my-follow rows are bound for clicks only. unbind must be called
 * once: it nulls every field, removes all seven listeners and throws if the binding was already
 * cleared.
 */
package com.garberen.kangkang.schooltribe.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.views.CustomCircleImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MineFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being filled; unbind nulls it, and a null value marks the binding as cleared.
     */
    private MineFragment target;
    /**
     * Each of these seven fields keeps one clicked view so unbind can remove its listener; the
     * three rows bound only for clicks have no other reference.
     */
    private View view7f090175;
    private View view7f090163;
    private View view7f09019c;
    private View view7f090192;
    private View view7f0901c6;
    private View view7f0901c4;
    private View view7f0901ce;

    /**
     * Unlike the activity binding, there is no constructor that takes only the target, so the
     * caller must pass the root view to search.
     */
    @UiThread
    public MineFragment_ViewBinding(final MineFragment target, View source) {
        this.target = target;

        // A missing id throws here, with a message naming the field and method, so a layout that
        // drops one of these views fails at bind time instead of leaving a null field.
        View view = Utils.findRequiredView(source, R.id.iv_setting, "field 'ivSetting' and method 'onClick'");
        target.ivSetting = Utils.castView(view, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
        view7f090175 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passes the clicked view on, so onClick must tell the seven sources apart, for
                // example by view id; every listener below has this same shape.
                target.onClick(p0);
            }
        });
        target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
        target.mIvSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'mIvSex'", ImageView.class);
        target.tvSignature = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'tvSignature'", TextView.class);
        target.tvAuthStatus = Utils.findRequiredViewAsType(source, R.id.tv_auth_status, "field 'tvAuthStatus'", TextView.class);
        target.tv_gift_title = Utils.findRequiredViewAsType(source, R.id.tv_gift_title, "field 'tv_gift_title'", TextView.class);
        target.tvGift = Utils.findRequiredViewAsType(source, R.id.tv_gift, "field 'tvGift'", TextView.class);
        target.tvFans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'tvFans'", TextView.class);
        target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tvFollow'", TextView.class);
        target.llayoutThreeNum = Utils.findRequiredViewAsType(source, R.id.llayout_three_num, "field 'llayoutThreeNum'", LinearLayout.class);
        // Follows the same pattern as the setting icon: one lookup serves both the iv_logo_border
        // field and the click route, and castView checks the CustomCircleImageView type.
        View view2 = Utils.findRequiredView(source, R.id.iv_logo_border, "field 'iv_logo_border' and method 'onClick'");
        target.iv_logo_border = Utils.castView(view2, R.id.iv_logo_border, "field 'iv_logo_border'", CustomCircleImageView.class);
        view7f090163 = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These lookups have no click handler, and each one only checks the type and stores the
        // view in the fragment.
        target.smart_refresh_layout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smart_refresh_layout'", SmartRefreshLayout.class);
        target.tv_vip_level = Utils.findRequiredViewAsType(source, R.id.tv_vip_level, "field 'tv_vip_level'", TextView.class);
        target.layoutGridItem = Utils.findRequiredViewAsType(source, R.id.layoutGridItem, "field 'layoutGridItem'", RecyclerView.class);
        View view3 = Utils.findRequiredView(source, R.id.layoutUser, "field 'layoutUser' and method 'onClick'");
        target.layoutUser = Utils.castView(view3, R.id.layoutUser, "field 'layoutUser'", FrameLayout.class);
        view7f09019c = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.textviewVipLevel = Utils.findRequiredViewAsType(source, R.id.textviewVipLevel, "field 'textviewVipLevel'", TextView.class);
        target.textviewSchool = Utils.findRequiredViewAsType(source, R.id.textviewSchool, "field 'textviewSchool'", TextView.class);
        target.textviewSchoolYear = Utils.findRequiredViewAsType(source, R.id.textviewSchoolYear, "field 'textviewSchoolYear'", TextView.class);
        target.textviewSchoolProfession = Utils.findRequiredViewAsType(source, R.id.textviewSchoolProfession, "field 'textviewSchoolProfession'", TextView.class);
        target.imageVip = Utils.findRequiredViewAsType(source, R.id.imageVip, "field 'imageVip'", ImageView.class);
        View view4 = Utils.findRequiredView(source, R.id.layoutMessage, "field 'layoutMessage' and method 'onClick'");
        target.layoutMessage = Utils.castView(view4, R.id.layoutMessage, "field 'layoutMessage'", LinearLayout.class);
        view7f090192 = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.layoutBlackBg = Utils.findRequiredViewAsType(source, R.id.layoutBlackBg, "field 'layoutBlackBg'", FrameLayout.class);
        // Bound for clicks only: the hint string names just the method, so a failure message
        // refers to onClick rather than to a field.
        View view5 = Utils.findRequiredView(source, R.id.llayout_gift, "method 'onClick'");
        view7f0901c6 = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // This is the fans row, again click-only; its listener forwards the view to the same
        // onClick.
        View view6 = Utils.findRequiredView(source, R.id.llayout_fans, "method 'onClick'");
        view7f0901c4 = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // This is the my-follow row, the last of the seven listeners; unbind removes it in its
        // final step.
        View view7 = Utils.findRequiredView(source, R.id.llayout_my_follow, "method 'onClick'");
        view7f0901ce = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MineFragment target = this.target;
        // Calling unbind twice throws instead of nulling fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivSetting = null;
        target.tvNickname = null;
        target.mIvSex = null;
        target.tvSignature = null;
        target.tvAuthStatus = null;
        target.tv_gift_title = null;
        target.tvGift = null;
        target.tvFans = null;
        target.tvFollow = null;
        target.llayoutThreeNum = null;
        target.iv_logo_border = null;
        target.smart_refresh_layout = null;
        target.tv_vip_level = null;
        target.layoutGridItem = null;
        target.layoutUser = null;
        target.textviewVipLevel = null;
        target.textviewSchool = null;
        target.textviewSchoolYear = null;
        target.textviewSchoolProfession = null;
        target.imageVip = null;
        target.layoutMessage = null;
        target.layoutBlackBg = null;

        // Each listener captured the fragment, so clearing it stops these views from holding a
        // reference to the fragment once the fields are gone.
        view7f090175.setOnClickListener(null);
        view7f090175 = null;
        view7f090163.setOnClickListener(null);
        view7f090163 = null;
        view7f09019c.setOnClickListener(null);
        view7f09019c = null;
        view7f090192.setOnClickListener(null);
        view7f090192 = null;
        view7f0901c6.setOnClickListener(null);
        view7f0901c6 = null;
        view7f0901c4.setOnClickListener(null);
        view7f0901c4 = null;
        view7f0901ce.setOnClickListener(null);
        view7f0901ce = null;
    }
}
