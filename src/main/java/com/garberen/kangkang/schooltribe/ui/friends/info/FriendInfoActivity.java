/*
 * Shows another user's profile: a header built in code with avatar, nickname, school details,
 * counters and follow, message and gift buttons, above a paged list of that user's posts. initView
 * reads the user id, type and name from the launch intent, builds the adapter and header, and
 * registers with RxBus. initData then requests the profile and the first page of posts. Presenters
 * reached through FriendInfoPresenter do the network work and call back through the view
 * interfaces this activity implements, which redraw the header from mUserData or refresh single
 * rows. Row positions add the adapter's header count, because the header sits above the posts.
 */
package com.garberen.kangkang.schooltribe.ui.friends.info;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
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

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.base.BaseActivity;
import com.garberen.kangkang.schooltribe.base.bean.UserEvent;
import com.garberen.kangkang.schooltribe.customclass.CustomShareListener;
import com.garberen.kangkang.schooltribe.dialog.BottomForwardDialog;
import com.garberen.kangkang.schooltribe.entity.BaseEntity;
import com.garberen.kangkang.schooltribe.entity.InformationListResponse;
import com.garberen.kangkang.schooltribe.entity.LoginResponse;
import com.garberen.kangkang.schooltribe.mediapreview.config.PreviewConfig;
import com.garberen.kangkang.schooltribe.mediapreview.model.MediaModel;
import com.garberen.kangkang.schooltribe.myapp.SchoolTribeApp;
import com.garberen.kangkang.schooltribe.ui.friends.list.FriendsFragment;
import com.garberen.kangkang.schooltribe.ui.friends.view.IAttendUserView;
import com.garberen.kangkang.schooltribe.ui.friends.view.ICancelAttendUserView;
import com.garberen.kangkang.schooltribe.ui.friends.view.IVisiteUserInfoView;
import com.garberen.kangkang.schooltribe.ui.information.info.InformationInfoActivity;
import com.garberen.kangkang.schooltribe.ui.information.list.InformationAdapter;
import com.garberen.kangkang.schooltribe.ui.information.list.InformationEvent;
import com.garberen.kangkang.schooltribe.ui.information.list.InformationListPresenter;
import com.garberen.kangkang.schooltribe.ui.information.view.ICancelCollectInformationView;
import com.garberen.kangkang.schooltribe.ui.information.view.ICancelStarInformationView;
import com.garberen.kangkang.schooltribe.ui.information.view.ICollectInformationView;
import com.garberen.kangkang.schooltribe.ui.information.view.IDeleteInformationView;
import com.garberen.kangkang.schooltribe.ui.information.view.IForwardInformationView;
import com.garberen.kangkang.schooltribe.ui.information.view.IQuerynformationListView;
import com.garberen.kangkang.schooltribe.ui.information.view.IReportView;
import com.garberen.kangkang.schooltribe.ui.information.view.ISendGiftForUserView;
import com.garberen.kangkang.schooltribe.ui.information.view.ISendGiftView;
import com.garberen.kangkang.schooltribe.ui.information.view.IStarInformationView;
import com.garberen.kangkang.schooltribe.ui.input_text_and_choose_photo.InputTextAndChoosePhotoActivity;
import com.garberen.kangkang.schooltribe.ui.publish.ImgBean;
import com.garberen.kangkang.schooltribe.ui.setting.view.IGetUserInfoView;
import com.garberen.kangkang.schooltribe.utils.CommonUtil;
import com.garberen.kangkang.schooltribe.utils.EntityUtils;
import com.garberen.kangkang.schooltribe.utils.GlideUtil;
import com.garberen.kangkang.schooltribe.utils.ImgBeanUtils;
import com.garberen.kangkang.schooltribe.utils.ListUtils;
import com.garberen.kangkang.schooltribe.utils.OnMultiClickListener;
import com.garberen.kangkang.schooltribe.utils.RongIMUtils;
import com.garberen.kangkang.schooltribe.utils.ScreenUtils;
import com.garberen.kangkang.schooltribe.utils.SexUtils;
import com.garberen.kangkang.schooltribe.utils.preview.FileChooser;
import com.garberen.kangkang.schooltribe.views.ActionPopUpWindow;
import com.garberen.kangkang.schooltribe.views.CommonEmptyView;
import com.garberen.kangkang.schooltribe.views.CustomRecyclerView;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements one view callback interface per presenter action, so the profile, follow, gift, like,
 * collect, report, forward, delete and list presenters can all report back to this one screen.
 */
public class FriendInfoActivity extends BaseActivity implements View.OnClickListener, IGetUserInfoView
        , ISendGiftForUserView, IStarInformationView, ICancelStarInformationView, ICollectInformationView, ICancelCollectInformationView,
        ISendGiftView, IReportView, IQuerynformationListView,IForwardInformationView,IAttendUserView,IDeleteInformationView, ICancelAttendUserView
            ,IVisiteUserInfoView,IFriendInfoView {
    /**
     * Fallback for the "type" intent extra when the caller passes none.
     */
    public static final int TYPE_COME_FROM_DEFAULT = 0;

    /**
     * Profile of the viewed user as last returned by the server; null until getUserInfoSuccess
     * first runs, which is why the click handlers check it before acting. Gift and follow
     * callbacks raise its counters locally and redraw from it.
     */
    private LoginResponse.UserData mUserData;
    private View headerView;
    private View photoHeaderView;
    private View blogHeaderView;
    private CircleImageView iv_logo_border;
    private TextView tv_nickname;
    private TextView tv_vip_level;
    private ImageView iv_sex;
    private TextView tv_signature;
    private TextView tv_school_grade_major;
    private TextView tv_auth_status;
    private TextView tv_gift;
    private TextView tv_fans;
    private TextView tv_three_title;
    private TextView tv_follow;
    private ImageView iv_titlebar_back;
    private ImageView iv_setting;
    @BindView(R.id.recyclerview)
    CustomRecyclerView mRecyclerview;
    private TextView textviewMessage;
    private int type = TYPE_COME_FROM_DEFAULT;
    private TextView iv_gift;
    private TextView iv_add_friend;
    InformationAdapter mInformationAdapter;
    /**
     * Backing list handed to mInformationAdapter in initView, so edits here appear only after a
     * notify call on the adapter.
     */
    private List<InformationListResponse.Information> mInformationList = new ArrayList<>();
    /**
     * Id of the viewed user from the intent; forced to an empty string when missing, so the equals
     * calls on it below are never made on null.
     */
    private String userId;
    private String userName;
    /**
     * Offset of the next page of posts. It is set to the list size after each page, e.g. two pages
     * of 10 leave it at 20; setting it back to 0 makes the next successful response replace the
     * list instead of appending.
     */
    private int startPosition=0;
    /**
     * Request codes for screens started for a result; only REQUEST_CODE_REPORT has a case in
     * onActivityResult, and REQUEST_CODE_GIVE_HELP goes to the give-help input screen.
     */
    public static final int REQUEST_CODE_REPORT = 0;
    public static final int REQUEST_CODE_GIVE_HELP = 1;
    /**
     * Action menu for the row last tapped; replaced on each tap and read from inside its own
     * listener to dismiss it.
     */
    private ActionPopUpWindow popUpWindow;
    /**
     * Share sheet kept so hideForwardDialog can close it later.
     */
    private BottomForwardDialog mBottomForwardDialog;
    /**
     * Post the last menu action was taken on; shareSuccessReportServer reads it after the share
     * finishes, so it must be set before showForwardDialog is called.
     */
    private InformationListResponse.Information actionInformation;
    /**
     * Separate list presenter used only by the popup from showAnimation for delete and report; the
     * other row actions go through the one held in mFriendInfoPresenter.
     */
    private InformationListPresenter mInformationListPresenter;
    private View line11;
    private View line22;
    private View llayout_back_gift_add;
    private FriendInfoPresenter mFriendInfoPresenter;
    TextView textviewSchool, textviewSchoolYear, textviewSchoolProfession, textviewTitle;
    ImageView imageVip;
    TextView textviewVipLevel;
    LinearLayout layoutPersion;
    LinearLayout rlayout_top;
    View line1, line2;
    /**
     * description:展示用户的信息
     */
    public static void actionStart(Context context,int type, String userId,String userName) {
        // The "type", "userId" and "userName" keys must match the ones initView reads back.
        Intent intent = new Intent(context, FriendInfoActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("userId", userId);
        intent.putExtra("userName", userName);
        context.startActivity(intent);
    }
    @Override
    public void initView() {

        mInformationListPresenter = new InformationListPresenter(this);

        // Enables the RxBus handler refreshInformation; onDestroy unregisters it.
        RxBus.get().register(this);
        mFriendInfoPresenter = new FriendInfoPresenter(this);
        Intent intent = getIntent();
        type = intent.getIntExtra("type", TYPE_COME_FROM_DEFAULT);
        userId = intent.getStringExtra("userId");
        userName = intent.getStringExtra("userName");
        // Null or empty extras become empty strings, so later comparisons and requests always get
        // a non-null value.
        if (TextUtils.isEmpty(userId)) userId = "";
        if (TextUtils.isEmpty(userName)) userName = "";

        mRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));//设置
        // Bound to mInformationList itself, so the list and adapter data stay one object.
        mInformationAdapter = new InformationAdapter(R.layout.item_information, mInformationList, true);

        // A follow change inside a row requests the profile for the id the adapter passes, and
        // getUserInfoSuccess draws whatever comes back into the header.
        mInformationAdapter.setFocusCallback(new InformationAdapter.FocusCallback() {
            @Override
            public void focused(String userId) {
                mFriendInfoPresenter.mGetUserInfoPresenter.requestGetUserInfo(userId);
            }

            @Override
            public void unfocuse(String userId) {
                mFriendInfoPresenter.mGetUserInfoPresenter.requestGetUserInfo(userId);
            }
        });
        mInformationAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The given position is used directly as an index into mInformationList.
                InformationInfoActivity.actionStart(getContext(), mInformationList.get(position),0);
            }
        });

        mInformationAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                final InformationListResponse.Information information = mInformationList.get(position);
                switch (view.getId()) {
                    // No break here, so iv_more falls through and opens the same popup as
                    // layoutMore.
                    case R.id.iv_more://更多

                    case R.id.layoutMore://更多
                        showAnimation(view, information);
                        break;
                    case R.id.llayout_gift://赏金礼物
                        mFriendInfoPresenter.mInformationListPresenter.mSendGiftPresenter.showGiftDialogForInformation(information);
                        break;
                    case R.id.llayout_praise://获赞
                        // An empty likeId is treated as not liked, so the tap toggles: like when
                        // empty, otherwise remove the like; tv_ask_help_too below uses the same
                        // toggle.
                        if (TextUtils.isEmpty(information.getLikeId())) {
                            requestStarInformation(information);
                        } else {
                            requestCancelStarInformation(information);
                        }
                        break;
                    case R.id.llayout_comment://评论
                        InformationInfoActivity.actionStart(getContext(), information,1);
                        break;
                    case R.id.iv_action://操作菜单
                        // Posts whose publish_to is "3" get the shorter help menu, the rest the
                        // full menu.
                        if ("3".equals(information.getPublish_to())) {//寻求帮助
                            showHelpPopupWindow(view, information);
                        } else {
                            showPopupWindow(view, information);
                        }
                        break;
                    case R.id.iv_logo://头像
                        // Opens another copy of this screen for the post's creator, with type 0.
                        FriendInfoActivity.actionStart(getContext(),0, information.getCreator(),information.getCreator_name());
                        break;
                    case R.id.tv_give_help:
                        // Started for a result with REQUEST_CODE_GIVE_HELP, which onActivityResult
                        // leaves to its default branch.
                        InputTextAndChoosePhotoActivity.actionStartForResultToGiveHelp(FriendInfoActivity.this, REQUEST_CODE_GIVE_HELP, information);
                        break;

                    case R.id.tv_ask_help_too:
                        if (TextUtils.isEmpty(information.getLikeId())) {
                            requestStarInformation(information);
                        } else {
                            requestCancelStarInformation(information);
                        }
                        break;
                }
            }

        });
        // Each load-more request fetches the page starting at startPosition;
        // queryInformationListSuccess then ends or continues paging.
        mInformationAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                queryInformationList();
            }
        }, mRecyclerview);
        // The header has to be added before the adapter is attached; setHeaderAndEmpty(true) keeps
        // it visible above the empty view when the user has no posts.
        addTopHeaderView();
        CommonEmptyView emptyView = new CommonEmptyView(getContext());
        emptyView.setEmptyText("当前用户还没有发布过资讯哦--");
        mInformationAdapter.setEmptyView(emptyView);
        mInformationAdapter.setHeaderAndEmpty(true);
        mRecyclerview.setAdapter(mInformationAdapter);//绑定
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));




    }


    @Override
    public void initData() {
        // Hides the follow button when the app's stored user is the viewed user;
        // fillHeaderViewByData sets its visibility again once the profile arrives.
        if (SchoolTribeApp.getUserData()!=null&&SchoolTribeApp.getUserData().getId().equals(userId)){
            iv_add_friend.setVisibility(View.GONE);
        }

        // The profile and the first page are requested at the same time; their callbacks can
        // arrive in either order.
        mFriendInfoPresenter.mGetUserInfoPresenter.requestGetUserInfo(userId);

        //init blog list
        queryInformationList();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters after super.onDestroy so RxBus stops delivering to this finished screen.
        RxBus.get().unregister(this);
    }

    /**
     * RxBus handler for posts changed on other screens. ListUtils finds the post in
     * mInformationList; -1 means it is not shown here and the event is ignored. Type "7" removes
     * the row, anything else only redraws it. The adapter position adds the header count, e.g.
     * data index 2 with one header is adapter row 3.
     */
    @Subscribe
    public void refreshInformation(InformationEvent event) {
        InformationListResponse.Information mInformation = event.mInformation;
        int position = ListUtils.getInformationPositionFromList(mInformationList, mInformation);
        if (-1 != position) {
            if ("7".equals(event.informationType)) {//delete
                mInformationList.remove(position);
                mInformationAdapter.notifyItemRemoved(position + mInformationAdapter.getHeaderLayoutCount());//headerview
            } else {
                mInformationAdapter.notifyItemChanged(position + mInformationAdapter.getHeaderLayoutCount());//headerview
            }
        }
    }


    private void showPopupWindow(View view, final InformationListResponse.Information information) {
        // Full menu built with mode 0 and the creator id; slots 0, 1 and 2 get the forward,
        // collect and report counts, matching the click positions handled below.
        popUpWindow = new ActionPopUpWindow(getContext(), 0, information.getCreator());
        popUpWindow.getActionBeanList().get(0).setNum(information.getForwards() + "");
        popUpWindow.getActionBeanList().get(1).setNum(information.getCollects() + "");
        popUpWindow.getActionBeanList().get(2).setNum(information.getReports() + "");
        popUpWindow.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // The menu closes first, then actionInformation is stored so the forward and
                // delete paths can read it.
                popUpWindow.dismiss();
                actionInformation = information;
                switch (position) {
                    case 0://转发
                        showForwardDialog(actionInformation.getContent());
                        break;
                    case 1://收藏
                        // An empty or "0" collectId is treated as not collected, so the tap
                        // collects; any other value cancels the collection.
                        if (TextUtils.isEmpty(information.getCollectId()) || information.getCollectId().equals("0")) {
                            requestCollectInformation(information);
                        } else {
                            requestCancelCollectInformation(information);
                        }
                        break;
                    case 2://举报
                        mFriendInfoPresenter.mInformationListPresenter.mReportPresenter.showReportDialog(information, 0);
                        break;
                    case 3://删除
                        // Position 3 opens a delete confirmation; deleteInformationSuccess then
                        // removes the row.
                        mFriendInfoPresenter.mDeleteInformationPresenter.showDeleteInformationWarnDialog(actionInformation);
                        break;

                }
            }
        });
        // Shifts the menu 50dp to the left of the anchor and 4 pixels down; dpToPx returns a
        // float, hence the cast.
        int ver = (int) ScreenUtils.dpToPx(-50);
        popUpWindow.showAsDropDown(view, ver, 4);
    }


    private void showHelpPopupWindow(View view, final InformationListResponse.Information information) {
        // Help menu built with mode 2; only forward and report counts are filled, and positions 0,
        // 1 and 2 map to forward, report and delete.
        popUpWindow = new ActionPopUpWindow(getContext(), 2,information.getCreator());
        popUpWindow.getActionBeanList().get(0).setNum(information.getForwards() + "");
        popUpWindow.getActionBeanList().get(1).setNum(information.getReports() + "");
        popUpWindow.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                popUpWindow.dismiss();
                switch (position) {
                    case 0://转发

                        actionInformation = information;
                        showForwardDialog(actionInformation.getContent());
                        break;

                    case 1://举报
                        actionInformation = information;
                        mFriendInfoPresenter.mInformationListPresenter.mReportPresenter.showReportDialog(information, 0);
                        break;
                    case 2://删除
                        actionInformation = information;
                        mFriendInfoPresenter.mDeleteInformationPresenter.showDeleteInformationWarnDialog(actionInformation);
                        break;

                }
            }
        });
        int ver = (int) ScreenUtils.dpToPx(-50);
        popUpWindow.showAsDropDown(view, ver, 4);
    }

    /**
     * description:分享
     */
    public void showForwardDialog(String content) {

        // Only a successful share reports to the server, through shareSuccessReportServer, with
        // the post text as the shared content.
        mBottomForwardDialog = new BottomForwardDialog(this, 0, new CustomShareListener() {

            @Override
            public void onSuccess(SHARE_MEDIA share_media) {
                shareSuccessReportServer(share_media);
            }
        }, content);
        mBottomForwardDialog.show();


    }

    /**
     * description:关闭分享框
     */
    public void hideForwardDialog() {
        // Checks for null and isShowing so it can be called before any dialog exists or after it
        // has closed.
        if (null != mBottomForwardDialog && mBottomForwardDialog.isShowing()) {
            mBottomForwardDialog.dismiss();

        }
    }

    private void shareSuccessReportServer(SHARE_MEDIA share_media) {
        // Reports the forward for actionInformation with the platform's name;
        // forwardInformationSuccess then redraws that row.
        mFriendInfoPresenter.mForwardInformationPresenter.forwardInformation(actionInformation, share_media.getName());

    }



    private void queryInformationList() {
        // Pages by startPosition and filters only by userId; the other filter arguments are passed
        // empty. Called on first load, on load-more and after a follow succeeds.
        mFriendInfoPresenter.mInformationListPresenter.mQuerynformationListPresenter.queryInformationList("",
                startPosition,"", "", "","","", "",userId,"");
    }

    private void addTopHeaderView() {
        // Inflates the profile header, hides layoutHead, the settings icon and the combined school
        // line, and restyles the top bar white with a black title. It must run after the adapter
        // exists, because it adds itself to it, and before initData, which writes into these
        // views.
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.header_friend_info, null, false);
        RelativeLayout layoutHead = (RelativeLayout) headerView.findViewById(R.id.layoutHead);
        layoutHead.setVisibility(View.GONE);
        rlayout_top = (LinearLayout) headerView.findViewById(R.id.rlayout_top);
        rlayout_top.setBackground(null);
        rlayout_top.setBackgroundColor(SchoolTribeApp.getInstance().getColors(R.color.white));
        textviewTitle = (TextView) headerView.findViewById(R.id.textviewTitle);
        textviewTitle.setText("TA主页");
        textviewTitle.setTextColor(SchoolTribeApp.getInstance().getColors(R.color.black));
        imageVip = (ImageView) headerView.findViewById(R.id.imageVip);
        textviewVipLevel = (TextView) headerView.findViewById(R.id.textviewVipLevel);
        layoutPersion = (LinearLayout) headerView.findViewById(R.id.layoutPersion);
        textviewSchool = (TextView) headerView.findViewById(R.id.textviewSchool);
        textviewSchoolYear = (TextView) headerView.findViewById(R.id.textviewSchoolYear);
        textviewSchoolProfession = (TextView) headerView.findViewById(R.id.textviewSchoolProfession);
        line11 = headerView.findViewById(R.id.line11);
        line22 = headerView.findViewById(R.id.line22);
        iv_titlebar_back = (ImageView) headerView.findViewById(R.id.iv_titlebar_back);
        iv_titlebar_back.setVisibility(View.VISIBLE);
        iv_gift = (TextView) headerView.findViewById(R.id.iv_gift);
        iv_add_friend = (TextView) headerView.findViewById(R.id.iv_add_friend);
        textviewMessage = (TextView) headerView.findViewById(R.id.textviewMessage);
        iv_setting = (ImageView) headerView.findViewById(R.id.iv_setting);
        iv_logo_border = (CircleImageView) headerView.findViewById(R.id.iv_logo_border);
        tv_nickname = (TextView) headerView.findViewById(R.id.tv_nickname);
        tv_vip_level = (TextView) headerView.findViewById(R.id.tv_vip_level);
        iv_sex = (ImageView) headerView.findViewById(R.id.iv_sex);
        tv_signature = (TextView) headerView.findViewById(R.id.tv_signature);
        tv_school_grade_major = (TextView) headerView.findViewById(R.id.tv_school_grade_major);
        tv_school_grade_major.setVisibility(View.GONE);
        tv_auth_status = (TextView) headerView.findViewById(R.id.tv_auth_status);
        tv_gift = (TextView) headerView.findViewById(R.id.tv_gift);
        tv_fans = (TextView) headerView.findViewById(R.id.tv_fans);
        tv_three_title = (TextView) headerView.findViewById(R.id.tv_three_title);
        tv_follow = (TextView) headerView.findViewById(R.id.tv_follow);

        line1 = headerView.findViewById(R.id.line1);
        line2 = headerView.findViewById(R.id.line2);
        // The third counter, filled from getLikes in fillHeaderViewByData, is labelled 获赞.
        tv_three_title.setText("获赞");

        iv_setting.setVisibility(View.GONE);
        // These header views route to onClick through this activity's View.OnClickListener.
        iv_logo_border.setOnClickListener(this);
        iv_titlebar_back.setOnClickListener(this);
        iv_gift.setOnClickListener(this);
        iv_add_friend.setOnClickListener(this);
        tv_gift.setOnClickListener(this);
        tv_fans.setOnClickListener(this);
        tv_follow.setOnClickListener(this);
        textviewMessage.setOnClickListener(this);

        mInformationAdapter.addHeaderView(headerView);
    }

    /**
     * Redraws the header from userData and keeps it as mUserData, so local counter changes can
     * call it again with the same object. What shows depends on whether the app has a stored user
     * and whether that user is the one being viewed.
     */
    private void fillHeaderViewByData(LoginResponse.UserData userData) {
        this.mUserData = userData;
        // Only an authState of "1" shows imageVip.
        if ("1".equals(mUserData.getAuthState())) {
            imageVip.setVisibility(View.VISIBLE);
        } else {
            imageVip.setVisibility(View.GONE);
        }
        // textviewMessage is set again further down in every branch, so the lasting effect of this
        // block is line22 being hidden for non-friends.
        boolean isFriend = "1".equals(mUserData.getIsFriend());
        if (isFriend) {
            textviewMessage.setVisibility(View.VISIBLE);
        } else {
            if (userId.equals(mUserData.getId())) {
                textviewMessage.setVisibility(View.VISIBLE);
                line22.setVisibility(View.GONE);
            } else {
                textviewMessage.setVisibility(View.GONE);
                line22.setVisibility(View.GONE);

            }
        }
        // The personal-info row hides only when the stored user is the viewed user; with no stored
        // user it shows.
        if (SchoolTribeApp.getUserData() != null) {
            if (!SchoolTribeApp.getUserData().getId().equals(mUserData.getId())) {
                layoutPersion.setVisibility(View.VISIBLE);
            } else {
                layoutPersion.setVisibility(View.GONE);
            }
        } else {
            layoutPersion.setVisibility(View.VISIBLE);
        }

        GlideUtil.loadHeadImg(userData.getHeadPic(), iv_logo_border);
        tv_nickname.setText(userData.getNickname());

        iv_sex.setVisibility(View.VISIBLE);
        iv_sex.setBackgroundResource(SexUtils.getSexImgResBySex(userData.getSex()));//设置性别
        // A blank signature shows a fixed placeholder text.
        String signatureStr = !TextUtils.isEmpty(userData.getSignature()) ? userData.getSignature() : "该用户很懒.什么都没写...";
        tv_signature.setText(signatureStr);
        // Joins school, grade and major with two spaces, putting a placeholder for each empty
        // part; e.g. school "X", empty grade and major "Y" give "X  年级:未知  Y  ". This view stays
        // hidden from addTopHeaderView.
        StringBuilder schoolProfessionSb = new StringBuilder();
        if (TextUtils.isEmpty(userData.getSchool())) {
            schoolProfessionSb.append("学校:未知");
        } else {
            schoolProfessionSb.append(userData.getSchool());
        }
        schoolProfessionSb.append("  ");
        if (TextUtils.isEmpty(userData.getGrade())) {
            schoolProfessionSb.append("年级:未知");
        } else {
            schoolProfessionSb.append(userData.getGrade());
        }
        schoolProfessionSb.append("  ");
        if (TextUtils.isEmpty(userData.getMajor())) {
            schoolProfessionSb.append("专业:未知");
        } else {
            schoolProfessionSb.append(userData.getMajor());
        }
        schoolProfessionSb.append("  ");
        tv_school_grade_major.setText(schoolProfessionSb);
        textviewSchool.setText(TextUtils.isEmpty(userData.getSchool()) ? "--" : userData.getSchool());

        // Each empty field shows "--"; a grade gets the 级 suffix, e.g. "18" becomes "18级".
        textviewSchoolYear.setText(TextUtils.isEmpty(userData.getGrade()) ? "--" : userData.getGrade() + "级");
        textviewSchoolProfession.setText(TextUtils.isEmpty(userData.getMajor()) ? "--" : userData.getMajor());
        // Counters are numbers, so they are turned into text with + "" before setText.
        tv_gift.setText(userData.getGifts() + "");
        tv_fans.setText(userData.getFans() + "");
        tv_follow.setText(userData.getLikes() + "");

        // With a stored user other than the viewed one, following ("1") hides the follow button
        // and shows the message button, otherwise follow reads 关注 and message hides. Viewing
        // oneself hides both. With no stored user follow shows, and tapping it goes through the
        // login check in onClick.
        if (SchoolTribeApp.getUserData() != null) {
            if (!userId.equals(SchoolTribeApp.getUserData().getId())) {
                iv_add_friend.setVisibility(View.VISIBLE);
                boolean isAttended = "1".equals(mUserData.getIsAttend());
                if (isAttended) {
                    iv_add_friend.setVisibility(View.GONE);
                    textviewMessage.setVisibility(View.VISIBLE);
                    iv_add_friend.setText("已经关注");
                } else {
                    iv_add_friend.setText("关注");
                    textviewMessage.setVisibility(View.GONE);
                }
            } else {
                iv_add_friend.setText("关注");
                iv_add_friend.setVisibility(View.GONE);
                textviewMessage.setVisibility(View.GONE);

            }

        } else {
            iv_add_friend.setText("关注");
            iv_add_friend.setVisibility(View.VISIBLE);
            textviewMessage.setVisibility(View.GONE);

        }
        // parseInt throws NumberFormatException on a non-numeric level. Only a level above 0 shows
        // textviewVipLevel, e.g. "3" gives "VIP3"; tv_vip_level is hidden in every branch.
        String vipLevel = mUserData.getVipLevel();
        if (!TextUtils.isEmpty(vipLevel)) {
            int vipLevel1 = Integer.parseInt(vipLevel);
            if (vipLevel1 > 0) {
                tv_vip_level.setVisibility(View.GONE);
                tv_vip_level.setText("VIP" + mUserData.getVipLevel());
                textviewVipLevel.setVisibility(View.VISIBLE);
                textviewVipLevel.setText("VIP" + vipLevel);

            } else {
                textviewVipLevel.setVisibility(View.GONE);
                tv_vip_level.setVisibility(View.GONE);

            }
        } else {
            textviewVipLevel.setVisibility(View.GONE);

            tv_vip_level.setVisibility(View.GONE);

        }

        showContentView();
    }
    /**
     * Each call adds another header after the existing ones, which raises getHeaderLayoutCount and
     * so shifts every row offset used in this class.
     */
    private void addPhotoHeaderView(){
        photoHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.layout_photos, null, false);
        mInformationAdapter.addHeaderView(photoHeaderView);
    }
    private void addTypeTitleHeaderView(){
        // The cast needs the layout's root view to be a TextView, or it throws ClassCastException.
        blogHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.layout_user_info_title, null, false);
        ((TextView)blogHeaderView).setText("TA的帖子");
        mInformationAdapter.addHeaderView(blogHeaderView);
    }
    @Override
    public int getResLayoutId() {
        return R.layout.activity_friend_info;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_titlebar_back:
                onBackPressed();
                break;
            case R.id.iv_gift:

                // isLoginedWithAction gates the action on the app's login state; the gift dialog
                // targets the viewed user by userId.
                if (SchoolTribeApp.isLoginedWithAction((BaseActivity) getContext(), null)) {

                    mFriendInfoPresenter.mSendGiftPresenter.showGiftDialogForUser(userId);
                }
                break;
            case R.id.iv_logo_border:
                // Builds a one-image preview list from the head picture and opens it at position
                // 0; without a loaded profile a warning is shown instead.
                if (mUserData != null) {
                    List<MediaModel> mediaModels;
                    ImgBean imgBean = new ImgBean();
                    imgBean.setImgUrl(mUserData.getHeadPic());
                    mediaModels = getMediaModelList(2, getRealPath(imgBean), "", null, getRealPath(imgBean));
                    int position = 0;
                    if (mediaModels != null && mediaModels.size() > 0) {

                        previewMedia(position, iv_logo_border, mediaModels, null);
                    }
                } else {
                    showWarnDialog("用户信息获取失败,无法查看头像大图");
                }


                break;

            case R.id.iv_add_friend:
                // Needs both a login and a loaded profile; when already following ("1") a confirm
                // dialog leads to unfollow, otherwise follow is sent with userId and userName.
                if (SchoolTribeApp.isLoginedWithAction((BaseActivity) getContext(), null)) {

                    if (mUserData != null) {
                        if ("1".equals(mUserData.getIsAttend())) {
                            mFriendInfoPresenter.mCancelAttendUserPresenter.showDeleteWarnDialog(userId, 1);
                        } else {
                            mFriendInfoPresenter.mAttendUserPresenter.attendUser(userId, userName);
                        }
                    } else {
                        showWarnDialog("用户信息获取失败,无法执行操作");
                    }

                }
                break;
            case R.id.textviewMessage://消息
                // Opens a chat with the profile's own id and nickname, not the intent extras, so
                // it needs the loaded profile.
                if (SchoolTribeApp.isLoginedWithAction((BaseActivity) getContext(), null)) {

                    if (mUserData != null) {
                        RongIMUtils.chat2User(getContext(), mUserData.getId(), mUserData.getNickname());
                    } else {
                        showWarnDialog("用户信息获取失败,无法执行操作");
                    }
                }
                break;


            default:
                break;
        }
    }

    @Override
    public void getUserInfoSuccess(LoginResponse loginResponse) {
        // Passes the data straight on; fillHeaderViewByData dereferences it at once, so it must be
        // non-null.
        fillHeaderViewByData(loginResponse.getData());
    }

    /**
     * description:发送礼物成功,赏金加1
     */
    @Override
    public void sendGiftForUserSuccess(BaseEntity baseEntity) {
        // Adds one gift locally instead of refetching, e.g. 5 becomes 6, then redraws the header.
        if (null != mUserData) {
            mUserData.setGifts(mUserData.getGifts() + 1);
            fillHeaderViewByData(mUserData);
        }

    }

    @Override
    public void queryInformationListSuccess(InformationListResponse response) {
        if (EntityUtils.isRequestSuccess(response)) {
            List<InformationListResponse.Information> informationList = response.getData();
            if(startPosition==0){//第一页先清空数据
                mInformationList.clear();
            }
            mInformationList.addAll(informationList);
            //更新下标
            startPosition = mInformationList.size();
            mRecyclerview.getAdapter().notifyDataSetChanged();//刷新数据
            if (ListUtils.isPagingEnough(informationList)) {
                mInformationAdapter.loadMoreComplete();
            } else {
                mInformationAdapter.loadMoreEnd();

            }
        }else{
            showFailedDialog(response.getMessage());
        }

    }

    @Override
    public void queryInformationListFailed() {
        // Puts the load-more footer into its failed state, leaving startPosition unchanged so a
        // retry asks for the same page.
        mInformationAdapter.loadMoreFail();
    }

    /**
     * These wrappers send likes and collections through the list presenter in
     * mFriendInfoPresenter; their success callbacks end in notifyItemInformation.
     */
    private void requestStarInformation(InformationListResponse.Information information) {
        mFriendInfoPresenter.mInformationListPresenter.mStarInformationPresenter.requestStarInformation(information);
    }

    private void requestCancelStarInformation(InformationListResponse.Information information) {
        mFriendInfoPresenter.mInformationListPresenter.mCancelStarInformationPresenter.requestCancelStarInformation(information);
    }

    private void requestCollectInformation(InformationListResponse.Information information) {
        mFriendInfoPresenter.mInformationListPresenter.mCollectInformationPresenter.requestCollectInformation(information);
    }

    private void notifyItemInformation(InformationListResponse.Information information) {
        // Maps the post to its adapter row by adding the header count, e.g. list index 4 with one
        // header is row 5; indexOf returns -1 for a post not in the list, which notifies the row
        // just above the first post.
        mRecyclerview.getAdapter().notifyItemChanged(mInformationList.indexOf(information) + mInformationAdapter.getHeaderLayoutCount());
    }

    private void requestCancelCollectInformation(InformationListResponse.Information information) {
        mFriendInfoPresenter.mInformationListPresenter.mCancelCollectInformationPresenter.requestCancelCollectInformation(information);
    }


    /**
     * The like, collect, gift, report and forward callbacks only redraw the affected row from the
     * post object as it is now, without reloading the list.
     */
    @Override
    public void starInformationSuccess(InformationListResponse.Information information) {
        notifyItemInformation(information);
    }

    @Override
    public void cancelStarInformationSuccess(InformationListResponse.Information information) {
        notifyItemInformation(information);
    }

    @Override
    public void cancelCollectInformationSuccess(InformationListResponse.Information information) {
        notifyItemInformation(information);
    }

    @Override
    public void collectInformationSuccess(InformationListResponse.Information information) {
        notifyItemInformation(information);
    }

    @Override
    public void sendGiftSuccess(InformationListResponse.Information information) {
        notifyItemInformation(information);

    }

    @Override
    public void reportSuccess(InformationListResponse.Information information) {
        notifyItemInformation(information);

    }

    /**
     * description:转发成功,刷新该条资讯
     */
    @Override
    public void forwardInformationSuccess(InformationListResponse.Information information) {
        notifyItemInformation(information);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only REQUEST_CODE_REPORT with RESULT_OK redraws all rows; every other request code falls
        // into default.
        switch (requestCode) {
            case REQUEST_CODE_REPORT:
                if (resultCode == RESULT_OK) {
                    mInformationAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    /**
     * description:关注成功
     */
    @Override
    public void attendUserSuccess(BaseEntity baseEntity) {
        // Fans rise by one at once so the header updates before the profile refetch returns; the
        // friends lists are then refreshed and the posts reload from the first page.
        if (null != mUserData) {
            mUserData.setFans(mUserData.getFans() + 1);
            fillHeaderViewByData(mUserData);
        }
        mFriendInfoPresenter.mGetUserInfoPresenter.requestGetUserInfo(userId);
        //刷新好友页的列表
        FriendsFragment.sendRefreshEvent(0);

        FriendsFragment.sendRefreshEvent(2);

        // Reset before the query so the response clears the list rather than appending duplicates.
        startPosition = 0;
        queryInformationList();
    }

    @Override
    public void deleteInformationSuccess(InformationListResponse.Information information) {//删除帖子成功
        // Removes by equals and redraws the whole list, so header offsets need no adjusting here.
        mInformationList.remove(information);
        mInformationAdapter.notifyDataSetChanged();
    }

    /**
     * description:已取消关注
     */
    @Override
    public void cancelAttendUserSuccess(BaseEntity baseEntity) {
        //刷新用户信息
        mFriendInfoPresenter.mGetUserInfoPresenter.requestGetUserInfo(userId);

        //刷新好友页的列表
        FriendsFragment.sendRefreshEvent(0);

        FriendsFragment.sendRefreshEvent(2);
    }

    /**
     * 获取要预览的媒体
     */
    private List<MediaModel> getMediaModelList(int type, String url, String content, ImgBean imgBean, String videoCoverPath) {
        // Builds the list from videoCoverPath alone: it is wrapped in an ImgBean, passed through
        // getRealPath and stored as a PHOTO MediaModel. The loop stops at three models; with the
        // single image built here the list holds one, and an already absolute http URL passes
        // through getRealPath unchanged.
        List<MediaModel> mediaModels = new ArrayList<>();
        List<ImgBean> contentImgs = new ArrayList<>();
        ImgBean img = new ImgBean();
        img.setImgUrl(videoCoverPath);
        contentImgs.add(img);

        for (ImgBean imgBean1 : contentImgs) {
            if (mediaModels.size() >= 3) {
                CommonUtil.lsf("getMediaModelList已经=3");
                return mediaModels;
            }
            mediaModels.add(new MediaModel(getRealPath(imgBean1), "", PreviewConfig.PHOTO, ""));

        }
        CommonUtil.lsf("getMediaModelList=" + mediaModels.size());

        return mediaModels;
    }

    private int getMediaModlePosition(List<MediaModel> mediaModels1, String url) {
        // Returns the index of the first model whose URL equals url, or -1 when none matches.
        for (int i = 0; i < mediaModels1.size(); i++) {
            if (mediaModels1.get(i).getUrl().equals(url)) {
                return i;
            }
        }
        return -1;
    }

    public void previewMedia(int position, final View itemView, List<MediaModel> mediaModels1, final InformationListResponse.Information pyqInfo) {
        // A position of -1 returns without previewing; any exception from the preview is printed
        // and swallowed, so a failure leaves the screen as it was.
        if (position == -1) return;
        try {

            CommonUtil.lsf("position=" + position + " " + mediaModels1.size());

            FileChooser.previewMedia(this, position, itemView, mediaModels1);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String getRealPath(ImgBean imgBean) {

        if (ImgBeanUtils.imgBeanIsPlaceHolder(imgBean)) {
            return imgBean.getImgResId() + "";
        }
        if (!TextUtils.isEmpty(imgBean.getImgPath())) {
            return imgBean.getImgPath();
        }

        if (!TextUtils.isEmpty(imgBean.getImgUrl())) {
            if (imgBean.getImgUrl().startsWith("http")) {

                return imgBean.getImgUrl();
            } else {

                return "https://media-host.example/" + imgBean.getImgUrl();
            }

        }
        return "";
    }

    private void showAnimation(View v, final InformationListResponse.Information information) {

        //加载弹出框的布局
        View contentView = getLayoutInflater().inflate(R.layout.popup_info_detail, null, false);

        //找到布局控件
        LinearLayout layoutStore = (LinearLayout) contentView.findViewById(R.id.layoutStore);
        LinearLayout layoutReport = (LinearLayout) contentView.findViewById(R.id.layoutReprot);
        LinearLayout layoutDelete = (LinearLayout) contentView.findViewById(R.id.layoutDelete);
        ImageView imageStore = (ImageView) contentView.findViewById(R.id.imageStore);
        TextView textviewStore = (TextView) contentView.findViewById(R.id.textviewStore);

        // 创建 弹出式窗口 -PopupWindow
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        //自己发布的显示删除 否则隐藏删除框
        if (null != SchoolTribeApp.getUserData()) {
            if (null != SchoolTribeApp.getUserData()) {
                // The delete entry shows only when the stored user's id equals the post's creator;
                // with no stored user it is hidden.
                if (null != SchoolTribeApp.getUserData() && SchoolTribeApp.getUserData().getId().equals(information.getCreator())) {
                    layoutDelete.setVisibility(View.VISIBLE);
                } else {
                    layoutDelete.setVisibility(View.GONE);

                }
            }
        } else {
            layoutDelete.setVisibility(View.GONE);
        }
        // Uses the same empty-or-"0" rule as the click handler below to pick the collected icon
        // and label.
        if (TextUtils.isEmpty(information.getCollectId()) || information.getCollectId().equals("0")) {
            imageStore.setBackgroundResource(R.drawable.image_store);
            textviewStore.setText("收藏");
        } else {
            imageStore.setBackgroundResource(R.drawable.image_stored);
            textviewStore.setText("已收藏");

        }
        //删除
        layoutDelete.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // Delete and report here use this activity's own mInformationListPresenter, not
                // the one in mFriendInfoPresenter.
                mInformationListPresenter.mDeleteInformationPresenter.showDeleteInformationWarnDialog(information);
                popupWindow.dismiss();
            }
        });
        //举报
        layoutReport.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                mInformationListPresenter.mReportPresenter.showReportDialog(information, 0);
                popupWindow.dismiss();
            }
        });

        //收藏
        layoutStore.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if (SchoolTribeApp.isLoginedWithAction((BaseActivity) getContext(), null)) {
                    // An empty or "0" collectId counts as not collected. The request is sent
                    // only after the login check passes, but the menu is closed either way.
                    if (TextUtils.isEmpty(information.getCollectId()) || information.getCollectId().equals("0")) {
                        requestCollectInformation(information);
                    } else {
                        requestCancelCollectInformation(information);
                    }
                }
                popupWindow.dismiss();
            }
        });

        // ScreenUtils computes the popup position from the anchor and the content view; x is then
        // moved 20 pixels left.
        int[] location = ScreenUtils.calculatePopWindowPos(v, contentView);
        location[0] = location[0] - 20;

        popupWindow.showAtLocation(v, Gravity.TOP | Gravity.START, location[0], location[1]);
    }

    @Override
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserEvent event) {
        try {
            CommonUtil.lsF("onEvent onEvent fragment");
            if (event.tag.equals("EVENT_REFRESH_INFO_ITEM")) {
                CommonUtil.lsF("onEvent 刷新资讯");
                InformationListResponse.Information information = (InformationListResponse.Information) event.obj;
                List<InformationListResponse.Information> list = mInformationAdapter.getData();
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getId().equals(information.getId())) {
                        list.set(i, information);
                    }
                }
                //刷新页面
                mInformationAdapter.setNewData(list);
            } else if (event.tag.equals("EVENT_REFRESH_DELETED_INFO_ITEM")) {

                try {
                    CommonUtil.lsF("onEvent 删除资讯");
                    InformationListResponse.Information information = (InformationListResponse.Information) event.obj;
                    List<InformationListResponse.Information> list = mInformationAdapter.getData();
                    int newposition = -1;

                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getId().equals(information.getId())) {

                            newposition = i;
                            break;
                        }

                    }
                    if (newposition != -1) {
                        list.remove(newposition);
                        mInformationAdapter.setNewData(list);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void noAuthority() {
        // Removes every header view, so only the post list or its empty view stays on screen.
        mInformationAdapter.removeAllHeaderView();

    }
    /**
     * Bound by ButterKnife to iv_back in the activity layout and finishes directly, while the
     * header's iv_titlebar_back goes through onBackPressed.
     */
    @OnClick(R.id.iv_back)
    public void back() {
        finish();
    }

    /**
     * Left empty, so a successful visit report changes nothing on screen.
     */
    @Override
    public void visiteUserInfoSuccess(BaseEntity basEntity) {

    }
}
