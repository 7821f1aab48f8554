/*
 * Binds the titlebar field of InformationListByUserActivity to the view with that id under a root
 * view; by default the root is the window's decor view. unbind clears the field. The lookup fails
 * if the view is absent or is not a TitleBar, and a second unbind throws.
 */
package com.garberen.kangkang.schooltribe.ui.information.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.views.TitleBar;

public class InformationListByUserActivity_ViewBinding implements Unbinder {
  private InformationListByUserActivity target;

  @UiThread
  public InformationListByUserActivity_ViewBinding(InformationListByUserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InformationListByUserActivity_ViewBinding(InformationListByUserActivity target,
      View source) {
    this.target = target;

    target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InformationListByUserActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitlebar = null;
  }
}
