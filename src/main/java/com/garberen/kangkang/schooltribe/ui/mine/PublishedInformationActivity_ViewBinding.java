/*
 * Binds PublishedInformationActivity's title bar from its layout and clears it on unbind, in the
 * same way as the binding for MarkedInformationActivity.
 */
package com.garberen.kangkang.schooltribe.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.views.TitleBar;

public class PublishedInformationActivity_ViewBinding implements Unbinder {
  private PublishedInformationActivity target;

  @UiThread
  public PublishedInformationActivity_ViewBinding(PublishedInformationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishedInformationActivity_ViewBinding(PublishedInformationActivity target, View source) {
    this.target = target;

    // Throws if titlebar is absent or is not a TitleBar, and names mTitlebar in the message.
    target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishedInformationActivity target = this.target;
    // A second call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitlebar = null;
  }
}
