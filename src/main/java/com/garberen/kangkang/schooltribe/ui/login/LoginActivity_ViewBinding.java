/*
 * Finds the login screen's views in a root view, assigns them to LoginActivity's fields and sends
 * clicks on five of them to LoginActivity.onClick. Views that take a click listener are also kept
 * in fields of this class so that unbind can remove the listeners later. unbind clears every field
 * it assigned and can be called only once per binding.
 */
package com.garberen.kangkang.schooltribe.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.views.TitleBar;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which is how a second unbind call is detected.
   */
  private LoginActivity target;

  /**
   * This field and the four after it each keep a view that got a click listener, so that unbind
   * can detach it.
   */
  private View view2131297312;

  private View view2131297310;

  private View view2131296351;

  private View view2131297238;

  private View view2131296669;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches the whole window by starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the error raised when the view is missing or has
    // the wrong type.
    target.mEtSmsCode = Utils.findRequiredViewAsType(source, R.id.et_sms_code, "field 'mEtSmsCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_sms_code, "field 'mTvGetSmsCode' and method 'onClick'");
    target.mTvGetSmsCode = Utils.castView(view, R.id.tv_get_sms_code, "field 'mTvGetSmsCode'", TextView.class);
    view2131297312 = view;
    // Each debouncing listener passes the clicked view to the same target.onClick, which switches
    // on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.accountLoginForm = Utils.findRequiredViewAsType(source, R.id.account_login_form, "field 'accountLoginForm'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "field 'tvForgetPwd' and method 'onClick'");
    target.tvForgetPwd = Utils.castView(view, R.id.tv_forget_pwd, "field 'tvForgetPwd'", TextView.class);
    view2131297310 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.textviewRegister, "field 'textviewRegister' and method 'onClick'");
    target.textviewRegister = Utils.castView(view, R.id.textviewRegister, "field 'textviewRegister'", TextView.class);
    view2131297238 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sign_in, "field 'btnSignIn' and method 'onClick'");
    target.btnSignIn = Utils.castView(view, R.id.btn_sign_in, "field 'btnSignIn'", Button.class);
    view2131296351 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutWX, "field 'layoutWX' and method 'onClick'");
    target.layoutWX = Utils.castView(view, R.id.layoutWX, "field 'layoutWX'", LinearLayout.class);
    view2131296669 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Calling unbind twice fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtSmsCode = null;
    target.mTvGetSmsCode = null;
    target.titlebar = null;
    target.etAccount = null;
    target.accountLoginForm = null;
    target.tvForgetPwd = null;
    target.textviewRegister = null;
    target.btnSignIn = null;
    target.layoutWX = null;

    // Detaching the listeners drops the anonymous classes that capture the target, so the views no
    // longer reach the activity.
    view2131297312.setOnClickListener(null);
    view2131297312 = null;
    view2131297310.setOnClickListener(null);
    view2131297310 = null;
    view2131297238.setOnClickListener(null);
    view2131297238 = null;
    view2131296351.setOnClickListener(null);
    view2131296351 = null;
    view2131296669.setOnClickListener(null);
    view2131296669 = null;
  }
}
