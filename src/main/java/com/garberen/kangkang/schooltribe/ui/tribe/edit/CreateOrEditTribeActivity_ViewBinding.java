/*
 * Binds the activity's title bar field and clears it again. The constructors find the titlebar
 * view under the given root (the window decor view by default) and assign it, and unbind sets the
 * field back to null.
 */
package com.garberen.kangkang.schooltribe.ui.tribe.edit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.views.TitleBar;

public class CreateOrEditTribeActivity_ViewBinding implements Unbinder {
  private CreateOrEditTribeActivity target;

  @UiThread
  public CreateOrEditTribeActivity_ViewBinding(CreateOrEditTribeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateOrEditTribeActivity_ViewBinding(CreateOrEditTribeActivity target, View source) {
    this.target = target;

    target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateOrEditTribeActivity target = this.target;
    // target is nulled after the first unbind, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitlebar = null;
  }
}
