/*
 * Connects the three @BindView fields of InputTextAndChoosePhotoActivity to views found by id
 * under a given root view, and clears them again on unbind. Utils.findRequiredViewAsType throws if
 * a view is missing or has the wrong type, so the layout must contain all three ids. A second
 * unbind throws, because target is nulled on the first one.
 */
package com.garberen.kangkang.schooltribe.ui.input_text_and_choose_photo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.views.CustomRecyclerView;
import com.garberen.kangkang.schooltribe.views.TitleBar;

public class InputTextAndChoosePhotoActivity_ViewBinding implements Unbinder {
  private InputTextAndChoosePhotoActivity target;

  @UiThread
  public InputTextAndChoosePhotoActivity_ViewBinding(InputTextAndChoosePhotoActivity target) {
    // The single-argument form uses the window's decor view as the root, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputTextAndChoosePhotoActivity_ViewBinding(InputTextAndChoosePhotoActivity target,
      View source) {
    this.target = target;

    target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", TitleBar.class);
    target.mEtvContent = Utils.findRequiredViewAsType(source, R.id.etv_content, "field 'mEtvContent'", EditText.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", CustomRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InputTextAndChoosePhotoActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are cleared so they no longer hold the views.
    target.mTitlebar = null;
    target.mEtvContent = null;
    target.mRecyclerview = null;
  }
}
