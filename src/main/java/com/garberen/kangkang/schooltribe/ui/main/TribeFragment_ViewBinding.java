/*
 * Binds and clears the title-bar view of a TribeFragment. The constructor looks up the required
 * view by id in the inflated layout and assigns it to the fragment's field. unbind nulls that
 * field and drops the target, so a second unbind throws.
 */
package com.garberen.kangkang.schooltribe.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.views.TitleBar_Tablayout;

public class TribeFragment_ViewBinding implements Unbinder {
  private TribeFragment target;

  @UiThread
  public TribeFragment_ViewBinding(TribeFragment target, View source) {
    this.target = target;

    target.titlebar_tablayout = Utils.findRequiredViewAsType(source, R.id.titlebar_tablayout, "field 'titlebar_tablayout'", TitleBar_Tablayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TribeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar_tablayout = null;
  }
}
