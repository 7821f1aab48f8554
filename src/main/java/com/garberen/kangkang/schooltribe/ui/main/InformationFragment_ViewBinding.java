/*
 * Binds InformationFragment's four view fields from their layout ids and sends clicks on
 * flayout_msg to target.onClick; unbind undoes both. The constructor uses required lookups, so a
 * missing view fails as soon as binding happens rather than on first use.
 */
package com.garberen.kangkang.schooltribe.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.views.TitleBar_Tablayout;

public class InformationFragment_ViewBinding implements Unbinder {
  private InformationFragment target;

  /**
   * Kept separately because unbind sets target.flayout_msg to null before it removes the listener.
   */
  private View flayoutMsgView;

  @UiThread
  public InformationFragment_ViewBinding(final InformationFragment target, View source) {
    this.target = target;

    View view;
    target.titlebar_tablayout = Utils.findRequiredViewAsType(source, R.id.titlebar_tablayout, "field 'titlebar_tablayout'", TitleBar_Tablayout.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.flayout_msg, "field 'flayout_msg' and method 'onClick'");
    target.flayout_msg = view;
    flayoutMsgView = view;
    // ButterKnife's DebouncingOnClickListener drops clicks that arrive back-to-back, so one tap
    // does not open the message screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.v_red_point = Utils.findRequiredView(source, R.id.v_red_point, "field 'v_red_point'");
  }

  @Override
  @CallSuper
  public void unbind() {
    InformationFragment target = this.target;
    // unbind can run only once: target is cleared below, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar_tablayout = null;
    target.mViewpager = null;
    target.flayout_msg = null;
    target.v_red_point = null;

    // Detaching the listener stops the view holding the target through the anonymous listener's
    // reference.
    flayoutMsgView.setOnClickListener(null);
    flayoutMsgView = null;
  }
}
