/*
 * Wires each of RowView's eight bound view fields to its child by id when constructed, and sets
 * them all back to null on unbind. The one-argument constructor searches inside the RowView
 * itself, which is the case reached by ButterKnife.bind(this) in RowView's initView.
 */
package com.garberen.kangkang.schooltribe.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garberen.kangkang.schooltribe.R;

public class RowView_ViewBinding implements Unbinder {
  private RowView target;

  @UiThread
  public RowView_ViewBinding(RowView target) {
    this(target, target);
  }

  @UiThread
  public RowView_ViewBinding(RowView target, View source) {
    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvLeftTitle = Utils.findRequiredViewAsType(source, R.id.tv_left_title, "field 'tvLeftTitle'", TextView.class);
    target.tv_left_title2 = Utils.findRequiredViewAsType(source, R.id.tv_left_title2, "field 'tv_left_title2'", TextView.class);
    target.ivRightIcon = Utils.findRequiredViewAsType(source, R.id.iv_right_icon, "field 'ivRightIcon'", ImageView.class);
    target.tvRightContent = Utils.findRequiredViewAsType(source, R.id.tv_right_content, "field 'tvRightContent'", TextView.class);
    // et_right_content is looked up as a TextView, matching the field's declared type in RowView.
    target.etRightContent = Utils.findRequiredViewAsType(source, R.id.et_right_content, "field 'etRightContent'", TextView.class);
    target.iv_right_icon_add = Utils.findRequiredViewAsType(source, R.id.iv_right_icon_add, "field 'iv_right_icon_add'", ImageView.class);
    target.layoutMain = Utils.findRequiredViewAsType(source, R.id.layoutMain, "field 'layoutMain'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RowView target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any fill method on the RowView would throw NullPointerException on these cleared
    // fields.
    target.ivIcon = null;
    target.tvLeftTitle = null;
    target.tv_left_title2 = null;
    target.ivRightIcon = null;
    target.tvRightContent = null;
    target.etRightContent = null;
    target.iv_right_icon_add = null;
    target.layoutMain = null;
  }
}
