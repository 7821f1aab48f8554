/*
 * Wires the back_img view in VipActivity's layout to its OnClick method and undoes that on unbind.
 * No fields are bound, so unbind only removes that view's listener and drops the reference.
 * Calling unbind twice throws, because target is nulled on the first call.
 */
package com.garberen.kangkang.schooltribe.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garberen.kangkang.schooltribe.R;

public class VipActivity_ViewBinding implements Unbinder {
  private VipActivity target;

  /**
   * Held only so unbind can remove the listener it set.
   */
  private View backImgView;

  @UiThread
  public VipActivity_ViewBinding(VipActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipActivity_ViewBinding(final VipActivity target, View source) {
    this.target = target;

    View view;
    // Required lookup: binding fails with an error naming OnClick if the layout has no back_img.
    view = Utils.findRequiredView(source, R.id.back_img, "method 'OnClick'");
    backImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the tapped view through, matching OnClick's single View parameter.
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VipActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    backImgView.setOnClickListener(null);
    backImgView = null;
  }
}
