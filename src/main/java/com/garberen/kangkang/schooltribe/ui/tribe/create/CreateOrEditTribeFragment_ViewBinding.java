/*
 * Connects CreateOrEditTribeFragment's annotated fields to the views of its inflated layout and
 * routes clicks on seven of those views to onViewClicked. The constructor must run on the UI
 * thread after the layout exists. Each lookup throws if the id is missing or the view has the
 * wrong type. unbind undoes both steps: it clears the fields and the listeners so the fragment
 * stops holding views, and a second call throws.
 */
package com.garberen.kangkang.schooltribe.ui.tribe.create;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.views.RowView;

public class CreateOrEditTribeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and later uses that to detect a repeated unbind.
   */
  private CreateOrEditTribeFragment target;

  /**
   * These view references are kept only so unbind can remove the click listeners it added here.
   */
  private View view2131297105;

  private View view2131297120;

  private View view2131297122;

  private View view2131297121;

  private View view2131297123;

  private View view2131296600;

  private View view2131297302;

  @UiThread
  public CreateOrEditTribeFragment_ViewBinding(final CreateOrEditTribeFragment target,
      View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id or the view is not an EditText, so the layout
    // and the fields must stay in step.
    target.mEtvTribeName = Utils.findRequiredViewAsType(source, R.id.etv_tribe_name, "field 'mEtvTribeName'", EditText.class);
    // Bound without a listener; unlike the logo row, the name row takes no clicks.
    target.mRlayoutTribeName = Utils.findRequiredViewAsType(source, R.id.rlayout_tribe_name, "field 'mRlayoutTribeName'", RelativeLayout.class);
    target.mIvTribeLogo = Utils.findRequiredViewAsType(source, R.id.iv_tribe_logo, "field 'mIvTribeLogo'", ImageView.class);
    // The view is looked up once and then cast, so the field and the click listener refer to the
    // same view.
    view = Utils.findRequiredView(source, R.id.rlayout_tribe_logo, "field 'mRlayoutTribeLogo' and method 'onViewClicked'");
    target.mRlayoutTribeLogo = Utils.castView(view, R.id.rlayout_tribe_logo, "field 'mRlayoutTribeLogo'", RelativeLayout.class);
    view2131297105 = view;
    // The debouncing listener ignores repeat clicks until it resets on the main thread, so a quick
    // double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rv_tribe_introduce, "field 'mRvTribeIntroduce' and method 'onViewClicked'");
    target.mRvTribeIntroduce = Utils.castView(view, R.id.rv_tribe_introduce, "field 'mRvTribeIntroduce'", RowView.class);
    view2131297120 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rv_tribe_permission, "field 'mRvTribePermission' and method 'onViewClicked'");
    target.mRvTribePermission = Utils.castView(view, R.id.rv_tribe_permission, "field 'mRvTribePermission'", RowView.class);
    view2131297122 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rv_tribe_invitation, "field 'mRvTribeInvitation' and method 'onViewClicked'");
    target.mRvTribeInvitation = Utils.castView(view, R.id.rv_tribe_invitation, "field 'mRvTribeInvitation'", RowView.class);
    view2131297121 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rv_tribe_signature, "field 'mRvTribeSignature' and method 'onViewClicked'");
    target.mRvTribeSignature = Utils.castView(view, R.id.rv_tribe_signature, "field 'mRvTribeSignature'", RowView.class);
    view2131297123 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The create image and the edit text both forward here; initView decides which one is visible.
    view = Utils.findRequiredView(source, R.id.iv_create_tribe, "field 'iv_create_tribe' and method 'onViewClicked'");
    target.iv_create_tribe = Utils.castView(view, R.id.iv_create_tribe, "field 'iv_create_tribe'", ImageView.class);
    view2131296600 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tv_edit' and method 'onViewClicked'");
    target.tv_edit = Utils.castView(view, R.id.tv_edit, "field 'tv_edit'", TextView.class);
    view2131297302 = view;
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
    CreateOrEditTribeFragment target = this.target;
    // Unbinding a second time fails loudly instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from referencing views after they are gone.
    target.mEtvTribeName = null;
    target.mRlayoutTribeName = null;
    target.mIvTribeLogo = null;
    target.mRlayoutTribeLogo = null;
    target.mRvTribeIntroduce = null;
    target.mRvTribePermission = null;
    target.mRvTribeInvitation = null;
    target.mRvTribeSignature = null;
    target.iv_create_tribe = null;
    target.tv_edit = null;

    // Removing each listener drops its reference back to the fragment.
    view2131297105.setOnClickListener(null);
    view2131297105 = null;
    view2131297120.setOnClickListener(null);
    view2131297120 = null;
    view2131297122.setOnClickListener(null);
    view2131297122 = null;
    view2131297121.setOnClickListener(null);
    view2131297121 = null;
    view2131297123.setOnClickListener(null);
    view2131297123 = null;
    view2131296600.setOnClickListener(null);
    view2131296600 = null;
    view2131297302.setOnClickListener(null);
    view2131297302 = null;
  }
}
