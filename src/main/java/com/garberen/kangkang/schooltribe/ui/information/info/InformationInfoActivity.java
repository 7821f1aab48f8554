/*
 * Shows one information post in detail with its paged comment list, and lets the user like,
 * collect, share, gift, report, delete, comment on the post or reply to a comment. Callers launch
 * it through actionStart, which puts the post id and the come and from types in the Intent.
 * initView wires the comment list, the header and the input bar, then initData asks a presenter
 * for the post and the first page of comments. Presenter results come back through the
 * view-interface methods below; most of them replace mInformation with the returned post, redraw a
 * header count and post an EventBus event so other screens can refresh. The comment, reply and
 * publish_msg_type fields decide what the send button publishes, and startPosition carries the
 * paging offset between comment requests.
 */
package com.garberen.kangkang.schooltribe.ui.information.info;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.carbs.android.expandabletextview.library.ExpandableTextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.base.BaseActivity;
import com.garberen.kangkang.schooltribe.base.bean.UserEvent;
import com.garberen.kangkang.schooltribe.customclass.CustomShareListener;
import com.garberen.kangkang.schooltribe.dialog.BottomChosePhotoDialog;
import com.garberen.kangkang.schooltribe.dialog.BottomForwardDialog;
import com.garberen.kangkang.schooltribe.entity.BaseEntity;
import com.garberen.kangkang.schooltribe.entity.CommentReplyListResponse;
import com.garberen.kangkang.schooltribe.entity.InformationCommentListResponse;
import com.garberen.kangkang.schooltribe.entity.InformationListResponse;
import com.garberen.kangkang.schooltribe.interfaces.CommonCallBack;
import com.garberen.kangkang.schooltribe.myapp.SchoolTribeApp;
import com.garberen.kangkang.schooltribe.ui.friends.info.FriendInfoActivity;
import com.garberen.kangkang.schooltribe.ui.information.list.InformationImgBeanAdapter;
import com.garberen.kangkang.schooltribe.ui.information.list.InformationListPresenter;
import com.garberen.kangkang.schooltribe.ui.information.view.ICancelCollectInformationView;
import com.garberen.kangkang.schooltribe.ui.information.view.ICancelStarInformationCommentView;
import com.garberen.kangkang.schooltribe.ui.information.view.ICancelStarInformationView;
import com.garberen.kangkang.schooltribe.ui.information.view.ICollectInformationView;
import com.garberen.kangkang.schooltribe.ui.information.view.IDeleteInformationView;
import com.garberen.kangkang.schooltribe.ui.information.view.IForwardInformationView;
import com.garberen.kangkang.schooltribe.ui.information.view.IPublishComment2InformationView;
import com.garberen.kangkang.schooltribe.ui.information.view.IPublishReply2CommentView;
import com.garberen.kangkang.schooltribe.ui.information.view.IQuerynformationCommentListView;
import com.garberen.kangkang.schooltribe.ui.information.view.IQuerynformationListView;
import com.garberen.kangkang.schooltribe.ui.information.view.IReportView;
import com.garberen.kangkang.schooltribe.ui.information.view.ISendGiftView;
import com.garberen.kangkang.schooltribe.ui.information.view.IStarInformationCommentView;
import com.garberen.kangkang.schooltribe.ui.information.view.IStarInformationView;
import com.garberen.kangkang.schooltribe.ui.publish.ImgBean;
import com.garberen.kangkang.schooltribe.ui.publish.select_address.SelectPoiActivity;
import com.garberen.kangkang.schooltribe.utils.CommonUtil;
import com.garberen.kangkang.schooltribe.utils.DateUtils;
import com.garberen.kangkang.schooltribe.utils.GlideUtil;
import com.garberen.kangkang.schooltribe.utils.ImgBeanUtils;
import com.garberen.kangkang.schooltribe.utils.KeybordUtil;
import com.garberen.kangkang.schooltribe.utils.ListUtils;
import com.garberen.kangkang.schooltribe.utils.LogUtils;
import com.garberen.kangkang.schooltribe.utils.OnMultiClickListener;
import com.garberen.kangkang.schooltribe.utils.ScreenUtils;
import com.garberen.kangkang.schooltribe.utils.SimpleUtils;
import com.garberen.kangkang.schooltribe.utils.StringUtils;
import com.garberen.kangkang.schooltribe.utils.ToastShow;
import com.garberen.kangkang.schooltribe.utils.VedioBrowserUtil;
import com.garberen.kangkang.schooltribe.utils.media.MediaManager;
import com.garberen.kangkang.schooltribe.utils.oss.UploadHelper;
import com.garberen.kangkang.schooltribe.views.ActionPopUpWindow;
import com.garberen.kangkang.schooltribe.views.CommonEmptyView;
import com.garberen.kangkang.schooltribe.views.CustomRecyclerView;
import com.garberen.kangkang.schooltribe.views.DividerItemDecoration;
import com.garberen.kangkang.schooltribe.views.TitleBar;
import com.garberen.kangkang.schooltribe.views.video.MyVideoView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Implements every callback interface the two presenters report to, so a single instance is the
 * result target for fetching, liking, collecting, gifting, reporting, forwarding, deleting and
 * commenting.
 */
public class InformationInfoActivity extends BaseActivity implements ICollectInformationView, ICancelCollectInformationView, ISendGiftView, IReportView, IQuerynformationCommentListView, IStarInformationCommentView, ICancelStarInformationCommentView, IPublishComment2InformationView, IPublishReply2CommentView, IForwardInformationView, IDeleteInformationView, IQuerynformationListView, IStarInformationView, ICancelStarInformationView {

    /**
     * comeType values read in initView; COME_TYPE_COMMENT makes initData open the comment input as
     * soon as data loading starts.
     */
    public static final int COME_TYPE_LOOK = 0;//普通来源 看详情
    public static final int COME_TYPE_COMMENT = 1;//来源评论 ，直接调出评论框
    /**
     * Request code checked in onActivityResult; a RESULT_OK under this code adds one to the local
     * report count.
     */
    public static final int REQUEST_CODE_REPORT = 0;//举报界面跳转
    /**
     * The three input modes. showInputTextView stores one in publish_msg_type, and onViewClicked
     * uses it to choose between a plain comment and a reply.
     */
    public static final int SHOWEDITTEXTTYPE_PUBLISH_COMMENT = 0;//评论
    public static final int SHOWEDITTEXTTYPE_PUBLISH_REPLY_COMMENT = 1;//回复评论
    public static final int SHOWEDITTEXTTYPE_PUBLISH_REPLY_TWO = 2;//回复回复的评论
    /**
     * Offset sent with each comment-page request. It is reset to 0 for a full refresh and set to
     * the list size after each page arrives, so pages of 10 give requests at 0, then 10, then 20.
     */
    private int startPosition = 0;
    @BindView(R.id.recyclerview)
    CustomRecyclerView mRecyclerview;
    @BindView(R.id.etv_content)
    EditText mEtvContent;
    @BindView(R.id.iv_reply)
    TextView mIvReply;
    @BindView(R.id.llayout_inputtext)
    LinearLayout mLlayoutInputtext;
    @BindView(R.id.titlebar)
    TitleBar mTitlebar;
    @BindView(R.id.iv_pic)
    ImageView iv_pic;
    /**
     * Built over mCommentList, so changes to that list show after a notify call on this adapter.
     */
    private CommentAdapter mCommentAdapter;
    /**
     * Inflated in initView and added as the adapter's header; drawInformation fills its views once
     * the post arrives.
     */
    View headerView;
    private int comeType;
    /**
     * Read from the Intent with 1024 as the default, which matches neither 3 nor 5, so the help
     * buttons in drawInformation stay hidden unless a caller passes one of those values.
     */
    private int fromType;
    private String informationId;
    private ActionPopUpWindow popUpWindow;
    private BottomForwardDialog mBottomForwardDialog;
    /**
     * The post on display. It stays null until queryInformationListSuccess, and every later
     * success callback swaps in the post the presenter returns, so header counts come from the
     * latest server copy.
     */
    private InformationListResponse.Information mInformation;
    /**
     * Comment whose child view was last tapped in the list; set before the switch so both the
     * profile and the praise branches act on it.
     */
    private InformationCommentListResponse.Comment actionComment;
    /**
     * header
     */
    LinearLayout llayout_publish_location_praise_comment_gift;
    TextView tv_publish_location_praise_comment_gift;
    LinearLayout llayout_share;
    LinearLayout llayout_comment;
    LinearLayout llayout_praise;
    ImageView iv_praise;
    LinearLayout llayout_gift;
    TextView tv_share_count;
    TextView tv_comment_count;
    TextView tv_praise_count;
    TextView tv_gift_count;
    /**
     * Reply target for the input bar. The adapter callbacks set one of reply or comment and clear
     * the other, and hideInputTextView plus the publish success callbacks clear both.
     */
    CommentReplyListResponse.ReplyBean reply;
    InformationCommentListResponse.Comment comment;
    private TextView tvFrom;
    /**
     * Backing list shared with mCommentAdapter. It is cleared only when a page is requested from
     * offset 0; other pages are appended.
     */
    private List<InformationCommentListResponse.Comment> mCommentList = new ArrayList<>();
    /**
     * Groups the sub-presenters for comments, gifts, reports, collect, forward, delete and the
     * post query; post likes go through mInformationListPresenter instead.
     */
    private InformationInfoPresenter mInformationCommentInfoPresenter;

    private InformationListPresenter mInformationListPresenter;

    /**
     * Current input mode, one of the SHOWEDITTEXTTYPE values; 0 at start, so the send button posts
     * a plain comment until a reply is chosen.
     */
    private int publish_msg_type;
    /**
     * Shared click handler for header buttons, dispatched by view id. Branches that change data
     * first check login through SchoolTribeApp.isLoginedWithAction, which is passed a null action.
     */
    OnMultiClickListener onMultiClickListener = new OnMultiClickListener() {
        @Override
        public void onMultiClick(View v) {
            switch (v.getId()) {
                case R.id.llayout_share:
                    showForwardDialog(mInformation);
                    break;
                case R.id.llayout_comment:
                    //评论 显示输入框
                    if (SchoolTribeApp.isLoginedWithAction((BaseActivity) getContext(), null)) {
                        showInputTextView(SHOWEDITTEXTTYPE_PUBLISH_COMMENT);
                    }
                    break;
                case R.id.llayout_praise:
                    //点赞
                    if (SchoolTribeApp.isLoginedWithAction((BaseActivity) getContext(), null)) {
                        // An empty likeId is taken as not yet liked and sends a like; any other
                        // value sends a cancel.
                        if (TextUtils.isEmpty(mInformation.getLikeId())) {
                            requestStarInformation(mInformation);
                        } else {
                            requestCancelStarInformation(mInformation);
                        }
                    }
                    break;
                case R.id.llayout_gift:
                    //送礼物
                    if (SchoolTribeApp.isLoginedWithAction((BaseActivity) getContext(), null)) {
                        mInformationCommentInfoPresenter.mSendGiftPresenter.showGiftDialogForInformation(mInformation);
                    }
                    break;
                case R.id.llayout_publish_location_praise_comment_gift:
                    PoiInfo poiInfo = new PoiInfo();
                    // position_x becomes the latitude and position_y the longitude, the order
                    // LatLng's constructor takes. Double.valueOf throws NumberFormatException if
                    // either string is not numeric.
                    poiInfo.location = new LatLng(Double.valueOf(mInformation.getPosition_x()), Double.valueOf(mInformation.getPosition_y()));
                    // Opens the place screen centred on the post's coordinates, with 0 as the
                    // request code.
                    SelectPoiActivity.actionStartForResultWithPoiInfo(InformationInfoActivity.this, 0, poiInfo);
                    break;
                default:
                    break;
            }
        }
    };

    @BindView(R.id.imageDelete)
    ImageView imageDelete;
    @BindView(R.id.imagePic)
    ImageView imagePic;
    @BindView(R.id.layoutImage)
    FrameLayout layoutImage;
    /**
     * URL of the uploaded comment image; empty means the comment has no image. uploadImgBean sets
     * it, and the preview's delete button empties it again.
     */
    private String imagePath = "";
    private int requestCode;
    private Intent data;
    private int resultCode;

    /**
     * Held so showSelectPhotoDialog and hideBottomChosePhotoDialog can dismiss an earlier dialog
     * before showing a new one.
     */
    private BottomChosePhotoDialog mBottomChosePhotoDialogs;

    @Override
    public int getResLayoutId() {
        return R.layout.activity_information_info;
    }

    /**
     * Uses only the post's id, so the screen always fetches its own copy instead of reusing this
     * object.
     */
    public static void actionStart(Context context, InformationListResponse.Information information, int comeType) {
        actionStart(context, information.getId(), comeType);
    }

    /**
     * Same as the three-argument form but also passes fromType, which drawInformation reads to
     * show the help buttons.
     */
    public static void actionStart(Context context, InformationListResponse.Information information, int comeType, int fromType) {
        CommonUtil.lsf("Information=" + information.getId());
        actionStart(context, information.getId(), comeType, fromType);
    }

    /**
     * Leaves out fromType, so initView falls back to 1024.
     */
    public static void actionStart(Context context, String informationId, int comeType) {
        Intent intent = new Intent(context, InformationInfoActivity.class);
        intent.putExtra("comeType", comeType);
        intent.putExtra("informationId", informationId);
        context.startActivity(intent);
    }

    public static void actionStart(Context context, String informationId, int comeType, int fromType) {
        Intent intent = new Intent(context, InformationInfoActivity.class);
        intent.putExtra("comeType", comeType);
        intent.putExtra("fromType", fromType);
        intent.putExtra("informationId", informationId);
        context.startActivity(intent);
    }

    /**
     * Registers with RxBus first so refreshCommentListByEvent gets events for the whole life of
     * the screen; onDestroy unregisters. The presenters are built here, before initData uses them.
     */
    @Override
    public void initView() {
        RxBus.get().register(this);
        mInformationCommentInfoPresenter = new InformationInfoPresenter(this);
        mInformationListPresenter = new InformationListPresenter(this);

        mTitlebar.setTitle("资讯详情");


        Intent intent = getIntent();
        // A missing comeType falls back to COME_TYPE_LOOK, which opens no input.
        comeType = intent.getIntExtra("comeType", COME_TYPE_LOOK);
        fromType = intent.getIntExtra("fromType", 1024);
        informationId = intent.getStringExtra("informationId");


        CommonUtil.lsf("informationId getStringExtra=" + informationId);

        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerview.addItemDecoration(new DividerItemDecoration(this, 1, R.drawable.divider_white_10));
        //初始化列表

        mCommentAdapter = new CommentAdapter(R.layout.item_comment, mCommentList);
        // The general callback does nothing; only the comment callback below drives the input bar.
        mCommentAdapter.setCommonCallBack(new CommonCallBack() {
            @Override
            public void back(Object o) {

            }
        });
        // Gives the adapter the post id from the Intent, available before the post itself has
        // loaded.
        mCommentAdapter.setMessageId(informationId);
        // Tapping reply on a comment or on a nested reply keeps that target and clears the other,
        // so showInputTextView and onViewClicked see exactly one of them.
        mCommentAdapter.setCommentCallack(new CommentAdapter.CommentCallack() {
            @Override
            public void backOneBackComment(InformationCommentListResponse.Comment comment1) {
                comment = comment1;
                reply = null;
                showInputTextView(SHOWEDITTEXTTYPE_PUBLISH_REPLY_COMMENT);
            }

            @Override
            public void backTwoBackComment(CommentReplyListResponse.ReplyBean reply1) {
                reply = reply1;
                comment = null;
                showInputTextView(SHOWEDITTEXTTYPE_PUBLISH_REPLY_TWO);
            }
        });
        /**
         * header in recyclerview
         */
        headerView = LayoutInflater.from(this).inflate(R.layout.header_comment_info, null, false);
        // The header takes adapter position 0, so comment positions in the adapter are offset by
        // getHeaderLayoutCount, as notifyItemComment accounts for.
        mCommentAdapter.addHeaderView(headerView);
        llayout_publish_location_praise_comment_gift = (LinearLayout) headerView.findViewById(R.id.llayout_publish_location_praise_comment_gift);
        tv_publish_location_praise_comment_gift = (TextView) headerView.findViewById(R.id.tv_publish_location_praise_comment_gift);

        llayout_share = (LinearLayout) headerView.findViewById(R.id.llayout_share);
        llayout_comment = (LinearLayout) headerView.findViewById(R.id.llayout_comment);
        llayout_praise = (LinearLayout) headerView.findViewById(R.id.llayout_praise);

        llayout_gift = (LinearLayout) headerView.findViewById(R.id.llayout_gift);

        // The location row is wired here, before the post loads; drawInformation hides it unless
        // the post has a publish position.
        llayout_publish_location_praise_comment_gift.setOnClickListener(onMultiClickListener);
        tvFrom = (TextView) headerView.findViewById(R.id.tv_from);


        CommonEmptyView emptyView = new CommonEmptyView(getContext());
        emptyView.setEmptyText("当前还没有评论哦--");
        // setHeaderAndEmpty(true) keeps the header visible while the empty view shows, so the post
        // stays on screen when it has no comments.
        mCommentAdapter.setEmptyView(emptyView);
        mCommentAdapter.setHeaderAndEmpty(true);
        //加载更多
        mCommentAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Requests the next page from the current startPosition, which the previous page's
                // success callback advanced.
                requestInformationCommentList();
            }
        }, mRecyclerview);
        mCommentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes mCommentList directly and is read before the switch so each
                // branch uses the same comment.
                actionComment = mCommentList.get(position);
                switch (view.getId()) {
                    case R.id.iv_logo:
                    case R.id.tv_nickname:
                        FriendInfoActivity.actionStart(getContext(), 0, actionComment.getCreator(), actionComment.getCreatorName());
                        break;
                    case R.id.rlayout_praise:
                        // An empty likeId on the comment sends a like and any other value cancels;
                        // the matching success callback redraws only that row.
                        if (TextUtils.isEmpty(actionComment.getLikeId())) {
                            mInformationCommentInfoPresenter.mStarInformationCommentPresenter.starComment(actionComment);
                        } else {
                            mInformationCommentInfoPresenter.mCancelStarInformationCommentPresenter.cancelStarComment(actionComment);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        mRecyclerview.setAdapter(mCommentAdapter);
        // Any touch on the list hides the keyboard and returns the input bar to plain-comment
        // mode. Returning false leaves the event to the list, so scrolling and clicks still work.
        mRecyclerview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mLlayoutInputtext.setVisibility(View.VISIBLE);
                KeybordUtil.hideSoftKeyboard(mEtvContent);

                hideInputTextView();
                return false;
            }
        });
        // The picture button shows only in plain-comment mode, so images can be attached to
        // comments but not to replies.
        iv_pic.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                showSelectPhotoDialog();
            }
        });
    }

    @Override
    public void initData() {
        // informationId goes in the last argument with all others empty or 0;
        // queryInformationListSuccess takes the first returned item as the post.
        mInformationCommentInfoPresenter.mQueryInformationListPresenter.queryInformationList("", 0, "", "", "", "", "", "", "", informationId);
        refreshCommentList();
        // Opening the input here may happen before the post has loaded; the send button needs
        // mInformation only when tapped.
        if (comeType == COME_TYPE_COMMENT) {
            showInputTextView(SHOWEDITTEXTTYPE_PUBLISH_COMMENT);
        }

    }

    /**
     * RxBus subscriber; any call to sendRefreshCommentListEvent, from anywhere in the app, reloads
     * this screen's comments from the first page.
     */
    @Subscribe
    public void refreshCommentListByEvent(RefreshCommentListEvent refreshCommentListEvent) {
        refreshCommentList();
    }

    /**
     * Static so other screens can ask an open detail screen to reload without holding a reference
     * to it.
     */
    public static void sendRefreshCommentListEvent() {
        RefreshCommentListEvent refreshCommentListEvent = new RefreshCommentListEvent();
        RxBus.get().post(refreshCommentListEvent);
    }

    /**
     * Resetting startPosition before the request makes queryInformationCommentListSuccess clear
     * the old list instead of appending to it.
     */
    private void refreshCommentList() {
        startPosition = 0;
        requestInformationCommentList();
    }

    private void requestInformationCommentList() {
        mInformationCommentInfoPresenter.mQuerynformationCommentListPresenter.requestInformationCommentList(informationId, startPosition);
    }

    /**
     * Ends presenter work, releases video players and unregisters from RxBus so no callbacks reach
     * the closed screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mInformationCommentInfoPresenter.onDestroy();
        GSYVideoManager.releaseAllVideos();
        RxBus.get().unregister(this);
    }

    /**
     * Video playback follows the activity's lifecycle, pausing here and resuming in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }

    /**
     * Fills the header from mInformation; called after each successful post query and does nothing
     * while mInformation is null. Header views are looked up again on every call, and count fields
     * such as tv_praise_count get their values here, so callbacks that update them need this to
     * have run first.
     */
    private void drawInformation() {
        if (mInformation != null) {
            llayout_share.setOnClickListener(onMultiClickListener);
            llayout_comment.setOnClickListener(onMultiClickListener);
            // This assignment is replaced a few lines down by the praise listener that also runs
            // the heart animation.
            llayout_praise.setOnClickListener(onMultiClickListener);
            llayout_gift.setOnClickListener(onMultiClickListener);
            tv_share_count = (TextView) headerView.findViewById(R.id.tv_share_count);
            tv_comment_count = (TextView) headerView.findViewById(R.id.tv_comment_count);

            iv_praise = (ImageView) headerView.findViewById(R.id.iv_praise);
            tv_praise_count = (TextView) headerView.findViewById(R.id.tv_praise_count);
            tv_gift_count = (TextView) headerView.findViewById(R.id.tv_gift_count);
            ImageView ivMore = (ImageView) headerView.findViewById(R.id.iv_more);
            FrameLayout layoutMore = (FrameLayout) headerView.findViewById(R.id.layoutMore);
            layoutMore.setVisibility(View.VISIBLE);

            // The post counts as liked when likeId is non-empty and not "0"; a liked post shows a
            // still frame, anything else shows the animation drawable so a tap can play it.
            if (!TextUtils.isEmpty(mInformation.getLikeId()) && !mInformation.getLikeId().equals("0")) {
                iv_praise.setBackgroundResource(R.drawable.image_parise1_00048);
            } else {
                iv_praise.setBackgroundResource(R.drawable.anim_parise1);
            }
            llayout_praise.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // An empty likeId or one of "0" sends a like. Any other id sends a cancel,
                    // matching the display test above, which treats empty and "0" alike as not
                    // liked.
                    if (TextUtils.isEmpty(mInformation.getLikeId()) || mInformation.getLikeId().equals("0")) {
                        // The cast relies on the background being anim_parise1. For an empty or
                        // "0" likeId the display test above sets exactly that.
                        AnimationDrawable animationDrawable = (AnimationDrawable) iv_praise.getBackground();
                        // Plays the heart animation at once, before the server answers;
                        // starInformationSuccess then updates the count.
                        animationDrawable.start();
                        requestStarInformation(mInformation);
                    } else {
                        // Setting the still frame and then the animation drawable leaves the
                        // background as anim_parise1, so the next tap can cast and start it.
                        iv_praise.setBackgroundResource(R.drawable.image_parise1_00001);
                        iv_praise.setBackgroundResource(R.drawable.anim_parise1);
                        requestCancelStarInformation(mInformation);
                    }
                }
            });
            // Concatenating with "" turns the counts into strings for setText.
            tv_share_count.setText("" + mInformation.getForwards());
            tv_comment_count.setText("" + mInformation.getComments());
            tv_praise_count.setText("" + mInformation.getLikes());
            tv_gift_count.setText("" + mInformation.getGifts());

            ImageView ivLogo = (ImageView) headerView.findViewById(R.id.iv_logo);
            TextView tvNickname = (TextView) headerView.findViewById(R.id.tv_nickname);
            TextView tvDateTime = (TextView) headerView.findViewById(R.id.tv_date_time);
            ExpandableTextView tvContent = (ExpandableTextView) headerView.findViewById(R.id.tv_content);
            // Posts without text hide the content view instead of leaving an empty block.
            if (TextUtils.isEmpty(mInformation.getContent())) {
                tvContent.setVisibility(View.GONE);
            } else {
                tvContent.setVisibility(View.VISIBLE);
                tvContent.setText(mInformation.getContent());
            }
            tvFrom.setText(mInformation.getSchool() + " " + mInformation.getMajor());
            // vipLevel picks the content text colour; 0 and 3 share one colour, and 2 shares its
            // colour with every unlisted level.
            switch (mInformation.getVipLevel()) {
                case 0:
                    tvContent.setTextColor(Color.parseColor("#5D5D5D"));
                    break;
                case 1:
                    tvContent.setTextColor(Color.parseColor("#af9a0d"));
                    break;
                case 2:
                    tvContent.setTextColor(Color.parseColor("#2e6287"));
                    break;
                case 3:
                    tvContent.setTextColor(Color.parseColor("#5D5D5D"));
                    break;
                default:
                    tvContent.setTextColor(Color.parseColor("#2e6287"));
                    break;
            }
            tvNickname.setText(mInformation.getCreator_name());
            tvDateTime.setText(DateUtils.getInformationDateTitleString(mInformation.getCreate_time()));
            GlideUtil.loadHeadImg(mInformation.getHeadPic(), ivLogo);

            ivLogo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FriendInfoActivity.actionStart(getContext(), 0, mInformation.getCreator(), mInformation.getCreator_name());
                }
            });
            RecyclerView recyclerviewPhoto = (RecyclerView) headerView.findViewById(R.id.recyclerview_photo);

            RelativeLayout rlAudio = (RelativeLayout) headerView.findViewById(R.id.rl_audio);
            RelativeLayout rlVideo = (RelativeLayout) headerView.findViewById(R.id.rl_diveo);
            // isVideo picks the media block: 0 is an image grid, 1 is audio and 2 is video. In
            // every mode imgpath holds the media location, comma-separated image URLs in the first
            // case.
            if (mInformation.getIsVideo() == 0) {
                //检查是否有图片，若有，显示图片
                recyclerviewPhoto.setVisibility(View.VISIBLE);
                // Splits imgpath at commas into URLs and wraps each one in an ImgBean for the grid
                // adapter.
                List<ImgBean> imgBeanList = ImgBeanUtils.getImgBeanListFromImgUrlList(StringUtils.getStringListFromSplitByComma(mInformation.getImgpath()));
                InformationImgBeanAdapter informationImgBeanAdapter = new InformationImgBeanAdapter(imgBeanList);
                informationImgBeanAdapter.setRecyclerView(recyclerviewPhoto);

                //图片
                informationImgBeanAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    }
                });
                recyclerviewPhoto.setAdapter(informationImgBeanAdapter);
                // Three-column grid for the post's images.
                recyclerviewPhoto.setLayoutManager(new GridLayoutManager(getContext(), 3));
            } else if (mInformation.getIsVideo() == 1) {
                rlAudio.setVisibility(View.VISIBLE);
                TextView tvAudioTime = (TextView) headerView.findViewById(R.id.tv_audio_time);
                if (!TextUtils.isEmpty(mInformation.getVideoTime())) {
                    tvAudioTime.setVisibility(View.VISIBLE);
                    // videoTime is shown with an appended "S"; without it the duration label stays
                    // in its layout default.
                    tvAudioTime.setText(mInformation.getVideoTime() + "S");
                }
                rlAudio.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The audio URL is kept in imgpath; with none, a playback-failed message
                        // is shown instead.
                        if (!TextUtils.isEmpty(mInformation.getImgpath())) {
                            ImageView ivAudioMusic = (ImageView) headerView.findViewById(R.id.iv_audio_music);
                            MediaManager.playSound(mInformation.getImgpath(), ivAudioMusic);
                        } else {
                            ToastShow.showMessage("播放失败");
                        }

                    }
                });
            } else if (mInformation.getIsVideo() == 2) {
                rlVideo.setVisibility(View.VISIBLE);
                MyVideoView videoView = (MyVideoView) headerView.findViewById(R.id.myvideoview);
                // The video starts playing as soon as the header is drawn, and a tap opens it in
                // the full browser.
                videoView.setVideoPath(mInformation.getImgpath());
                videoView.start();
                videoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VedioBrowserUtil.showImageBrowser(getContext(), videoView, mInformation.getImgpath());
                    }
                });
            }
            View llayoutPraiseCommentGift = headerView.findViewById(R.id.llayout_praise_comment_gift);

            View ivAction = headerView.findViewById(R.id.iv_action);
            llayoutPraiseCommentGift.setVisibility(View.VISIBLE);
            // The action icon opens the counted action menu built by showPopupWindow.
            ivAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPopupWindow(v);
                }
            });
            //更多
            layoutMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showAnimation(view);
                }
            });
            ivMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showAnimation(view);
                }
            });
            // When fromType is 3 or 5 the praise and comment buttons are swapped for help buttons:
            // help shows the comment count and opens the comment input, help-too shows the like
            // count and likes or cancels.
            if (fromType == 3
                    ||fromType == 5) {
                LinearLayout llayoutHelp = (LinearLayout) headerView.findViewById(R.id.llayout_help);
                TextView tvHelpCount = (TextView) headerView.findViewById(R.id.tv_help_count);
                LinearLayout llayoutHelpToo = (LinearLayout) headerView.findViewById(R.id.llayout_help_too);
                TextView tvHelpTwoCount = (TextView) headerView.findViewById(R.id.tv_help_two_count);
                ImageView iv_help_too=(ImageView) headerView.findViewById(R.id.iv_help_too);
                LinearLayout llayoutPraise = (LinearLayout) headerView.findViewById(R.id.llayout_praise);
                LinearLayout llayoutComment = (LinearLayout) headerView.findViewById(R.id.llayout_comment);
                llayoutPraise.setVisibility(View.GONE);
                llayoutComment.setVisibility(View.GONE);
                llayoutHelp.setVisibility(View.VISIBLE);
                llayoutHelpToo.setVisibility(View.VISIBLE);
                tvHelpCount.setText("" + mInformation.getComments());
                tvHelpTwoCount.setText("" + mInformation.getLikes());
                // Same liked test as the praise icon: non-empty and not "0".
                if (!TextUtils.isEmpty(mInformation.getLikeId()) && !mInformation.getLikeId().equals("0")) {
                    iv_help_too.setBackgroundResource(R.drawable.image_parise1_00048);
                } else {
                    iv_help_too.setBackgroundResource(R.drawable.anim_parise1);
                }
                llayoutHelpToo.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // Same rule as the praise button: an empty likeId or one of "0" sends a
                        // like, and anything else cancels.
                        if (TextUtils.isEmpty(mInformation.getLikeId()) || mInformation.getLikeId().equals("0")) {
                            // Plays the help-too animation right away, as the praise button does.
                            AnimationDrawable animationDrawable = (AnimationDrawable) iv_help_too.getBackground();
                            animationDrawable.start();
                            requestStarInformation(mInformation);
                        } else {
                            requestCancelStarInformation(mInformation);
                        }

                    }
                });
                llayoutHelp.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // Help opens the same plain-comment input as the comment button, after the
                        // login check.
                        if (SchoolTribeApp.isLoginedWithAction((BaseActivity) getContext(), null)) {
                            showInputTextView(SHOWEDITTEXTTYPE_PUBLISH_COMMENT);
                        }
                    }
                });

            }
            // The location row shows only when publish_position is non-empty.
            if (!TextUtils.isEmpty(mInformation.getPublish_position())) {
                tv_publish_location_praise_comment_gift.setText(mInformation.getPublish_position());
                llayout_publish_location_praise_comment_gift.setVisibility(View.VISIBLE);
            } else {
                llayout_publish_location_praise_comment_gift.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Send button of the input bar. After the login check, plain-comment mode posts to the post
     * itself, and reply mode posts to the stored comment or reply; if neither is set, nothing is
     * sent.
     */
    @OnClick(R.id.iv_reply)
    public void onViewClicked() {
        if (!SchoolTribeApp.isLoginedWithAction(InformationInfoActivity.this, null)) {
            return;
        }
        if (publish_msg_type == SHOWEDITTEXTTYPE_PUBLISH_COMMENT) {//评论
            publishComment2Information(mInformation);
        } else {//回复评论

            if (comment != null) {
                // A first-level reply uses the comment's id as its parent and sends both the post
                // id and informationId.
                publishReply2Comment(comment.getCommentsId(), informationId, mInformation);
            } else if (reply != null) {
                // A reply to a reply passes the reply's messageCommentsId as the comment id, and
                // publishReply3Comment also sends the reply's own id.
                publishReply3Comment("" + reply.getMessageCommentsId(), informationId, mInformation, reply);
            }

        }

    }

    /**
     * Builds the more menu fresh on each tap. The window is focusable and outside-touchable, and
     * the background drawable is set so a touch outside can dismiss it.
     */
    private void showAnimation(View view) {
        View viewPopup = getLayoutInflater().inflate(R.layout.popup_info_detail, null, false);
        LinearLayout layoutStore = (LinearLayout) viewPopup.findViewById(R.id.layoutStore);
        LinearLayout layoutReport = (LinearLayout) viewPopup.findViewById(R.id.layoutReprot);
        LinearLayout layoutDelete = (LinearLayout) viewPopup.findViewById(R.id.layoutDelete);
        ImageView imageStore = (ImageView) viewPopup.findViewById(R.id.imageStore);
        TextView textviewStore = (TextView) viewPopup.findViewById(R.id.textviewStore);
        final PopupWindow popupWindow = new PopupWindow(viewPopup, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());

        CommonUtil.lsF("");
        // Delete shows only when a user is logged in and their id equals the post's creator.
        if (SchoolTribeApp.getUserData() != null && SchoolTribeApp.getUserData().getId().equals(mInformation.getCreator())) {
            layoutDelete.setVisibility(View.VISIBLE);
        } else {
            layoutDelete.setVisibility(View.GONE);
        }
        // Collected means collectId is non-empty and not "0"; the icon and the label follow that.
        if (!TextUtils.isEmpty(mInformation.getCollectId()) && !mInformation.getCollectId().equals("0")) {
            imageStore.setBackgroundResource(R.drawable.image_stored);
            textviewStore.setText("已收藏");
        } else {
            imageStore.setBackgroundResource(R.drawable.image_store);
            textviewStore.setText("收藏");
        }

        layoutStore.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if (SchoolTribeApp.isLoginedWithAction((BaseActivity) getContext(), null)) {
                    // An empty or "0" collectId (shown as 收藏 above) sends a collect. Any other
                    // value cancels.
                    if (TextUtils.isEmpty(mInformation.getCollectId()) || mInformation.getCollectId().equals("0")) {
                        mInformationCommentInfoPresenter.mCollectInformationPresenter.requestCollectInformation(mInformation);
                    } else {
                        mInformationCommentInfoPresenter.mCancelCollectInformationPresenter.requestCancelCollectInformation(mInformation);
                    }
                }
                // The menu closes whether or not the login check passed.
                popupWindow.dismiss();
            }
        });
        layoutReport.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                mInformationCommentInfoPresenter.mReportPresenter.showReportDialog(mInformation, 0);
                popupWindow.dismiss();
            }
        });
        layoutDelete.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if (SchoolTribeApp.isLoginedWithAction((BaseActivity) getContext(), null)) {
                    mInformationCommentInfoPresenter.mDeleteInformationPresenter.showDeleteInformationWarnDialog(mInformation);
                    // Unlike collect, the menu stays open here when the login check fails.
                    popupWindow.dismiss();
                }
            }
        });

        popupWindow.showAsDropDown(view);
    }

    /**
     * Builds the action menu for the post's creator. Items 0 to 4 show the gift, comment, forward,
     * collect and report counts, and the click positions follow the same order with 5 for delete.
     */
    private void showPopupWindow(View view) {

        popUpWindow = new ActionPopUpWindow(getContext(), 1, mInformation.getCreator());
        popUpWindow.getActionBeanList().get(0).setNum("" + mInformation.getGifts());
        popUpWindow.getActionBeanList().get(1).setNum("" + mInformation.getComments());
        popUpWindow.getActionBeanList().get(2).setNum("" + mInformation.getForwards());
        popUpWindow.getActionBeanList().get(3).setNum("" + mInformation.getCollects());
        popUpWindow.getActionBeanList().get(4).setNum("" + mInformation.getReports());
        popUpWindow.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                popUpWindow.dismiss();
                switch (position) {
                    case 0:
                        mInformationCommentInfoPresenter.mSendGiftPresenter.showGiftDialogForInformation(mInformation);
                        break;
                    case 1:
                        // Opens the plain-comment input without a login check, unlike the header
                        // comment button.
                        showInputTextView(SHOWEDITTEXTTYPE_PUBLISH_COMMENT);
                        break;
                    case 2:
                        showForwardDialog(mInformation);
                        break;
                    case 3:
                        // An empty or "0" collectId means not collected, as in the "more" menu.
                        if (TextUtils.isEmpty(mInformation.getCollectId()) || mInformation.getCollectId().equals("0")) {
                            mInformationCommentInfoPresenter.mCollectInformationPresenter.requestCollectInformation(mInformation);
                        } else {
                            mInformationCommentInfoPresenter.mCancelCollectInformationPresenter.requestCancelCollectInformation(mInformation);
                        }
                        break;
                    case 4:
                        mInformationCommentInfoPresenter.mReportPresenter.showReportDialog(mInformation, 0);
                        break;
                    case 5:
                        mInformationCommentInfoPresenter.mDeleteInformationPresenter.showDeleteInformationWarnDialog(mInformation);
                        break;
                    default:
                        break;
                }
            }
        });

        // Drops the menu 50 dp to the left of the anchor and 4 pixels below it.
        popUpWindow.showAsDropDown(view, (int) ScreenUtils.dpToPx(-50), 4);
    }

    /**
     * Closes any share dialog still open, then builds a new one from the post. The content falls
     * back to the title text when the post has none.
     */
    public void showForwardDialog(InformationListResponse.Information information) {
        hideForwardDialog();
        String title = "Hey同学";
        String content = "";
        if (!TextUtils.isEmpty(information.getContent())) {
            content = information.getContent();
        } else {
            content = "Hey同学";
        }
        // The %S conversion upper-cases the id as it is inserted, so an id of "ab12" becomes
        // "AB12" in the link.
        String shareWebPageUrl = String.format("https://share.example/h5/index.html#/?messageId=%S", information.getId());
        //获取图片url地址
        String imgUrl = "";
        // For an image post with a non-empty imgpath, the first comma-separated URL becomes the
        // share image; audio, video and imageless posts use a fixed default picture.
        if (!TextUtils.isEmpty(information.getImgpath()) && information.getIsVideo() == 0) {
            imgUrl = information.getImgpath().split(",")[0];
        } else {
            imgUrl = "https://img.share.example/update/headPic.png";
        }
        mBottomForwardDialog = new BottomForwardDialog(getContext(), title, content, imgUrl, shareWebPageUrl, new CustomShareListener() {

            @Override
            public void onSuccess(SHARE_MEDIA share_media) {
                // Only a successful share reaches the server, through shareSuccessReportServer,
                // which raises the forward count.
                shareSuccessReportServer(share_media);

            }
        });
        mBottomForwardDialog.show();
    }

    /**
     * Dismisses only when a dialog exists and is showing, so it is harmless to call before any
     * dialog has been made.
     */
    public void hideForwardDialog() {
        if (mBottomForwardDialog != null && mBottomForwardDialog.isShowing()) {
            mBottomForwardDialog.dismiss();
        }
    }

    /**
     * Sends the name of the platform shared to along with the post.
     */
    private void shareSuccessReportServer(SHARE_MEDIA share_media) {
        mInformationCommentInfoPresenter.mForwardInformationPresenter.forwardInformation(mInformation, share_media.getName());
    }

    /**
     * editText获取焦点，发表评论
     */
    private void showInputTextView(int type) {
        // Gets the name for the "回复" hint: a comment reply uses the comment's author, or the
        // reply's author if only reply is set; a reply-to-reply takes the reply's author; a plain
        // comment has no name.
        if (type == SHOWEDITTEXTTYPE_PUBLISH_REPLY_COMMENT) {
            if (comment != null) {
                showInputTextView(type, comment.getCreatorName());
            } else if (reply != null) {
                showInputTextView(type, reply.getCreatorName());
            }
        } else if (type == SHOWEDITTEXTTYPE_PUBLISH_REPLY_TWO) {
            showInputTextView(type, reply.getCreatorName());
        } else {//SHOWEDITTEXTTYPE_PUBLISH_COMMENT发表评论

            showInputTextView(type, null);
        }
    }

    /**
     * Clears the old text, records the mode, shows and focuses the input, sets the hint by mode
     * and opens the keyboard. The picture button is shown only for plain comments.
     */
    private void showInputTextView(int type, String creatorName) {
        mEtvContent.getText().clear();
        publish_msg_type = type;
        mLlayoutInputtext.setVisibility(View.VISIBLE);
        mEtvContent.requestFocus();
        if (type == SHOWEDITTEXTTYPE_PUBLISH_COMMENT) {
            mEtvContent.setHint("发表评论");
            iv_pic.setVisibility(View.VISIBLE);
        } else {
            mEtvContent.setHint("回复 " + creatorName);
            iv_pic.setVisibility(View.GONE);
        }

        KeybordUtil.showSoftKeyboard(mEtvContent);
    }

    /**
     * Returns the input bar to plain-comment mode: both targets cleared, text emptied, the comment
     * hint and picture button restored, and the keyboard hidden. The bar itself stays visible.
     */
    private void hideInputTextView() {
        comment = null;
        reply = null;
        publish_msg_type = SHOWEDITTEXTTYPE_PUBLISH_COMMENT;
        mLlayoutInputtext.setVisibility(View.VISIBLE);
        mEtvContent.getText().clear();
        mEtvContent.setHint("发表评论");
        iv_pic.setVisibility(View.VISIBLE);
        KeybordUtil.hideSoftKeyboard(mEtvContent);
    }

    /**
     * 举报成功
     */
    private void dealResponseWhenReportSuccess() {
        // Raises the report count locally and closes the report dialog; the header is not redrawn
        // here.
        mInformation.setReports(mInformation.getReports() + 1);
        mInformationCommentInfoPresenter.mReportPresenter.hideReportDialog();
    }

    /**
     * 提交评论
     *
     * @param information
     */
    private void publishComment2Information(InformationListResponse.Information information) {
        // Sends the typed text with imagePath, which is empty when no image was uploaded.
        String content = mEtvContent.getText().toString();
        mInformationCommentInfoPresenter.mPublishComment2InformationPresenter.publishComment2Information(information, content, imagePath);
    }

    /**
     * 回复评论
     */
    private void publishReply2Comment(String commentId, String messageId, InformationListResponse.Information information) {
        // Passes the post id and messageId separately; both come from the post on this screen.
        String content = mEtvContent.getText().toString();
        mInformationCommentInfoPresenter.mPublishReply2CommentPresenter.publishReply2Comment(commentId, content, information.getId(), messageId, information);
    }

    private void publishReply3Comment(String commentId, String messageId, InformationListResponse.Information information, CommentReplyListResponse.ReplyBean reply) {
        // The reply's own id goes in the third argument so the new message is attached under that
        // reply.
        String content = mEtvContent.getText().toString();
        mInformationCommentInfoPresenter.mPublishReply2CommentPresenter.publishReply3Comment(commentId, content, reply.getId(), messageId, information);
    }

    /**
     * Keeps the post the server returned, shows its gift count and posts EVENT_REFRESH_INFO_ITEM
     * so list screens can update the same item.
     */
    @Override
    public void sendGiftSuccess(InformationListResponse.Information information) {
        mInformation = information;
        tv_gift_count.setText("" + mInformation.getGifts());
        UserEvent userEvent = new UserEvent("EVENT_REFRESH_INFO_ITEM", information);
        EventBus.getDefault().post(userEvent);
    }

    @Override
    public void reportSuccess(InformationListResponse.Information information) {

    }

    /**
     * A page fetched from offset 0 replaces the list and later pages are appended. When
     * ListUtils.isPagingEnough accepts the page, more loading stays on; otherwise loadMoreEnd
     * stops it. startPosition then becomes the list size, so after pages of 10 and 4 it is 14.
     */
    @Override
    public void queryInformationCommentListSuccess(InformationCommentListResponse informationCommentListResponse) {
        if (startPosition == 0) {
            mCommentList.clear();
        }
        List<InformationCommentListResponse.Comment> commentList = informationCommentListResponse.getData();
        mCommentList.addAll(commentList);
        mCommentAdapter.notifyDataSetChanged();
        if (ListUtils.isPagingEnough(commentList)) {

            mCommentAdapter.loadMoreComplete();

        } else {

            mCommentAdapter.loadMoreEnd();
        }
        startPosition = mCommentList.size();
    }

    /**
     * Converts a comment to its adapter position by adding the header count; with one header, the
     * comment at list index 2 refreshes adapter row 3.
     */
    private void notifyItemComment(InformationCommentListResponse.Comment comment) {
        mRecyclerview.getAdapter().notifyItemChanged(mCommentAdapter.getHeaderLayoutCount() + mCommentList.indexOf(comment));
    }

    /**
     * Marks the load-more row as failed so the adapter shows its retry state.
     */
    @Override
    public void queryInformationCommentListFailed() {
        mCommentAdapter.loadMoreFail();
    }

    /**
     * Only the changed row is redrawn; the presenter has already changed the comment object held
     * in the list.
     */
    @Override
    public void cancelStarInformationCommentSuccess(InformationCommentListResponse.Comment comment) {
        notifyItemComment(comment);
    }

    @Override
    public void starInformationCommentSuccess(InformationCommentListResponse.Comment comment) {
        notifyItemComment(comment);
    }

    /**
     * After a comment is published, resets the input, reloads comments from offset 0, hides the
     * image preview and updates the comment count. The count update sits in a try because
     * tv_comment_count stays null until drawInformation has run.
     */
    @Override
    public void publishComment2InformationSuccess(InformationListResponse.Information information) {
        mInformation = information;
        hideInputTextView();
        startPosition = 0;
        mInformationCommentInfoPresenter.mQuerynformationCommentListPresenter.requestInformationCommentList(mInformation, startPosition);
        layoutImage.setVisibility(View.GONE);
        comment = null;
        reply = null;
        try {
            tv_comment_count.setText("" + mInformation.getComments());
        } catch (Exception e) {
            e.printStackTrace();
        }
        UserEvent userEvent = new UserEvent("EVENT_REFRESH_INFO_ITEM", information);
        EventBus.getDefault().post(userEvent);
    }

    /**
     * Replies do not change the post's counts, so only the input is reset and the comment list
     * reloaded from the start.
     */
    @Override
    public void publishReply2CommentSuccess(BaseEntity baseEntity) {
        //评论的评论,组成极联评论
        hideInputTextView();
        comment = null;
        reply = null;
        startPosition = 0;
        // Uses the Information overload of the comment request, with startPosition 0 so the
        // success callback replaces the list.
        mInformationCommentInfoPresenter.mQuerynformationCommentListPresenter.requestInformationCommentList(mInformation, startPosition);
    }


    /**
     * Updates the share count and posts a refresh event; the try covers tv_share_count still being
     * null.
     */
    @Override
    public void forwardInformationSuccess(InformationListResponse.Information information) {
        try {
            mInformation = information;
            tv_share_count.setText("" + mInformation.getForwards());
            UserEvent userEvent = new UserEvent("EVENT_REFRESH_INFO_ITEM", information);
            EventBus.getDefault().post(userEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the screen and posts EVENT_REFRESH_DELETED_INFO_ITEM with the post so list screens
     * can drop it.
     */
    @Override
    public void deleteInformationSuccess(InformationListResponse.Information information) {
        finish();
        UserEvent userEvent = new UserEvent("EVENT_REFRESH_DELETED_INFO_ITEM", mInformation);
        EventBus.getDefault().post(userEvent);
    }


    /**
     * Takes the first post of the response; a null response or an empty list shows a failure
     * message and leaves the header blank.
     */
    @Override
    public void queryInformationListSuccess(InformationListResponse informationListResponse) {
        if (informationListResponse != null) {
            List<InformationListResponse.Information> informationList = informationListResponse.getData();
            if (informationList != null && informationList.size() > 0) {
                mInformation = informationList.get(0);
                //填写数据
                drawInformation();
            } else {
                ToastShow.showMessage("获取资讯详情失败");
            }
        } else {
            ToastShow.showMessage("获取资讯详情失败");
        }

    }

    /**
     * A failed query does nothing here, so the header stays empty.
     */
    @Override
    public void queryInformationListFailed() {

    }

    /**
     * 点赞
     *
     * @param information
     */
    private void requestStarInformation(InformationListResponse.Information information) {
        // Shows a loading dialog that starInformationSuccess hides.
        showLoadingDialog("");
        mInformationListPresenter.mStarInformationPresenter.requestStarInformation(information);
    }

    /**
     * 取消点赞
     */
    private void requestCancelStarInformation(InformationListResponse.Information information) {
        // Shows a loading dialog that cancelStarInformationSuccess hides.
        showLoadingDialog("");
        mInformationListPresenter.mCancelStarInformationPresenter.requestCancelStarInformation(information);
    }

    /**
     * Stores the returned post so the next praise tap reads its new likeId, updates the like count
     * and posts a refresh event.
     */
    @Override
    public void starInformationSuccess(InformationListResponse.Information information_star) {
        hideLoadingDialog();
        mInformation = information_star;
        tv_praise_count.setText("" + mInformation.getLikes());
        UserEvent userEvent = new UserEvent("EVENT_REFRESH_INFO_ITEM", information_star);
        EventBus.getDefault().post(userEvent);
    }

    /**
     * Same handling as a like: stores the post, updates the count, posts a refresh event.
     */
    @Override
    public void cancelStarInformationSuccess(InformationListResponse.Information information_cancelStar) {
        hideLoadingDialog();
        mInformation = information_cancelStar;
        tv_praise_count.setText("" + mInformation.getLikes());
        UserEvent userEvent = new UserEvent("EVENT_REFRESH_INFO_ITEM", information_cancelStar);
        EventBus.getDefault().post(userEvent);
    }


    /**
     * Nothing is redrawn after collecting; the more menu reads collectId from mInformation each
     * time it opens.
     */
    @Override
    public void collectInformationSuccess(InformationListResponse.Information information_collection) {

    }

    @Override
    public void cancelCollectInformationSuccess(InformationListResponse.Information information_cancelCollection) {

    }

    /**
     * 压缩并上传评论图片
     *
     * @param path
     */
    public void uploadImgBean(String path) {
        // Compresses the chosen image and then uploads it. Luban does not compress files under 100
        // KB or paths the filter rejects, that is empty paths and GIFs, and writes output into the
        // app's files directory.
        File imgFile = new File(path);
        // Logs the file name and its size in whole kilobytes before compression.
        LogUtils.e("图片压缩前:" + imgFile.getName(), imgFile.length() / 1024 + "kb");
        Luban.with(getContext()).load(imgFile).ignoreBy(100).setTargetDir(getContext().getFilesDir().getPath()).filter(new CompressionPredicate() {
            @Override
            public boolean apply(String path) {
                return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
            }
        }).setCompressListener(new OnCompressListener() { //设置回调
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(File file) {
                // Uploads the compressed file; only a successful upload with a non-empty URL
                // attaches the image.
                UploadHelper.uploadImage(file.getPath(), new UploadHelper.UpLoadCallback() {

                    @Override
                    public void upSuccess(final String url) {
                        // The view updates are posted to the main thread, whichever thread runs
                        // the upload callback.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!TextUtils.isEmpty(url)) {
                                    imagePath = url;
                                    layoutImage.setVisibility(View.VISIBLE);
                                    GlideUtil.loadImg(url, imagePic);
                                    // The delete button empties imagePath and hides the preview,
                                    // so the next comment is sent without the image.
                                    imageDelete.setOnClickListener(new OnMultiClickListener() {
                                        @Override
                                        public void onMultiClick(View v) {
                                            imagePath = "";
                                            layoutImage.setVisibility(View.GONE);
                                        }
                                    });
                                }
                            }
                        });
                    }

                    @Override
                    public void upFail() {
                        // A failed upload keeps the previous imagePath and preview.
                        ToastShow.showMessage("图片上传错误");
                    }
                });
            }

            @Override
            public void onError(Throwable e) {
                // A compression error stops the flow before any upload.
                ToastShow.showMessage("图片压缩失败");
            }
        }).launch();//启动压缩
    }


    /**
     * Offers camera or album. The camera result comes back under request code 203 and the picker
     * result under 2000; both end in uploadImgBean.
     */
    public void showSelectPhotoDialog() {
        hideBottomChosePhotoDialog();
        mBottomChosePhotoDialogs = new BottomChosePhotoDialog(getContext());
        mBottomChosePhotoDialogs.setOnTakePhotoClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideBottomChosePhotoDialog();
                // Without an output extra, the camera returns a small Bitmap in the result's
                // "data" extra, which onActivityResult reads.
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(intent, 203);
            }
        });
        mBottomChosePhotoDialogs.setOnTakePhotoFromAlbumClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideBottomChosePhotoDialog();

                Intent intent = new Intent(InformationInfoActivity.this, PickerActivity.class);
                // The picker is limited to one item, with the given mode and size limit passed as
                // extras.
                intent.putExtra("select_mode", 100);
                long maxSize = 188743680L;
                intent.putExtra("max_select_size", maxSize);
                intent.putExtra("max_select_count", 1);
                startActivityForResult(intent, 2000);
            }
        });

        mBottomChosePhotoDialogs.show();
    }

    public void hideBottomChosePhotoDialog() {
        if (mBottomChosePhotoDialogs != null && mBottomChosePhotoDialogs.isShowing()) {
            mBottomChosePhotoDialogs.dismiss();
        }
    }

    /**
     * Sends each result to its handler by request code: report success, camera capture or album
     * pick.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_REPORT:
                if (resultCode == RESULT_OK) {
                    dealResponseWhenReportSuccess();
                }
                break;
            case 203:
                // Every level from data down to the "data" extra is checked, since a cancelled
                // capture can return any of them null.
                if (resultCode == RESULT_OK && data != null && data.getExtras() != null && data.getExtras().get("data") != null) {
                    Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                    // Saves the thumbnail to a file named with the current time, then uploads that
                    // file.
                    String path = SimpleUtils.saveBitmapToSdCard(getContext(), bitmap, System.currentTimeMillis());
                    //上传图片
                    uploadImgBean(path);
                }
                break;

            case 2000:
                // A cancelled picker returns null data, so the method returns without uploading.
                if (data == null) {
                    return;
                }
                ArrayList<Media> mediaList = data.getParcelableArrayListExtra("select_result");
                if (mediaList.size() == 0) {
                    return;
                }
                // Only the first selected item is used, matching the picker's limit of one.
                Media mMedia = mediaList.get(0);
                String path = mMedia.path;
                //上传图片
                uploadImgBean(path);
                break;
            default:
                break;
        }
    }
}
