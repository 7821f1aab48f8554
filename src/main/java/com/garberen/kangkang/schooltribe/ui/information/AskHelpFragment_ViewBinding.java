/*
 * Connects AskHelpFragment's five @BindView fields to views in a layout and later clears them. The
 * constructor looks up each id under source and assigns the typed view to the matching field of
 * the fragment. unbind drops the fragment reference first and then nulls every field.
 */
package com.garberen.kangkang.schooltribe.ui.information;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garberen.kangkang.schooltribe.R;

public class AskHelpFragment_ViewBinding implements Unbinder {
  private AskHelpFragment target;

  @UiThread
  public AskHelpFragment_ViewBinding(AskHelpFragment target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws if the id is missing or the view has another
    // type, so a layout without these views fails at bind time.
    target.rgroupType = Utils.findRequiredViewAsType(source, R.id.rgroup_type, "field 'rgroupType'", RadioGroup.class);
    target.rbtn_all_country = Utils.findRequiredViewAsType(source, R.id.rbtn_all_country, "field 'rbtn_all_country'", RadioButton.class);
    target.rbtn_my_school = Utils.findRequiredViewAsType(source, R.id.rbtn_my_school, "field 'rbtn_my_school'", RadioButton.class);
    target.rbtn_my_zhuxuejin = Utils.findRequiredViewAsType(source, R.id.rbtn_my_zhuxuejin, "field 'rbtn_my_zhuxuejin'", RadioButton.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AskHelpFragment target = this.target;
    // A second unbind call finds target already null and throws, so the bindings can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rgroupType = null;
    target.rbtn_all_country = null;
    target.rbtn_my_school = null;
    target.rbtn_my_zhuxuejin = null;
    target.viewpager = null;
  }
}
