/*
 * Binder that fills TitleBar_Tablayout's back icon and tab layout fields by id from a root view,
 * and clears them again in unbind.
 */
package com.garberen.kangkang.schooltribe.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.garberen.kangkang.schooltribe.R;

public class TitleBar_Tablayout_ViewBinding implements Unbinder {
  private TitleBar_Tablayout target;

  @UiThread
  public TitleBar_Tablayout_ViewBinding(TitleBar_Tablayout target) {
    // The bar serves as its own root, since it inflates its layout into itself.
    this(target, target);
  }

  @UiThread
  public TitleBar_Tablayout_ViewBinding(TitleBar_Tablayout target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, so the
    // layout and the fields must stay in step.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.mXtablayout = Utils.findRequiredViewAsType(source, R.id.xtablayout, "field 'mXtablayout'", XTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TitleBar_Tablayout target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.mXtablayout = null;
  }
}
