/*
 * Connects HomeBannerFragment's cb_home_banner field to the layout view of the same id. The
 * constructor's lookup fails if that view is missing or has the wrong type.
 */
package com.garberen.kangkang.schooltribe.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.views.convenientbanner.ConvenientBanner;

public class HomeBannerFragment_ViewBinding implements Unbinder {
  private HomeBannerFragment target;

  @UiThread
  public HomeBannerFragment_ViewBinding(HomeBannerFragment target, View source) {
    this.target = target;

    target.cb_home_banner = Utils.findRequiredViewAsType(source, R.id.cb_home_banner, "field 'cb_home_banner'", ConvenientBanner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeBannerFragment target = this.target;
    // unbind can run only once: it clears target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cb_home_banner = null;
  }
}
