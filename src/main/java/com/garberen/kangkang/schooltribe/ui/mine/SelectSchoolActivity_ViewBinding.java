/*
 * Connects SelectSchoolActivity's annotated fields to views in its layout and routes taps on the
 * title bar's right text to onClick. The one-argument constructor searches the window's decor
 * view. Each lookup is required, so a missing id or a wrong view type fails at bind time with a
 * message naming the field. unbind nulls every field and removes the listener; a second unbind
 * throws because target is already cleared.
 */
package com.garberen.kangkang.schooltribe.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.views.TitleBar;

public class SelectSchoolActivity_ViewBinding implements Unbinder {
  private SelectSchoolActivity target;

  /**
   * Kept so unbind can detach the listener after the activity's field has been nulled.
   */
  private View tvTitlebarRightTitleView;

  @UiThread
  public SelectSchoolActivity_ViewBinding(SelectSchoolActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectSchoolActivity_ViewBinding(final SelectSchoolActivity target, View source) {
    this.target = target;

    target.edittextSchool = Utils.findRequiredViewAsType(source, R.id.edittextSchool, "field 'edittextSchool'", EditText.class);
    target.searchList = Utils.findRequiredViewAsType(source, R.id.searchList, "field 'searchList'", RecyclerView.class);
    target.selectList = Utils.findRequiredViewAsType(source, R.id.selectList, "field 'selectList'", RecyclerView.class);
    target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", TitleBar.class);
    View view;
    // Looked up as a plain View because it is both a field and a click target; castView then
    // checks that it is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_titlebar_right_title, "field 'tv_titlebar_right_title' and method 'onClick'");
    target.tv_titlebar_right_title = Utils.castView(view, R.id.tv_titlebar_right_title, "field 'tv_titlebar_right_title'", TextView.class);
    tvTitlebarRightTitleView = view;
    // The debouncing listener drops a tap that arrives right after another, so a double tap does
    // not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.imageDelete = Utils.findRequiredViewAsType(source, R.id.imageDelete, "field 'imageDelete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectSchoolActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a repeated unbind hits the check above.
    this.target = null;

    target.edittextSchool = null;
    target.searchList = null;
    target.selectList = null;
    target.mTitlebar = null;
    target.tv_titlebar_right_title = null;
    target.imageDelete = null;

    tvTitlebarRightTitleView.setOnClickListener(null);
    tvTitlebarRightTitleView = null;
  }
}
