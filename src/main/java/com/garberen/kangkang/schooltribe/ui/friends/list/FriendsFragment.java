/*
 * Shows one of five user lists in a pull-to-refresh RecyclerView, chosen by an int stored in the
 * fragment arguments. initView reads that type, builds a FriendsPresenter with this fragment as
 * its view, and wires row clicks to chat, profile, blacklist and unfollow actions.
 * requestUserListByType starts the query matching the type, and every success callback passes its
 * response to dealFriendListResponse, which replaces the adapter data. Instances stay in sync
 * through RxBus: after a blacklist or unfollow succeeds, sendRefreshEvent posts a type and each
 * registered fragment of that type reloads. initView must run before initData or any callback,
 * because it sets type, presenter and adapter.
 */
package com.garberen.kangkang.schooltribe.ui.friends.list;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.adapter.FriendsAdapter;
import com.garberen.kangkang.schooltribe.base.BaseFragment;
import com.garberen.kangkang.schooltribe.entity.BaseEntity;
import com.garberen.kangkang.schooltribe.entity.FriendListResponse;
import com.garberen.kangkang.schooltribe.myapp.SchoolTribeApp;
import com.garberen.kangkang.schooltribe.ui.friends.info.FriendInfoActivity;
import com.garberen.kangkang.schooltribe.ui.friends.view.IAddFriendToBlackListView;
import com.garberen.kangkang.schooltribe.ui.friends.view.ICancelAttendUserView;
import com.garberen.kangkang.schooltribe.ui.friends.view.IQueryAttendMeUserListView;
import com.garberen.kangkang.schooltribe.ui.friends.view.IQueryBlackFriendListView;
import com.garberen.kangkang.schooltribe.ui.friends.view.IQueryHistroyVisiterUserListView;
import com.garberen.kangkang.schooltribe.ui.friends.view.IQueryMeAttendUserListView;
import com.garberen.kangkang.schooltribe.ui.friends.view.IQueryMyCloseFriendListView;
import com.garberen.kangkang.schooltribe.ui.friends.view.IRemoveFriendFromBlackListView;
import com.garberen.kangkang.schooltribe.utils.LogUtils;
import com.garberen.kangkang.schooltribe.utils.RongIMUtils;
import com.garberen.kangkang.schooltribe.utils.ToastShow;
import com.garberen.kangkang.schooltribe.views.CommonMatchEmptyView;
import com.garberen.kangkang.schooltribe.views.CustomRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * One instance implements every list and action view interface, so all sub-presenters inside
 * FriendsPresenter can report back to this fragment.
 */
public class FriendsFragment extends BaseFragment implements IQueryMeAttendUserListView, IQueryAttendMeUserListView, IQueryMyCloseFriendListView, IQueryBlackFriendListView,IAddFriendToBlackListView,ICancelAttendUserView, IQueryHistroyVisiterUserListView,IRemoveFriendFromBlackListView {

    /**
     * Values 0–4 stored under "type" choose both the query in requestUserListByType and the empty
     * text in initView; any other value requests nothing and leaves the empty text unset.
     */
    public static final int TYPE_MY_FOLLOW = 0;
    public static final int TYPE_FOLLOW_MY = 1;
    public static final int TYPE_CLOSE_FRIENDS = 2;
    public static final int TYPE_BLACK_FRIENDS = 3;
    public static final int TYPE_HISTROY_VISITER = 4;

    @BindView(R.id.recyclerview)
    CustomRecyclerView mRecyclerview;

    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smart_refresh_layout;
    private FriendsAdapter mSortAdapter;
    private FriendsPresenter mFriendsPresenter;
    /**
     * Read once in initView from the arguments, falling back to 0 (TYPE_MY_FOLLOW) when no "type"
     * entry exists.
     */
    private int type;


    /**
     * Keeps the type in the arguments Bundle rather than a field so Android restores it when it
     * recreates the fragment.
     */
    public static FriendsFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        FriendsFragment fragment = new FriendsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getResLayoutId() {
        return R.layout.fragment_friends;
    }

    @Override
    public void initView() {
        // Registration lets refreshList receive posted events; onDestroy unregisters it.
        RxBus.get().register(this);
        type = getArguments().getInt("type", 0);
        // The presenter gets this fragment as its view, so query and action results arrive in the
        // callback methods below.
        mFriendsPresenter = new FriendsPresenter(this);
        setSmartRefreshLayout(smart_refresh_layout);
        smart_refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

                // When logged out no request is made, so the spinner must be finished here or it
                // would keep spinning.
                if(!SchoolTribeApp.isLogin()){
                    ToastShow.showMessage("请先去去登录");
                    smart_refresh_layout.finishRefresh();
                    return;
                }

                requestUserListByType();
            }
        });
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));

        // The adapter starts without data and takes the type; the real list arrives later through
        // setNewData.
        mSortAdapter = new FriendsAdapter(null, type);
        mSortAdapter.setFriendsFragment(this);
        CommonMatchEmptyView emptyView = new CommonMatchEmptyView(getContext());
        switch (type) {
            case TYPE_MY_FOLLOW:
                emptyView.setEmptyText("当前还没有关注的人哦--");
                break;
            case TYPE_FOLLOW_MY:
                emptyView.setEmptyText("当前还没有人关注你哦--");
                break;

            case TYPE_CLOSE_FRIENDS:
                emptyView.setEmptyText("当前还没有密友哦--");
                break;

            case TYPE_BLACK_FRIENDS:
                emptyView.setEmptyText("当前还没有拉黑的人哦--");
                break;

            case TYPE_HISTROY_VISITER:
                emptyView.setEmptyText("当前还没有来访者哦--");
                break;
        }
        mSortAdapter.setEmptyView(emptyView);
        mSortAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FriendListResponse.Friend friend = mSortAdapter.getItem(position);
                // Chat opens when isAttend is null or "1"; any other value, such as "0", shows a
                // toast instead.
                if(friend.getIsAttend() != null && !friend.getIsAttend().equals("1")){
                    ToastShow.showMessage("请先关注");
                }else {
                    RongIMUtils.chat2User(getContext(), friend.getUserId(), friend.getName());
                }



            }
        });
        mSortAdapter.addOnClickItems(new FriendsAdapter.OnClickItems() {
            @Override
            public void onAvatorClick(FriendListResponse.Friend friend) {

                // In the blacklist the avatar does nothing; in every other list it opens the
                // user's info screen.
                if(type != TYPE_BLACK_FRIENDS)
                FriendInfoActivity.actionStart(getContext(), 0, "" + friend.getUserId(), "" + friend.getName());

            }
        });
        mSortAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {


            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                FriendListResponse.Friend friend = mSortAdapter.getItem(position);

                // Actions are routed by the id of the tapped child view; the blacklist and delete
                // taps only open confirmation dialogs in the sub-presenters, and results come back
                // through addFriendToBlackFriendListSuccess or cancelAttendUserSuccess.
                switch (view.getId()) {

                    case R.id.iv_action_add_friend_to_black_friend_list:
                        mFriendsPresenter.mAddFriendToBlackFriendListPresenter.showAddToBlackListWarnDialog("" + friend.getUserId(), friend.getName());
                        break;

                    case R.id.iv_action_delete:
                        mFriendsPresenter.mCancelAttendUserPresenter.showDeleteWarnDialog("" + friend.getUserId());
                        break;

                    case R.id.llayout_long_click_mode:
                        friendItemLongClick(position);
                        break;
                    default:
                        break;
                }
            }
        });
        mRecyclerview.setAdapter(mSortAdapter);
    }

    /**
     * Keeps at most one row in long-click mode: every other row is cleared, and the tapped row
     * toggles only in the close-friends list and only when it is not a header. For example,
     * tapping row 2 twice turns it on and then off, and rows 0, 1 and 3 stay off; in other lists
     * the tapped row keeps its current state.
     */
    private void friendItemLongClick(int clickPosition) {

        for (int index = 0; index < mSortAdapter.getData().size(); index++) {

            FriendListResponse.Friend friendModel = mSortAdapter.getItem(index);

            if (clickPosition == index) {

                if (type == TYPE_CLOSE_FRIENDS && !friendModel.isHeader) {
                    friendModel.longClickModel = !friendModel.longClickModel;
                }


            } else {
                friendModel.longClickModel = false;
            }
        }
        // Redraws every row, since any of them may have changed.
        mSortAdapter.notifyDataSetChanged();
    }

    @Override
    public void initData() {
        // First load when the fragment is shown; it does nothing while logged out.
        requestUserListByType();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the sub-presenters before leaving RxBus, so no refresh event can start a new query
        // after teardown.
        mFriendsPresenter.onDestroy();
        RxBus.get().unregister(this);
    }


    @Override
    public void onLogined() {
        requestUserListByType();
    }

    @Override
    public void onLoginOut() {
        // Sends an empty response through the normal success path, so the refresh spinner and
        // loading dialog finish and the adapter takes whatever data that response holds.
        dealFriendListResponse(new FriendListResponse());
    }

    @Subscribe
    public void refreshList(FriendListRefreshEvent friendListRefreshEvent) {
        // Only fragments showing the posted type reload. For example, posting TYPE_MY_FOLLOW (0)
        // reloads only the "my follow" list.
        if (friendListRefreshEvent.getType() == type) {
            requestUserListByType();
        }
    }

    /**
     * Static, so any code can ask all registered FriendsFragment instances of a given type to
     * reload.
     */
    public static void sendRefreshEvent(int refreshType) {
        FriendListRefreshEvent friendListRefreshEvent = new FriendListRefreshEvent(refreshType);
        RxBus.get().post(friendListRefreshEvent);
    }


    public void requestUserListByType() {
        // Returns before the loading dialog is shown, so logging out never leaves a dialog open.
        if(!SchoolTribeApp.isLogin()){
            return;
        }
        // The dialog is hidden by dealFriendListResponse on success or by queryUserListFailed on
        // failure.
        showLoadingDialog("");
        switch (type) {
            case TYPE_MY_FOLLOW:
                mFriendsPresenter.mQueryMeAttendUserListPresenter.queryMeAttendUserList();
                break;
            case TYPE_FOLLOW_MY:
                mFriendsPresenter.mQueryAttendMeUserListPresenter.queryAttendMeUserList();
                break;

            case TYPE_CLOSE_FRIENDS:
                mFriendsPresenter.mQueryMyCloseFriendListPresenter.queryMyCloseFriendList();
                break;

            case TYPE_BLACK_FRIENDS:
                mFriendsPresenter.mQueryBlackFriendListPresenter.queryBlackFriendList();
                break;
            case TYPE_HISTROY_VISITER:
                mFriendsPresenter.mQueryHistroyVisiterListPresenter.queryHistroyVisiterList();
                break;
        }

    }

    private void dealFriendListResponse(FriendListResponse response) {
        // An exception while finishing the refresh or setting the data is only printed;
        // hideLoadingDialog sits after the try, so the dialog closes either way.
        try {

            if (smart_refresh_layout != null)
                smart_refresh_layout.finishRefresh(true);

            mSortAdapter.setNewData(response.getData());


        } catch (Exception e) {
            e.printStackTrace();
        }

        hideLoadingDialog();
    }

    /**
     * Tapping the empty view retries the same query for this list type.
     */
    @Override
    public void emptyViewClick() {
        super.emptyViewClick();
        requestUserListByType();
    }


    @Override
    public void queryHistroyVisiterUserListSuccess(FriendListResponse response, String page) {
        dealFriendListResponse(response);
    }

    @Override
    public void queryAttendMeUserListSuccess(FriendListResponse response) {
        dealFriendListResponse(response);
    }

    @Override
    public void queryBlackFriendListSuccess(FriendListResponse response) {
        dealFriendListResponse(response);
    }

    @Override
    public void queryMeAttendUserListSuccess(FriendListResponse response) {
        LogUtils.e("网络请求","获取我的关注成功"+ JSON.toJSONString(response));
        dealFriendListResponse(response);
    }

    @Override
    public void queryMyCloseFriendListSuccess(FriendListResponse response) {
        dealFriendListResponse(response);
    }

    /**
     * All five queries share this failure path; the current adapter data is kept, and the refresh
     * is marked as failed.
     */
    @Override
    public void queryUserListFailed(String msg) {
        LogUtils.e("网络请求", "失败："+msg);
        if (smart_refresh_layout != null) {
            smart_refresh_layout.finishRefresh(false);
            smart_refresh_layout.finishLoadMore();
        }
        hideLoadingDialog();
    }



    /**
     * Reloads this list, then asks the blacklist tab to reload so the new entry appears there too.
     */
    @Override
    public void addFriendToBlackFriendListSuccess(BaseEntity baseEntity) {
        ToastShow.showMessage("添加黑名单成功");
        requestUserListByType();
        sendRefreshEvent(TYPE_BLACK_FRIENDS);
    }

    /**
     * Reloads this list and tells the "my follow" tab to reload; if this fragment is that tab, it
     * queries twice.
     */
    @Override
    public void cancelAttendUserSuccess(BaseEntity baseEntity) {
        ToastShow.showMessage("取消关注成功");
        requestUserListByType();
        sendRefreshEvent(TYPE_MY_FOLLOW);
    }


    @Override
    public void removeFriendFromBlackFriendListSuccess(BaseEntity baseEntity) {
        requestUserListByType();
        ToastShow.showMessage("移除黑名单成功");
        sendRefreshEvent(TYPE_BLACK_FRIENDS);
    }



    /**
     * Uses the same delete confirmation as the iv_action_delete child click.
     */
    public void deleteFriend(FriendListResponse.Friend friend) {
        mFriendsPresenter.mCancelAttendUserPresenter.showDeleteWarnDialog("" + friend.getUserId());

    }

    /**
     * Same presenter as deleteFriend, but it opens the cancel-follow dialog instead of the delete
     * dialog.
     */
    public void cancelFollow(FriendListResponse.Friend friend) {

        mFriendsPresenter.mCancelAttendUserPresenter.showCancelFollowWarnDialog("" + friend.getUserId());

    }

    public void addBlackList(FriendListResponse.Friend friend) {
        mFriendsPresenter.mAddFriendToBlackFriendListPresenter.showAddToBlackListWarnDialog("" + friend.getUserId(), friend.getName());
    }

    public void removeFromBlackList(FriendListResponse.Friend friend) {
        // Unlike the other actions, this calls the presenter directly with no confirmation dialog;
        // success arrives in removeFriendFromBlackFriendListSuccess.
        mFriendsPresenter.removeFriendFromBlackFriendListPresenter.removeFriendFromBlackFriendList(friend.getUserId()+"");

    }


}
