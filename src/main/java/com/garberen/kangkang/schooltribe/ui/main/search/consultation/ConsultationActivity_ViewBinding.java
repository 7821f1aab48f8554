/*
 * Connects ConsultationActivity's annotated fields to the views in its layout and routes taps on
 * clean_text and iv_back to onClick and back. The constructor looks up each required view, casts
 * it to the field's type and keeps the two clickable views so unbind can detach their listeners.
 * unbind clears the target's fields and those listeners, and works only once.
 */
package com.garberen.kangkang.schooltribe.ui.main.search.consultation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.views.CustomRecyclerView;

public class ConsultationActivity_ViewBinding implements Unbinder {
  private ConsultationActivity target;

  /**
   * Kept only so unbind can remove the clean_text listener; view2131296592 does the same for
   * iv_back.
   */
  private View view2131296386;

  private View view2131296592;

  @UiThread
  public ConsultationActivity_ViewBinding(ConsultationActivity target) {
    // Uses the activity window's decor view as the root for every lookup, so the layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConsultationActivity_ViewBinding(final ConsultationActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails if the id is missing from the layout; the string names the field
    // in that error.
    target.searchEdtext = Utils.findRequiredViewAsType(source, R.id.search_edtext, "field 'searchEdtext'", EditText.class);
    view = Utils.findRequiredView(source, R.id.clean_text, "field 'cleanText' and method 'onClick'");
    target.cleanText = Utils.castView(view, R.id.clean_text, "field 'cleanText'", TextView.class);
    view2131296386 = view;
    // Clicks go through ButterKnife's debouncing listener before reaching target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", CustomRecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    view2131296592 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsultationActivity target = this.target;
    // A second unbind call throws, because the first one set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEdtext = null;
    target.cleanText = null;
    target.recyclerview = null;
    target.tvTitle = null;

    view2131296386.setOnClickListener(null);
    view2131296386 = null;
    view2131296592.setOnClickListener(null);
    view2131296592 = null;
  }
}
