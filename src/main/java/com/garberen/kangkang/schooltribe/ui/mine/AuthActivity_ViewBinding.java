/*
 * Looks up AuthActivity's form views in its layout, assigns them to its fields, hooks the submit
 * view to onClick, and undoes all of this on unbind. The submit view is kept in submitView so that
 * unbind can detach its listener. unbind may be called at most once.
 */
package com.garberen.kangkang.schooltribe.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.views.TitleBar;

public class AuthActivity_ViewBinding implements Unbinder {
  private AuthActivity target;

  private View submitView;

  @UiThread
  public AuthActivity_ViewBinding(AuthActivity target) {
    // Searches from the window's decor view, so the activity layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthActivity_ViewBinding(final AuthActivity target, View source) {
    this.target = target;

    target.etv_name = Utils.findRequiredViewAsType(source, R.id.etv_name, "field 'etv_name'", EditText.class);
    target.mEtvSchool = Utils.findRequiredViewAsType(source, R.id.etv_school, "field 'mEtvSchool'", TextView.class);
    target.mEtvNumber = Utils.findRequiredViewAsType(source, R.id.etv_number, "field 'mEtvNumber'", EditText.class);
    target.etv_grade = Utils.findRequiredViewAsType(source, R.id.etv_grade, "field 'etv_grade'", TextView.class);
    target.mEtvIdCardNum = Utils.findRequiredViewAsType(source, R.id.etv_id_card_num, "field 'mEtvIdCardNum'", EditText.class);
    View view;
    // The submit view is looked up once and serves both as the mTvSubmit field and as the click
    // source. The description names both uses, so a missing view reports each of them.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit' and method 'onClick'");
    target.mTvSubmit = Utils.castView(view, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
    submitView = view;
    // The debouncing listener filters rapid repeat taps before forwarding them to onClick, which
    // guards against double submits.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mLlayoutForm = Utils.findRequiredViewAsType(source, R.id.llayout_form, "field 'mLlayoutForm'", LinearLayout.class);
    target.mLlayoutApplyResult = Utils.findRequiredViewAsType(source, R.id.llayout_apply_result, "field 'mLlayoutApplyResult'", LinearLayout.class);
    target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind hit the exception above.
    this.target = null;

    target.etv_name = null;
    target.mEtvSchool = null;
    target.mEtvNumber = null;
    target.etv_grade = null;
    target.mEtvIdCardNum = null;
    target.mTvSubmit = null;
    target.mLlayoutForm = null;
    target.mLlayoutApplyResult = null;
    target.mTitlebar = null;

    // Detaching the listener drops its reference to the activity, which it holds through the final
    // target.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
