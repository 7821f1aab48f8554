/*
 * Binder that assigns TitleBar's four view fields by id under a root view and nulls them in
 * unbind; after unbinding, TitleBar's setters would hit null fields.
 */
package com.garberen.kangkang.schooltribe.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garberen.kangkang.schooltribe.R;

public class TitleBar_ViewBinding implements Unbinder {
  private TitleBar target;

  @UiThread
  public TitleBar_ViewBinding(TitleBar target) {
    this(target, target);
  }

  @UiThread
  public TitleBar_ViewBinding(TitleBar target, View source) {
    // Keeping the target lets unbind reach the same instance later; clearing it marks the binder
    // as used up.
    this.target = target;

    // Each lookup fails with an exception naming the field if the layout lacks the id or the
    // view's type differs.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitlebarTitle = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'tvTitlebarTitle'", TextView.class);
    target.tvTitlebarRightTitle = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_right_title, "field 'tvTitlebarRightTitle'", TextView.class);
    target.ivRightAction = Utils.findRequiredViewAsType(source, R.id.iv_right_action, "field 'ivRightAction'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TitleBar target = this.target;
    // Calling unbind twice throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitlebarTitle = null;
    target.tvTitlebarRightTitle = null;
    target.ivRightAction = null;
  }
}
