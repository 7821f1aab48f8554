/*
 * Links the radio group field of MyTribeFragment to its view in the given root and clears it on
 * unbind. Unlike the activity bindings, there is no constructor without a root, so a root view
 * must always be supplied.
 */
package com.garberen.kangkang.schooltribe.ui.tribe;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garberen.kangkang.schooltribe.R;

public class MyTribeFragment_ViewBinding implements Unbinder {
  private MyTribeFragment target;

  @UiThread
  public MyTribeFragment_ViewBinding(MyTribeFragment target, View source) {
    this.target = target;

    target.mRgroupType = Utils.findRequiredViewAsType(source, R.id.rgroup_type, "field 'mRgroupType'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyTribeFragment target = this.target;
    // Unbinding twice throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRgroupType = null;
  }
}
