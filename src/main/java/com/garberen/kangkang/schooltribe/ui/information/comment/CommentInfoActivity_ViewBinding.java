/*
 * ButterKnife binding for CommentInfoActivity: the constructor fills each @BindView field from the
 * view tree and routes taps on the reply icon to onViewClicked, and unbind nulls those fields and
 * removes the listener. A missing view or a view of the wrong type fails during binding rather
 * than on first use.
 */
package com.garberen.kangkang.schooltribe.ui.information.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.views.CustomRecyclerView;
import com.garberen.kangkang.schooltribe.views.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class CommentInfoActivity_ViewBinding implements Unbinder {
  private CommentInfoActivity target;

  private View ivReplyView;

  @UiThread
  public CommentInfoActivity_ViewBinding(CommentInfoActivity target) {
    // With only the activity given, the window's decor view is used as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentInfoActivity_ViewBinding(final CommentInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has the wrong type; the text
    // names the field for that error message.
    target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", TitleBar.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", CustomRecyclerView.class);
    target.etv_content = Utils.findRequiredViewAsType(source, R.id.etv_content, "field 'etv_content'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_reply, "field 'iv_reply' and method 'onViewClicked'");
    target.iv_reply = Utils.castView(view, R.id.iv_reply, "field 'iv_reply'", ImageView.class);
    // The reply icon is kept here so that unbind can detach its click listener.
    ivReplyView = view;
    // DebouncingOnClickListener drops a second tap that arrives before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mLlayoutInputtext = Utils.findRequiredViewAsType(source, R.id.llayout_inputtext, "field 'mLlayoutInputtext'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentInfoActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitlebar = null;
    target.mSmartRefreshLayout = null;
    target.mRecyclerview = null;
    target.etv_content = null;
    target.iv_reply = null;
    target.mLlayoutInputtext = null;

    ivReplyView.setOnClickListener(null);
    ivReplyView = null;
  }
}
