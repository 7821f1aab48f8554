/*
 * Shows one of three tribe lists (all, joined or created) in a two-column grid, chosen by the
 * "type" argument set through newInstance. initView wires pull-to-refresh, load-more, item clicks
 * and the long-click action strip, and initData sends the first request. Requests go through
 * TribeListPresenter's sub-presenters with the paging offset start. Results come back in
 * queryTribeListSuccess or queryTribeListFailed, which replace or extend mTribeList, the list the
 * adapter also holds. A successful quit or dissolve, or a RefreshTribeListEvent for the same type
 * posted on RxBus, resets start to 0 and reloads; the fragment registers with RxBus in initView
 * and unregisters in onDestroy.
 */
package com.garberen.kangkang.schooltribe.ui.tribe.list;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.base.BaseFragment;
import com.garberen.kangkang.schooltribe.entity.BaseEntity;
import com.garberen.kangkang.schooltribe.entity.TribeListResponse;
import com.garberen.kangkang.schooltribe.ui.tribe.info.TribeInfoActivity;
import com.garberen.kangkang.schooltribe.ui.tribe.view.IDissolveTribeView;
import com.garberen.kangkang.schooltribe.ui.tribe.view.IQueryTribeListView;
import com.garberen.kangkang.schooltribe.ui.tribe.view.IQuitTribeView;
import com.garberen.kangkang.schooltribe.utils.ListUtils;
import com.garberen.kangkang.schooltribe.utils.ToastShow;
import com.garberen.kangkang.schooltribe.views.CommonMatchEmptyView;
import com.garberen.kangkang.schooltribe.views.CustomRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @key # 部落列表的Fragment
 */
public class TribeListFragment extends BaseFragment implements IQueryTribeListView, IQuitTribeView, IDissolveTribeView {
    @BindView(R.id.recyclerview)
    CustomRecyclerView mRecyclerview;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Built in initView over mTribeList, so both hold the same list and changes to mTribeList show
     * once the adapter is notified.
     */
    TribeListAdapter mTribeListAdapter;
    /**
     * 所有部落
     */
    public static final int TYPE_ALL_TRIBE = 0;
    /**
     * 加入的部落
     */
    public static final int TYPE_JOINED_TRIBE = 1;
    /**
     * 创建的部落
     */
    public static final int TYPE_MINE_TRIBE = 2;

    /**
     * Backing rows for the adapter; positions reported by adapter listeners index straight into
     * it.
     */
    private List<TribeListResponse.Tribe> mTribeList = new ArrayList<>();
    private TribeListPresenter mTribeListPresenter;
    /**
     * One of the TYPE_ constants, read from the arguments in initView and also passed to the
     * adapter.
     */
    private int type;
    /**
     * Offset sent with each request; 0 means the first page, and each success sets it to the
     * number of rows held, e.g. 20 after two pages of 10.
     */
    private int start = 0;

    /**
     * @key # 实例化本Fragment，并带入Type，来让Fragment知道如何加载数据
     */
    public static TribeListFragment newInstance(int type) {
        // 把类型放入参数中
        Bundle bundle = new Bundle();
        // The key "type" must match the one read back in initView.
        bundle.putInt("type", type);
        // Fragment实例化，并带入bundle参数
        TribeListFragment fragment = new TribeListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 获取资源文件的layout
     */
    @Override
    public int getResLayoutId() {
        return R.layout.fragment_tribe_list;
    }

    /**
     * 初始化控件
     */
    @Override
    public void initView() {
        // Pairs with the unregister in onDestroy; refreshTribeList receives events only while
        // registered.
        RxBus.get().register(this);

        // Every sub-presenter gets this fragment as its view, so all query, quit and dissolve
        // callbacks land here.
        mTribeListPresenter = new TribeListPresenter(this);

        // 获取区分Fragment实例的参数
        type = getArguments().getInt("type", TYPE_ALL_TRIBE);

        // 进行刷新数据
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // With start at 0 the success handler finishes the refresh and clears the old rows
                // before adding.
                start = 0;
                requestTribeListByType();
            }
        });

        // 设置适配器
        mTribeListAdapter = new TribeListAdapter(mTribeList, type);
        // 上拉加载更多
        mTribeListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // 开始上拉加载
                requestTribeListByType();
            }
        }, mRecyclerview);
        // 设置部落项点击事件
        mTribeListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position indexes mTribeList directly because no header is added to the adapter.
                TribeListResponse.Tribe tribeItem = mTribeList.get(position);
                // 进入部落详情
                TribeInfoActivity.actionStart(getContext(), 0, tribeItem);
            }
        });
        // 设置空视图
        CommonMatchEmptyView emptyView = new CommonMatchEmptyView(getContext());
        emptyView.setEmptyText(getString(R.string.there_no_data_go_other_where_visit));
        mTribeListAdapter.setEmptyView(emptyView);
        // 长按模式下子控件的点击事件
        mTribeListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View v, int position) {
                switch (v.getId()) {
                    case R.id.llayout_long_click_action:
                        // 获取Item上的tribe
                        TribeListResponse.Tribe item = mTribeList.get(position);
                        // The literals 1 and 2 equal TYPE_JOINED_TRIBE and TYPE_MINE_TRIBE; the
                        // all-tribes list takes no action. Success comes back in quitTribeSuccess
                        // or dissolveTribeSuccess, which reload from offset 0.
                        if (type == 1) {
                            // 退出部落
                            ToastShow.showMessage("退出部落");
                            mTribeListPresenter.mQuitTribePresenter.quitTribe(item.getId());
                        } else if (type == 2) {
                            // 解散部落
                            ToastShow.showMessage("解散部落");
                            mTribeListPresenter.mDissolveTribePresenter.dissolveTribe(item.getId());
                        }
                        break;
                    case R.id.llayout_long_click_mode:
                        // Tapping the overlay itself flips this item's flag, which closes the
                        // strip again.
                        tribeItemLongClick(position);
                        break;
                }
            }
        });

        // The all-tribes list gets no long-click listener, so its items never enter long-click
        // mode and the strip stays hidden.
        if (type != 0) {
            // 如果是加入或者创建的部落，长按事件才生效
            mTribeListAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {

                    tribeItemLongClick(position);

                    // Returning true consumes the long press.
                    return true;
                }
            });
        }

        mRecyclerview.setAdapter(mTribeListAdapter);
        // 设置 GridLayoutManager
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The load-more footer spans both columns and every tribe cell takes one; with 5
                // tribes, the footer at position 5 gets span 2.
                if (position == mTribeListAdapter.getLoadMoreViewPosition()) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });
        mRecyclerview.setLayoutManager(manager);

        // Only the joined and created lists pass the refresh layout to setSmartRefreshLayout.
        switch (type) {
            case TYPE_ALL_TRIBE:
                break;
            case TYPE_JOINED_TRIBE:
                setSmartRefreshLayout(mSmartRefreshLayout);
                break;
            case TYPE_MINE_TRIBE:
                setSmartRefreshLayout(mSmartRefreshLayout);
                break;
            default:
        }
    }

    // 设置部落列表长按模式
    private void tribeItemLongClick(int position) {

        // Keeps at most one item in long-click mode: every other item is cleared and the pressed
        // one flips. For example, with item 2 open, pressing item 4 closes 2 and opens 4, and
        // pressing 4 again closes it.
        for (int index = 0; index < mTribeList.size(); index++) {
            TribeListResponse.Tribe tribeListItem = mTribeList.get(index);
            if (position != index) {
                tribeListItem.setLongClickMode(false);
            } else {
                tribeListItem.setLongClickMode(!tribeListItem.isLongClickMode());
            }
        }

        // A full refresh, because up to two cells change.
        mTribeListAdapter.notifyDataSetChanged();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each sub-presenter is released after the base fragment's own teardown.
        mTribeListPresenter.onDestroy();
        RxBus.get().unregister(this);
    }

    @Subscribe
    public void refreshTribeList(RefreshTribeListEvent event) {
        // Each instance filters on its own type, so an event for type 1 reloads only joined lists.
        if (event.getType() == type) {
            refreshList();
        }
    }

    /**
     * Static, so other screens can request a reload of every live list of this type without a
     * reference to a fragment.
     */
    public static void sendRefreshEvent(int type) {
        RefreshTribeListEvent event = new RefreshTribeListEvent();
        event.setType(type);
        RxBus.get().post(event);
    }

    /**
     * 初始化数据，现在主要是先进行网络请求
     */
    @Override
    public void initData() {
        requestTribeListByType();
    }

    private void requestTribeListByType() {
        switch (type) {
            case TYPE_ALL_TRIBE:
                // The offset goes as a decimal string, and the all-tribes query also receives two
                // empty strings. A type outside the three constants sends no request.
                mTribeListPresenter.mQueryAllTribePresenter.queryAllTribeList(start + "", "", "");
                break;
            case TYPE_JOINED_TRIBE:
                mTribeListPresenter.mQueryMyJoinedTribePresenter.queryMyJoinedTribeList(start + "");
                break;
            case TYPE_MINE_TRIBE:
                mTribeListPresenter.mQueryMyCreatedTribePresenter.queryMyCreatedTribeList(start + "");
                break;
        }
    }

    /**
     * 当用户登录之后，将进入该方法
     */
    @Override
    public void onLogined() {

    }

    /**
     * 当用户退出登录之后，将进入该方法
     */
    @Override
    public void onLoginOut() {

    }

    @Override
    public void queryTribeListSuccess(TribeListResponse response) {
        List<TribeListResponse.Tribe> tribeList = response.getData();

        // start is 0 on the first load, a pull-to-refresh or a reload, so the spinner stops and
        // old rows are dropped before the new page is added.
        if (start == 0) {
            mSmartRefreshLayout.finishRefresh();
            mTribeList.clear();
        }

        mTribeList.addAll(tribeList);
        // The next load-more asks for the rows after those held.
        start = mTribeList.size();

        // If ListUtils.isPagingEnough accepts the page, the footer returns to idle so another load
        // can start; otherwise loadMoreEnd shows the end state.
        if (ListUtils.isPagingEnough(tribeList)) {
            mTribeListAdapter.loadMoreComplete();
        } else {
            mTribeListAdapter.loadMoreEnd();
        }

        mTribeListAdapter.notifyDataSetChanged();
    }

    @Override
    public void queryTribeListFailed() {
        // start is not changed on failure, so a later load-more retries the same offset.
        if (start == 0) {
            mSmartRefreshLayout.finishRefresh(false);
        } else {
            mSmartRefreshLayout.finishLoadMore(false);
            mTribeListAdapter.loadMoreFail();
        }
    }

    @Override
    public void dissolveTribeSuccess(BaseEntity response) {
        // A dissolved tribe leaves the list only after this reload from offset 0.
        refreshList();
    }

    @Override
    public void quitTribeSuccess(BaseEntity response) {
        refreshList();
    }

    /**
     * Shared by the bus event and by quit or dissolve success; the success handler still calls
     * finishRefresh even though no pull gesture started it.
     */
    private void refreshList() {
        start = 0;
        requestTribeListByType();
    }
}
