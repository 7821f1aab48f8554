/*
 * Attaches RegisterXYActivity's title bar field to its view as a ButterKnife Unbinder, and
 * detaches it again in unbind.
 */
package com.garberen.kangkang.schooltribe.ui.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.views.TitleBar;

public class RegisterXYActivity_ViewBinding implements Unbinder {
  private RegisterXYActivity target;

  @UiThread
  public RegisterXYActivity_ViewBinding(RegisterXYActivity target) {
    // Without an explicit root, the lookup runs against the activity's window decor view, so the
    // layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterXYActivity_ViewBinding(RegisterXYActivity target, View source) {
    this.target = target;

    target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterXYActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding may be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitlebar = null;
  }
}
