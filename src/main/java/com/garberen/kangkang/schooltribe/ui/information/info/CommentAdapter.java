/*
 * Binds a list of comments on a piece of information. Each row shows the author, a time, like
 * state, the first attached image and a nested list of replies. The outer adapter builds each row
 * in convert and wires taps and long presses. Likes, deletions and paging through replies each
 * call InformationManage, and the server result updates the bound item and its views in place. The
 * inner SecondCommentAdapter renders replies and shares the outer adapter's popup field and
 * callbacks. Two listeners report back to the host: CommentCallack for taps on comments or
 * replies, and CommonCallBack after a reply is deleted.
 */
package com.garberen.kangkang.schooltribe.ui.information.info;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.customclass.SimpleCallBackWithToastOnErrorAndLoading;
import com.garberen.kangkang.schooltribe.entity.BaseEntity;
import com.garberen.kangkang.schooltribe.entity.CommentReplyListResponse;
import com.garberen.kangkang.schooltribe.entity.InformationCommentListResponse;
import com.garberen.kangkang.schooltribe.entity.InformationListResponse;
import com.garberen.kangkang.schooltribe.interfaces.CommonCallBack;
import com.garberen.kangkang.schooltribe.mediapreview.config.PreviewConfig;
import com.garberen.kangkang.schooltribe.mediapreview.model.MediaModel;
import com.garberen.kangkang.schooltribe.model.InformationManage;
import com.garberen.kangkang.schooltribe.myapp.SchoolTribeApp;
import com.garberen.kangkang.schooltribe.ui.information.list.InformationImgBeanAdapter;
import com.garberen.kangkang.schooltribe.ui.picture_viewer.PictureViewerActivity;
import com.garberen.kangkang.schooltribe.ui.publish.ImgBean;
import com.garberen.kangkang.schooltribe.utils.CommonUtil;
import com.garberen.kangkang.schooltribe.utils.DateUtils;
import com.garberen.kangkang.schooltribe.utils.EntityUtils;
import com.garberen.kangkang.schooltribe.utils.GlideUtil;
import com.garberen.kangkang.schooltribe.utils.GsonUtils;
import com.garberen.kangkang.schooltribe.utils.ImageLoader;
import com.garberen.kangkang.schooltribe.utils.ImgBeanUtils;
import com.garberen.kangkang.schooltribe.utils.OnMultiClickListener;
import com.garberen.kangkang.schooltribe.utils.StringUtils;
import com.garberen.kangkang.schooltribe.utils.ToastShow;
import com.garberen.kangkang.schooltribe.utils.preview.FileChooser;
import com.garberen.kangkang.schooltribe.views.CustomCircleImageView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

/**
 * Each row is an InformationCommentListResponse.Comment. Replies are held per row by a fresh
 * SecondCommentAdapter built on each bind.
 */
public class CommentAdapter extends BaseQuickAdapter<InformationCommentListResponse.Comment, BaseViewHolder> {


    String messageId = "";

    /**
     * Rows always inflate item_comment; the layoutResId argument is not passed on.
     */
    public CommentAdapter(int layoutResId, @Nullable List<InformationCommentListResponse.Comment> data) {
        super(R.layout.item_comment, data);
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    @Override
    protected void convert(BaseViewHolder helper, InformationCommentListResponse.Comment item) {
        // Any exception during binding is only printed, so a row can stay partly bound instead of
        // crashing the list.
        try {
            LinearLayout layoutComment = helper.getView(R.id.layoutComment);
            ImageView logoImage = helper.getView(R.id.iv_logo);
            ImageView iv_praise = helper.getView(R.id.iv_praise);

            if (TextUtils.isEmpty(item.getHeadPic())) {
                logoImage.setImageResource(R.drawable.ic_logo);
            } else {
                ImageLoader.getInstance().loadImageByUrl(item.getHeadPic(), logoImage);
            }
            helper.setText(R.id.tv_nickname, item.getCreatorName());
            // Reformats the server time by dropping the year and the seconds, keeping only
            // month-day hour:minute.
            helper.setText(R.id.tv_date_time, DateUtils.reFormat(item.getCreateTime(),"yyyy-MM-dd HH:mm:ss","MM-dd HH:mm"));
            helper.setText(R.id.tv_comment_content, item.getContent());


            // The count is turned into a String so that setText is not handed an int, which would
            // be read as a string resource id.
            helper.setText(R.id.tv_praise_count, item.getLikes() + "");
            TextView tv_reply_count = helper.getView(R.id.tv_reply_count);
            // The reply-count view stays hidden; its text is still kept current for each bind.
            tv_reply_count.setVisibility(View.GONE);
            tv_reply_count.setText(item.getReplys() + "回复");


            // A null flag counts as not the landlord.
            if ("1".equals(item.getIsLandlord())) {
                helper.setVisible(R.id.textviewLZ, true);
            } else {
                helper.setVisible(R.id.textviewLZ, false);
            }


            // Returning true consumes the long press, so lifting the finger does not also fire
            // the click listener set below.
            layoutComment.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showAnimation(layoutComment, item, helper.getAdapterPosition());
                    return true;
                }
            });

            layoutComment.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    if (commentCallack != null) {
                        commentCallack.backOneBackComment(item);
                    }
                }
            });

            // These child clicks go to whatever OnItemChildClickListener the host sets on this
            // adapter, not to handlers in this class.
            helper.addOnClickListener(R.id.iv_logo).addOnClickListener(R.id.tv_nickname);


            // A like id that is neither empty nor "0" means the current user has liked this
            // comment. The liked state gets the static last frame; otherwise the animation
            // drawable is set so a later tap can start it.
            if (!TextUtils.isEmpty(item.getLikeId()) && !item.getLikeId().equals("0")) {
                iv_praise.setBackgroundResource(R.drawable.image_parise2_00058);
            } else {
                iv_praise.setBackgroundResource(R.drawable.anim_parise2);
            }

            helper.getView(R.id.rlayout_praise).setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // Unlike path: the background is put back to the animation drawable so that a
                    // later like can cast and start it. The count and likeId change only when the
                    // server reports success.
                    if (!TextUtils.isEmpty(item.getLikeId()) && !item.getLikeId().equals("0")) {
                        iv_praise.setBackgroundResource(R.drawable.image_parise2_00058);
                        iv_praise.setBackgroundResource(R.drawable.anim_parise2);
                        InformationManage informationManage = new InformationManage();
                        informationManage.cancelStarInformationComment(item.getCommentsId(), new SimpleCallBackWithToastOnErrorAndLoading<BaseEntity>(this) {
                            @Override
                            public BaseEntity parseNetworkResponse(Response response, int id) throws Exception {
                                // The whole response body is read as a string and parsed with the
                                // shared Gson instance.
                                return GsonUtils.getGson().fromJson(response.body().string(), BaseEntity.class);
                            }

                            @Override
                            public void onResponse(BaseEntity response, int id) {
                                if (EntityUtils.isRequestSuccess(response)) {
                                    // A server message, when present, is preferred over the fixed
                                    // hint text.
                                    showSuccessDialog(response.getMessage(), "取消点赞成功");
                                    item.setLikes(item.getLikes() - 1);
                                    // Clearing likeId returns the item to the unliked state, so
                                    // the next tap on this row takes the like branch.
                                    item.setLikeId(null);
                                    helper.setText(R.id.tv_praise_count, item.getLikes() + "");
                                } else {
                                    showFailedDialog(response.getMessage(), "取消点赞失败");

                                }

                            }

                        });
                    } else {
                        // The cast holds because the unliked branch above set anim_parise2 as the
                        // background. The animation starts right away, before the server answers.
                        AnimationDrawable animationDrawable = (AnimationDrawable) helper.getView(R.id.iv_praise).getBackground();
                        animationDrawable.start();
                        InformationManage informationManage = new InformationManage();
                        informationManage.starInformationComment(item.getCommentsId(), new SimpleCallBackWithToastOnErrorAndLoading<BaseEntity>(this) {
                            @Override
                            public BaseEntity parseNetworkResponse(Response response, int id) throws Exception {
                                return GsonUtils.getGson().fromJson(response.body().string(), BaseEntity.class);
                            }

                            @Override
                            public void onResponse(BaseEntity response, int id) {
                                if (EntityUtils.isRequestSuccess(response)) {
                                    showSuccessDialog(response.getMessage(), "点赞成功");
                                    item.setLikes(item.getLikes() + 1);
                                    // Any non-empty id other than "0" marks the item as liked; "1"
                                    // is used here only for that test.
                                    item.setLikeId("1");
                                    helper.setText(R.id.tv_praise_count, item.getLikes() + "");
                                } else {
                                    showFailedDialog(response.getMessage(), "点赞失败");
                                }

                            }

                        });
                    }
                }
            });

            RecyclerView recyclerView = helper.getView(R.id.recyclerview);
            // With no image path, both the grid and the single image are hidden. The grid is also
            // hidden when there are images, so only the first image is ever visible.
            if (TextUtils.isEmpty(item.getImgpath())) {
                recyclerView.setVisibility(View.GONE);
                helper.getView(R.id.imageComment).setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.GONE);
                // The comma-separated path is split into URLs; for example "a.jpg,b.jpg" gives two
                // beans, and only the first appears in imageComment.
                List<String> imgUrlList = StringUtils.getStringListFromSplitByComma(item.getImgpath());
                List<ImgBean> imgBeanList = ImgBeanUtils.getImgBeanListFromImgUrlList(imgUrlList);
                InformationImgBeanAdapter informationImgBeanAdapter = new InformationImgBeanAdapter(imgBeanList);
                informationImgBeanAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // The grid opens the full URL list at the tapped index, but the grid stays
                        // hidden, so this path is reached only if that visibility changes.
                        PictureViewerActivity.actionStart(mContext, imgUrlList, position);
                    }
                });
                recyclerView.setAdapter(informationImgBeanAdapter);
                recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
                helper.getView(R.id.imageComment).setVisibility(View.VISIBLE);
                // The first bean is shown through loadImage, which picks a resource, a local path
                // or a URL in that order.
                loadImage(imgBeanList.get(0), (ImageView) helper.getView(R.id.imageComment));
                helper.getView(R.id.imageComment).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // A new bean holding only the first URL is built, so getRealPath takes its
                        // URL branch and returns an absolute address.
                        ImgBean imgBean = new ImgBean();
                        imgBean.setImgUrl(imgBeanList.get(0).getImgUrl());
                        // Mode 2 and the same resolved path serve as title and URL. The list that
                        // comes back holds that one photo.
                        List<MediaModel> mediaModelList = getMediaModelList(2, getRealPath(imgBean), "", null, getRealPath(imgBean));
                        if (mediaModelList != null && mediaModelList.size() > 0) {
                            // Preview starts at index 0, the only entry, and animates from the
                            // tapped image view.
                            previewMedia(0, helper.getView(R.id.imageComment), mediaModelList, null);
                        }


                    }
                });


            }


            // Replies embedded in the comment act as a preview; the full list comes from
            // queryCommentReplyList when "more" is tapped.
            List<CommentReplyListResponse.ReplyBean> commentsReply = item.getCommentsReply();
            if (commentsReply != null && commentsReply.size() > 0) {
                RecyclerView commentListview = helper.getView(R.id.secondCommnentRecyclerview);
                commentListview.setVisibility(View.VISIBLE);


                // Every bind gives the reply list a new adapter with this comment's replies, so a
                // reused row or a reloaded list does not keep the replies it showed before.
                SecondCommentAdapter secondCommentAdapter = new SecondCommentAdapter(commentsReply);
                secondCommentAdapter.setReplys(item.getReplys());
                LinearLayoutManager manager = new LinearLayoutManager(mContext);
                manager.setOrientation(LinearLayoutManager.VERTICAL);
                commentListview.setLayoutManager(manager);
                commentListview.setAdapter(secondCommentAdapter);

                // The label counts the replies beyond the first. For example, getReplys() of 4
                // gives "展开3条回复"; with one reply or fewer, no "more" row appears.
                if (item.getReplys() > 1) {
                    LinearLayout layoutMore = helper.getView(R.id.layoutMore);
                    layoutMore.setVisibility(View.VISIBLE);

                    TextView textviewMore = helper.getView(R.id.textviewMore);
                    textviewMore.setText("展开" + (item.getReplys() - 1) + "条回复");

                    // last loaded reply page index, advanced after each successful request; page 0 replaces the preview data
                    final int[] start = {-1};

                    layoutMore.setOnClickListener(new OnMultiClickListener() {
                        @Override
                        public void onMultiClick(View v) {
                            // The next page follows the last loaded one, so the first tap asks
                            // for page 0. The index advances only when a request succeeds, so
                            // after a failure the next tap asks for the same page again.
                            final int page = start[0] + 1;
                            // The comment id and the page index, as a string, select which slice
                            // of replies the server returns.
                            InformationManage informationManage = new InformationManage();
                            informationManage.queryCommentReplyList(item.getCommentsId(), "" + page, new SimpleCallBackWithToastOnErrorAndLoading<CommentReplyListResponse>(this) {
                                @Override
                                public CommentReplyListResponse parseNetworkResponse(Response response, int id) throws Exception {
                                    return GsonUtils.getGson().fromJson(response.body().string(), CommentReplyListResponse.class);
                                }

                                @Override
                                public void onResponse(CommentReplyListResponse response, int id) {
                                    if (EntityUtils.isRequestSuccess(response)) {
                                        // The page index is recorded only on success, which the
                                        // existing note relies on for retries.
                                        start[0] = page;
                                        if (page == 0) {
                                            ((SecondCommentAdapter) commentListview.getAdapter()).setNewData(response.getData());
                                        } else {
                                            ((SecondCommentAdapter) commentListview.getAdapter()).getData().addAll(response.getData());
                                        }
                                        // Remaining count is total replies minus those now loaded.
                                        // For example, with getReplys() of 5 and 3 loaded, num is
                                        // 2 and the label reads "展开2条回复". At 0 or below the row
                                        // hides.
                                        int size = ((SecondCommentAdapter) commentListview.getAdapter()).getData().size();
                                        int num = item.getReplys() - size;
                                        if (num <= 0) {
                                            layoutMore.setVisibility(View.GONE);
                                        } else {
                                            layoutMore.setVisibility(View.VISIBLE);
                                            textviewMore.setText("展开" + num + "条回复");
                                        }
                                        // Appending through getData() does not notify the adapter
                                        // by itself, so a full refresh is needed to draw the new
                                        // rows.
                                        commentListview.getAdapter().notifyDataSetChanged();
                                    }

                                }

                            });
                        }
                    });

                } else {
                    helper.getView(R.id.layoutMore).setVisibility(View.GONE);
                }

            } else {
                helper.getView(R.id.secondCommnentRecyclerview).setVisibility(View.GONE);
                helper.getView(R.id.layoutMore).setVisibility(View.GONE);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shared by comment and reply popups; it holds whichever popup was shown last, and the action
     * handlers dismiss through it.
     */
    PopupWindow popupWindow;

    /**
     * Builds a copy/delete popup for a top-level comment and places it above the pressed view.
     * mContext must be an Activity for the cast to succeed.
     */
    private void showAnimation(View view, InformationCommentListResponse.Comment item, int position) {
        CommonUtil.lsF("showAnimation=" + position);

        LayoutInflater layoutInflater = ((Activity) mContext).getLayoutInflater();
        View customView = layoutInflater.inflate(R.layout.popup_friend_action, null, false);
        // The popup is focusable, and with outside touch enabled a tap outside it closes it.
        popupWindow = new PopupWindow(customView, ViewGroup.LayoutParams.WRAP_CONTENT, (int) ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);

        TextView textviewActionLeft = customView.findViewById(R.id.textviewActionLeft);
        TextView textviewActionRight = customView.findViewById(R.id.textviewActionRight);
        View line = customView.findViewById(R.id.line);

        textviewActionLeft.setText("复制");
        textviewActionRight.setText("删除");

        // Only the author's own comments offer delete; for others, the delete action and its
        // divider are hidden, leaving copy alone.
        if (item.isSelf()) {

        } else {
            textviewActionRight.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }

        textviewActionLeft.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                ToastShow.showMessage("复制了内容");
                ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // A null or empty content is copied as an empty string so newPlainText always
                // receives text.
                ClipData mClipData = ClipData.newPlainText("Label", TextUtils.isEmpty(item.getContent()) ? "" : item.getContent());
                cmb.setPrimaryClip(mClipData);
                popupWindow.dismiss();
            }
        });

        textviewActionRight.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The popup closes before the request starts, so it is gone while the request
                // runs.
                popupWindow.dismiss();
                InformationManage informationManage = new InformationManage();
                // The message id comes from the comment item itself, not from the adapter's
                // messageId field.
                informationManage.deleteCommentInformation(item.getMessageId(), item.getCommentsId(), new SimpleCallBackWithToastOnErrorAndLoading<BaseEntity>(this) {
                    @Override
                    public BaseEntity parseNetworkResponse(Response response, int id) throws Exception {
                        // The body is parsed as CommentReplyListResponse, which this callback then
                        // treats as its BaseEntity type.
                        return GsonUtils.getGson().fromJson(response.body().string(), CommentReplyListResponse.class);
                    }

                    @Override
                    public void onResponse(BaseEntity response, int id) {
                        if (EntityUtils.isRequestSuccess(response)) {

                            try {
                                // The adapter position counts header views, so they are subtracted
                                // to get the data index. For example, position 3 with one header
                                // removes data index 2.
                                getData().remove(position - getHeaderLayoutCount());
                                notifyDataSetChanged();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            showFailedDialog(response.getMessage(), "删除评论失败");
                        }

                    }

                });


            }
        });

        // A background drawable is set so the popup can handle outside touches and dismiss itself.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        int[] location = new int[2];
        int[] windowPos = new int[2];
        view.getLocationOnScreen(location);

        // windowPos[0] holds the view's horizontal centre, but the popup is placed at the view's
        // left edge, location[0].
        windowPos[0] = location[0] + view.getWidth() / 2;
        windowPos[1] = location[1];

        // The popup's top-left is put at the view's left edge, raised above the view's top by the
        // popup_upload_height dimension, so it sits just above the pressed row.
        popupWindow.showAtLocation(view,
                Gravity.TOP | Gravity.LEFT,
                location[0],
                windowPos[1] - SchoolTribeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.popup_upload_height) + 0);


    }

    /**
     * Same popup as showAnimation, but for a reply. Deletion uses the reply's id and removes the
     * row from the given reply adapter.
     */
    private void showAnimationReply(SecondCommentAdapter secondCommentAdapter, View view, CommentReplyListResponse.ReplyBean item, int position) {
        LayoutInflater layoutInflater = ((Activity) mContext).getLayoutInflater();
        View customView = layoutInflater.inflate(R.layout.popup_friend_action, null, false);
        popupWindow = new PopupWindow(customView, ViewGroup.LayoutParams.WRAP_CONTENT, (int) ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);

        TextView textviewActionLeft = customView.findViewById(R.id.textviewActionLeft);
        TextView textviewActionRight = customView.findViewById(R.id.textviewActionRight);
        View line = customView.findViewById(R.id.line);

        textviewActionLeft.setText("复制");
        textviewActionRight.setText("删除");


        // As with comments, delete is offered only for the user's own replies.
        if (item.isSelf()) {

        } else {
            textviewActionRight.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }

        textviewActionLeft.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                ToastShow.showMessage("复制了内容");
                ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("Label", TextUtils.isEmpty(item.getContent()) ? "" : item.getContent());
                cmb.setPrimaryClip(mClipData);
                popupWindow.dismiss();
            }
        });

        textviewActionRight.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                popupWindow.dismiss();
                // A reply without an id cannot be deleted on the server, so the user gets a
                // failure toast and no request is sent.
                if (item != null && !TextUtils.isEmpty(item.getId())) {


                    InformationManage informationManage = new InformationManage();
                    informationManage.deleteCommentReply("" + item.getId(), new SimpleCallBackWithToastOnErrorAndLoading<BaseEntity>(this) {
                        @Override
                        public BaseEntity parseNetworkResponse(Response response, int id) throws Exception {
                            return GsonUtils.getGson().fromJson(response.body().string(), CommentReplyListResponse.class);
                        }

                        @Override
                        public void onResponse(BaseEntity response, int id) {
                            if (EntityUtils.isRequestSuccess(response)) {
                                CommonUtil.lsF("second position=" + position);
                                // position comes from getAdapterPosition at long-press time and is
                                // used directly as the index into the reply adapter's data.
                                CommentReplyListResponse.ReplyBean remove = secondCommentAdapter.getData().remove(position);
                                secondCommentAdapter.notifyDataSetChanged();
                                if (commonCallBack != null) {
                                    // The host is told with a null argument that a reply was
                                    // removed, so it can refresh its own counts.
                                    commonCallBack.back(null);
                                }
                            } else {
                                showFailedDialog(response.getMessage(), "删除评论失败");
                            }

                        }

                    });


                } else {
                    ToastShow.showMessage("删除失败");
                }


            }
        });

        popupWindow.setBackgroundDrawable(new ColorDrawable());
        int[] location = new int[2];
        int[] windowPos = new int[2];
        view.getLocationOnScreen(location);

        windowPos[0] = location[0] + view.getWidth() / 2;
        windowPos[1] = location[1];

        popupWindow.showAtLocation(view,
                Gravity.TOP | Gravity.LEFT,
                location[0],
                windowPos[1] - SchoolTribeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.popup_upload_height) + 0);

    }


    /**
     * Inner, non-static adapter, so its rows can reach the outer adapter's popup, commentCallack
     * and toast helpers. Every constructor inflates adapter_second_comment whatever layout id is
     * passed.
     */
    public class SecondCommentAdapter extends BaseQuickAdapter<CommentReplyListResponse.ReplyBean, BaseViewHolder> {
        private int replys = 0;

        public SecondCommentAdapter(int layoutResId) {
            super(R.layout.adapter_second_comment);
        }

        public SecondCommentAdapter(int layoutResId, @Nullable List<CommentReplyListResponse.ReplyBean> data) {
            super(R.layout.adapter_second_comment, data);
        }

        public SecondCommentAdapter(@Nullable List<CommentReplyListResponse.ReplyBean> data) {
            super(R.layout.adapter_second_comment, data);
        }

        /**
         * Stores the comment's total reply count next to the reply data.
         */
        public void setReplys(int replys) {
            this.replys = replys;
        }

        @Override
        protected void convert(BaseViewHolder helper, CommentReplyListResponse.ReplyBean item) {
            try {

                CustomCircleImageView imageHead = helper.getView(R.id.imageHead);
                TextView textviewName = helper.getView(R.id.textviewName);
                TextView textviewContent = helper.getView(R.id.textviewContent);
                TextView textviewTime = helper.getView(R.id.textviewTime);
                ImageView imageZan = helper.getView(R.id.imageZan);
                TextView imageZanNum = helper.getView(R.id.imageZanNum);

                RelativeLayout layoutParise = helper.getView(R.id.layoutParise);
                LinearLayout layoutComment = helper.getView(R.id.layoutComment);

                imageZanNum.setText(item.getLikes() + "");

                // GlideUtil handles the head picture, including when the URL is empty.
                GlideUtil.loadHeadImg(item.getHeadPic(), imageHead);
                textviewName.setText(item.getCreatorName());
                textviewContent.setText(item.getContent());
                textviewTime.setText(DateUtils.reFormat(item.getCreateTime(),"yyyy-MM-dd HH:mm:ss","MM-dd HH:mm"));


                layoutComment.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // SecondCommentAdapter.this is passed so the popup removes the deleted
                        // reply from this adapter rather than the outer one.
                        showAnimationReply(SecondCommentAdapter.this, layoutComment, item, helper.getAdapterPosition());
                        return true;
                    }
                });

                layoutComment.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        if (commentCallack != null) {
                            // A tap on a reply is reported with the reply bean, separate from
                            // top-level comment taps.
                            commentCallack.backTwoBackComment(item);
                        }
                    }
                });


                // Same liked-state test as top-level comments: a non-empty like id other than "0".
                if (!TextUtils.isEmpty(item.getLikeId()) && !item.getLikeId().equals("0")) {
                    imageZan.setBackgroundResource(R.drawable.image_parise2_00058);
                } else {
                    imageZan.setBackgroundResource(R.drawable.anim_parise2);
                }

                layoutParise.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        if (!TextUtils.isEmpty(item.getLikeId()) && !item.getLikeId().equals("0")) {
                            // Restoring the animation drawable lets a later like in this row cast
                            // the background and start it.
                            imageZan.setBackgroundResource(R.drawable.image_parise2_00058);
                            imageZan.setBackgroundResource(R.drawable.anim_parise2);
                            InformationManage informationManage = new InformationManage();
                            informationManage.cancelStarCommentReply(item.getId(), new SimpleCallBackWithToastOnErrorAndLoading<BaseEntity>(this) {
                                @Override
                                public BaseEntity parseNetworkResponse(Response response, int id) throws Exception {
                                    return GsonUtils.getGson().fromJson(response.body().string(), BaseEntity.class);
                                }

                                @Override
                                public void onResponse(BaseEntity response, int id) {
                                    if (EntityUtils.isRequestSuccess(response)) {
                                        showSuccessDialog(response.getMessage(), "取消点赞成功");
                                        item.setLikes(item.getLikes() - 1);
                                        item.setLikeId(null);
                                        imageZanNum.setText(item.getLikes() + "");
                                    } else {
                                        showFailedDialog(response.getMessage(), "取消点赞失败");
                                    }

                                }

                            });
                        } else {
                            // Reached only in the unliked state, where the background is
                            // anim_parise2, so the cast to AnimationDrawable holds.
                            AnimationDrawable animationDrawable = (AnimationDrawable) imageZan.getBackground();
                            animationDrawable.start();
                            try {
                                InformationManage informationManage = new InformationManage();
                                informationManage.starCommentReply(item.getId(), new SimpleCallBackWithToastOnErrorAndLoading<BaseEntity>(this) {
                                    @Override
                                    public BaseEntity parseNetworkResponse(Response response, int id) throws Exception {
                                        return GsonUtils.getGson().fromJson(response.body().string(), BaseEntity.class);
                                    }

                                    @Override
                                    public void onResponse(BaseEntity response, int id) {
                                        if (EntityUtils.isRequestSuccess(response)) {
                                            // On success this branch always shows the fixed toast
                                            // text rather than the server message.
                                            ToastShow.showMessage("二级评论点赞成功");
                                            item.setLikes(item.getLikes() + 1);
                                            item.setLikeId("1");

                                            imageZanNum.setText(item.getLikes() + "");

                                        } else {
                                            showFailedDialog(response.getMessage(), "点赞失败");
                                        }

                                    }

                                });

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });


                // An auth state of exactly "1" shows the badge; null, empty or any other value
                // hides it.
                if (!TextUtils.isEmpty(item.getAuthState()) && item.getAuthState().equals("1")) {
                    helper.getView(R.id.imageVip).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.imageVip).setVisibility(View.GONE);
                }


            } catch (Exception e) {
                e.printStackTrace();
            }


        }

    }


    /**
     * Shows the server's message when it has one, otherwise the given hint. Despite the name, this
     * is a toast, not a dialog.
     */
    public void showSuccessDialog(String message, String hintMessage) {
        if (TextUtils.isEmpty(message)) {
            ToastShow.showMessage(hintMessage);
        } else {
            ToastShow.showMessage(message);
        }

    }

    /**
     * Same choice as showSuccessDialog: server message first, hint when the message is null or
     * empty.
     */
    public void showFailedDialog(String message, String hintMessage) {
        if (TextUtils.isEmpty(message)) {
            ToastShow.showMessage(hintMessage);
        } else {
            ToastShow.showMessage(message);
        }

    }


    /**
     * Host listener for taps; when unset, taps on comments and replies do nothing.
     */
    CommentCallack commentCallack;

    public void setCommentCallack(CommentCallack commentCallack) {
        this.commentCallack = commentCallack;
    }

    /**
     * backOneBackComment receives taps on top-level comments, and backTwoBackComment receives taps
     * on replies.
     */
    public interface CommentCallack {
        void backOneBackComment(InformationCommentListResponse.Comment comment);

        void backTwoBackComment(CommentReplyListResponse.ReplyBean replyBean);
    }

    /**
     * Builds the preview list from url alone: one ImgBean wraps it, and its resolved path becomes
     * a photo MediaModel. The size check returns early once three models exist.
     */
    private List<MediaModel> getMediaModelList(int workMode, String title, String coverUrl, ImgBean imgBean, String url) {
        List<MediaModel> mediaModelList = new ArrayList<>();
        List<ImgBean> imgBeans = new ArrayList<>();
        ImgBean imgBeanUrl = new ImgBean();
        imgBeanUrl.setImgUrl(url);
        imgBeans.add(imgBeanUrl);

        for (ImgBean imgBean1 : imgBeans) {
            if (mediaModelList.size() >= 3) {
                CommonUtil.lsf("getMediaModelList已经=3");
                return mediaModelList;
            }
            MediaModel mediaModel = new MediaModel(getRealPath(imgBean1), "", PreviewConfig.PHOTO, "");
            CommonUtil.lsF("MediaModel=" + mediaModel.getUrl());
            mediaModelList.add(mediaModel);
        }
        CommonUtil.lsf("getMediaModelList=" + mediaModelList.size());
        return mediaModelList;
    }


    /**
     * Linear search for the first model whose URL equals id. Returns -1 when none match, which
     * previewMedia treats as "do nothing".
     */
    private int getMediaModlePosition(List<MediaModel> mediaModels, String id) {
        for (int i = 0; i < mediaModels.size(); i++) {
            if (mediaModels.get(i).getUrl().equals(id))
                return i;
        }
        return -1;
    }


    /**
     * Opens the media preview at currentPosition from the given view. An index of -1 returns
     * early, and failures inside the preview are printed only.
     */
    public void previewMedia(int currentPosition, View view, List<MediaModel> dataList,
                             final InformationListResponse.Information information) {
        if (currentPosition == -1) {
            return;
        }

        try {
            CommonUtil.lsf("position=" + currentPosition + " " + dataList.size());
            FileChooser.previewMedia((Activity) (mContext), currentPosition, view, dataList);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Resolves a bean to something the preview can load. A placeholder gives its resource id as
     * text, then a local path, then the URL. A URL not starting with "http" is prefixed with a
     * fixed media host, and an empty string is returned if none apply.
     */
    private String getRealPath(ImgBean imgBean) {
        if (ImgBeanUtils.imgBeanIsPlaceHolder(imgBean)) {
            return imgBean.getImgResId() + "";
        } else if (!TextUtils.isEmpty(imgBean.getImgPath())) {
            return imgBean.getImgPath();
        } else if (!TextUtils.isEmpty(imgBean.getImgUrl())) {
            if (imgBean.getImgUrl().startsWith("http")) {
                return imgBean.getImgUrl();
            } else {
                return "https://media.example/" + imgBean.getImgUrl();
            }
        } else {
            return "";
        }
    }

    /**
     * Same order as getRealPath, but URLs are loaded as given with rounded corners. If the bean
     * has none of these, the view is left as it was.
     */
    private void loadImage(ImgBean imgBean, ImageView imageView) {
        if (ImgBeanUtils.imgBeanIsPlaceHolder(imgBean)) {
            imageView.setImageResource(imgBean.getImgResId());
        } else if (!TextUtils.isEmpty(imgBean.getImgPath())) {
            ImageLoader.getInstance().loadRoundImageByUrl(imgBean.getImgPath(), imageView);
        } else if (!TextUtils.isEmpty(imgBean.getImgUrl())) {
            ImageLoader.getInstance().loadRoundImageByUrl(imgBean.getImgUrl(), imageView);
        }
    }

    /**
     * Notified with null after a reply is deleted; when unset, deletion still updates the list.
     */
    CommonCallBack commonCallBack;

    public void setCommonCallBack(CommonCallBack commonCallBack) {
        this.commonCallBack = commonCallBack;
    }
}
