/*
 * ButterKnife binder that finds the recycler view in the fragment's root view, assigns it to the
 * fragment field, and clears it again on unbind. Keeping the target lets unbind run once only.
 */
package com.garberen.kangkang.schooltribe.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.views.CustomRecyclerView;

public class InformationOperationRecordFragment_ViewBinding implements Unbinder {
  private InformationOperationRecordFragment target;

  @UiThread
  public InformationOperationRecordFragment_ViewBinding(InformationOperationRecordFragment target,
      View source) {
    this.target = target;

    // Throws if R.id.recyclerview is missing or is not a CustomRecyclerView; the quoted string
    // names the field in that error.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", CustomRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InformationOperationRecordFragment target = this.target;
    // target was nulled by the first unbind, so a repeated call fails with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
  }
}
