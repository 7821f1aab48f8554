/*
 * Wires InformationInfoActivity's view fields to views found under a root view, and sends taps on
 * the reply view to the activity's onViewClicked. The one-argument constructor uses the window's
 * decor view as that root. The two-argument constructor does the lookups, and each lookup fails if
 * the id is missing or the view has the wrong type. unbind clears every field set here and
 * detaches the click listener. It may run only once.
 */
package com.garberen.kangkang.schooltribe.ui.information.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.views.CustomRecyclerView;
import com.garberen.kangkang.schooltribe.views.TitleBar;

public class InformationInfoActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind so the activity's fields can be nulled; a null value marks the bindings as
   * already cleared.
   */
  private InformationInfoActivity target;

  /**
   * Holds the reply view so unbind can still remove its click listener after the activity's field
   * has been nulled.
   */
  private View view7f090170;

  @UiThread
  public InformationInfoActivity_ViewBinding(InformationInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InformationInfoActivity_ViewBinding(final InformationInfoActivity target, View source) {
    this.target = target;

    View view;
    target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", TitleBar.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", CustomRecyclerView.class);
    target.mEtvContent = Utils.findRequiredViewAsType(source, R.id.etv_content, "field 'mEtvContent'", EditText.class);
    // Found as a plain View first so the same reference serves both the typed field cast and the
    // listener registration.
    view = Utils.findRequiredView(source, R.id.iv_reply, "field 'mIvReply' and method 'onViewClicked'");
    target.mIvReply = Utils.castView(view, R.id.iv_reply, "field 'mIvReply'", TextView.class);
    view7f090170 = view;
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mLlayoutInputtext = Utils.findRequiredViewAsType(source, R.id.llayout_inputtext, "field 'mLlayoutInputtext'", LinearLayout.class);
    target.iv_pic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'iv_pic'", ImageView.class);
    target.layoutImage = Utils.findRequiredViewAsType(source, R.id.layoutImage, "field 'layoutImage'", FrameLayout.class);
    target.imagePic = Utils.findRequiredViewAsType(source, R.id.imagePic, "field 'imagePic'", ImageView.class);
    target.imageDelete = Utils.findRequiredViewAsType(source, R.id.imageDelete, "field 'imageDelete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InformationInfoActivity target = this.target;
    // A second call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitlebar = null;
    target.mRecyclerview = null;
    target.mEtvContent = null;
    target.mIvReply = null;
    target.mLlayoutInputtext = null;
    target.iv_pic = null;
    target.layoutImage = null;
    target.imagePic = null;
    target.imageDelete = null;

    // Removing the listener drops the anonymous class's reference to the activity held by the
    // view.
    view7f090170.setOnClickListener(null);
    view7f090170 = null;
  }
}
