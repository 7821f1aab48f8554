/*
 * Shows the gifts the user has received in a list with pull-to-refresh and load-more, paging by an
 * offset through the received-gift presenter. Pull-to-refresh resets the offset to zero, and the
 * adapter's load-more callback asks for the next page from the current offset. Replies come back
 * through queryReceivedGiftSuccess or queryReceivedGiftFailed. Every page is kept in
 * mReceivedGiftList and then copied into mGiftEntityList, the list the adapter was built on,
 * before the adapter is notified. Tapping a row's avatar or name opens that sender's profile.
 */
package com.garberen.kangkang.schooltribe.ui.mine.gift;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.base.BaseActivity;
import com.garberen.kangkang.schooltribe.entity.QueryReceivedGiftListResponse;
import com.garberen.kangkang.schooltribe.ui.friends.info.FriendInfoActivity;
import com.garberen.kangkang.schooltribe.ui.mine.presenter.ReceivedGiftListPresenter;
import com.garberen.kangkang.schooltribe.ui.mine.view.IQueryReceivedGiftView;
import com.garberen.kangkang.schooltribe.utils.DateUtils;
import com.garberen.kangkang.schooltribe.utils.ListUtils;
import com.garberen.kangkang.schooltribe.views.CustomRecyclerView;
import com.garberen.kangkang.schooltribe.views.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class ReceivedGiftListActivity extends BaseActivity implements IQueryReceivedGiftView {
    @BindView(R.id.titlebar)
    TitleBar mTitlebar;
    @BindView(R.id.recyclerview)
    CustomRecyclerView mRecyclerview;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout mSmartRefreshLayout;

    private ReceivedGiftAdapter mReceivedGiftAdapter;
    /**
     * The adapter holds this exact list instance, so it is cleared and refilled in place rather
     * than replaced.
     */
    private List<QueryReceivedGiftListResponse.ReceivedGift> mGiftEntityList = new ArrayList<>();
    private ReceivedGiftListPresenter mReceivedGiftListPresenter;
    /**
     * All gifts loaded since the last refresh, in the order the pages arrived.
     */
    private List<QueryReceivedGiftListResponse.ReceivedGift> mReceivedGiftList = new ArrayList<>();
    /**
     * Offset of the next page to request; zero marks a refresh.
     */
    private int start = 0;

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, ReceivedGiftListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getResLayoutId() {
        return R.layout.activity_received_gift_list;
    }

    @Override
    public void initView() {
        setSmartRefreshLayout(mSmartRefreshLayout);

        mReceivedGiftListPresenter = new ReceivedGiftListPresenter(this);

        mTitlebar.setTitle("收到的礼物");

        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshGiftList();
            }
        });

        mReceivedGiftAdapter = new ReceivedGiftAdapter(mGiftEntityList);
        mReceivedGiftAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                requestGiftList();
            }
        }, mRecyclerview);
        mReceivedGiftAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter was built on mGiftEntityList, so the click position indexes this
                // list directly.
                QueryReceivedGiftListResponse.ReceivedGift giftEntity = mGiftEntityList.get(position);

                switch (view.getId()) {
                    case R.id.iv_logo:
                    case R.id.tv_name:
                        // Rows flagged as headers are skipped; any other row opens
                        // FriendInfoActivity with the sender's id and name.
                        if (!giftEntity.isHeader) {
                            FriendInfoActivity.actionStart(getContext(), 0, giftEntity.getCreator(), giftEntity.getCreatorName());
                        }
                        break;
                }
            }
        });
        mRecyclerview.setAdapter(mReceivedGiftAdapter);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public void initData() {
        refreshGiftList();
    }

    private void refreshGiftList() {
        // Resetting the offset also makes the next successful reply drop the pages loaded earlier.
        start = 0;
        requestGiftList();
    }

    private void requestGiftList() {
        // The request goes through the nested presenter, and the reply arrives later through this
        // view's callbacks.
        mReceivedGiftListPresenter.mReceivedGiftPresenter.queryReceivedGiftList(start);
    }

    /**
     * Builds a sectioned list by inserting a header row labelled yyyy/MM before the first item and
     * wherever an item's month differs from the previous item's month. For example, gifts from
     * May, May, then June of one year give a May header, two gifts, a June header and one gift. An
     * empty input gives an empty result.
     */
    private List<GiftEntity> handleDataListAppendHeader(List<QueryReceivedGiftListResponse.ReceivedGift> newList) {

        List<GiftEntity> resultList = new ArrayList<>();

        for (int i = 0; i < newList.size(); i++) {
            QueryReceivedGiftListResponse.ReceivedGift newItem = newList.get(i);

            // Months are compared only with the previous item, so a month that reappears after a
            // different month gets a second header.
            if (i == 0 || !isSameYearMonth(newList.get(i - 1), newItem)) {

                String header = DateUtils.reFormat(newItem.getCreateTime(), "yyyy-MM-dd HH:mm:ss", "yyyy/MM");
                resultList.add(new GiftEntity(true, header));
            }
            resultList.add(new GiftEntity(newItem));

        }

        return resultList;
    }

    /**
     * True only when both gifts are non-null and their creation times, reformatted from yyyy-MM-dd
     * HH:mm:ss to yyyy/MM, are non-empty and equal. A null gift or an empty reformat result counts
     * as a different month.
     */
    private boolean isSameYearMonth(QueryReceivedGiftListResponse.ReceivedGift giftItem1, QueryReceivedGiftListResponse.ReceivedGift giftItem2) {
        if (giftItem1 == null || giftItem2 == null) {
            return false;
        }

        String yearMonth1 = DateUtils.reFormat(giftItem1.getCreateTime(), "yyyy-MM-dd HH:mm:ss", "yyyy/MM");
        String yearMonth2 = DateUtils.reFormat(giftItem2.getCreateTime(), "yyyy-MM-dd HH:mm:ss", "yyyy/MM");

        if (TextUtils.isEmpty(yearMonth1) || TextUtils.isEmpty(yearMonth2)) {
            return false;
        }

        return yearMonth1.equals(yearMonth2);
    }

    @Override
    public void queryReceivedGiftSuccess(QueryReceivedGiftListResponse response) {
        mSmartRefreshLayout.finishRefresh();
        // A zero offset means this reply answers a refresh, so earlier pages are dropped before
        // the new one is appended.
        if (start == 0) {
            mReceivedGiftList.clear();
        }

        List<QueryReceivedGiftListResponse.ReceivedGift> newList = response.getData();
        mReceivedGiftList.addAll(newList);
        // The next offset is the total number of gifts held, for example 20 after two pages of 10.
        start = mReceivedGiftList.size();

        // If ListUtils.isPagingEnough accepts the new page, load-more stays enabled; otherwise the
        // adapter is told that no more data follows.
        if (ListUtils.isPagingEnough(newList)){
            mReceivedGiftAdapter.loadMoreComplete();
        } else {
            mReceivedGiftAdapter.loadMoreEnd();
        }

        // The adapter's list is rebuilt from the full accumulated list, and the whole data set is
        // redrawn, not only the new page.
        mGiftEntityList.clear();
        mGiftEntityList.addAll(mReceivedGiftList);

        mReceivedGiftAdapter.notifyDataSetChanged();
        // Shows the empty-state message when no gifts are held, and the list otherwise.
        showEmptyOrContentViewByList(mReceivedGiftList, "当前还没有收到礼物哦--");
    }

    @Override
    public void queryReceivedGiftFailed() {
        // Both indicators are stopped so that a failed refresh or page load does not keep
        // spinning, and the adapter marks the page load as failed.
        mSmartRefreshLayout.finishRefresh();
        mReceivedGiftAdapter.loadMoreFail();
    }
}
