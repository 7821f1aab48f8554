/*
 * Binds and releases the activity's recycler view field. The constructors look up the recyclerview
 * view under the given root (the window decor view unless one is passed) and assign it, and unbind
 * nulls the field.
 */
package com.garberen.kangkang.schooltribe.ui.tribe.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.views.CustomRecyclerView;

public class TribeInfoActivity_ViewBinding implements Unbinder {
  private TribeInfoActivity target;

  @UiThread
  public TribeInfoActivity_ViewBinding(TribeInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TribeInfoActivity_ViewBinding(TribeInfoActivity target, View source) {
    this.target = target;

    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", CustomRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TribeInfoActivity target = this.target;
    // Because target is cleared below, calling unbind twice fails with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerview = null;
  }
}
