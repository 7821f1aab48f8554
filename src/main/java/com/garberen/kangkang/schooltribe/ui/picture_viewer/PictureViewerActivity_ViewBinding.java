/*
 * Binds the activity's pull-back layout and picture pager to its fields by id, failing if either
 * view is absent or of the wrong type, and clears both fields on unbind.
 */
package com.garberen.kangkang.schooltribe.ui.picture_viewer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garberen.kangkang.schooltribe.R;

import ooo.oxo.library.widget.PullBackLayout;

public class PictureViewerActivity_ViewBinding implements Unbinder {
  private PictureViewerActivity target;

  @UiThread
  public PictureViewerActivity_ViewBinding(PictureViewerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PictureViewerActivity_ViewBinding(PictureViewerActivity target, View source) {
    this.target = target;
    target.flayout_picture_main = Utils.findRequiredViewAsType(source, R.id.flayout_picture_main, "field 'flayout_picture_main'", PullBackLayout.class);
    target.vp_pic_detail = Utils.findRequiredViewAsType(source, R.id.vp_pic_detail, "field 'vp_pic_detail'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PictureViewerActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flayout_picture_main = null;
    target.vp_pic_detail = null;
  }
}
