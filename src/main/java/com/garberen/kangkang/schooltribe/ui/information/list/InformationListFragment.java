/*
 * Shows a paged, pull-to-refresh list of information posts whose server filters are chosen by an
 * integer type read from the fragment arguments. Taps on an item or its child views lead to detail
 * and profile screens, or to the like, collect, gift, report, help and delete actions run by the
 * sub-presenters that InformationListPresenter holds. The view-interface callbacks those
 * presenters call edit the shared mInformationList and notify the adapter. Paging lives in
 * startPosition, which refresh, login, logout and refreshCurrent set to 0 and each successful page
 * sets to the list size. Item updates from other screens arrive over RxBus (InformationEvent) and
 * EventBus (UserEvent), and scroll direction goes out to an optional ScrollListener and to
 * MainActivity.
 */
package com.garberen.kangkang.schooltribe.ui.information.list;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.base.BaseActivity;
import com.garberen.kangkang.schooltribe.base.BaseFragment;
import com.garberen.kangkang.schooltribe.base.bean.UserEvent;
import com.garberen.kangkang.schooltribe.entity.InformationListResponse;
import com.garberen.kangkang.schooltribe.myapp.SchoolTribeApp;
import com.garberen.kangkang.schooltribe.ui.friends.info.FriendInfoActivity;
import com.garberen.kangkang.schooltribe.ui.information.info.InformationInfoActivity;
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
import com.garberen.kangkang.schooltribe.ui.main.MainActivity;
import com.garberen.kangkang.schooltribe.utils.CommonUtil;
import com.garberen.kangkang.schooltribe.utils.EntityUtils;
import com.garberen.kangkang.schooltribe.utils.ListUtils;
import com.garberen.kangkang.schooltribe.utils.OnMultiClickListener;
import com.garberen.kangkang.schooltribe.utils.ScreenUtils;
import com.garberen.kangkang.schooltribe.views.CommonMatchEmptyView;
import com.garberen.kangkang.schooltribe.views.CustomRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 获取情报列表的fragment
 */

public class InformationListFragment extends BaseFragment implements IStarInformationView,
        ICancelStarInformationView, ICollectInformationView, ICancelCollectInformationView,
        ISendGiftView, IReportView, IQuerynformationListView, IForwardInformationView,IDeleteInformationView{

    private static final String TAG = "InformationListFragment";
    /**
     * onActivityResult acts only on this request code, and only when the result is RESULT_OK.
     */
    public static final int REQUEST_CODE_REPORT = 0;
    /**
     * Passed to the give-help screen that the help buttons start for a result.
     */
    public static final int REQUEST_CODE_GIVE_HELP = 1;

    /**
     * initRequestValueByComeType turns these type codes into query fields, and the code and the
     * queryType string it sends differ for some of them: TYPE_ZHUXUEJIN (12) sends queryType "7".
     * TYPE_USER_PUBLISHED_INFORMATION (9) has no case there, so all filters stay empty and the
     * query narrows only through userId and tribeId.
     */
    public static final int TYPE_ALL_COUNTRY = 1;     //"全国"
    public static final int TYPE_SCHOOL = 2;         //"我的学校"
    public static final int TYPE_ASK_HELP_ALL_COUNTRY = 3;     //"求助-全国"
    public static final int TYPE_PROFESSION = 4;        //"我的职业"
    public static final int TYPE_MY_MARKED_INFORMATION = 8;    //"我收藏的"
    public static final int TYPE_USER_PUBLISHED_INFORMATION = 9; //用户发布的情报
    public static final int TYPE_MY_PUBLISHED_INFORMATION = 7; //"我发布的"
    public static final int TYPE_ZHUXUEJIN = 12; //助学金
    public static final int TYPE_FOLLOW = 6;   //"关注"
    public static final int TYPE_ACTIVITY = 11; //"活动"
    public static final int TYPE_ASK_HELP_MY_SCHOOL = 5;    //"求助-我的学校"

    /**
     * Matched against UserEvent.tag in onEvent: the first replaces a post by id, the second
     * removes it.
     */
    public static final String EVENT_REFRESH_INFO_ITEM = "EVENT_REFRESH_INFO_ITEM";
    public static final String EVENT_REFRESH_DELETED_INFO_ITEM = "EVENT_REFRESH_DELETED_INFO_ITEM";

    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.recyclerview)
    CustomRecyclerView mRecyclerview;

    /**
     * Built at field initialisation with this fragment as its view, so each presenter callback
     * lands on the interface methods below. onDestroyView destroys it.
     */
    private InformationListPresenter mInformationListPresenter = new InformationListPresenter(this);
    private InformationAdapter mInformationAdapter;
    /**
     * The post whose report dialog was opened last, saved so that dealResponseWhenReportSuccess
     * knows which item to update once the report screen returns.
     */
    private InformationListResponse.Information actionInformation;
    /**
     * Sent as the query's type filter. The flag fields below are on when "1" and off when they
     * hold the empty string.
     */
    private String queryType = "";
    private String isAttend = "";  //是否只查询关注的人的情报，默认为否——传空
    private String isMySchool = "";  //是否只查询我的学校的情报，默认为否——传空
    private String isMyself = "";   //是否只查询我的情报，默认为否——传空
    private String isCollect = "";  //是否只查询我收藏的情报，默认为否——传空
    private String isLike = "";   //是否只查询我点赞的情报，默认为否——传空
    private String userId = ""; //用户ID
    /**
     * Only queryInformationListNew receives this value. The older query path does not.
     */
    public String publishToTo = "";//publishToTo For List

    private String tribeId;
    /**
     * The adapter is built over this list, and item clicks index it with adapter positions. Every
     * change to it must therefore be followed by a notify call on mInformationAdapter.
     */
    private List<InformationListResponse.Information> mInformationList = new ArrayList<>();
    private int type;
    /**
     * Offset of the next page to request. After a successful load it equals the number of loaded
     * posts.
     */
    private int startPosition = 0;

    /**
     * initRequestValueByComeType sets this to true for the my-published and my-collected types. It
     * is read only once, when initView picks the adapter constructor, so it must be set before
     * that point.
     */
    boolean showMore = false;    //是否显示更多

    //来源类型
    public static InformationListFragment newInstance(int type) {
        // Carries only the type, so scrollListener stays null and the hide/show scroll callbacks
        // do nothing.
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        InformationListFragment informationListFragment = new InformationListFragment();
        informationListFragment.setArguments(bundle);
        return informationListFragment;
    }

    //来源类型和监听
    public static InformationListFragment newInstance(int type, ScrollListener scrollListener) {
        // The listener is kept only in the field, not in the Bundle. A copy of the fragment
        // rebuilt from its arguments alone would not have it.
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        InformationListFragment informationListFragment = new InformationListFragment();
        informationListFragment.setScrollListener(scrollListener);
        informationListFragment.setArguments(bundle);
        return informationListFragment;
    }

    //来源类型和监听
    public static InformationListFragment newInstance(int type, String publishToTo, ScrollListener scrollListener) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        // publishToTo is read back in initView and sent only with the newer list query.
        bundle.putString("publishToTo", publishToTo);
        CommonUtil.lsf("publishToTo=" + publishToTo);
        InformationListFragment informationListFragment = new InformationListFragment();
        informationListFragment.setScrollListener(scrollListener);
        informationListFragment.setArguments(bundle);
        return informationListFragment;
    }

    //来源类型和监听
    public static InformationListFragment newInstance(String publishToTo, ScrollListener scrollListener) {
        // Puts no "type" key in the Bundle, so initView falls back to TYPE_ALL_COUNTRY.
        Bundle bundle = new Bundle();
        bundle.putString("publishToTo", publishToTo);
        InformationListFragment informationListFragment = new InformationListFragment();
        informationListFragment.setScrollListener(scrollListener);
        informationListFragment.setArguments(bundle);
        return informationListFragment;
    }

    //来源类型和用户
    public static InformationListFragment newInstance(int type, String userId) {
        // Same as the tribe overload, with an empty tribeId.
        return newInstance(type, userId, "");
    }

    //社团
    public static InformationListFragment newInstance(int type, String userId, String tribeId) {
        // userId and tribeId are passed unchanged to both query calls.
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("userId", userId);
        bundle.putString("tribeId", tribeId);
        InformationListFragment informationListFragment = new InformationListFragment();
        informationListFragment.setArguments(bundle);
        return informationListFragment;
    }

    @Override
    public int getResLayoutId() {
        return R.layout.fragment_information_list;
    }

    @Override
    public void initView() {
        RxBus.get().register(this);
        // Every newInstance overload sets arguments, so getArguments() is not null here. A missing
        // key falls back to the defaults: TYPE_ALL_COUNTRY, or the empty string for the text
        // values.
        type = getArguments().getInt("type", TYPE_ALL_COUNTRY);
        userId = getArguments().getString("userId", "");
        tribeId = getArguments().getString("tribeId", "");
        publishToTo = getArguments().getString("publishToTo", "");

        CommonUtil.lsf("publishToTo=" + publishToTo);
        // Must run before the adapter is created, because it is what sets showMore.
        initRequestValueByComeType();
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        if (showMore) {
            mInformationAdapter = new InformationAdapter(R.layout.item_information, mInformationList, showMore);
        } else {
            mInformationAdapter = new InformationAdapter(R.layout.item_information, mInformationList);
        }
        // The same type is also passed on to the detail screen when an item is clicked.
        mInformationAdapter.setType(type);
        mInformationAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position is used directly as an index into mInformationList, which works because
                // the adapter is built over that list.
                InformationListResponse.Information information = mInformationList.get(position);
                InformationInfoActivity.actionStart(getContext(), information, 0,type);
            }
        });
        mInformationAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                InformationListResponse.Information information = mInformationList.get(position);
                switch (view.getId()) {
                    // All three views open the same popup menu, anchored at the view that was
                    // tapped.
                    case R.id.iv_more:
                    case R.id.layoutMore:
                    case R.id.iv_action:
                        if ("1".equals(information.getPublish_to())) {//社团活动取消
                            showAnimation(view,information);
                        } else {
                            showAnimation(view,information);
                        }
                        break;
                    case R.id.llayout_praise:  //点赞
                        // Each branch that calls isLoginedWithAction stops when it returns false,
                        // so that action needs a logged-in user. The popup menu and the avatar
                        // open without this check.
                        if (!SchoolTribeApp.isLoginedWithAction((BaseActivity) getContext(), null)) {
                            return;
                        }
                        // An empty likeId sends a like request and anything else sends a cancel,
                        // so the button toggles the like state.
                        if (TextUtils.isEmpty(information.getLikeId())) {
                            requestStarInformation(information);
                        } else {
                            requestCancelStarInformation(information);
                        }
                        break;
                    case R.id.llayout_comment://跳到详情页面
                        if (!SchoolTribeApp.isLoginedWithAction((BaseActivity) getContext(), null)) {
                            return;
                        }
                        // Opens the same detail screen as an item click, but passes 1 instead of 0
                        // and no type.
                        InformationInfoActivity.actionStart(getContext(), information, 1);
                        break;
                    case R.id.llayout_gift://打赏
                        if (!SchoolTribeApp.isLoginedWithAction((BaseActivity) getContext(), null)) {
                            return;
                        }
                        mInformationListPresenter.mSendGiftPresenter.showGiftDialogForInformation(information);
                        break;
                    case R.id.llayout_help:
                    case R.id.tv_give_help: //帮助
                        if (!SchoolTribeApp.isLoginedWithAction((BaseActivity) getContext(), null)) {
                            return;
                        }
                        // The result comes back under REQUEST_CODE_GIVE_HELP.
                        InputTextAndChoosePhotoActivity.actionStartForResultToGiveHelp(InformationListFragment.this, REQUEST_CODE_GIVE_HELP, information);
                        break;
                    case R.id.llayout_help_too:
                    case R.id.tv_ask_help_too: //帮助他
                        if (!SchoolTribeApp.isLoginedWithAction((BaseActivity) getContext(), null)) {
                            return;
                        }
                        // The help-too buttons use the same likeId toggle as the praise button.
                        if (TextUtils.isEmpty(information.getLikeId())) {
                            requestStarInformation(information);
                        } else {
                            requestCancelStarInformation(information);
                        }
                        break;
                    case R.id.iv_logo:
                        // Opens the creator's profile and needs no login.
                        FriendInfoActivity.actionStart(getContext(), 0, information.getCreator(), information.getCreator_name());
                        break;
                    default:
                        break;
                }
            }
        });
        // Shown by the adapter whenever the list has no items.
        CommonMatchEmptyView emptyView = new CommonMatchEmptyView(getContext());
        emptyView.setEmptyText(getString(R.string.there_no_data_go_other_where_visit));
        mInformationAdapter.setEmptyView(emptyView);
        mInformationAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // startPosition holds the number of loaded items, so the next page starts there.
                queryInformationList();
            }
        }, mRecyclerview);
        mRecyclerview.setAdapter(mInformationAdapter);

        // Resets the offset to 0 so that the success callback clears the list before adding the
        // new page. For the all-country and school types it also posts REFRESH_BANNER on EventBus,
        // so the banner reloads together with the list.
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                startPosition = 0;
                try {
                    queryInformationList();
                    if (type == TYPE_ALL_COUNTRY || type == TYPE_SCHOOL) {
                        UserEvent userEvent = new UserEvent("REFRESH_BANNER", null);
                        EventBus.getDefault().post(userEvent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // hide maps to moveUp and show maps to moveDown on the optional ScrollListener.
        mRecyclerview.setOnScrollListener(new RecyclerViewScrollListener() {
            @Override
            public void hide() {
                CommonUtil.lsf("hide");
                if (scrollListener != null) {
                    scrollListener.moveUp();
                }
            }

            @Override
            public void show() {
                CommonUtil.lsf("show");
                if (scrollListener != null) {
                    scrollListener.moveDown();
                }
            }

            @Override
            public void top() {
                CommonUtil.lsf("top1");

            }

            @Override
            public void onScroll() {
                CommonUtil.lsf("onScroll");
                MainActivity.switchInformationUI(true);
            }
        });
    }

    /**
     * Maps type to the request fields. For example, TYPE_FOLLOW sets queryType "6" and isAttend
     * "1", while TYPE_ASK_HELP_MY_SCHOOL sets queryType "5" and isMySchool "1". The my-published
     * and my-collected types set no queryType; they rely on isMyself or isCollect and set
     * showMore. Types with no case leave every field at its empty default.
     */
    private void initRequestValueByComeType() {
        setSmartRefreshLayout();
        switch (type) {
            case TYPE_ALL_COUNTRY:
                queryType = "1";
                break;
            case TYPE_ASK_HELP_ALL_COUNTRY:
                setSmartRefreshLayout();
                queryType = "3";
                break;
            case TYPE_PROFESSION:
                queryType = "4";
                break;
            case TYPE_MY_PUBLISHED_INFORMATION:
                isMyself = "1";
                showMore = true;
                break;
            case TYPE_ASK_HELP_MY_SCHOOL:
                setSmartRefreshLayout();
                queryType = "5";
                isMySchool = "1";
                break;
            case TYPE_MY_MARKED_INFORMATION:
                isCollect = "1";
                showMore = true;
                break;
            case TYPE_ZHUXUEJIN:
                queryType = "7";
                break;
            case TYPE_ACTIVITY:
                queryType = "11";
                break;
            case TYPE_SCHOOL:
                queryType = "2";
                break;

            case TYPE_FOLLOW:
                queryType = "6";
                isAttend = "1";
                break;
        }
    }

    /**
     * Installs a classic pull-down header with the app's colours on the refresh layout.
     */
    private void setSmartRefreshLayout() {
        ClassicsHeader classicsHeader = new ClassicsHeader(getContext());
        classicsHeader.setPrimaryColorId(R.color.colorPrimaryDark);
        classicsHeader.setAccentColorId(R.color.black);
        mSmartRefreshLayout.setRefreshHeader(classicsHeader);
    }

    //查询情报列表
    private void queryInformationList() {
        // My-published and my-collected use the older query, which takes no publishToTo. Every
        // other type uses queryInformationListNew. Both show a loading dialog, which the success
        // and failure callbacks hide.
        if (type == TYPE_MY_PUBLISHED_INFORMATION || type == TYPE_MY_MARKED_INFORMATION) {
            showLoadingDialog("");
            //oldly
            mInformationListPresenter.mQuerynformationListPresenter.queryInformationList(queryType, startPosition, isAttend, isMySchool, isMyself, isCollect, isLike, tribeId, userId, "");
        } else {
            //newly
            showLoadingDialog("");
            mInformationListPresenter.mQuerynformationListPresenter.queryInformationListNew(queryType, startPosition, isAttend, isMySchool, isMyself, isCollect, isLike, tribeId, userId, "", publishToTo);
        }
    }

    @Override
    public void initData() {
        // First load. startPosition is still 0 here, so the first page replaces the list.
        queryInformationList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Releases video players, destroys the presenters and unregisters from RxBus. This pairs
        // with the register call in initView, so the fragment receives InformationEvent only while
        // its view exists.
        super.onDestroyView();
        GSYVideoManager.releaseAllVideos();
        mInformationListPresenter.onDestroy();
        RxBus.get().unregister(this);
    }

    /*
        用户登录，注销 监听
    */
    @Override
    public void onLogined() {
        // Resets to the first page and reloads after a login, so the list is fetched again for the
        // user now signed in.
        CommonUtil.lsF("登录");
        startPosition = 0;
        try {
            queryInformationList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onLoginOut() {
        CommonUtil.lsf("登出");
        // Logout reloads from the first page in the same way.
        startPosition = 0;
        try {
            queryInformationList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
        刷新某条情报
        1.刷新收藏列表
        2.刷新我的模块 下的我发布的列表
    */
    @Subscribe
    public void refreshInformation(InformationEvent informationEvent) {
        // ListUtils finds the post in the list, and -1 means it is absent, so nothing happens.
        // Adapter positions count header views, so the index is shifted by getHeaderLayoutCount():
        // with one header, list index 2 becomes adapter position 3.
        InformationListResponse.Information information = informationEvent.mInformation;
        int informationPosition = ListUtils.getInformationPositionFromList(mInformationList, information);
        if (informationPosition != -1) {
            // With informationType "7" the post is removed from the list instead of being redrawn.
            if ("7".equals(informationEvent.informationType)) { //当刷新类型是 我的-我发布的 列表时,若点赞时
                mInformationList.remove(informationPosition);
                mInformationAdapter.notifyItemRemoved(informationPosition + mInformationAdapter.getHeaderLayoutCount());
            } else {
                mInformationAdapter.notifyItemChanged(informationPosition + mInformationAdapter.getHeaderLayoutCount());
            }
        }
    }

    /*
        刷新情报列表
    */
    public static void sendRefreshInformationEvent(InformationEvent informationEvent) {
        // Every InformationListFragment currently registered on RxBus receives this in
        // refreshInformation.
        RxBus.get().post(informationEvent);
    }

    /*
        刷新情报列表
    */
    public static void sendRefreshInformationEvent(InformationListResponse.Information information, String informationType) {
        // Wraps the post and its list-type string in an InformationEvent and posts it.
        InformationEvent event = new InformationEvent(information, informationType);
        sendRefreshInformationEvent(event);
    }

    /*
        活动结果处理
    */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_REPORT:
                if (resultCode == Activity.RESULT_OK) {
                    dealResponseWhenReportSuccess();
                }
                break;
            default:
                break;
        }
    }

    /*
        举报成功之后处理
    */
    private void dealResponseWhenReportSuccess() {
        // Adds one to the report count and redraws that row, shifted by the header count. Then it
        // hides the report dialog and, through notifyItemInformation, redraws the whole list.
        actionInformation.setReports(actionInformation.getReports() + 1);
        mRecyclerview.getAdapter().notifyItemChanged(mInformationList.indexOf(actionInformation) + mInformationAdapter.getHeaderLayoutCount());
        mInformationListPresenter.mReportPresenter.hideReportDialog();
        notifyItemInformation(actionInformation);
    }

    /*
        发起点赞情报请求
    */
    private void requestStarInformation(InformationListResponse.Information information) {
        mInformationListPresenter.mStarInformationPresenter.requestStarInformation(information);
    }

    /*
        发起取消点赞情报请求
    */
    private void requestCancelStarInformation(InformationListResponse.Information information) {
        mInformationListPresenter.mCancelStarInformationPresenter.requestCancelStarInformation(information);
    }

    /*
        发起收藏情报请求
    */
    private void requestCollectInformation(InformationListResponse.Information information) {
        mInformationListPresenter.mCollectInformationPresenter.requestCollectInformation(information);
    }

    private void notifyItemInformation(InformationListResponse.Information information) {
        CommonUtil.lsF("notifyItemInformation=" + information.getGifts() + " " + information.getForwards());
        // The passed object must already be in the list, matched through its equals. Otherwise
        // indexOf returns -1 and set(-1, ...) throws IndexOutOfBoundsException.
        int informationIndex = mInformationList.indexOf(information);
        mInformationList.set(informationIndex, information);
        // Redraws every row, not just the one that changed.
        mInformationAdapter.notifyDataSetChanged();
    }

    /*
        发起取消收藏情报请求
    */
    private void requestCancelCollectInformation(InformationListResponse.Information information) {
        mInformationListPresenter.mCancelCollectInformationPresenter.requestCancelCollectInformation(information);
    }

    @Override
    public void starInformationSuccess(InformationListResponse.Information information) {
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

    /*
        查询情报列表请求返回
    */
    @Override
    public void queryInformationListSuccess(InformationListResponse informationListResponse) {
        // The loading dialog and the pull-down refresh are finished before the response is
        // checked, so both end even when the server reports a failure.
        hideLoadingDialog();
        try {
            if (mSmartRefreshLayout != null) {
                mSmartRefreshLayout.finishRefresh();
            }
            if (EntityUtils.isRequestSuccess(informationListResponse)) {
                List<InformationListResponse.Information> informationList = informationListResponse.getData();
                // An offset of 0 means a refresh or first load, so the old items are dropped. For
                // example, a first page of 10 gives a list of 10 and startPosition 10, and the
                // next load-more then asks from offset 10.
                if (startPosition == 0) {
                    mInformationList.clear();
                }
                mInformationList.addAll(informationList);
                startPosition = mInformationList.size();
                mInformationAdapter.notifyDataSetChanged();
                // When ListUtils.isPagingEnough accepts the page, load-more stays enabled.
                // Otherwise loadMoreEnd stops further load-more requests until the list is
                // refreshed.
                if (ListUtils.isPagingEnough(informationList)) {
                    mInformationAdapter.loadMoreComplete();
                } else {
                    mInformationAdapter.loadMoreEnd();
                }
            } else {
                // The server's message is shown, and the list and offset stay as they were.
                showFailedDialog(informationListResponse.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void queryInformationListFailed() {
        // startPosition is left unchanged, so the next load-more or refresh asks for the same page
        // again. finishRefresh(false) ends the pull-down as failed.
        hideLoadingDialog();
        if (mInformationAdapter != null) {
            mInformationAdapter.loadMoreFail();
        }
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.finishRefresh(false);
        }
    }

    @Override
    public void forwardInformationSuccess(InformationListResponse.Information information) {
        CommonUtil.lsF("分享成功");
        notifyItemInformation(information);
    }

    @Override
    public void deleteInformationSuccess(InformationListResponse.Information information) {
        // Removal uses Information.equals, and then the whole list is redrawn.
        mInformationList.remove(information);
        mInformationAdapter.notifyDataSetChanged();
    }

    /*
        弹出收藏、举报、删除操作菜单
    */
    private void showAnimation(View view, final InformationListResponse.Information mInformation) {
        // Builds a popup with collect, report and delete entries for one post, each of which
        // dismisses the popup after acting.
        LayoutInflater mLayoutInflater = getLayoutInflater();
        View customView = mLayoutInflater.inflate(R.layout.popup_info_detail, null, false);
        LinearLayout mLayoutStore = (LinearLayout) customView.findViewById(R.id.layoutStore);
        LinearLayout mLayoutReprot = (LinearLayout) customView.findViewById(R.id.layoutReprot);
        LinearLayout mLayoutDelete = (LinearLayout) customView.findViewById(R.id.layoutDelete);
        ImageView mImageViewStore=(ImageView)customView.findViewById(R.id.imageStore);
        TextView mTextviewStore=(TextView)customView.findViewById(R.id.textviewStore);
        // The true argument makes the popup focusable. Together with the outside-touchable flag
        // and background below, a tap outside it closes it.
        final PopupWindow popupWindow = new PopupWindow(customView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);//点击外部区域可消除该视图
        //点击区域外可消失
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        // Delete is shown only when a user is logged in and that user's id equals the post's
        // creator.
        if (SchoolTribeApp.getUserData()!=null&&SchoolTribeApp.getUserData().getId().equals(mInformation.getCreator())){
            mLayoutDelete.setVisibility(View.VISIBLE);
        }else {
            mLayoutDelete.setVisibility(View.GONE);
        }

        //设置收藏状态
        if (!TextUtils.isEmpty(mInformation.getCollectId())){
            if (mInformation.getCollectId().equals("0")){
                mImageViewStore.setBackgroundResource(R.drawable.image_store);
                mTextviewStore.setText("收藏");
            }else {
                mImageViewStore.setBackgroundResource(R.drawable.image_stored);
                mTextviewStore.setText("已收藏");
            }
        }else {
            mImageViewStore.setBackgroundResource(R.drawable.image_store);
            mTextviewStore.setText("收藏");
        }
        //收藏
        mLayoutStore.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (SchoolTribeApp.isLoginedWithAction((BaseActivity) getContext(), null)) {
                    // Uses the same rule as the label above: an empty collectId or "0" sends
                    // collect, and anything else sends cancel. Not being logged in just closes the
                    // popup.
                    if (TextUtils.isEmpty(mInformation.getCollectId()) || mInformation.getCollectId().equals("0")){
                        requestCollectInformation(mInformation);
                    }else {
                        requestCancelCollectInformation(mInformation);
                    }
                }
                popupWindow.dismiss();
            }
        });
        //举报
        mLayoutReprot.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Saved so that onActivityResult can update this post once the report screen
                // returns RESULT_OK under REQUEST_CODE_REPORT.
                actionInformation = mInformation;
                mInformationListPresenter.mReportPresenter.showReportDialog(mInformation, REQUEST_CODE_REPORT);
                popupWindow.dismiss();
            }
        });
        //删除
        mLayoutDelete.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Only opens a confirmation dialog. The removal happens later, in
                // deleteInformationSuccess.
                mInformationListPresenter.mDeleteInformationPresenter.showDeleteInformationWarnDialog(mInformation);
                popupWindow.dismiss();
            }
        });

        // ScreenUtils works out where to place the popup relative to the anchor view, and the x
        // value is then moved 20 px to the left.
        int[] locations = ScreenUtils.calculatePopWindowPos(view, customView);
        locations[0] -= 20;
        popupWindow.showAtLocation(view, Gravity.TOP | Gravity.START, locations[0], locations[1]);
    }

    public void refreshCurrent() {
        // Exceptions from scrolling are caught, so the reload below runs in every case. When the
        // list view is null, it is looked up again from the root view instead of being scrolled.
        try {
            if (mRecyclerview != null) {
                mRecyclerview.smoothScrollToPosition(0);
            } else {
                CommonUtil.lsF("mRecyclerview=null=" + type);
                mRecyclerview = (CustomRecyclerView) getRootView().findViewById(R.id.recyclerview);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        CommonUtil.lsF("mRecyclerview refreshCurrent=" + type);
        // Resets the offset so that initData reloads from the first page and replaces the list.
        startPosition = 0;
        initData();
    }

    /**
     * Adds up vertical scroll only in the direction that would change the shown state. When the
     * total passes 50 px it calls hide or show, flips isShow and starts counting again from 0. For
     * example, while shown, scrolls of dy 30 and then 30 reach 60, which is more than 50, so hide
     * runs. A later upward scroll of -60 while hidden calls show. Reaching the first item
     * short-circuits all of this.
     */
    public abstract class RecyclerViewScrollListener extends RecyclerView.OnScrollListener {
        private static final int SCROLL_DISTANCE = 50; // 此处修改监听滚动的距离 px
        private int totalScrollDistance; // 总滑动距离
        private boolean isShow = true; // 功能View是否隐藏
        int lastVisibleItem, firstVisibleItem;

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            try {
                CommonUtil.lsf("onScrollStateChanged=" + newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // Glide requests are paused while the user drags and resumed only at idle,
                        // so they stay paused during any settling fling.
                        Glide.with(getActivity()).resumeRequests();
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        Glide.with(getActivity()).pauseRequests();
                        LinearLayoutManager mLinearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        int firstCompletelyVisibleItemPosition = mLinearLayoutManager.findFirstCompletelyVisibleItemPosition();
                        CommonUtil.lsF("firstCompletelyVisibleItemPosition: " + firstCompletelyVisibleItemPosition);
                        // A fully visible first item counts as being at the top, which switches
                        // MainActivity's information UI off. Any other position switches it on.
                        if (firstCompletelyVisibleItemPosition == 0) {
                            MainActivity.switchInformationUI(false);
                        } else {
                            MainActivity.switchInformationUI(true);
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
            lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            int firstVisiableItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            // At the top the method returns before any distance is added, so the running total and
            // isShow stay unchanged.
            if (firstVisiableItem == 0) {
                CommonUtil.lsF("滑动到顶部");
                MainActivity.switchInformationUI(false);
                return;
            }

            // Movement against the current state is ignored instead of being subtracted. While
            // shown, a scroll of dy -20 leaves the total unchanged.
            if ((dy > 0 && isShow) || (dy < 0 && !isShow)) {
                totalScrollDistance += dy;
            }
            if (totalScrollDistance > SCROLL_DISTANCE && isShow) {
                hide();
                MainActivity.switchInformationUI(true);
                isShow = false;
                totalScrollDistance = 0;
            } else if (totalScrollDistance < -SCROLL_DISTANCE && !isShow) {
                show();
                isShow = true;
                totalScrollDistance = 0;
            }
        }

        /**
         * Called when the downward total passes SCROLL_DISTANCE while shown.
         */
        public abstract void hide();

        /**
         * Called when the upward total passes SCROLL_DISTANCE while hidden.
         */
        public abstract void show();

        public abstract void top();

        public abstract void onScroll();
    }

    public ScrollListener scrollListener;
    /**
     * A LinearLayoutManager whose smooth scroll uses a custom scroller with a speed derived from
     * screen density, and which aligns the target view's top with the list's top.
     */
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext()) {
        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, final int position) {
            LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {

                @Override
                protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                    // Returns milliseconds per pixel. At 480 dpi that is 150/480, which is 0.3125
                    // ms per pixel.
                    return 150f / displayMetrics.densityDpi;
                }

                @Override
                public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                    // Always snaps the view's start to the box start, whatever snapPreference is
                    // passed.
                    return (boxStart - viewStart);
                }
            };
            smoothScroller.setTargetPosition(position);
            startSmoothScroll(smoothScroller);
        }
    };
    int index = 0;
    boolean move = false;

    /**
     * Picks a scroll based on where n sits relative to the visible rows. At or above the first
     * visible row it smooth-scrolls there. Inside the visible range it scrolls by the row's top
     * offset, which brings the row to the top. Past the last visible row it smooth-scrolls and
     * sets move. For example, with rows 3 to 7 visible and n 5, child index 2 is used, because
     * getChildAt counts from the first visible row.
     */
    public void scollToPosition(int n) {
        index = n;
        LinearLayoutManager attachedLayoutManager = (LinearLayoutManager) mRecyclerview.getLayoutManager();
        int firstItem = attachedLayoutManager.findFirstVisibleItemPosition();
        int lastItem = attachedLayoutManager.findLastVisibleItemPosition();
        if (n <= firstItem) {
            mRecyclerview.smoothScrollToPosition(n);
        } else if (n <= lastItem) {
            int top = mRecyclerview.getChildAt(n - firstItem).getTop();
            mRecyclerview.smoothScrollBy(0, top);
        } else {
            mRecyclerview.smoothScrollToPosition(n);
            move = true;
        }
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserEvent userEvent) {
        CommonUtil.lsF("onEvent onEvent fragment");
        if (userEvent.tag.equals(EVENT_REFRESH_INFO_ITEM)) {
            CommonUtil.lsF("onEvent 刷新资讯");
            InformationListResponse.Information information=(InformationListResponse.Information)userEvent.obj;
            List<InformationListResponse.Information> datas=mInformationAdapter.getData();
            // Replaces every post whose id matches, not just the first one.
            for (int i = 0; i < datas.size(); i++) {
                if (datas.get(i).getId().equals(information.getId())){
                    datas.set(i,information);
                }
            }
            // The list from getData() is handed back to setNewData after being edited in place.
            mInformationAdapter.setNewData(datas);
        } else if (userEvent.tag.equals(EVENT_REFRESH_DELETED_INFO_ITEM)) {
            try {
                CommonUtil.lsF("onEvent 删除资讯");
                InformationListResponse.Information information=(InformationListResponse.Information)userEvent.obj;
                List<InformationListResponse.Information> datas=mInformationAdapter.getData();
                int position=-1;
                // Only the first post with a matching id is removed. If none matches, the adapter
                // is left untouched.
                for (int i = 0; i < datas.size(); i++) {
                    if (datas.get(i).getId().equals(information.getId())){
                        position=i;
                        break;
                    }
                }
                if (position!=-1){
                    datas.remove(position);
                    mInformationAdapter.setNewData(datas);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Video playback pauses and resumes together with the fragment.
        GSYVideoManager.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }

    /**
     * Only moveUp and moveDown are called from this fragment, through the scroll listener's hide
     * and show.
     */
    public interface ScrollListener {
        void moveUp();

        void moveDown();

        void onBottom();

        void onTop();

        void onStop();

        void onScroll();
    }
}
