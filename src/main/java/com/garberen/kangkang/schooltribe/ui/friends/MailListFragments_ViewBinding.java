/*
 * Finds the tab strip and the view pager inside a fragment's view and stores them in its fields,
 * then clears them when unbind is called. There is only a constructor that takes the source view,
 * so the fragment must pass its own root view.
 */
package com.garberen.kangkang.schooltribe.ui.friends;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.garberen.kangkang.schooltribe.R;

public class MailListFragments_ViewBinding implements Unbinder {
  private MailListFragments target;

  @UiThread
  public MailListFragments_ViewBinding(MailListFragments target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the expected class,
    // so the layout must contain both ids.
    target.xTabLayout = Utils.findRequiredViewAsType(source, R.id.xtablayout, "field 'xTabLayout'", XTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MailListFragments target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xTabLayout = null;
    target.viewPager = null;
  }
}
