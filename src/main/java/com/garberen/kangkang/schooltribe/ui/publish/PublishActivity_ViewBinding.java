/*
 * Connects PublishActivity's layout to its fields. The constructor looks up each view by id under
 * a root view, casts it, stores it on the activity, and gives the clickable ones a debouncing
 * listener that forwards each tap to target.onClick. Each clickable view is also kept in its own
 * field so unbind() can later detach its listener. The constructor runs once, then unbind() at
 * most once; unbind() clears the activity's view fields and the listeners, and a second call
 * throws.
 */
package com.garberen.kangkang.schooltribe.ui.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.views.CustomRecyclerView;
import com.garberen.kangkang.schooltribe.views.TitleBar;
import com.makeramen.roundedimageview.RoundedImageView;

public class PublishActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which is how a repeated unbind is detected.
   */
  private PublishActivity target;

  /**
   * Holds the location row so unbind() can remove its click listener; the other view fields below
   * do the same for their own clickable views.
   */
  private View view2131296917;

  private View view2131296449;

  private View view2131296782;

  private View view2131296406;

  private View view2131296669;

  private View view2131296658;

  private View view2131296642;

  @UiThread
  public PublishActivity_ViewBinding(PublishActivity target) {
    // Searches from the window's decor view, so every bound id must be somewhere in the activity
    // window's hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishActivity_ViewBinding(final PublishActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is not found or the view is not of the given class;
    // the quoted text names the field in that error.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    target.etvContent = Utils.findRequiredViewAsType(source, R.id.etv_content, "field 'etvContent'", EditText.class);
    target.llayoutPublishPosition = Utils.findRequiredViewAsType(source, R.id.llayout_publish_location, "field 'llayoutPublishPosition'", LinearLayout.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    // Looked up untyped first so the same view can be both cast into a field and given a listener.
    view = Utils.findRequiredView(source, R.id.llayout_location, "field 'llayoutLocation' and method 'onClick'");
    target.llayoutLocation = Utils.castView(view, R.id.llayout_location, "field 'llayoutLocation'", LinearLayout.class);
    view2131296917 = view;
    // DebouncingOnClickListener ignores a click that follows too closely on an earlier one, then
    // calls doClick, which hands the tapped view to the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", CustomRecyclerView.class);
    target.imagePublishGuide = Utils.findRequiredViewAsType(source, R.id.imagePublishGuide, "field 'imagePublishGuide'", ImageView.class);
    target.tagRecyclerView = Utils.findRequiredViewAsType(source, R.id.tag_recyclerview, "field 'tagRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_clean, "field 'imgClean' and method 'onClick'");
    target.imgClean = Utils.castView(view, R.id.img_clean, "field 'imgClean'", ImageView.class);
    view2131296449 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_video, "field 'rlVideo' and method 'onClick'");
    target.rlVideo = Utils.castView(view, R.id.rl_video, "field 'rlVideo'", RelativeLayout.class);
    view2131296782 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imgVideo = Utils.findRequiredViewAsType(source, R.id.img_video, "field 'imgVideo'", RoundedImageView.class);
    view = Utils.findRequiredView(source, R.id.publish_delete_image_bg, "field 'publish_delete_image_bg' and method 'onClick'");
    target.publish_delete_image_bg = Utils.castView(view, R.id.publish_delete_image_bg, "field 'publish_delete_image_bg'", ImageView.class);
    view2131296669 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_audio, "field 'ivAudio' and method 'onClick'");
    target.ivAudio = Utils.castView(view, R.id.iv_audio, "field 'ivAudio'", ImageView.class);
    view2131296658 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivAudioMisuc = Utils.findRequiredViewAsType(source, R.id.iv_audio_misuc, "field 'ivAudioMisuc'", ImageView.class);
    target.rlAudio = Utils.findRequiredViewAsType(source, R.id.rl_audio, "field 'rlAudio'", RelativeLayout.class);
    target.tvAudioTime = Utils.findRequiredViewAsType(source, R.id.tv_audio_time, "field 'tvAudioTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_audio_delete, "field 'ivAudioDelete' and method 'onClick'");
    target.ivAudioDelete = Utils.castView(view, R.id.iv_audio_delete, "field 'ivAudioDelete'", ImageView.class);
    view2131296642 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rl_music gets no field on the activity; it is looked up only to receive the click listener.
    view = Utils.findRequiredView(source, R.id.rl_music, "method 'onClick'");
    view2131296406 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishActivity target = this.target;
    // Guards against a second call; target is cleared first, so the check still holds on a later
    // call even if a step below throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.titlebar = null;
    target.etvContent = null;
    target.llayoutPublishPosition = null;
    target.tvLocation = null;
    target.llayoutLocation = null;
    target.mRecyclerview = null;
    target.imagePublishGuide = null;
    target.tagRecyclerView = null;
    target.imgClean = null;
    target.rlVideo = null;
    target.imgVideo = null;
    target.publish_delete_image_bg = null;
    target.ivAudio = null;
    target.ivAudioMisuc = null;
    target.rlAudio = null;
    target.tvAudioTime = null;
    target.ivAudioDelete = null;

    // Removing each listener breaks the path from the view back to the activity through the
    // anonymous listener, then the stored view is released.
    view2131296917.setOnClickListener(null);
    view2131296917 = null;
    view2131296449.setOnClickListener(null);
    view2131296449 = null;
    view2131296782.setOnClickListener(null);
    view2131296782 = null;
    view2131296669.setOnClickListener(null);
    view2131296669 = null;
    view2131296658.setOnClickListener(null);
    view2131296658 = null;
    view2131296642.setOnClickListener(null);
    view2131296642 = null;
    view2131296406.setOnClickListener(null);
    view2131296406 = null;
  }
}
