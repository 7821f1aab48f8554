/*
 * Connects EditPhoneActivity's annotated fields to the views in its layout and routes clicks on
 * the get-code, submit and agreement views to onViewClicked. The constructor looks up each view by
 * id and casts it to the field's type. unbind later nulls the same fields, detaches the three
 * click listeners and clears target, so it can succeed only once per binding.
 */
package com.garberen.kangkang.schooltribe.ui.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.views.TitleBar;

public class EditPhoneActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null as its already-cleared marker.
   */
  private EditPhoneActivity target;

  /**
   * view2131297312, view2131297343 and view2131297250 keep the three clickable views so unbind can
   * remove their listeners after the activity's fields are nulled.
   */
  private View view2131297312;

  private View view2131297343;

  private View view2131297250;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set or
   * the lookups fail.
   */
  @UiThread
  public EditPhoneActivity_ViewBinding(EditPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditPhoneActivity_ViewBinding(final EditPhoneActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the layout lacks the id; the quoted string names the field in
    // that error.
    target.mEtAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'mEtAccount'", EditText.class);
    target.mEtSmsCode = Utils.findRequiredViewAsType(source, R.id.et_sms_code, "field 'mEtSmsCode'", EditText.class);
    // Looked up as a plain View first, then cast, because the same view also gets a click
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_get_sms_code, "field 'mTvGetSmsCode' and method 'onViewClicked'");
    target.mTvGetSmsCode = Utils.castView(view, R.id.tv_get_sms_code, "field 'mTvGetSmsCode'", TextView.class);
    view2131297312 = view;
    // The debouncing listener ignores a click that follows another before its posted re-enable
    // runs, then forwards to onViewClicked, which switches on the id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtPwd1 = Utils.findRequiredViewAsType(source, R.id.et_pwd1, "field 'mEtPwd1'", EditText.class);
    target.mEtPwd2 = Utils.findRequiredViewAsType(source, R.id.et_pwd2, "field 'mEtPwd2'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'mTvRegister' and method 'onViewClicked'");
    target.mTvRegister = Utils.castView(view, R.id.tv_register, "field 'mTvRegister'", TextView.class);
    view2131297343 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", TitleBar.class);
    target.checkboxXY = Utils.findRequiredViewAsType(source, R.id.checkboxXY, "field 'checkboxXY'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.textviewXY, "field 'textviewXY' and method 'onViewClicked'");
    target.textviewXY = Utils.castView(view, R.id.textviewXY, "field 'textviewXY'", TextView.class);
    view2131297250 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditPhoneActivity target = this.target;
    // A second unbind throws, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtAccount = null;
    target.mEtSmsCode = null;
    target.mTvGetSmsCode = null;
    target.mEtPwd1 = null;
    target.mEtPwd2 = null;
    target.mTvRegister = null;
    target.mTitlebar = null;
    target.checkboxXY = null;
    target.textviewXY = null;

    // Listeners are detached because they capture the activity through target; the view fields are
    // then nulled as well.
    view2131297312.setOnClickListener(null);
    view2131297312 = null;
    view2131297343.setOnClickListener(null);
    view2131297343 = null;
    view2131297250.setOnClickListener(null);
    view2131297250 = null;
  }
}
