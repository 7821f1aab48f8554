/*
 * Binds each post in a feed list into one item row: author header, counters, text, a media area
 * for images, audio or video, and a footer whose layout depends on publish_to. Taps on like,
 * follow and the "same request" control send requests through InformationManage or UserManage.
 * Their callbacks change the bound Information object and the row's views in place. Follow changes
 * are copied onto every loaded post by the same creator and then passed to an optional
 * FocusCallback. Image taps build a preview list from the post's comma-separated image paths and
 * hand it to FileChooser. A successful share is reported to the server, and a CommonCallBack then
 * refreshes the forward count.
 */
package com.garberen.kangkang.schooltribe.ui.information.list;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.carbs.android.expandabletextview.library.ExpandableTextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.base.BaseActivity;
import com.garberen.kangkang.schooltribe.customclass.CustomShareListener;
import com.garberen.kangkang.schooltribe.customclass.SimpleCallBackWithToastOnErrorAndLoading;
import com.garberen.kangkang.schooltribe.dialog.BottomForwardDialog;
import com.garberen.kangkang.schooltribe.entity.BaseEntity;
import com.garberen.kangkang.schooltribe.entity.InformationListResponse;
import com.garberen.kangkang.schooltribe.interfaces.CommonCallBack;
import com.garberen.kangkang.schooltribe.mediapreview.config.PreviewConfig;
import com.garberen.kangkang.schooltribe.mediapreview.model.MediaModel;
import com.garberen.kangkang.schooltribe.model.InformationManage;
import com.garberen.kangkang.schooltribe.model.UserManage;
import com.garberen.kangkang.schooltribe.myapp.SchoolTribeApp;
import com.garberen.kangkang.schooltribe.ui.information.info.InformationInfoActivity;
import com.garberen.kangkang.schooltribe.ui.publish.ImgBean;
import com.garberen.kangkang.schooltribe.ui.publish.select_address.SelectPoiActivity;
import com.garberen.kangkang.schooltribe.utils.CommonUtil;
import com.garberen.kangkang.schooltribe.utils.DateUtils;
import com.garberen.kangkang.schooltribe.utils.EntityUtils;
import com.garberen.kangkang.schooltribe.utils.GlideUtil;
import com.garberen.kangkang.schooltribe.utils.GsonUtils;
import com.garberen.kangkang.schooltribe.utils.ImgBeanUtils;
import com.garberen.kangkang.schooltribe.utils.LogUtils;
import com.garberen.kangkang.schooltribe.utils.OnMultiClickListener;
import com.garberen.kangkang.schooltribe.utils.StringUtils;
import com.garberen.kangkang.schooltribe.utils.ToastShow;
import com.garberen.kangkang.schooltribe.utils.VedioBrowserUtil;
import com.garberen.kangkang.schooltribe.utils.media.MediaManager;
import com.garberen.kangkang.schooltribe.utils.preview.FileChooser;
import com.garberen.kangkang.schooltribe.views.SwitchSmallGifView;
import com.garberen.kangkang.schooltribe.views.video.MyVideoView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

/**
 * Rows come from R.layout.item_information and are bound through BaseViewHolder, so child views
 * are looked up by id. Views registered with addOnClickListener in convert send their clicks to
 * whatever item-child listener the owner of this adapter installs.
 */
public class InformationAdapter extends BaseQuickAdapter<InformationListResponse.Information, BaseViewHolder> {
    /**
     * Read when the "show more" text of a post with more than three images is tapped, not at bind
     * time. A later setType call therefore also affects rows that are already bound.
     */
    private int type;
    /**
     * Optional listener told about follow and unfollow results. Every use checks it for null
     * first.
     */
    FocusCallback focusCallback;

    RecyclerView mRecyclerView;
    /**
     * The share dialog this adapter opened last. showForwardDialog dismisses it if it is still
     * showing before it creates a replacement.
     */
    BottomForwardDialog mBottomForwardDialog;
    /**
     * Decides whether layoutMore is shown on every row. It is fixed at construction time.
     */
    boolean showMore = false;

    /**
     * This form leaves showMore false, so layoutMore is hidden on every row.
     */
    public InformationAdapter(int type, @Nullable List<InformationListResponse.Information> data) {
        super(R.layout.item_information, data);
    }

    /**
     * With showMore true, layoutMore is visible on every row, and its clicks reach the owner's
     * item-child listener through the addOnClickListener chain in convert.
     */
    public InformationAdapter(int type, @Nullable List<InformationListResponse.Information> data, boolean showMore) {
        super(R.layout.item_information, data);
        this.showMore = showMore;
    }

    /**
     * Only the "show more" click reads this value, which it forwards to InformationInfoActivity
     * together with the post.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.mRecyclerView = recyclerView;
    }

    /**
     * BaseQuickAdapter calls this for every bind of a recycled row, so most visibility and
     * background states are written on both sides of each branch to overwrite what an earlier post
     * left behind. The whole body sits in one try block: an exception stops binding at that point
     * and is only logged.
     */
    @Override
    protected void convert(final BaseViewHolder helper, final InformationListResponse.Information item) {
        try {
            // Marks this holder as reusable again on every bind.
            helper.setIsRecyclable(true);

            ImageView iv_logo = helper.getView(R.id.iv_logo);
            helper.setText(R.id.tv_nickname, item.getCreator_name());
            helper.setText(R.id.tv_date_time, DateUtils.getInformationDateTitleString(item.getCreate_time(), "yyyy-MM-dd HH:mm:ss"));
            // The counts are ints turned into text with + "", because passing a bare int to
            // setText would select the overload that treats it as a string resource id.
            helper.setText(R.id.tv_praise_count, item.getLikes() + "")
                    .setText(R.id.tv_comment_count, item.getComments() + "")
                    .setText(R.id.tv_gift_count, item.getGifts() + "")
                    .setText(R.id.tv_share_count, item.getForwards() + "");
            // School and major are joined with a single space. A null field is printed as the text
            // "null" by string concatenation.
            helper.setText(R.id.tv_from, item.getSchool() + " " + item.getMajor());
            if (showMore) {
                helper.getView(R.id.layoutMore).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.layoutMore).setVisibility(View.GONE);
            }
            // The badge appears only when authState is exactly "1". Null, empty or any other value
            // hides it.
            if (!TextUtils.isEmpty(item.getAuthState()) && item.getAuthState().equals("1")) {
                helper.getView(R.id.imageVip).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.imageVip).setVisibility(View.GONE);
            }

            //判断点赞/喜欢状态
            if (TextUtils.isEmpty(item.getLikeId()) || item.getLikeId().equals("0")) {
                // An empty likeId or "0" means "not liked yet". The resting background is then the
                // animation drawable, so a tap can cast it to AnimationDrawable and start it.
                // Otherwise the static liked frame is shown.
                helper.getView(R.id.iv_praise).setBackgroundResource(R.drawable.anim_parise1);
            } else {
                helper.getView(R.id.iv_praise).setBackgroundResource(R.drawable.image_parise1_00048);
            }
            //点赞
            helper.getView(R.id.llayout_praise).setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // Guests are stopped here. The context is cast to BaseActivity, so the adapter
                    // must be built with a BaseActivity context or this cast throws at tap time.
                    if (!SchoolTribeApp.isLoginedWithAction((BaseActivity) mContext, null)) {
                        return;
                    }
                    //点赞
                    if (TextUtils.isEmpty(item.getLikeId()) || item.getLikeId().equals("0")) {
                        //点赞/喜欢
                        ((AnimationDrawable) helper.getView(R.id.iv_praise).getBackground()).start();
                        // The server receives publish_to only for the request types "3" and "5".
                        // Any other value, for example "4", sends an empty string.
                        String publish_to = "";
                        if ("3".equals(item.getPublish_to()) || "5".equals(item.getPublish_to())) {
                            publish_to = item.getPublish_to();
                        }
                        // The callback captures item and helper. Changes made in it go into the
                        // adapter's own data object, so a later rebind of this position shows the
                        // new count and like state.
                        new InformationManage().starInformation(item.getId() + "", publish_to, new SimpleCallBackWithToastOnErrorAndLoading<BaseEntity>(this) {

                            @Override
                            public BaseEntity parseNetworkResponse(Response response, int id) throws Exception {
                                // The response body is read once as a string and mapped to a
                                // BaseEntity by the shared Gson instance. Each request callback in
                                // this class parses the same way.
                                return GsonUtils.getGson().fromJson(response.body().string(), BaseEntity.class);
                            }

                            @Override
                            public void onResponse(BaseEntity entity, int i) {
                                // EntityUtils.isRequestSuccess alone decides between the success
                                // and the failure branch. On success the title passed is empty, so
                                // the message text is what appears.
                                if (EntityUtils.isRequestSuccess(entity)) {
                                    if ("3".equals(item.getPublish_to()) || "5".equals(item.getPublish_to())) {
                                        showSuccessDialog("同求成功", "");
                                    } else {
                                        showSuccessDialog("点赞成功", "");
                                    }
                                    // Example: likes 4 becomes 5 and the counter reads "5". likeId
                                    // becomes "1", so the next tap takes the cancel branch.
                                    item.setLikes(item.getLikes() + 1);
                                    item.setLikeId("1");
                                    helper.setText(R.id.tv_praise_count, item.getLikes() + "");
                                } else {
                                    // On failure the server's message is shown if it is non-empty.
                                    // Otherwise the fixed fallback title appears. The like count
                                    // and likeId stay unchanged.
                                    if ("3".equals(item.getPublish_to()) || "5".equals(item.getPublish_to())) {
                                        showFailedDialog(entity.getMessage(), "同求失败");
                                    } else {
                                        showFailedDialog(entity.getMessage(), "点赞失败");
                                    }
                                }
                            }


                        });
                    } else if (!TextUtils.isEmpty(item.getLikeId()) && !item.getLikeId().equals("0")) {
                        // Before the cancel request goes out, the background is put back to the
                        // animation drawable, the same state as a post that is not liked.
                        helper.getView(R.id.iv_praise).setBackgroundResource(R.drawable.anim_parise1);
                        //取消点赞
                        new InformationManage().cancelStarInformation(item.getId() + "", new SimpleCallBackWithToastOnErrorAndLoading<BaseEntity>(this) {

                            @Override
                            public BaseEntity parseNetworkResponse(Response response, int id) throws Exception {
                                return GsonUtils.getGson().fromJson(response.body().string(), BaseEntity.class);
                            }

                            @Override
                            public void onResponse(BaseEntity entity, int i) {
                                if (EntityUtils.isRequestSuccess(entity)) {
                                    if ("3".equals(item.getPublish_to()) || "5".equals(item.getPublish_to())) {
                                        showSuccessDialog("取消同求成功", "");
                                    } else {
                                        showSuccessDialog("取消点赞成功", "");
                                    }
                                    // Example: likes 5 becomes 4, and likeId "0" sends the next
                                    // tap back to the like branch.
                                    item.setLikes(item.getLikes() - 1);
                                    item.setLikeId("0");
                                    helper.setText(R.id.tv_praise_count, item.getLikes() + "");
                                    // Both calls set the same background property, so the second
                                    // one wins and the view ends up holding the animation
                                    // drawable, ready for the next like.
                                    helper.getView(R.id.iv_praise).setBackgroundResource(R.drawable.image_parise1_00001);
                                    helper.getView(R.id.iv_praise).setBackgroundResource(R.drawable.anim_parise1);
                                } else {
                                    // A failed cancel restores the static liked frame, because
                                    // likeId is still non-zero.
                                    helper.getView(R.id.iv_praise).setBackgroundResource(R.drawable.image_parise1_00048);
                                    if ("3".equals(item.getPublish_to()) || "5".equals(item.getPublish_to())) {
                                        showFailedDialog(entity.getMessage(), "取消同求失败");
                                    } else {
                                        showFailedDialog(entity.getMessage(), "取消点赞失败");
                                    }
                                }
                            }

                        });
                    }
                }
            });

            //关注
            ImageView imageFocus = helper.getView(R.id.imageFocus);
            // The follow icon is hidden only when the logged-in user wrote the post. For other
            // authors its background reflects isAttend ("1" means followed). For guests it is
            // shown, and a tap sends them to the login check.
            if (SchoolTribeApp.getUserData() != null && !item.getCreator().equals(SchoolTribeApp.getUserData().getId())) {
                imageFocus.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(item.getIsAttend()) && item.getIsAttend().equals("1")) {
                    imageFocus.setBackgroundResource(R.drawable.icon_focused);
                } else {
                    imageFocus.setBackgroundResource(R.drawable.ico_unfocus);
                }
            } else if (SchoolTribeApp.getUserData() != null && item.getCreator().equals(SchoolTribeApp.getUserData().getId())) {
                imageFocus.setVisibility(View.GONE);
            } else {
                imageFocus.setVisibility(View.VISIBLE);
            }
            // A tap toggles the follow state: isAttend "1" sends an unfollow request, and anything
            // else sends a follow request.
            imageFocus.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // The same login gate and BaseActivity cast apply as for the like control.
                    if (!SchoolTribeApp.isLoginedWithAction((BaseActivity) mContext, null)) {
                        return;
                    }
                    UserManage userManage = new UserManage();
                    if (!TextUtils.isEmpty(item.getIsAttend()) && item.getIsAttend().equals("1")) {
                        String userId = item.getCreator();
                        // An empty creator id stops the unfollow before any request is made and
                        // shows a short message instead.
                        if (TextUtils.isEmpty(userId)) {
                            ToastShow.showMessage("不能取消关注该同学~");
                            return;
                        }
                        userManage.cancelAttendUser(userId, new SimpleCallBackWithToastOnErrorAndLoading<BaseEntity>(this) {

                            @Override
                            public BaseEntity parseNetworkResponse(Response response, int id) throws Exception {
                                return GsonUtils.getGson().fromJson(response.body().string(), BaseEntity.class);
                            }

                            @Override
                            public void onResponse(BaseEntity entity, int i) {
                                if (EntityUtils.isRequestSuccess(entity)) {
                                    if (false) {
                                        showSuccessDialog("删除成功", "");
                                    } else {
                                        imageFocus.setBackgroundResource(R.drawable.ico_unfocus);
                                        showSuccessDialog("取消关注成功", "");
                                    }

                                    try {
                                        // Every loaded post by the same creator is marked
                                        // unfollowed, not just this one. notifyDataSetChanged then
                                        // rebinds all rows so their icons agree. Example: three
                                        // posts by one creator all switch isAttend to "0".
                                        for (InformationListResponse.Information item2 : getData()) {
                                            if (item2.getCreator().equals(item.getCreator())) {
                                                item2.setIsAttend("0");
                                                item2.setAttendId("");
                                            }
                                        }
                                        notifyDataSetChanged();

                                        // The owner is told only after the local list has been
                                        // updated and the rebind has been requested.
                                        if (focusCallback != null) {
                                            focusCallback.unfocuse(item.getCreator());
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // attendId is cleared on item once more after the loop. This
                                    // runs even if the loop's try block threw.
                                    item.setAttendId("");
                                } else {
                                    if (false) {
                                        showFailedDialog(entity.getMessage(), "删除失败");
                                    } else {
                                        // When the unfollow fails, the icon is set back to the
                                        // followed background.
                                        imageFocus.setBackgroundResource(R.drawable.icon_focused);
                                        showFailedDialog(entity.getMessage(), "取消关注失败");
                                    }
                                }
                            }
                        });
                    } else {
                        // A follow request needs both the creator id and the creator name. If
                        // either is empty, the request is refused with a short message.
                        String userId = item.getCreator();
                        String userName = item.getCreator_name();
                        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(userName)) {
                            ToastShow.showMessage("不能关注该同学~");
                            return;
                        }
                        userManage.attendUser(userId, userName, new SimpleCallBackWithToastOnErrorAndLoading<BaseEntity>(this) {

                            @Override
                            public BaseEntity parseNetworkResponse(Response response, int id) throws Exception {
                                return GsonUtils.getGson().fromJson(response.body().string(), BaseEntity.class);
                            }

                            @Override
                            public void onResponse(BaseEntity entity, int i) {
                                if (EntityUtils.isRequestSuccess(entity)) {
                                    // attendId is set on item first. The loop below also matches
                                    // item itself, because its creator equals its own, so the
                                    // loop's value is the one that remains.
                                    item.setAttendId("1");
                                    showSuccessDialog("关注成功", "");
                                    // The icon is changed directly so the row shows the new state
                                    // before notifyDataSetChanged rebinds it.
                                    helper.getView(R.id.imageFocus).setBackgroundResource(R.drawable.icon_focused);
                                    try {
                                        // As with unfollow, every loaded post by this creator is
                                        // updated. The rebind then also shows the followed icon on
                                        // those rows.
                                        for (InformationListResponse.Information item2 : getData()) {
                                            if (item2.getCreator().equals(item.getCreator())) {
                                                item2.setIsAttend("1");
                                                item2.setAttendId("1024");
                                            }
                                        }
                                        notifyDataSetChanged();
                                        if (focusCallback != null) {
                                            focusCallback.focused(item.getCreator());
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    // Only the failure toast appears. No field of item has been
                                    // changed on this path.
                                    showFailedDialog(entity.getMessage(), "关注失败");
                                }
                            }
                        });
                    }
                }
            });

            //add click
            helper.addOnClickListener(R.id.iv_action)
                    .addOnClickListener(R.id.layoutMore)
                    .addOnClickListener(R.id.iv_more)//更多
                    .addOnClickListener(R.id.iv_logo)//头像
                    .addOnClickListener(R.id.llayout_gift)//礼物
                    .addOnClickListener(R.id.tv_give_help)//帮助他人
                    .addOnClickListener(R.id.tv_ask_help_too)//同求
                    .addOnClickListener(R.id.llayout_help_too);//同求

            //去评论（帮助他人）
            helper.getView(R.id.llayout_help).setOnClickListener(new OnMultiClickListener() {
                // The help area and the comment area both open the detail screen with the same
                // argument 1. The thumbnail "show more" text instead passes 0 plus type.
                @Override
                public void onMultiClick(View v) {
                    try {
                        if (SchoolTribeApp.isLoginedWithAction((BaseActivity) mContext, null)) {
                            InformationInfoActivity.actionStart(mContext, item, 1);
                        }
                    } catch (Exception e) {
                        // The inner try only wraps printing the stack trace. Any failure in the
                        // login check or in starting the activity is swallowed here.
                        try {
                            e.printStackTrace();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            });
            //去评论
            helper.getView(R.id.llayout_comment).setOnClickListener(new OnMultiClickListener() {
                // Same login gate and the same detail-screen call as the help area above.
                @Override
                public void onMultiClick(View v) {
                    try {
                        if (SchoolTribeApp.isLoginedWithAction((BaseActivity) mContext, null)) {
                            InformationInfoActivity.actionStart(mContext, item, 1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            //转发
            helper.getView(R.id.llayout_share).setOnClickListener(new OnMultiClickListener() {
                // Guests are sent to login. Logged-in users get the share dialog, and its callback
                // only fires after the server has accepted the forward report.
                @Override
                public void onMultiClick(View v) {
                    try {
                        if (SchoolTribeApp.isLoginedWithAction((BaseActivity) mContext, null)) {
                            //转发
                            showForwardDialog(item, new CommonCallBack() {
                                @Override
                                public void back(Object object) {

                                    // shareSuccessReportServer passes back the very Information
                                    // given to showForwardDialog, which is item and already
                                    // incremented. This copy therefore only refreshes the counter
                                    // text.
                                    InformationListResponse.Information item2 = (InformationListResponse.Information) object;
                                    item.setForwards(item2.getForwards());
                                    helper.setText(R.id.tv_share_count, item.getForwards() + "");
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


            // With no head picture the app logo resource is shown. Otherwise GlideUtil loads the
            // URL into the avatar.
            if (TextUtils.isEmpty(item.getHeadPic())) {
                iv_logo.setImageResource(R.drawable.ic_logo);
            } else {
                GlideUtil.loadHeadImg(item.getHeadPic(), iv_logo);
            }
            // All three media areas are hidden first. The isVideo branches below show only the
            // matching one, so an isVideo value other than 0, 1 or 2 leaves every media area
            // hidden.
            RelativeLayout rl_diveo = helper.getView(R.id.rl_diveo);
            //视频
            rl_diveo.setVisibility(View.GONE);
            //语音
            RelativeLayout rl_audio = helper.getView(R.id.rl_audio);
            rl_audio.setVisibility(View.GONE);
            //图片控件
            RelativeLayout llayout_img = helper.getView(R.id.rl_img);
            llayout_img.setVisibility(View.GONE);
            //文字部分
            ExpandableTextView expandableTextView = helper.getView(R.id.tv_content);
            //content
            if (!TextUtils.isEmpty(item.getContent())) {
                expandableTextView.setVisibility(View.VISIBLE);
                expandableTextView.setText(item.getContent());
            } else {
                expandableTextView.setVisibility(View.GONE);
            }
            //图片
            RoundedImageView image1 = helper.getView(R.id.image1);
            RoundedImageView image21 = helper.getView(R.id.image21);
            RoundedImageView image22 = helper.getView(R.id.image22);
            RoundedImageView image31 = helper.getView(R.id.image31);
            RoundedImageView image32 = helper.getView(R.id.image32);
            RoundedImageView image33 = helper.getView(R.id.image33);
            // vipLevel 0, 1 and 2 each change only the text color and keep one shared border
            // color. Level 3 keeps the level-0 text color and switches to the other border color.
            // Any other value, such as 4 or -1, uses the level-2 text color with that other border
            // color.
            switch (item.getVipLevel()) {
                case 0:
                    expandableTextView.setTextColor(Color.parseColor("#5D5D5D"));
                    image1.setBorderColor(Color.parseColor("#FFFFFF"));
                    image21.setBorderColor(Color.parseColor("#FFFFFF"));
                    image22.setBorderColor(Color.parseColor("#FFFFFF"));
                    image31.setBorderColor(Color.parseColor("#FFFFFF"));
                    image32.setBorderColor(Color.parseColor("#FFFFFF"));
                    image33.setBorderColor(Color.parseColor("#FFFFFF"));
                    break;
                case 1:
                    expandableTextView.setTextColor(Color.parseColor("#af9a0d"));
                    image1.setBorderColor(Color.parseColor("#FFFFFF"));
                    image21.setBorderColor(Color.parseColor("#FFFFFF"));
                    image22.setBorderColor(Color.parseColor("#FFFFFF"));
                    image31.setBorderColor(Color.parseColor("#FFFFFF"));
                    image32.setBorderColor(Color.parseColor("#FFFFFF"));
                    image33.setBorderColor(Color.parseColor("#FFFFFF"));
                    break;
                case 2:
                    expandableTextView.setTextColor(Color.parseColor("#2e6287"));
                    image1.setBorderColor(Color.parseColor("#FFFFFF"));
                    image21.setBorderColor(Color.parseColor("#FFFFFF"));
                    image22.setBorderColor(Color.parseColor("#FFFFFF"));
                    image31.setBorderColor(Color.parseColor("#FFFFFF"));
                    image32.setBorderColor(Color.parseColor("#FFFFFF"));
                    image33.setBorderColor(Color.parseColor("#FFFFFF"));
                    break;
                case 3:
                    expandableTextView.setTextColor(Color.parseColor("#5D5D5D"));
                    image1.setBorderColor(Color.parseColor("#f0ee43"));
                    image21.setBorderColor(Color.parseColor("#f0ee43"));
                    image22.setBorderColor(Color.parseColor("#f0ee43"));
                    image31.setBorderColor(Color.parseColor("#f0ee43"));
                    image32.setBorderColor(Color.parseColor("#f0ee43"));
                    image33.setBorderColor(Color.parseColor("#f0ee43"));
                    break;
                default:
                    expandableTextView.setTextColor(Color.parseColor("#2e6287"));
                    image1.setBorderColor(Color.parseColor("#f0ee43"));
                    image21.setBorderColor(Color.parseColor("#f0ee43"));
                    image22.setBorderColor(Color.parseColor("#f0ee43"));
                    image31.setBorderColor(Color.parseColor("#f0ee43"));
                    image32.setBorderColor(Color.parseColor("#f0ee43"));
                    image33.setBorderColor(Color.parseColor("#f0ee43"));
                    break;
            }
            // isVideo 0 means an image post. The image area is made visible even when imgpath is
            // empty, but then all three layouts inside it are hidden.
            if (item.getIsVideo() == 0) {//图片
                llayout_img.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(item.getImgpath())) {
                    helper.getView(R.id.image1).setVisibility(View.GONE);
                    helper.getView(R.id.imageLayout2).setVisibility(View.GONE);
                    helper.getView(R.id.imageLayout3).setVisibility(View.GONE);
                } else {

                    // imgpath is split on commas and each piece becomes an ImgBean. Example:
                    // "a.jpg,b.jpg" gives two beans and selects the two-image layout.
                    final List<ImgBean> imgBeanList = ImgBeanUtils.getImgBeanListFromImgUrlList(StringUtils.getStringListFromSplitByComma(item.getImgpath()));
                    InformationImgBeanAdapter informationImgBeanAdapter = new InformationImgBeanAdapter(imgBeanList);
                    informationImgBeanAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                        }
                    });

                    // A null or empty bean list hides every layout, the same as an empty imgpath.
                    if (imgBeanList == null || imgBeanList.size() == 0) {//无图片
                        helper.getView(R.id.image1).setVisibility(View.GONE);
                        helper.getView(R.id.imageLayout2).setVisibility(View.GONE);
                        helper.getView(R.id.imageLayout3).setVisibility(View.GONE);
                    } else if (imgBeanList.size() == 1) {//1张

                        // One image uses the single large view. The two other layouts are hidden
                        // so a recycled row cannot show old thumbnails.
                        helper.getView(R.id.image1).setVisibility(View.VISIBLE);
                        helper.getView(R.id.imageLayout2).setVisibility(View.GONE);
                        helper.getView(R.id.imageLayout3).setVisibility(View.GONE);
                        // The one-element view array is what the preview receives as its source
                        // view set.
                        final View[] views = {helper.getView(R.id.image1)};
                        loadImage(imgBeanList.get(0), (ImageView) helper.getView(R.id.image1), item, views);

                        //图片的点击事件
                        final View[] finalViews = views;
                        // A view holds only one OnClickListener, so this replaces the listener
                        // loadImage just set on image1. Both open the preview at the first image's
                        // index.
                        helper.getView(R.id.image1).setOnClickListener(new OnMultiClickListener() {
                            @Override
                            public void onMultiClick(View v) {
                                //获取集合中的路径
                                final List<MediaModel> medias = getMediaModelList(2, getRealPath(imgBeanList.get(0)), "", imgBeanList.get(0), item);
                                if (medias != null && medias.size() > 0) {
                                    //预览图片
                                    int position = getMediaModlePosition(medias, getRealPath(imgBeanList.get(0)));
                                    previewMedia(position, finalViews[0], medias, item);
                                }
                            }
                        });
                    } else if (imgBeanList.size() == 2) {//2张

                        // Two images use the paired layout, image21 and image22, and each is
                        // loaded through loadImage with both views as the preview set.
                        helper.getView(R.id.image1).setVisibility(View.GONE);
                        helper.getView(R.id.imageLayout2).setVisibility(View.VISIBLE);
                        helper.getView(R.id.imageLayout3).setVisibility(View.GONE);
                        final ImageView[] imageViews = {helper.getView(R.id.image21), helper.getView(R.id.image22)};

                        loadImage(imgBeanList.get(0), imageViews[0], item, imageViews);
                        loadImage(imgBeanList.get(1), imageViews[1], item, imageViews);

                        //图片的点击事件
                        final ImageView[] finalViews1 = imageViews;
                        helper.getView(R.id.image21).setOnClickListener(new OnMultiClickListener() {
                            @Override
                            public void onMultiClick(View v) {
                                //获取集合中的路径
                                final List<MediaModel> medias = getMediaModelList(2, getRealPath(imgBeanList.get(1)), "", imgBeanList.get(1), item);
                                if (medias != null && medias.size() > 0) {
                                    //预览图片
                                    int position = getMediaModlePosition(medias, getRealPath(imgBeanList.get(0)));
                                    previewMedia(position, finalViews1, medias, item);
                                }
                            }
                        });
                        // This replaces loadImage's listener on image22 and opens the preview at
                        // the second image's index within the post's full list.
                        helper.getView(R.id.image22).setOnClickListener(new OnMultiClickListener() {
                            @Override
                            public void onMultiClick(View v) {
                                //获取集合中的路径
                                final List<MediaModel> medias = getMediaModelList(2, getRealPath(imgBeanList.get(1)), "", imgBeanList.get(1), item);
                                if (medias != null && medias.size() > 0) {
                                    //预览图片
                                    int position = getMediaModlePosition(medias, getRealPath(imgBeanList.get(1)));
                                    previewMedia(position, finalViews1, medias, item);
                                }
                            }
                        });

                    } else if (imgBeanList.size() >= 3) {//3及3张以上

                        // Three or more images use the triple layout, and only the first three are
                        // loaded.
                        helper.getView(R.id.image1).setVisibility(View.GONE);
                        helper.getView(R.id.imageLayout2).setVisibility(View.GONE);
                        helper.getView(R.id.imageLayout3).setVisibility(View.VISIBLE);

                        // With more than three images, the extra text opens the detail screen with
                        // 0 and the adapter's current type. With exactly three it is hidden.
                        if (imgBeanList.size() > 3) {
                            helper.getView(R.id.textviewShowMore).setVisibility(View.VISIBLE);
                            helper.getView(R.id.textviewShowMore).setOnClickListener(new OnMultiClickListener() {
                                @Override
                                public void onMultiClick(View v) {
                                    InformationInfoActivity.actionStart(mContext, item, 0, type);
                                }
                            });
                        } else {
                            helper.getView(R.id.textviewShowMore).setVisibility(View.GONE);
                        }

                        // The view array has one slot per image. Indices 3 and above reuse
                        // image33. Example: five images give [image31, image32, image33, image33,
                        // image33].
                        final View[] imageViews = new View[imgBeanList.size()];
                        for (int i = 0; i < imgBeanList.size(); i++) {
                            switch (i) {
                                case 0:
                                    imageViews[0] = helper.getView(R.id.image31);
                                    break;
                                case 1:
                                    imageViews[1] = helper.getView(R.id.image32);
                                    break;
                                case 2:
                                    imageViews[2] = helper.getView(R.id.image33);
                                    break;
                                default:
                                    imageViews[i] = helper.getView(R.id.image33);
                                    break;
                            }
                        }
                        // Each loadImage call also sets that thumbnail's click to open the preview
                        // at its own image's index among all the post's images.
                        loadImage(imgBeanList.get(0), (ImageView) helper.getView(R.id.image31), item, imageViews);
                        loadImage(imgBeanList.get(1), (ImageView) helper.getView(R.id.image32), item, imageViews);
                        loadImage(imgBeanList.get(2), (ImageView) helper.getView(R.id.image33), item, imageViews);
                    }
                }
            } else if (item.getIsVideo() == 1) {//音频
                // isVideo 1 means audio, and imgpath holds the sound's path. If it is empty, the
                // audio area stays hidden.
                if (!TextUtils.isEmpty(item.getImgpath())) {
                    rl_audio.setVisibility(View.VISIBLE);
                    //设置音频时长
                    if (!TextUtils.isEmpty(item.getVideoTime())) {
                        // The duration is shown as videoTime followed by "S". An empty value shows
                        // "0S".
                        helper.setText(R.id.tv_audio_time, item.getVideoTime() + "S");
                    } else {
                        helper.setText(R.id.tv_audio_time, "0" + "S");
                    }
                    rl_audio.setOnClickListener(new OnMultiClickListener() {
                        @Override
                        public void onMultiClick(View v) {
                            ImageView iv_music = helper.getView(R.id.iv_music);
                            // The music icon view is passed along with the path so MediaManager
                            // can show playback on it.
                            MediaManager.playSound(item.getImgpath(), iv_music);
                        }
                    });
                }
            } else if (item.getIsVideo() == 2) {//视频
                // isVideo 2 means video. The path is set and playback starts during binding, so
                // every bound video row starts playing as soon as it is shown.
                if (!TextUtils.isEmpty(item.getImgpath())) {
                    //显示播放器
                    rl_diveo.setVisibility(View.VISIBLE);
                    MyVideoView myVideoView = helper.getView(R.id.myvideoview);
                    myVideoView.setVideoPath(item.getImgpath());
                    myVideoView.start();
                    //视频点击事件
                    myVideoView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A tap opens the full video browser with the same path and this
                            // player view.
                            VedioBrowserUtil.showImageBrowser(mContext, myVideoView, item.getImgpath());
                        }
                    });
                }
            }

            TextView tv_give_help = helper.getView(R.id.tv_give_help);
            TextView tv_ask_help_too = helper.getView(R.id.tv_ask_help_too);
            LinearLayout llayout_publish_location_praise_comment_gift = helper.getView(R.id.llayout_publish_location_praise_comment_gift);
            TextView tv_publish_location_praise_comment_gift = helper.getView(R.id.tv_publish_location_praise_comment_gift);
            LinearLayout llayout_publish_location_give_help_and_ask_help_too = helper.getView(R.id.llayout_publish_location_give_help_and_ask_help_too);
            TextView tv_publish_location_give_help_and_ask_help_too = helper.getView(R.id.tv_publish_location_give_help_and_ask_help_too);

            LinearLayout llayout_help = helper.getView(R.id.llayout_help);
            TextView tv_help_count = helper.getView(R.id.tv_help_count);
            LinearLayout llayout_help_too = helper.getView(R.id.llayout_help_too);
            TextView tv_help_two_count = helper.getView(R.id.tv_help_two_count);
            ImageView iv_help_too = helper.getView(R.id.iv_help_too);
            SwitchSmallGifView imagePariseTwo = helper.getView(R.id.imagePariseToo);

            // Reset on every bind: the static help-too icon is shown and the gif view is hidden.
            iv_help_too.setVisibility(View.VISIBLE);
            imagePariseTwo.setVisibility(View.GONE);

            View llayout_praise_comment_gift = helper.getView(R.id.llayout_praise_comment_gift);
            View llayout_give_help_and_ask_help_too = helper.getView(R.id.llayout_give_help_and_ask_help_too);
            // Posts with publish_to "3" or "5" replace the like and comment controls with the help
            // and same-request controls. Every other value gets the standard footer in the else
            // branch.
            if ("3".equals(item.getPublish_to()) || "5".equals(item.getPublish_to())
                    || "3".equals(item.getPublish_to())) {
                //序号栏帮助他人，同求数量
                helper.getView(R.id.llayout_praise).setVisibility(View.GONE);
                helper.getView(R.id.llayout_comment).setVisibility(View.GONE);
                llayout_give_help_and_ask_help_too.setVisibility(View.VISIBLE);
                llayout_help.setVisibility(View.VISIBLE);
                llayout_help_too.setVisibility(View.VISIBLE);
                // The help count reuses the comment counter, and the same-request count reuses the
                // like counter.
                helper.setText(R.id.tv_help_count, item.getComments() + "");
                helper.setText(R.id.tv_help_two_count, item.getLikes() + "");

                // Example: comments 7 gives "7 帮助他". indexOf returns 2, so the white span covers
                // "7 " and the label keeps its default color.
                if (item.getComments() > 0) {
                    String text = item.getComments() + " 帮助他";
                    SpannableString msp = new SpannableString(text);
                    int beginIndex = text.indexOf("帮助他");
                    msp.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.white)), 0, beginIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv_give_help.setText(msp);
                } else {
                    tv_give_help.setText("帮助他");
                }

                // This mirrors the like toggle but updates tv_help_two_count. Here a null or empty
                // likeId matches neither branch, so the tap sends nothing.
                llayout_help_too.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        if (!SchoolTribeApp.isLoginedWithAction((BaseActivity) mContext, null)) {
                            return;
                        }
                        // publish_to is always "3" or "5" inside this branch, so it is always sent
                        // here.
                        String publish_to = "";
                        if ("3".equals(item.getPublish_to()) || "5".equals(item.getPublish_to())) {
                            publish_to = item.getPublish_to();
                        }
                        //点赞
                        if (!TextUtils.isEmpty(item.getLikeId()) && item.getLikeId().equals("0")) {
                            //点赞/喜欢
                            ((AnimationDrawable) helper.getView(R.id.iv_help_too).getBackground()).start();
                            new InformationManage().starInformation(item.getId() + "", publish_to, new SimpleCallBackWithToastOnErrorAndLoading<BaseEntity>(this) {

                                @Override
                                public BaseEntity parseNetworkResponse(Response response, int id) throws Exception {
                                    return GsonUtils.getGson().fromJson(response.body().string(), BaseEntity.class);
                                }

                                @Override
                                public void onResponse(BaseEntity entity, int i) {
                                    if (EntityUtils.isRequestSuccess(entity)) {
                                        if ("3".equals(item.getPublish_to()) || "5".equals(item.getPublish_to())) {
                                            showSuccessDialog("同求成功", "");
                                        } else {
                                            showSuccessDialog("点赞成功", "");
                                        }
                                        item.setLikes(item.getLikes() + 1);
                                        item.setLikeId("1");
                                        // Example: likes 2 becomes 3, likeId "1", and only
                                        // tv_help_two_count is refreshed. The "同求+" text keeps its
                                        // old value until the next bind.
                                        helper.setText(R.id.tv_help_two_count, item.getLikes() + "");
                                    } else {
                                        if ("3".equals(item.getPublish_to()) || "5".equals(item.getPublish_to())) {
                                            showFailedDialog(entity.getMessage(), "同求失败");
                                        } else {
                                            showFailedDialog(entity.getMessage(), "点赞失败");
                                        }
                                    }
                                }


                            });
                        } else if (!TextUtils.isEmpty(item.getLikeId()) && !item.getLikeId().equals("0")) {
                            // Cancelling first puts the animation drawable back, before the
                            // request is sent.
                            helper.getView(R.id.iv_help_too).setBackgroundResource(R.drawable.anim_parise1);
                            //取消点赞
                            new InformationManage().cancelStarInformation(item.getId() + "", new SimpleCallBackWithToastOnErrorAndLoading<BaseEntity>(this) {

                                @Override
                                public BaseEntity parseNetworkResponse(Response response, int id) throws Exception {
                                    return GsonUtils.getGson().fromJson(response.body().string(), BaseEntity.class);
                                }

                                @Override
                                public void onResponse(BaseEntity entity, int i) {
                                    if (EntityUtils.isRequestSuccess(entity)) {
                                        if ("3".equals(item.getPublish_to()) || "5".equals(item.getPublish_to())) {
                                            showSuccessDialog("取消同求成功", "");
                                        } else {
                                            showSuccessDialog("取消点赞成功", "");
                                        }
                                        // Example: likes 3 becomes 2 and likeId "0", so the next
                                        // tap takes the star branch again.
                                        item.setLikes(item.getLikes() - 1);
                                        item.setLikeId("0");
                                        helper.setText(R.id.tv_help_two_count, item.getLikes() + "");
                                    } else {
                                        if ("3".equals(item.getPublish_to()) || "5".equals(item.getPublish_to())) {
                                            showFailedDialog(entity.getMessage(), "取消同求失败");
                                        } else {
                                            showFailedDialog(entity.getMessage(), "取消点赞失败");
                                        }
                                    }
                                }

                            });
                            // These two lines run right after the cancel request is sent, not when
                            // its response arrives, so the icon resets at once. The second call
                            // wins.
                            iv_help_too.setBackgroundResource(R.drawable.image_parise1_00001);
                            iv_help_too.setBackgroundResource(R.drawable.anim_parise1);

                        }
                    }
                });

                // Example: likes 3 gives "同求+3", which is 4 characters long. Not liked colors the
                // whole text with the black resource. Liked colors from index 2 onward, "+3", with
                // the pink resource. A null or empty likeId falls to the liked look.
                String text = "同求+" + item.getLikes();
                SpannableString spannableString = new SpannableString(text);
                //改变特定文字的颜色
                if (!TextUtils.isEmpty(item.getLikeId()) && item.getLikeId().equals("0")) {
                    iv_help_too.setBackgroundResource(R.drawable.anim_parise1);
                    spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.black)), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.pink)), 2, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    iv_help_too.setBackgroundResource(R.drawable.image_parise1_00048);
                }
                tv_ask_help_too.setText(spannableString);


                // The location line in the help footer appears only when publish_position is
                // non-empty. Unlike the standard footer, it has no tap action.
                if (TextUtils.isEmpty(item.getPublish_position())) {
                    llayout_publish_location_give_help_and_ask_help_too.setVisibility(View.GONE);
                } else {
                    llayout_publish_location_give_help_and_ask_help_too.setVisibility(View.VISIBLE);
                    tv_publish_location_give_help_and_ask_help_too.setText(item.getPublish_position());
                }
            } else {
                // In the standard footer the like, comment and gift group is shown and the help
                // group is hidden.
                llayout_praise_comment_gift.setVisibility(View.VISIBLE);
                helper.getView(R.id.llayout_praise).setVisibility(View.VISIBLE);
                helper.getView(R.id.llayout_comment).setVisibility(View.VISIBLE);
                llayout_give_help_and_ask_help_too.setVisibility(View.GONE);
                // The location line is hidden when publish_position is empty, so an earlier post's
                // place name cannot remain on a recycled row.
                if (TextUtils.isEmpty(item.getPublish_position())) {
                    llayout_publish_location_praise_comment_gift.setVisibility(View.GONE);
                } else {
                    llayout_publish_location_praise_comment_gift.setVisibility(View.VISIBLE);
                    tv_publish_location_praise_comment_gift.setText(item.getPublish_position());
                    // A tap parses position_x and position_y as doubles and passes them as the
                    // LatLng's two arguments, then opens SelectPoiActivity for a result with
                    // request code 0. A parse failure or a non-Activity context is caught and only
                    // printed.
                    llayout_publish_location_praise_comment_gift.setOnClickListener(new OnMultiClickListener() {
                        @Override
                        public void onMultiClick(View v) {
                            try {
                                PoiInfo mPoiInfo = new PoiInfo();
                                mPoiInfo.location = new LatLng(Double.valueOf(item.getPosition_x()), Double.valueOf(item.getPosition_y()));
                                SelectPoiActivity.actionStartForResultWithPoiInfo((Activity) mContext, 0, mPoiInfo);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }

        } catch (Exception e) {
            // Any exception during the bind ends up here. The row stays as far as it got, and the
            // message is logged.
            e.printStackTrace();
            LogUtils.e("错误信息：", e.getMessage());
        }
    }


    /**
     * Every branch loads getImgUrl(). Nothing is loaded when the bean is not a placeholder and
     * both its path and URL are empty. The click listener set afterwards opens a preview over all
     * the post's images, starting at this bean's index, with views as the source set.
     */
    private void loadImage(ImgBean imgBean, ImageView imageView, InformationListResponse.Information information, View[] views) {
        if (ImgBeanUtils.imgBeanIsPlaceHolder(imgBean)) {
            GlideUtil.loadImg(imgBean.getImgUrl(), imageView);
        } else if (!TextUtils.isEmpty(imgBean.getImgPath())) {
            GlideUtil.loadImg(imgBean.getImgUrl(), imageView);

        } else if (!TextUtils.isEmpty(imgBean.getImgUrl())) {
            GlideUtil.loadImg(imgBean.getImgUrl(), imageView);
        }
        imageView.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                //获取集合中的路径
                final List<MediaModel> medias = getMediaModelList(2, getRealPath(imgBean), "", imgBean, information);
                if (medias != null && medias.size() > 0) {
                    //预览图片
                    int position = getMediaModlePosition(medias, getRealPath(imgBean));
                    previewMedia(position, views, medias, information);
                }
            }
        });
    }

    /**
     * Shows a toast, preferring message and falling back to title when message is empty. Failure
     * callers pass the server's message first and a fixed text second.
     */
    public void showFailedDialog(String message, String title) {
        if (TextUtils.isEmpty(message)) {
            ToastShow.showMessage(title);
        } else {
            ToastShow.showMessage(message);
        }
    }

    /**
     * Same fallback rule as showFailedDialog. Success callers pass their text as message and "" as
     * title, so that text is shown.
     */
    public void showSuccessDialog(String message, String title) {
        if (TextUtils.isEmpty(message)) {
            ToastShow.showMessage(title);
        } else {
            ToastShow.showMessage(message);
        }
    }

    /**
     * Returns the string used both as a preview URL and as the key for finding an index.
     * Placeholders give their resource id as text, then a local path wins, then a URL starting
     * with "http". Anything else gives "". Example: "uploads/a.jpg" resolves to "".
     */
    private String getRealPath(ImgBean imgBean) {
        if (ImgBeanUtils.imgBeanIsPlaceHolder(imgBean)) {
            return imgBean.getImgResId() + "";
        } else if (!TextUtils.isEmpty(imgBean.getImgPath())) {
            return imgBean.getImgPath();
        } else if (!TextUtils.isEmpty(imgBean.getImgUrl())) {
            return imgBean.getImgUrl().startsWith("http") ? imgBean.getImgUrl() : "";
        } else {
            return "";
        }
    }

    /**
     * Parses imgpath again on each call, so callers always get a fresh list in comma order.
     */
    public List<ImgBean> getRealDatas(InformationListResponse.Information information) {
        return ImgBeanUtils.getImgBeanListFromImgUrlList(StringUtils.getStringListFromSplitByComma(information.getImgpath()));
    }

    /**
     * Builds one PHOTO MediaModel per image of the whole post, in imgpath order, so the preview
     * can page through all images. The tapped image is located afterwards by
     * getMediaModlePosition.
     */
    private List<MediaModel> getMediaModelList(int type, String localMedia, String thumb, ImgBean imgBean, InformationListResponse.Information information) {
        List<MediaModel> mMedias = new ArrayList<>();
        List<ImgBean> dataList = getRealDatas(information);
        for (ImgBean cloneBean : dataList) {
            MediaModel mediaModel = new MediaModel(getRealPath(cloneBean), "", PreviewConfig.PHOTO, "");
            mMedias.add(mediaModel);
        }
        return mMedias;
    }

    /**
     * Linear search where the first equal URL wins, so duplicate paths resolve to their first
     * index. Example: paths [a, b, c] with realPath b returns 1. Returns -1 when nothing matches.
     */
    private int getMediaModlePosition(List<MediaModel> mMedias, String realPath) {
        for (int i = 0; i < mMedias.size(); i++) {
            if (mMedias.get(i).getUrl().equals(realPath)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A position of -1 means the tapped path was not found, and nothing opens. The context is cast
     * to Activity, and any exception from the cast or the preview is printed and dropped.
     */
    public void previewMedia(int position, View view, List<MediaModel> medias, InformationListResponse.Information information) {
        //防止position有错
        if (position == -1) {
            return;
        }
        try {
            FileChooser.previewMedia((Activity) mContext, position, view, medias);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The array form used by the thumbnail rows. Same -1 guard and Activity cast as the
     * single-view form.
     */
    public void previewMedia(int position, View[] views, List<MediaModel> medias, InformationListResponse.Information information) {
        //防止position有错
        if (position == -1) {
            return;
        }

        try {

            FileChooser.previewMedia((Activity) mContext, position, views, medias);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private View[] getItemViews(InformationListResponse.Information information) {
        try {
            List<ImgBean> imgBeanList = getRealDatas(information);
            List<View> views = new ArrayList<>();
            CommonUtil.lsf("getChildCount=" + mRecyclerView.getChildCount());
            for (int i = 0; i < imgBeanList.size(); i++) {
                RecyclerView.ViewHolder helper = mRecyclerView.findViewHolderForLayoutPosition(i);
                if (helper != null && helper.itemView != null) {
                    CommonUtil.lsf("helper!=null and helper.itemView!=null");
                    views.add(helper.itemView.findViewById(R.id.iv_photo));
                } else {
                    CommonUtil.lsf("helper=null or helper.itemView=null");
                }
            }
            View[] viewss = views.toArray(new View[views.size()]);
            CommonUtil.lsf("viewss=" + viewss.length);
            return viewss;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * May be set to null. Callbacks fire only after the local list has been updated and
     * notifyDataSetChanged has been called.
     */
    public void setFocusCallback(FocusCallback focusCallback) {
        this.focusCallback = focusCallback;
    }

    /**
     * Any dialog still showing is dismissed first, so at most one share dialog from this adapter
     * is open. Empty content falls back to the title text.
     */
    public void showForwardDialog(InformationListResponse.Information information, final CommonCallBack callBack) {
        hideForwardDialog();

        String defaultUrl = "https://app.example/h5/index.html#/?messageId=%S";

        String title = "Hey同学";
        String content = TextUtils.isEmpty(information.getContent()) ? "Hey同学" : information.getContent();
        // %S upper-cases its argument, which leaves a numeric id such as 42 unchanged.
        String url = String.format(defaultUrl, information.getId() + "");
        String imgUrl = "https://img.app.example/update/headPic.png";
        // Only image posts use their first comma-separated path as the share image. Example:
        // "a.jpg,b.jpg" gives "a.jpg". All other posts keep the default image.
        if (!TextUtils.isEmpty(information.getImgpath()) && information.getIsVideo() == 0) {
            imgUrl = information.getImgpath().split(",")[0];
        }
        // Only a successful share reports to the server, sending the platform's name. Other
        // outcomes of the share listener leave the forward count alone.
        CustomShareListener customShareListener = new CustomShareListener() {
            @Override
            public void onSuccess(SHARE_MEDIA platfrom) {
                //分享成功后上报服务器
                shareSuccessReportServer(information, platfrom.getName(), callBack);//传递转发数
            }
        };

        //show dialog
        mBottomForwardDialog = new BottomForwardDialog(mContext, title, content, imgUrl, url, customShareListener);
        mBottomForwardDialog.show();
    }

    /**
     * Safe to call when no dialog exists or it is already closed. Both cases are checked.
     */
    public void hideForwardDialog() {
        if (mBottomForwardDialog != null && mBottomForwardDialog.isShowing()) {
            mBottomForwardDialog.dismiss();
        }
    }

    /**
     * Implemented by the owner to follow follow-state changes. The argument is the creator id
     * whose posts were just updated in the adapter's list.
     */
    public interface FocusCallback {

        void focused(String creator);

        void unfocuse(String creator);
    }

    /**
     * Sends the post id and the platform name to the server. On success it increments forwards on
     * the same object and hands that object to callBack. On any other response nothing in this
     * method changes.
     */
    private void shareSuccessReportServer(final InformationListResponse.Information information, String publicamount, final CommonCallBack callBack) {
        InformationManage informationManage = new InformationManage();
        informationManage.forwardInformation(information.getId() + "", publicamount, new SimpleCallBackWithToastOnErrorAndLoading<BaseEntity>(this) {

            @Override
            public BaseEntity parseNetworkResponse(Response response, int id) throws Exception {
                String json = response.body().string();//获取json字符串
                //解析json字符串
                BaseEntity entity = GsonUtils.getGson().fromJson(json, BaseEntity.class);
                return entity;
            }

            @Override
            public void onResponse(BaseEntity entity, int i) {
                if (EntityUtils.isRequestSuccess(entity)) {
                    // Example: forwards 9 becomes 10 before the callback refreshes the row's
                    // counter.
                    information.setForwards(information.getForwards() + 1);//转发数+1
                    if (callBack != null) {
                        callBack.back(information);
                    }
                }
            }

        });
    }

}
