/*
 * Binds ConversationActivity's title bar field by looking up its id in the window's decor view or
 * a given root. unbind clears the field again. A second unbind throws, because the first one
 * already nulled the target reference.
 */
package com.garberen.kangkang.schooltribe.ui.friends.im;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.views.TitleBar;

public class ConversationActivity_ViewBinding implements Unbinder {
  private ConversationActivity target;

  @UiThread
  public ConversationActivity_ViewBinding(ConversationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConversationActivity_ViewBinding(ConversationActivity target, View source) {
    this.target = target;

    // A required lookup throws at bind time if the layout lacks this id or the view is not a
    // TitleBar.
    target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConversationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitlebar = null;
  }
}
