/*
 * Shows one tribe's detail screen: a header describing the tribe above a paged list of that
 * tribe's information posts. The tribe arrives as a serialized extra in the launching Intent;
 * initView builds the adapter and header, and initData asks for the first page. Results from the
 * presenters (like, collect, gift, report, forward, delete, join, quit) return through the
 * implemented view interfaces and mostly just redraw the affected row or the header, and RxBus
 * InformationEvents from other screens do the same. startPosition is shared between the query
 * method and its result handler to drive paging. actionInformation remembers which post a popup
 * action targeted, so later callbacks such as a share success or a report result know which row to
 * update.
 */
package com.garberen.kangkang.schooltribe.ui.tribe.info;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.base.BaseActivity;
import com.garberen.kangkang.schooltribe.customclass.CustomShareListener;
import com.garberen.kangkang.schooltribe.dialog.BottomForwardDialog;
import com.garberen.kangkang.schooltribe.dialog.BottomHintDialog;
import com.garberen.kangkang.schooltribe.entity.BaseEntity;
import com.garberen.kangkang.schooltribe.entity.InformationListResponse;
import com.garberen.kangkang.schooltribe.entity.TribeListResponse;
import com.garberen.kangkang.schooltribe.myapp.SchoolTribeApp;
import com.garberen.kangkang.schooltribe.ui.friends.info.FriendInfoActivity;
import com.garberen.kangkang.schooltribe.ui.information.info.InformationInfoActivity;
import com.garberen.kangkang.schooltribe.ui.information.list.InformationAdapter;
import com.garberen.kangkang.schooltribe.ui.information.list.InformationEvent;
import com.garberen.kangkang.schooltribe.ui.information.view.ICancelCollectInformationView;
import com.garberen.kangkang.schooltribe.ui.information.view.ICancelStarInformationView;
import com.garberen.kangkang.schooltribe.ui.information.view.ICollectInformationView;
import com.garberen.kangkang.schooltribe.ui.information.view.IDeleteInformationView;
import com.garberen.kangkang.schooltribe.ui.information.view.IForwardInformationView;
import com.garberen.kangkang.schooltribe.ui.information.view.IQuerynformationListView;
import com.garberen.kangkang.schooltribe.ui.information.view.IReportView;
import com.garberen.kangkang.schooltribe.ui.information.view.ISendGiftView;
import com.garberen.kangkang.schooltribe.ui.information.view.IStarInformationView;
import com.garberen.kangkang.schooltribe.ui.input_text_and_choose_photo.InputTextAndChoosePhotoActivity;
import com.garberen.kangkang.schooltribe.ui.publish.PublishActivity;
import com.garberen.kangkang.schooltribe.ui.tribe.ApplyJoinTribeListActivity;
import com.garberen.kangkang.schooltribe.ui.tribe.edit.CreateOrEditTribeActivity;
import com.garberen.kangkang.schooltribe.ui.tribe.list.TribeListFragment;
import com.garberen.kangkang.schooltribe.ui.tribe.member_list.TribeMemberListActivity;
import com.garberen.kangkang.schooltribe.ui.tribe.view.IJoinTribeView;
import com.garberen.kangkang.schooltribe.ui.tribe.view.IQueryTribeListView;
import com.garberen.kangkang.schooltribe.ui.tribe.view.IQuitTribeView;
import com.garberen.kangkang.schooltribe.ui.tribe.view.IReportTribeView;
import com.garberen.kangkang.schooltribe.utils.EntityUtils;
import com.garberen.kangkang.schooltribe.utils.ImageLoader;
import com.garberen.kangkang.schooltribe.utils.ListUtils;
import com.garberen.kangkang.schooltribe.utils.ScreenUtils;
import com.garberen.kangkang.schooltribe.utils.ToastShow;
import com.garberen.kangkang.schooltribe.views.ActionPopUpWindow;
import com.garberen.kangkang.schooltribe.views.CommonEmptyView;
import com.garberen.kangkang.schooltribe.views.CustomRecyclerView;
import com.garberen.kangkang.schooltribe.views.DividerItemDecoration;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view for every presenter reached through TribeInfoPresenter, so each success or
 * failure callback below is called back by a presenter, not by the UI directly.
 */
public class TribeInfoActivity extends BaseActivity
        implements View.OnClickListener, IJoinTribeView, IStarInformationView, ICancelStarInformationView, ICollectInformationView, ICancelCollectInformationView, ISendGiftView, IReportView, IQuerynformationListView, IForwardInformationView, IReportTribeView, IQueryTribeListView, IDeleteInformationView, IQuitTribeView {
    private static final String TAG = "InformationListFragment";

    /**
     * Request codes passed to startActivityForResult or to presenters; onActivityResult dispatches
     * on them after discarding results that are not RESULT_OK.
     */
    public static final int REQUEST_CODE_GIVE_HELP = 1;
    public static final int REQUEST_CODE_EDIT_TRIBE = 2;
    public static final int REQUEST_CODE_PUBLISH_INFORMATION = 3;

    /**
     * Passed to the report presenter's dialog, so a successful report comes back through
     * onActivityResult with this code.
     */
    public static final int REQUEST_CODE_REPORT = 0;

    /**
     * Fallback value for the "type" extra when the launching Intent carries none.
     */
    public static final int TYPE_COME_FROM_TRIBE_LIST_WITH_TRIBE = 0;

    /**
     * The tribe being shown. Its counts are changed locally after a publish or a removal, and
     * after an edit it is replaced by the freshly queried tribe; every change is followed by
     * drawHeaderViewByTribe.
     */
    private TribeListResponse.Tribe mTribe;

    private int type;

    private BottomForwardDialog mBottomForwardDialog;

    private ActionPopUpWindow popUpWindow;

    @BindView(R.id.recyclerview)
    CustomRecyclerView mRecyclerview;
    /**
     * Backing list shared with mInformationAdapter. Adapter positions are this list's indexes plus
     * the header count, which is why every notify call below adds getHeaderLayoutCount().
     */
    private List<InformationListResponse.Information> mInformationList = new ArrayList<>();
    InformationAdapter mInformationAdapter;
    //头部的header
    private View headerView;

    private ImageView iv_publish;
    private ImageView iv_titlebar_back;
    private ImageView iv_report;
    private ImageView iv_tribe_message;
    private ImageView iv_join_tribe_or_exit;
    //头部的header中的内容
    private ImageView iv_logo;// 部落头像
    private View iv_member_count;// 成员图标
    private TextView tv_nickname;// 部落名字
    private TextView tv_hint;// 搜索到的人员信息提示
    private View llayout_back_report; // 小名片以及返回按钮和举报按钮的布局
    private TextView tv_member_count;// 成员数量
    private LinearLayout llayout_tribe_member;// 点击查看成员列表
    private TextView tv_tribe_information_count;// 部落资讯的数量
    private View iv_tribe_information_count;// 部落资讯的图标

    private TextView tv_tribe_singular;// 部落签名

    private TextView tv_edit_tribe;// 编辑部落按钮

    private BottomHintDialog mBottomHintDialog;

    private TribeInfoPresenter mTribeInfoPresenter;


    /**
     * Offset sent with each page query. 0 means the next result replaces the list; after each page
     * it is set to the list size, so the next request continues from there.
     */
    private int startPosition = 0;

    /**
     * Puts the type and the tribe into the Intent under the keys that initView reads back; the
     * tribe travels as a Serializable extra.
     */
    public static void actionStart(Context context, int type, TribeListResponse.Tribe tribe) {
        Intent i = new Intent(context, TribeInfoActivity.class);
        i.putExtra("type", type);
        i.putExtra("mTribe", tribe);
        context.startActivity(i);
    }

    @Override
    public void initView() {
        // Registering here lets refreshInformation receive InformationEvents; onDestroy
        // unregisters, so the two calls must stay paired.
        RxBus.get().register(this);

        // Created first because the adapter listeners, the header click handlers and the load-more
        // listener all reach the network through this presenter.
        mTribeInfoPresenter = new TribeInfoPresenter(this);

        Intent intent = getIntent();
        type = intent.getIntExtra("type", TYPE_COME_FROM_TRIBE_LIST_WITH_TRIBE);
        // addTopHeaderView, called further down, reads mTribe straight away, so the launching
        // Intent has to carry it.
        mTribe = (TribeListResponse.Tribe) intent.getSerializableExtra("mTribe");

        mRecyclerview.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL)
                .setHaveEndFooter(true));
        mInformationAdapter = new InformationAdapter(R.layout.item_information, mInformationList);

        // BaseQuickAdapter reports positions relative to its data, without the header, so the
        // index goes straight into mInformationList.
        mInformationAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                InformationListResponse.Information information = mInformationList.get(position);
                // The same screen is opened with 0 here and with 1 from the comment button further
                // down.
                InformationInfoActivity.actionStart(getContext(), information, 0);
            }
        });

        mInformationAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                InformationListResponse.Information information = mInformationList.get(position);

                switch (view.getId()) {

                    // Whether likeId is empty decides the toggle: an empty likeId sends a like,
                    // otherwise the like is withdrawn; the praise row below uses the same test.
                    case R.id.tv_ask_help_too:
                        if (TextUtils.isEmpty(information.getLikeId()))
                            requestStarInformation(information);
                        else
                            requestCancelStarInformation(information);
                        break;

                    case R.id.iv_action:

                        // 求助资讯使用单独的弹窗
                        if ("3".equals(information.getPublish_to()))
                            showHelpPopupWindow(view, information);
                        else
                            showPopupWindow(view, information);
                        break;

                    case R.id.llayout_praise:

                        if (TextUtils.isEmpty(information.getLikeId()))
                            requestStarInformation(information);
                        else
                            requestCancelStarInformation(information);

                        break;
                    case R.id.llayout_comment:

                        InformationInfoActivity.actionStart(getContext(), information, 1);

                        break;
                    case R.id.tv_give_help:
                        InputTextAndChoosePhotoActivity.actionStartForResultToGiveHelp(TribeInfoActivity.this, REQUEST_CODE_GIVE_HELP, information);
                        break;
                    case R.id.llayout_gift:
                        // The gift dialog belongs to the send-gift presenter; a successful gift
                        // comes back through sendGiftSuccess, which redraws the row.
                        mTribeInfoPresenter.mInformationListPresenter.mSendGiftPresenter.showGiftDialogForInformation(information);
                        break;

                    case R.id.iv_logo:
                        FriendInfoActivity.actionStart(getContext(), 0, information.getCreator(), information.getCreator_name());
                        break;
                }
            }

        });

        // The adapter calls this when the list is scrolled to its end; the query reuses
        // startPosition, so it continues after the rows already loaded.
        mInformationAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                queryInformationList();
            }
        }, mRecyclerview);

        // Must run after the adapter exists, because the header is added to mInformationAdapter,
        // and after mTribe is read from the Intent.
        addTopHeaderView();

        CommonEmptyView emptyView = new CommonEmptyView(getContext());
        emptyView.setEmptyText("当前部落还没有资讯哦--");
        mInformationAdapter.setEmptyView(emptyView);
        // Keeps the tribe header visible while the empty view is shown, so an empty tribe still
        // shows its name and buttons.
        mInformationAdapter.setHeaderAndEmpty(true);

        mRecyclerview.setAdapter(mInformationAdapter);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));

    }

    private void addTopHeaderView() {
        // Inflated without a parent; the RecyclerView supplies layout parameters once the adapter
        // adds it as a header.
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.header_tribe_info, null, false);
        iv_titlebar_back = headerView.findViewById(R.id.iv_titlebar_back);
        iv_report = headerView.findViewById(R.id.iv_report);
        iv_tribe_message = headerView.findViewById(R.id.iv_tribe_message);
        iv_join_tribe_or_exit = headerView.findViewById(R.id.iv_join_tribe_or_exit);
        iv_publish = headerView.findViewById(R.id.iv_publish);

        iv_logo = headerView.findViewById(R.id.iv_logo);
        tv_nickname = headerView.findViewById(R.id.tv_nickname);
        tv_hint = headerView.findViewById(R.id.tv_hint);
        llayout_back_report = headerView.findViewById(R.id.llayout_back_report);
        iv_member_count = headerView.findViewById(R.id.iv_member_count);
        tv_member_count = headerView.findViewById(R.id.tv_member_count);
        llayout_tribe_member = (LinearLayout) headerView.findViewById(R.id.llayout_tribe_member);
        tv_tribe_information_count = headerView.findViewById(R.id.tv_tribe_information_count);
        iv_tribe_information_count = headerView.findViewById(R.id.iv_tribe_information_count);

        tv_tribe_singular = headerView.findViewById(R.id.tv_tribe_singular);

        tv_edit_tribe = headerView.findViewById(R.id.tv_edit_tribe);

        // Fills the header from mTribe before the click listeners are attached.
        drawHeaderViewByTribe();

        llayout_back_report.setVisibility(View.VISIBLE);

        iv_publish.setOnClickListener(this);
        iv_logo.setOnClickListener(this);
        iv_titlebar_back.setOnClickListener(this);
        iv_report.setOnClickListener(this);
        iv_tribe_message.setOnClickListener(this);
        iv_join_tribe_or_exit.setOnClickListener(this);
        llayout_tribe_member.setOnClickListener(this);
        tv_tribe_information_count.setOnClickListener(this);
        iv_tribe_information_count.setOnClickListener(this);

        tv_edit_tribe.setOnClickListener(this);

        mInformationAdapter.addHeaderView(headerView);
    }

    /**
     * 根据部落来判断是否加入,显示对应的按钮状态
     */
    private void drawHeaderViewByTribe() {

        // Recomputes every header field from mTribe, so it can be called again after any change to
        // mTribe and leaves no stale state.
        tv_nickname.setText(mTribe.getTribeName());
        ImageLoader.getInstance().loadImageByUrl(mTribe.getHeadPic(), iv_logo);

        // Counts are turned into strings, because TextView.setText(int) would treat a bare number
        // as a resource id.
        tv_member_count.setText(mTribe.getUserTotal() + "");

        tv_tribe_information_count.setText(mTribe.getMessageTotal() + "");

        if (TextUtils.isEmpty(mTribe.getTribeSignature()))
            tv_tribe_singular.setText("部落主很懒,什么都没写...");
        else
            tv_tribe_singular.setText(mTribe.getTribeSignature());

        // 如果是部落主,你可以编辑部落信息
        if (SchoolTribeApp.getUserData().getId().equals(mTribe.getCreator())) {
            // 如果你是部落主,并且有人申请,那么红点显示
            iv_tribe_message.setVisibility(View.VISIBLE);
            if (mTribe.getApplyerTotal() > 0)
                iv_tribe_message.setImageResource(R.drawable.ic_tribe_message_red);
            else
                iv_tribe_message.setImageResource(R.drawable.ic_tribe_message);
            // 编辑部落
            tv_edit_tribe.setVisibility(View.VISIBLE);

        } else {
            iv_tribe_message.setVisibility(View.GONE);
            tv_edit_tribe.setVisibility(View.GONE);
        }

        // 加入按钮
        if (mTribe != null && (mTribe.getIsInTribe() == 1 || SchoolTribeApp.getUserData().getId().equals(mTribe.getCreator()))) {
            iv_publish.setVisibility(View.VISIBLE);
            iv_join_tribe_or_exit.setImageResource(R.drawable.ic_exit_tribe_info);
        } else {
            iv_publish.setVisibility(View.GONE);
            iv_join_tribe_or_exit.setImageResource(R.drawable.ic_join_tribe_info);
        }
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_publish:
                // 跳转到发布资讯页面
                PublishActivity.actionStartForResult(this, REQUEST_CODE_PUBLISH_INFORMATION, mTribe.getId());
                break;
            case R.id.tv_edit_tribe:
                // The edit result comes back under REQUEST_CODE_EDIT_TRIBE, which triggers a fresh
                // query for this tribe.
                CreateOrEditTribeActivity.actionStart(this, mTribe, REQUEST_CODE_EDIT_TRIBE);
                break;
            case R.id.iv_report:
                mTribeInfoPresenter.mReportTribePresenter.showReportDialog(mTribe.getId(), -1);
                break;
            case R.id.iv_join_tribe_or_exit:

                // Same membership test as the header icon: members and the creator get the quit
                // confirmation, others send a join request with the id as a string.
                if (mTribe != null && (mTribe.getIsInTribe() == 1 || SchoolTribeApp.getUserData().getId().equals(mTribe.getCreator())))
                    mTribeInfoPresenter.mQuitTribePresenter.showQuitTribeDialog(mTribe.getId());
                else
                    mTribeInfoPresenter.mJoinTribePresenter.joinTribe(mTribe.getId() + "");

                break;
            case R.id.llayout_tribe_member:
                // 只有部落主才能查看部落成员
                if (SchoolTribeApp.getUserData().getId().equals(mTribe.getCreator())) {
                    TribeMemberListActivity.actionStart(getContext(), mTribe.getId() + "");
                } else {
                    ToastShow.showMessage("您不是部落主.无法查看部落成员以及进行操作");
                }
                break;
            case R.id.iv_logo:
                TribeIntroduceActivity.actionStart(getContext(), 0, mTribe);
                break;
            case R.id.iv_tribe_message:

                // Only the icon is reset here; mTribe's applicant count stays as it was, so any
                // later header redraw chooses the icon from that count again.
                ApplyJoinTribeListActivity.actionStart(getContext(), mTribe.getId());
                iv_tribe_message.setImageResource(R.drawable.ic_tribe_message);
                break;
            case R.id.iv_titlebar_back:
                onBackPressed();
                break;
            default:
                break;

        }
    }


    private void showApplyJoinTribeSuccessDialog() {
        // Dismisses a dialog that is still showing before a new one replaces the reference, so no
        // earlier dialog is left open.
        hideApplyJoinTribeSuccessDialog();
        mBottomHintDialog = new BottomHintDialog(getContext()).setTitle("加入部落").setMessage("您的加入申请已经提交!\n等待部落主审核...");
        mBottomHintDialog.show();
    }

    private void hideApplyJoinTribeSuccessDialog() {
        if (mBottomHintDialog != null && mBottomHintDialog.isShowing())
            mBottomHintDialog.dismiss();
    }


    @Override
    public void joinTribeSuccess(BaseEntity baseEntity) {
        showApplyJoinTribeSuccessDialog();
        // The request waits for the creator's approval, so the header keeps the join state. Both
        // tribe list tabs are told to refresh.
        drawHeaderViewByTribe();
        TribeListFragment.sendRefreshEvent(0);
        TribeListFragment.sendRefreshEvent(1);


    }

    private void queryInformationList() {
        // Asks for posts of this tribe only, starting at startPosition; every other filter is
        // passed as an empty string. The result arrives in queryInformationListSuccess or
        // queryInformationListFailed.
        mTribeInfoPresenter.mInformationListPresenter.mQuerynformationListPresenter.queryInformationList("", startPosition, "", "", "", "", "", mTribe.getId(), "", "");
    }


    /**
     * The post the last popup action applied to. shareSuccessReportServer and
     * dealResponseWhenReportSuccess read it later, so it must be set before those paths run.
     */
    private InformationListResponse.Information actionInformation;


    /**
     * 显示popupwindow弹窗
     *
     * @param view
     */
    private void showPopupWindow(View view, final InformationListResponse.Information information) {
        // The popup is built from type 0, the post's creator and whether the current user created
        // this tribe; the switch below expects forward, collect, report and delete at positions 0
        // to 3.
        boolean isTribeLeader = mTribe.getCreator().equals(SchoolTribeApp.getUserData().getId());

        popUpWindow = new ActionPopUpWindow(getContext(), 0, information.getCreator(), isTribeLeader);

        // The first three popup rows show the post's forward, collect and report counts.
        popUpWindow.getActionBeanList().get(0).setNum(information.getForwards() + "");
        popUpWindow.getActionBeanList().get(1).setNum(information.getCollects() + "");
        popUpWindow.getActionBeanList().get(2).setNum(information.getReports() + "");

        popUpWindow.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                popUpWindow.dismiss();
                actionInformation = information;
                switch (position) {
                    case 0:
                        showForwardDialog(actionInformation.getContent());
                        break;
                    case 1:
                        // An empty collectId and the value "0" both count as not collected, so
                        // either one sends a collect request and any other value cancels it.
                        if (TextUtils.isEmpty(information.getCollectId()) || information.getCollectId().equals("0"))
                            requestCollectInformation(information);
                        else
                            requestCancelCollectInformation(information);
                        break;
                    case 2:
                        mTribeInfoPresenter.mInformationListPresenter.mReportPresenter.showReportDialog(information, REQUEST_CODE_REPORT);
                        break;
                    case 3:
                        // 删除
                        mTribeInfoPresenter.mDeleteInformationPresenter.showDeleteInformationWarnDialog(actionInformation);
                        break;
                }
            }
        });

        // 设置好参数之后再show
        popUpWindow.showAsDropDown(view, (int) ScreenUtils.dpToPx(-50), 4);

    }


    /**
     * 显示popupwindow弹窗-求助资讯
     *
     * @param view
     */
    private void showHelpPopupWindow(View view, final InformationListResponse.Information information) {
        boolean isTribeLeader = mTribe.getCreator().equals(SchoolTribeApp.getUserData().getId());
        // Type 2 lists only forward, report and delete, so the switch below uses positions 0 to 2
        // and has no collect branch.
        popUpWindow = new ActionPopUpWindow(getContext(), 2, information.getCreator(), isTribeLeader);
        popUpWindow.getActionBeanList().get(0).setNum(information.getForwards() + "");
        popUpWindow.getActionBeanList().get(1).setNum(information.getReports() + "");

        popUpWindow.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                popUpWindow.dismiss();
                actionInformation = information;
                switch (position) {
                    case 0:
                        showForwardDialog(actionInformation.getContent());
                        break;
                    case 1:
                        mTribeInfoPresenter.mInformationListPresenter.mReportPresenter.showReportDialog(information, REQUEST_CODE_REPORT);
                        break;
                    case 2:
                        // 删除
                        mTribeInfoPresenter.mDeleteInformationPresenter.showDeleteInformationWarnDialog(actionInformation);
                        break;
                }
            }
        });

        // 设置好参数之后再show
        popUpWindow.showAsDropDown(view, (int) ScreenUtils.dpToPx(-50), 4);

    }

    /**
     * 分享
     */
    public void showForwardDialog(String shareContent) {
        // Any forward dialog still showing is closed before a new one is built.
        hideForwardDialog();
        // On a successful share the listener reports the forward to the server for
        // actionInformation, the post chosen in the popup.
        mBottomForwardDialog = new BottomForwardDialog(TribeInfoActivity.this, 0, new CustomShareListener() {
            @Override
            public void onSuccess(SHARE_MEDIA platform) {
                shareSuccessReportServer(platform);
            }
        }, shareContent);
        mBottomForwardDialog.show();
    }

    public void hideForwardDialog() {
        if (mBottomForwardDialog != null && mBottomForwardDialog.isShowing())
            mBottomForwardDialog.dismiss();
    }

    private void shareSuccessReportServer(SHARE_MEDIA share_media) {

        // Sends the shared post and the platform's name; the presenter answers through
        // forwardInformationSuccess, which redraws that row.
        mTribeInfoPresenter.mForwardInformationPresenter.forwardInformation(actionInformation, share_media.getName());
    }


    @Override
    public void initData() {
        // Loads the first page; startPosition is still 0 here, so the result replaces the list.
        queryInformationList();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Lets the presenter release its work before the RxBus registration made in initView is
        // removed.
        mTribeInfoPresenter.onDestroy();

        RxBus.get().unregister(this);
    }

    /**
     * Called through RxBus when another screen changes a post. ListUtils returns -1 for posts not
     * on this screen, and those events are ignored.
     */
    @Subscribe
    public void refreshInformation(InformationEvent informationEvent) {
        InformationListResponse.Information inform = informationEvent.mInformation;
        int position = ListUtils.getInformationPositionFromList(mInformationList, inform);

        if (position != -1) {

            // Type "7" removes the post and lowers the tribe's post count; any other type only
            // redraws the row. With one header, list position 2 is adapter position 3.
            if ("7".equals(informationEvent.informationType)) {
                mTribe.setMessageTotal(mTribe.getMessageTotal() - 1);
                drawHeaderViewByTribe();

                mInformationList.remove(position);
                mInformationAdapter.notifyItemRemoved(mInformationAdapter.getHeaderLayoutCount() + position);

            } else
                mInformationAdapter.notifyItemChanged(mInformationAdapter.getHeaderLayoutCount() + position);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != RESULT_OK)
            return;

        switch (requestCode) {
            // A report filed from a popup comes back here; actionInformation still holds the
            // reported post.
            case REQUEST_CODE_REPORT:
                dealResponseWhenReportSuccess();
                break;

            case REQUEST_CODE_PUBLISH_INFORMATION:
                // The post count goes up by one locally, then the list reloads from the start so
                // the new post shows.
                mTribe.setMessageTotal(mTribe.getMessageTotal() + 1);
                drawHeaderViewByTribe();

                startPosition = 0;
                queryInformationList();

                break;
            case REQUEST_CODE_EDIT_TRIBE:
                // Queries this tribe again by id after an edit; queryTribeListSuccess replaces
                // mTribe with the first result and redraws the header.
                if (mTribe != null)
                    mTribeInfoPresenter.mQueryAllTribePresenter.queryAllTribeList("0", mTribe.getId(), "");
                break;
        }
    }

    private void dealResponseWhenReportSuccess() {
        // Raises the post's report count locally, redraws its row and closes the report dialog.
        actionInformation.setReports(actionInformation.getReports() + 1);
        mRecyclerview.getAdapter().notifyItemChanged(mInformationList.indexOf(actionInformation) + mInformationAdapter.getHeaderLayoutCount());
        mTribeInfoPresenter.mInformationListPresenter.mReportPresenter.hideReportDialog();

        notifyItemInformation(actionInformation);
    }

    private void requestStarInformation(InformationListResponse.Information information) {
        mTribeInfoPresenter.mInformationListPresenter.mStarInformationPresenter.requestStarInformation(information);
    }

    private void requestCancelStarInformation(InformationListResponse.Information information) {
        mTribeInfoPresenter.mInformationListPresenter.mCancelStarInformationPresenter.requestCancelStarInformation(information);
    }

    private void requestCollectInformation(InformationListResponse.Information information) {
        mTribeInfoPresenter.mInformationListPresenter.mCollectInformationPresenter.requestCollectInformation(information);
    }

    private void notifyItemInformation(InformationListResponse.Information information) {
        // indexOf finds the post in mInformationList by equals; adding the header count turns that
        // index into the adapter position.
        mRecyclerview.getAdapter().notifyItemChanged(mInformationList.indexOf(information) + mInformationAdapter.getHeaderLayoutCount());
    }

    private void requestCancelCollectInformation(InformationListResponse.Information information) {
        mTribeInfoPresenter.mInformationListPresenter.mCancelCollectInformationPresenter.requestCancelCollectInformation(information);
    }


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

    @Override
    public void queryInformationListSuccess(InformationListResponse informationListResponse) {

        if (EntityUtils.isRequestSuccess(informationListResponse)) {

            List<InformationListResponse.Information> informationList = informationListResponse.getData();

            // A startPosition of 0 means a first page or a reload, so old rows are dropped before
            // the new ones are appended.
            if (startPosition == 0)
                mInformationList.clear();

            mInformationList.addAll(informationList);
            // Moves the offset past every loaded row: a first page of 10 posts sets it to 10, and
            // a second page of 10 sets it to 20.
            startPosition = mInformationList.size();
            mRecyclerview.getAdapter().notifyDataSetChanged();

            // ListUtils.isPagingEnough decides whether another page may follow; loadMoreEnd stops
            // the adapter from asking for more.
            if (ListUtils.isPagingEnough(informationList))
                mInformationAdapter.loadMoreComplete();
            else
                mInformationAdapter.loadMoreEnd();

        } else {
            // A response that arrives but reports failure shows its message in a dialog instead of
            // changing the list.
            showFailedDialog(informationListResponse.getMessage());
        }
    }

    @Override
    public void queryInformationListFailed() {
        // Marks the load-more footer as failed so the adapter can retry the same page.
        mInformationAdapter.loadMoreFail();
    }

    @Override
    public void forwardInformationSuccess(InformationListResponse.Information information) {
        notifyItemInformation(information);
    }


    @Override
    public void queryTribeListSuccess(TribeListResponse tribeListResponse) {
        // Only the first tribe returned is used; a null or empty list leaves the current mTribe
        // and header unchanged.
        List<TribeListResponse.Tribe> tribeList = tribeListResponse.getData();
        if (tribeList != null && tribeList.size() > 0) {
            mTribe = tribeList.get(0);

            drawHeaderViewByTribe();
        }
    }

    @Override
    public void deleteInformationSuccess(InformationListResponse.Information information) {

        // Removes the post by equals and redraws the whole list, because the header offset makes a
        // single-row notify depend on the adapter's numbering.
        mInformationList.remove(information);
        mInformationAdapter.notifyDataSetChanged();

    }


    @Override
    public void quitTribeSuccess(BaseEntity baseEntity) {
        // After quitting, both tribe list tabs are told to refresh and this screen closes.
        ToastShow.showMessage("退出成功");
        TribeListFragment.sendRefreshEvent(0);
        TribeListFragment.sendRefreshEvent(1);

        finish();
    }

    @Override
    public int getResLayoutId() {
        // Uses the activity_friend_info layout, which must contain R.id.recyclerview for the
        // BindView field above.
        return R.layout.activity_friend_info;
    }

    @Override
    public void queryTribeListFailed() {

    }

    @Override
    public void reportTribeSuccess(BaseEntity baseEntity) {

    }


}
