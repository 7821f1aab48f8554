/*
 * Binds the activity's title bar, sex tag layout and major row by id from a root view. It routes
 * clicks on the major row to onViewClicked through a debouncing listener. The one-argument
 * constructor uses the window's decor view as that root. unbind clears the fields and the click
 * listener, and can run only once.
 */
package com.garberen.kangkang.schooltribe.ui.tribe.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.views.RowView;
import com.garberen.kangkang.schooltribe.views.TitleBar;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SettingTribePermissionActivity_ViewBinding implements Unbinder {
  private SettingTribePermissionActivity target;

  /**
   * Keeps the major row so that unbind can remove its click listener.
   */
  private View view2131297112;

  @UiThread
  public SettingTribePermissionActivity_ViewBinding(SettingTribePermissionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingTribePermissionActivity_ViewBinding(final SettingTribePermissionActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", TitleBar.class);
    target.mTagSex = Utils.findRequiredViewAsType(source, R.id.tag_sex, "field 'mTagSex'", TagFlowLayout.class);
    // The major row is first found as a plain View because it both fills a field and receives the
    // click listener.
    view = Utils.findRequiredView(source, R.id.rv_major, "field 'mRvMajor' and method 'onViewClicked'");
    target.mRvMajor = Utils.castView(view, R.id.rv_major, "field 'mRvMajor'", RowView.class);
    view2131297112 = view;
    // The debouncing listener filters out rapid repeat clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingTribePermissionActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitlebar = null;
    target.mTagSex = null;
    target.mRvMajor = null;

    // Detaches the listener so that the row no longer calls into the activity.
    view2131297112.setOnClickListener(null);
    view2131297112 = null;
  }
}
