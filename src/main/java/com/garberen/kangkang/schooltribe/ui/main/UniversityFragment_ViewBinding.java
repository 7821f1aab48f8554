/*
 * Wires the six views of a UniversityFragment from its inflated layout into the fragment's fields,
 * and clears them again. The constructor looks up each view by id and expected type. A view that
 * is missing or of the wrong type makes the lookup throw, and the message carries the quoted field
 * name. unbind nulls all six fields and drops the target reference, so a second call throws
 * IllegalStateException. Every id used here must therefore exist in the fragment's layout.
 */
package com.garberen.kangkang.schooltribe.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.views.CommonEmptyView;
import com.garberen.kangkang.schooltribe.views.TitleBar_Tablayout;

public class UniversityFragment_ViewBinding implements Unbinder {
  private UniversityFragment target;

  @UiThread
  public UniversityFragment_ViewBinding(UniversityFragment target, View source) {
    this.target = target;

    target.selectProfessionRecyclerview = Utils.findRequiredViewAsType(source, R.id.selectProfessionRecyclerview, "field 'selectProfessionRecyclerview'", RecyclerView.class);
    target.showProfessionButton = Utils.findRequiredViewAsType(source, R.id.showProfessionButton, "field 'showProfessionButton'", ImageView.class);
    target.layoutTop = Utils.findRequiredViewAsType(source, R.id.layoutTop, "field 'layoutTop'", RelativeLayout.class);
    target.titlebarTablayout = Utils.findRequiredViewAsType(source, R.id.titlebar_tablayout, "field 'titlebarTablayout'", TitleBar_Tablayout.class);
    target.layoutEmpty = Utils.findRequiredViewAsType(source, R.id.layoutEmpty, "field 'layoutEmpty'", CommonEmptyView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UniversityFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields means any later unbind call fails the check above
    // instead of running twice.
    this.target = null;

    target.selectProfessionRecyclerview = null;
    target.showProfessionButton = null;
    target.layoutTop = null;
    target.titlebarTablayout = null;
    target.layoutEmpty = null;
    target.viewpager = null;
  }
}
