/*
 * Binds and unbinds RowView_Histroy_Visiter's RecyclerView field. The constructor looks the view
 * up by id in the source view, and unbind sets the field back to null. The one-argument form uses
 * the target itself as the source.
 */
package com.garberen.kangkang.schooltribe.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garberen.kangkang.schooltribe.R;

public class RowView_Histroy_Visiter_ViewBinding implements Unbinder {
  private RowView_Histroy_Visiter target;

  @UiThread
  public RowView_Histroy_Visiter_ViewBinding(RowView_Histroy_Visiter target) {
    this(target, target);
  }

  @UiThread
  public RowView_Histroy_Visiter_ViewBinding(RowView_Histroy_Visiter target, View source) {
    this.target = target;

    target.recyclerviewVisiter = Utils.findRequiredViewAsType(source, R.id.recyclerview_visiter, "field 'recyclerviewVisiter'", CustomRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RowView_Histroy_Visiter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind fail the check above with IllegalStateException.
    this.target = null;

    target.recyclerviewVisiter = null;
  }
}
