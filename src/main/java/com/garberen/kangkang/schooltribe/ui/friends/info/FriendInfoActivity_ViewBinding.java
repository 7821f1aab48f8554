/*
 * Wires FriendInfoActivity's views. It assigns the recycler view field and routes clicks on the
 * back icon to the activity's back method. The back view is kept in a field so unbind can detach
 * its listener. unbind clears both references and throws if called twice.
 */
package com.garberen.kangkang.schooltribe.ui.friends.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.views.CustomRecyclerView;

public class FriendInfoActivity_ViewBinding implements Unbinder {
  private FriendInfoActivity target;

  private View view7f090150;

  @UiThread
  public FriendInfoActivity_ViewBinding(FriendInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FriendInfoActivity_ViewBinding(final FriendInfoActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", CustomRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    view7f090150 = view;
    // The debouncing listener turns taps in quick succession into a single back call rather than
    // several.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerview = null;

    // Removing the listener drops the view's hold on the anonymous class, which itself holds the
    // activity.
    view7f090150.setOnClickListener(null);
    view7f090150 = null;
  }
}
