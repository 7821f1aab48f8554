/*
 * Binds the five view fields of a SwitchSmallGifView to views looked up by id in the given source,
 * and nulls them on unbind. The view's own ButterKnife.bind(this) call reaches this binding with
 * the view as both target and source.
 */
package com.garberen.kangkang.schooltribe.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garberen.kangkang.schooltribe.R;

public class SwitchSmallGifView_ViewBinding implements Unbinder {
  private SwitchSmallGifView target;

  @UiThread
  public SwitchSmallGifView_ViewBinding(SwitchSmallGifView target) {
    // The target doubles as the view tree that is searched.
    this(target, target);
  }

  @UiThread
  public SwitchSmallGifView_ViewBinding(SwitchSmallGifView target, View source) {
    this.target = target;

    // Each required lookup throws with the field name in its message if the id is missing or the
    // view type differs, so the inflated layout must contain all five ids.
    target.imageIcon = Utils.findRequiredViewAsType(source, R.id.imageIcon, "field 'imageIcon'", ImageView.class);
    target.imageGif = Utils.findRequiredViewAsType(source, R.id.imageGif, "field 'imageGif'", ImageView.class);
    target.imageGifSwitch = Utils.findRequiredViewAsType(source, R.id.imageGifSwitch, "field 'imageGifSwitch'", ImageView.class);
    target.textviewTitle = Utils.findRequiredViewAsType(source, R.id.textviewTitle, "field 'textviewTitle'", TextView.class);
    target.layoutMain = Utils.findRequiredViewAsType(source, R.id.layoutMain, "field 'layoutMain'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SwitchSmallGifView target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After the fields are nulled, methods of the view that touch them would fail, so it must not
    // be used past this point.
    target.imageIcon = null;
    target.imageGif = null;
    target.imageGifSwitch = null;
    target.textviewTitle = null;
    target.layoutMain = null;
  }
}
