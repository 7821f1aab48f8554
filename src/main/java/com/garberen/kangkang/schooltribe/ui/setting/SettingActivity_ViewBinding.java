/*
 * Wires SettingActivity's layout into the activity's fields and sends clicks on its clickable
 * views to the activity's single onClick method, then undoes that wiring on unbind. The
 * constructor finds each required view by id under the source view, casts it to the field's type
 * and stores it on the target. For the eight setting rows, the logo layout and the logout button,
 * it also keeps the view in a private field and installs a DebouncingOnClickListener. unbind must
 * be called once after construction: it nulls the activity's fields, detaches every listener and
 * drops the held views.
 */
package com.garberen.kangkang.schooltribe.ui.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.views.RowView;
import com.garberen.kangkang.schooltribe.views.TitleBar;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; unbind sets it to null, which is also how a second
   * unbind is detected.
   */
  private SettingActivity target;

  /**
   * These clickable views are kept only so unbind can remove their listeners after the activity's
   * own fields have been nulled.
   */
  private View nicknameView;
  private View sexView;
  private View signatureView;
  private View schoolView;
  private View phoneView;
  private View majorView;
  private View gradeView;
  private View skinView;
  private View logoLayoutView;
  private View logoutView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    // Lookup and cast are separate steps here because the same view is needed both for the typed
    // field and for the listener.
    view = Utils.findRequiredView(source, R.id.rv_nickname, "field 'rvNickname' and method 'onClick'");
    target.rvNickname = Utils.castView(view, R.id.rv_nickname, "field 'rvNickname'", RowView.class);
    nicknameView = view;
    // ButterKnife's debouncing listener drops clicks that arrive before the previous click has
    // settled, so a quick double tap calls onClick once. All ten listeners call the same
    // target.onClick, which must tell the views apart by their ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rv_sex, "field 'rvSex' and method 'onClick'");
    target.rvSex = Utils.castView(view, R.id.rv_sex, "field 'rvSex'", RowView.class);
    sexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rv_signature, "field 'rvSignature' and method 'onClick'");
    target.rvSignature = Utils.castView(view, R.id.rv_signature, "field 'rvSignature'", RowView.class);
    signatureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rv_phone, "field 'rvPhone' and method 'onClick'");
    target.rvPhone = Utils.castView(view, R.id.rv_phone, "field 'rvPhone'", RowView.class);
    phoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rv_school, "field 'rvSchool' and method 'onClick'");
    target.rvSchool = Utils.castView(view, R.id.rv_school, "field 'rvSchool'", RowView.class);
    schoolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rv_major, "field 'rvMajor' and method 'onClick'");
    target.rvMajor = Utils.castView(view, R.id.rv_major, "field 'rvMajor'", RowView.class);
    majorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rv_grade, "field 'rvGrade' and method 'onClick'");
    target.rvGrade = Utils.castView(view, R.id.rv_grade, "field 'rvGrade'", RowView.class);
    gradeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rv_skin, "field 'rvSkin' and method 'onClick'");
    target.rvSkin = Utils.castView(view, R.id.rv_skin, "field 'rvSkin'", RowView.class);
    skinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two image views get no listener: only the surrounding logo layout below reacts to
    // clicks.
    target.mIvRightIcon = Utils.findRequiredViewAsType(source, R.id.iv_right_icon, "field 'mIvRightIcon'", ImageView.class);
    target.mIvLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'mIvLogo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rlayout_logo, "field 'mRlayoutLogo' and method 'onClick'");
    target.mRlayoutLogo = Utils.castView(view, R.id.rlayout_logo, "field 'mRlayoutLogo'", RelativeLayout.class);
    logoLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The tag layout and, further down, the parent layout are only assigned to fields; the
    // activity handles their behaviour itself.
    target.mTagPermission = Utils.findRequiredViewAsType(source, R.id.tag_permission, "field 'mTagPermission'", TagFlowLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_logout, "field 'mBtnLogout' and method 'onClick'");
    target.mBtnLogout = Utils.castView(view, R.id.btn_logout, "field 'mBtnLogout'", Button.class);
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layoutParent = Utils.findRequiredViewAsType(source, R.id.layoutParent, "field 'layoutParent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest of the work, so even a partly failed unbind cannot be repeated.
    this.target = null;

    // Nulls every field the constructor assigned, so the activity keeps no views after unbinding.
    target.titlebar = null;
    target.rvNickname = null;
    target.rvSex = null;
    target.rvSignature = null;
    target.rvPhone = null;
    target.rvSchool = null;
    target.rvMajor = null;
    target.rvGrade = null;
    target.rvSkin = null;
    target.mIvRightIcon = null;
    target.mIvLogo = null;
    target.mRlayoutLogo = null;
    target.mTagPermission = null;
    target.mBtnLogout = null;
    target.layoutParent = null;

    // Each anonymous listener holds the activity, so removing it keeps the views from referencing
    // the activity after unbind.
    nicknameView.setOnClickListener(null);
    nicknameView = null;
    sexView.setOnClickListener(null);
    sexView = null;
    signatureView.setOnClickListener(null);
    signatureView = null;
    phoneView.setOnClickListener(null);
    phoneView = null;
    schoolView.setOnClickListener(null);
    schoolView = null;
    majorView.setOnClickListener(null);
    majorView = null;
    gradeView.setOnClickListener(null);
    gradeView = null;
    skinView.setOnClickListener(null);
    skinView = null;
    logoLayoutView.setOnClickListener(null);
    logoLayoutView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
  }
}
