/*
 * Assigns FriendsActivity's title bar and frame layout fields from the window's decor view or a
 * given root, and unbind clears both. Both lookups are required, so a layout missing either id
 * fails at bind time. A second unbind throws because the target is already cleared.
 */
package com.garberen.kangkang.schooltribe.ui.friends.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.views.TitleBar;

public class FriendsActivity_ViewBinding implements Unbinder {
  private FriendsActivity target;

  @UiThread
  public FriendsActivity_ViewBinding(FriendsActivity target) {
    // The decor view is the root of the whole window, so both ids are searched across the
    // activity's full layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FriendsActivity_ViewBinding(FriendsActivity target, View source) {
    this.target = target;

    target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", TitleBar.class);
    target.mFlayoutMain = Utils.findRequiredViewAsType(source, R.id.flayout_main, "field 'mFlayoutMain'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitlebar = null;
    target.mFlayoutMain = null;
  }
}
