/*
 * Binds SearchFragment's annotated fields to views found in a source view, and wires its three
 * click targets to onClick. The constructor looks up each required view by id, casts it to the
 * field's type and assigns it. For each clickable id it installs a debouncing listener that
 * forwards the clicked view. unbind may run only once: it clears the target reference and every
 * field, then detaches the stored listeners.
 */
package com.garberen.kangkang.schooltribe.ui.main.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garberen.kangkang.schooltribe.R;

public class SearchFragment_ViewBinding implements Unbinder {
  private SearchFragment target;

  /**
   * Clicked views are kept so unbind can remove their listeners. delete_img has no fragment field,
   * so this is its only reference.
   */
  private View viewSchoolText;
  private View viewCleanText;
  private View viewDeleteImg;

  @UiThread
  public SearchFragment_ViewBinding(final SearchFragment target, View source) {
    this.target = target;

    View view;
    // The description text names the field and method for the error reported when the id is
    // absent.
    view = Utils.findRequiredView(source, R.id.school_text, "field 'schoolText' and method 'onClick'");
    target.schoolText = Utils.castView(view, R.id.school_text, "field 'schoolText'", TextView.class);
    viewSchoolText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.searchEdtext = Utils.findRequiredViewAsType(source, R.id.search_edtext, "field 'searchEdtext'", EditText.class);
    view = Utils.findRequiredView(source, R.id.clean_text, "field 'cleanText' and method 'onClick'");
    target.cleanText = Utils.castView(view, R.id.clean_text, "field 'cleanText'", TextView.class);
    viewCleanText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.personRecyclerview = Utils.findRequiredViewAsType(source, R.id.person_recyclerview, "field 'personRecyclerview'", RecyclerView.class);
    target.personRl = Utils.findRequiredViewAsType(source, R.id.person_rl, "field 'personRl'", LinearLayout.class);
    target.historyRecyclerview = Utils.findRequiredViewAsType(source, R.id.history_recyclerview, "field 'historyRecyclerview'", RecyclerView.class);
    target.historyRl = Utils.findRequiredViewAsType(source, R.id.history_rl, "field 'historyRl'", LinearLayout.class);
    target.tipsText = Utils.findRequiredViewAsType(source, R.id.tips_text, "field 'tipsText'", TextView.class);
    // delete_img is looked up only for its click; no field receives it.
    view = Utils.findRequiredView(source, R.id.delete_img, "method 'onClick'");
    viewDeleteImg = view;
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
    SearchFragment target = this.target;
    // A second unbind call throws rather than silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.schoolText = null;
    target.searchEdtext = null;
    target.cleanText = null;
    target.personRecyclerview = null;
    target.personRl = null;
    target.historyRecyclerview = null;
    target.historyRl = null;
    target.tipsText = null;

    // Detaching the listeners drops their hold on the fragment, which they capture as target.
    viewSchoolText.setOnClickListener(null);
    viewSchoolText = null;
    viewCleanText.setOnClickListener(null);
    viewCleanText = null;
    viewDeleteImg.setOnClickListener(null);
    viewDeleteImg = null;
  }
}
