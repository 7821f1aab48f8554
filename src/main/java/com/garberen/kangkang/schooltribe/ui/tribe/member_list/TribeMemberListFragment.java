/*
 * Shows one tribe's members as a three-column grid grouped under letter headers, with a side bar
 * for jumping to a letter and pull-to-refresh. Pages of members arrive through the presenter's
 * query callback. Each page is merged into mFriendList, given sort letters, sorted, and rebuilt
 * into mDateList, the row list the adapter displays. Long-pressing a member opens an action panel
 * for sending an attend request, kicking the member from the tribe, or opening their information
 * list. startPosition is the paging offset shared by initial load, refresh, refresh events and
 * reloads after a kick.
 */
package com.garberen.kangkang.schooltribe.ui.tribe.member_list;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.adapter.SortModel;
import com.garberen.kangkang.schooltribe.base.BaseFragment;
import com.garberen.kangkang.schooltribe.customclass.PinyinComparator;
import com.garberen.kangkang.schooltribe.entity.BaseEntity;
import com.garberen.kangkang.schooltribe.entity.TribeMemberListResponse;
import com.garberen.kangkang.schooltribe.ui.friends.info.FriendInfoActivity;
import com.garberen.kangkang.schooltribe.ui.friends.list.FriendListRefreshEvent;
import com.garberen.kangkang.schooltribe.ui.friends.view.IAttendUserView;
import com.garberen.kangkang.schooltribe.ui.information.list.InformationListByUserActivity;
import com.garberen.kangkang.schooltribe.ui.tribe.view.IKickingUserFromTribeView;
import com.garberen.kangkang.schooltribe.ui.tribe.view.IQueryTribeMemberListView;
import com.garberen.kangkang.schooltribe.utils.CommonUtil;
import com.garberen.kangkang.schooltribe.utils.ListUtils;
import com.garberen.kangkang.schooltribe.utils.PinyinUtils;
import com.garberen.kangkang.schooltribe.views.CustomRecyclerView;
import com.garberen.kangkang.schooltribe.views.WaveSideBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TribeMemberListFragment extends
        BaseFragment implements IQueryTribeMemberListView, IAttendUserView, IKickingUserFromTribeView {
    private static final String TAG = "FriendsFragment";
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smart_refresh_layout;
    /**
     * Rows on screen, with headers interleaved among members. It is cleared and refilled in place
     * because the adapter was given this list, and click handlers index it by adapter position.
     */
    private List<TribeMemberEntity> mDateList = new ArrayList<>();
    @BindView(R.id.recyclerview)
    CustomRecyclerView mRecyclerview;
    @BindView(R.id.sideBar)
    WaveSideBar mSideBar;
    private TribeMemberSortAdapter mSortAdapter;
    /**
     * All members received so far across pages, before any headers are added.
     */
    private List<TribeMemberListResponse.TribeMember> mFriendList = new ArrayList<>();
    /**
     * Start offset sent with the query. A value of 0 means the next response replaces mFriendList
     * instead of appending to it.
     */
    private int startPosition = 0;
    private PinyinComparator mComparator;
    private int type = 0;
    public static final int TYPE_DEFAULT = 0;
    private GridLayoutManager mLinearLayoutManager;
    private TribememberListPresenter mTribememberListPresenter;
    private String tribeId;

    public static TribeMemberListFragment newInstance(int type, String tribeId) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("tribeId", tribeId);
        TribeMemberListFragment fragment = new TribeMemberListFragment();
        fragment.setArguments(args);
        return fragment;
    }




    @Override
    public void onLogined() {

    }

    @Override
    public void onLoginOut() {

    }

    @Override
    public void initView() {
        mTribememberListPresenter = new TribememberListPresenter(TribeMemberListFragment.this);
        RxBus.get().register(this);
        // Arguments come from newInstance. A missing type falls back to TYPE_DEFAULT.
        type = getArguments().getInt("type", TYPE_DEFAULT);
        tribeId = getArguments().getString("tribeId");
        mComparator = new PinyinComparator();
        mDateList.clear();
        // Builds the rows from mFriendList before any response arrives. On first creation the list
        // is empty, so the grid starts with no rows.
        mDateList.addAll(handleDataListAppendHeader(mFriendList));
        mSortAdapter = new TribeMemberSortAdapter(R.layout.item_tribe_member, R.layout.header_friend_black_text, mDateList);
        mSortAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes mDateList directly, so header rows are skipped. Tapping a
                // member opens their info screen.
                TribeMemberEntity tribeMemberEntity = mDateList.get(position);
                if (!tribeMemberEntity.isHeader) {
                    TribeMemberListResponse.TribeMember tribeMember = tribeMemberEntity.t;
                    FriendInfoActivity.actionStart(getContext(), 0, tribeMember.getUserId(), tribeMember.getName());
                }
            }
        });
        mSortAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Returning true consumes the long press, so a normal click is not fired as well.
                longClickPosition(position);
                return true;
            }
        });

        mSortAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Child clicks come only from the four views registered in the adapter's convert,
                // which runs for member rows. So t is a member here.
                TribeMemberEntity tribeMemberEntity = mDateList.get(position);
                TribeMemberListResponse.TribeMember tribeMember = tribeMemberEntity.t;
                switch (view.getId()) {
                    case R.id.llayout_long_click_mode:// 取消长按模式
                        longClickPosition(position);
                        break;
                    case R.id.iv_action_add_friend_to_black_friend_list:
                        // Remembers the row so attendUserSuccess can close its panel. The panel
                        // stays open until the request succeeds.
                        attendingEntity = tribeMemberEntity;
                        mTribememberListPresenter.mAttendUserPresenter.attendUser(tribeMember.getUserId(), tribeMember.getName());
                        break;
                    case R.id.iv_action_delete:
                        // The panel is not closed here. On success the whole list reloads, and the
                        // rebuilt rows start with longClickModel false.
                        mTribememberListPresenter.mKickingUserFromTribePresenter.kickingUserFromTribe(tribeId,
                                tribeMember.getUserId());
                        break;
                    case R.id.iv_action_histroy:
                        // Toggles this row's open panel closed before opening the user's
                        // information list for this tribe.
                        longClickPosition(position);
                        InformationListByUserActivity.actionStart(getContext(), tribeMember.getUserId(), tribeId);
                        break;
                }
            }
        });
        mRecyclerview.setAdapter(mSortAdapter);
        // Three columns per row. Header rows take all three through the span lookup below, so each
        // letter group starts on a new line.
        mLinearLayoutManager = new GridLayoutManager(getContext(), 3);
        mLinearLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (mDateList.get(position).isHeader) {
                    return mLinearLayoutManager.getSpanCount();
                } else {
                    return 1;
                }
            }
        });
        mRecyclerview.setLayoutManager(mLinearLayoutManager);
        mSideBar.setOnTouchLetterChangeListener(new WaveSideBar.OnTouchLetterChangeListener() {
            @Override
            public void onLetterChange(String letter) {
                //该字母首次出现的位置
                int position = mSortAdapter.getPositionForSection(letter.charAt(0));
                // A result of -1 means no row has that letter, so the list does not move. Offset 0
                // puts the found row at the top.
                if (position != -1) {
                    mLinearLayoutManager.scrollToPositionWithOffset(position, 0);
                }
            }
        });
        // 当下拉刷新时
        smart_refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // 重置为默认分页
                startPosition = 0;
                requestUserListByType();
            }
        });
    }

    /**
     * 最近一次触发长按动作的position
     */
    private int lastLongClickPosition;

    /**
     * Row whose action panel started the last follow request.
     */
    private TribeMemberEntity attendingEntity;

    /**
     * Toggles the action panel of the row at position and redraws only that row. Headers and
     * non-default types are ignored, but the position is recorded either way.
     */
    private void longClickPosition(int position) {
        lastLongClickPosition = position;
        TribeMemberEntity tribeMemberEntity = mDateList.get(position);
        if (type == TYPE_DEFAULT && !tribeMemberEntity.isHeader) {
            tribeMemberEntity.longClickModel = !tribeMemberEntity.longClickModel;
            mSortAdapter.notifyItemChanged(position);
        }
    }


    @Override
    public int getResLayoutId() {
        return R.layout.fragment_friends;
    }

    @Override
    public void initData() {
        // Loads the first page once the view is set up, while startPosition is still 0.
        requestUserListByType();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends all three child presenters and unregisters from RxBus, matching the register call
        // in initView.
        mTribememberListPresenter.onDestroy();
        RxBus.get().unregister(this);
    }

    @Subscribe
    public void refreshList(FriendListRefreshEvent friendListRefreshEvent) {
        // Only events posted for this fragment's type trigger a reload, and the reload starts from
        // the first page.
        if (friendListRefreshEvent.getType() == type) {
            startPosition = 0;
            requestUserListByType();
        }
    }

    /**
     * Every registered fragment whose type equals the given type receives this event and reloads.
     */
    public static void sendRefreshEvent(int type) {
        FriendListRefreshEvent event = new FriendListRefreshEvent(type);
        RxBus.get().post(event);
    }

    /**
     * 在原本数据中增加Header
     *
     * @param friendList
     * @return
     */
    private List<TribeMemberEntity> handleDataListAppendHeader(List<TribeMemberListResponse.TribeMember> friendList) {
        List<TribeMemberEntity> resList = new ArrayList<>();
        for (int i = 0; i < friendList.size(); i++) {
            TribeMemberListResponse.TribeMember currentModel = friendList.get(i);
            // Emits a header before the first member and whenever the letter changes. The input
            // must already be sorted by letter, otherwise one letter gets several headers. For
            // example, letters A, A, B produce rows [A], a1, a2, [B], b1.
            if (i == 0 || (!isSameLetter(friendList.get(i - 1), currentModel))) {
                TribeMemberEntity tribeMemberEntity = new TribeMemberEntity(true, currentModel.getLetters());
                resList.add(tribeMemberEntity);
            }
            TribeMemberEntity tribeMemberEntity = new TribeMemberEntity(currentModel);
            resList.add(tribeMemberEntity);
        }
        return resList;
    }

    private boolean isSameLetter(SortModel a, SortModel b) {
        // Returns false when either member is null, which forces a new header.
        if (a != null && b != null) {
            return a.getLetters().equals(b.getLetters());
        }
        return false;
    }

    /**
     * Copies each member's name into its sort name, then sets its section letter from the first
     * pinyin character: an uppercase A to Z letter, otherwise #.
     */
    private void filledData(List<TribeMemberListResponse.TribeMember> friendList) {
        for (int i = 0; i < friendList.size(); i++) {
            TribeMemberListResponse.TribeMember sortModel = friendList.get(i);
            sortModel.setSortModelname(sortModel.getName());


            // 汉字转换成拼音
            String pinyin = PinyinUtils.getPingYin(sortModel.getSortModelname());
            CommonUtil.lsF("pinyin=" + pinyin);
            // For example, pinyin "abc" gives sortString A and matches A to Z. A name whose pinyin
            // starts with a digit gets #.
            String sortString = pinyin.substring(0, 1).toUpperCase();
            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortModel.setLetters(sortString.toUpperCase());
            } else {
                sortModel.setLetters("#");
            }
        }
    }

    /**
     * 根据type的值进入不同的情况,刷新数据
     */
    private void requestUserListByType() {
        switch (type) {
            case TYPE_DEFAULT:
                // Requests 10 members starting at startPosition, sending both values as strings.
                mTribememberListPresenter.mQueryTribeMemberPresenter.queryTribeMemberList(tribeId,"" + startPosition, "10");
                break;
        }
    }

    /**
     * 处理服务器返回的好友列表
     *
     * @param friendListResponse
     */
    private void dealFriendListResponse(TribeMemberListResponse friendListResponse) {
        List<TribeMemberListResponse.TribeMember> currentList = friendListResponse.getData();
        // A first-page response replaces everything, while later pages are appended.
        if (startPosition == 0) {
            mFriendList.clear();
        }
        mFriendList.addAll(currentList);
        // Letters are recomputed for the whole merged list, then sorting and header building run
        // over all of it, so headers stay consistent across pages.
        filledData(mFriendList);
        Collections.sort(mFriendList, mComparator);
        mDateList.clear();
        mDateList.addAll(handleDataListAppendHeader(mFriendList));
        mRecyclerview.getAdapter().notifyDataSetChanged();
        // ListUtils.isPagingEnough decides whether load-more stays open (loadMoreComplete) or is
        // finished (loadMoreEnd).
        if (ListUtils.isPagingEnough(currentList)) {
            mSortAdapter.loadMoreComplete();
        } else {
            //成功获取了所有数据
            mSortAdapter.loadMoreEnd();
        }
        //更新下一次查询的位置
        startPosition = mFriendList.size();

        showEmptyOrContentViewByList(mDateList, "");
    }

    @Override
    public void emptyViewClick() {
        super.emptyViewClick();
        // Retrying from the empty view reuses the current startPosition.
        requestUserListByType();
    }

    @Override
    public void queryTribeMemberListSuccess(TribeMemberListResponse response) {
        // finishRefresh is called on both success and failure so the refresh indicator stops.
        // Passing false marks the failure.
        smart_refresh_layout.finishRefresh();
        dealFriendListResponse(response);
    }

    @Override
    public void queryTribeMemberListFailed() {
        smart_refresh_layout.finishRefresh(false);
    }

    @Override
    public void attendUserSuccess(BaseEntity response) {
        // Looks the remembered row up again because a reload may have replaced it. If the row is
        // gone or its panel is already closed, nothing is redrawn.
        int index = mDateList.indexOf(attendingEntity);
        if (index != -1 && attendingEntity.longClickModel) {
            attendingEntity.longClickModel = false;
            mSortAdapter.notifyItemChanged(index);
        }

    }

    @Override
    public void kickingUserFromTribeSuccess(BaseEntity response) {
        // Reloads the list from the first page so the removed member disappears.
        startPosition = 0;
        requestUserListByType();
    }

}
