/*
 * Shows a paged, pull-to-refresh list of notices for one type passed in the launch Intent, and
 * remembers locally which notices were opened. initView loads the read-notice ids from
 * SimpleCache, sets the title from the type, and wires the refresh, load-more and click listeners.
 * initData then fetches page zero. Every fetch goes through requestNoticeList with the current
 * start. On success the list is replaced when start is 0 and appended to otherwise; a failed
 * load-more undoes the start increment. RxBus refresh events whose type matches this screen reload
 * from page zero.
 */
package com.garberen.kangkang.schooltribe.ui.information.msg;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.base.BaseActivity;
import com.garberen.kangkang.schooltribe.entity.BaseEntity;
import com.garberen.kangkang.schooltribe.entity.InformationMsgResponse;
import com.garberen.kangkang.schooltribe.myapp.SchoolTribeApp;
import com.garberen.kangkang.schooltribe.ui.friends.info.FriendInfoActivity;
import com.garberen.kangkang.schooltribe.ui.information.info.InformationInfoActivity;
import com.garberen.kangkang.schooltribe.utils.DefaultFastJsonUtil;
import com.garberen.kangkang.schooltribe.utils.ListUtils;
import com.garberen.kangkang.schooltribe.utils.PresenterUtils;
import com.garberen.kangkang.schooltribe.utils.SimpleCache;
import com.garberen.kangkang.schooltribe.views.CommonMatchEmptyView;
import com.garberen.kangkang.schooltribe.views.CustomRecyclerView;
import com.garberen.kangkang.schooltribe.views.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class InformationMsgActivity extends BaseActivity implements IGetNoticeListView, IDeleteNoticeView {


    @BindView(R.id.titlebar)
    TitleBar mTitlebar;
    @BindView(R.id.recyclerview)
    CustomRecyclerView mRecyclerview;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout mSmartRefreshLayout;

    private InformationMsgAdapter mInformationMsgAdapter;
    private InformationMsgPresenter mInformationMsgPresenter;
    /**
     * Ids of opened notices, stored as a JSON array under READ_NOTICE and handed to the adapter.
     */
    List<String> readList = new ArrayList<>();
    private List<InformationMsgResponse.InformationMsg> mInformationMsgList = new ArrayList<>();
    private String type;
    /**
     * Zero-based page index sent to the server. A refresh resets it to 0, load-more increments it,
     * and a failed load-more decrements it again.
     */
    private int start = 0;

    //启动本页面，并传入通知类型
    public static void actionStart(Context context, String type) {
        // The type travels under the key "type" and is read back in initView.
        Intent intent = new Intent(context, InformationMsgActivity.class);
        intent.putExtra("type", type);                 // 参数的key & value
        context.startActivity(intent);                 // 启动activity
    }



    @Override
    public int getResLayoutId() {
        return R.layout.activity_information_msg;
    }

    @Override
    public void initView() {
          /*读取本地存储的已读公告*/
          try {
              // Any read or parse failure is caught, leaving the initial empty list in place; a
              // null result is replaced just below.
              readList = DefaultFastJsonUtil.parseArray(
                      new SimpleCache(SchoolTribeApp.instance).getData("READ_NOTICE", ""), String.class
              );
          }catch (Exception e){
              e.printStackTrace();
          }

        if (readList == null)
            readList = new ArrayList<>();

        // Registration is paired with unregister in onDestroy; refreshInformationMsgList receives
        // events only while the screen is registered.
        RxBus.get().register(this);
        // The presenter must exist before initData calls refreshNoticeList.
        mInformationMsgPresenter = new InformationMsgPresenter(this);

        //为Type赋值
        type = getIntent().getStringExtra("type");

        /*根据type来设置界面名称*/
        if (TextUtils.isEmpty(type)) {
            mTitlebar.setTitle("通知");
        } else {
            // Types "1" through "8" map to fixed titles. Any other non-empty value leaves the
            // title unchanged.
            switch (type) {
                case "1":
                    mTitlebar.setTitle("点赞详情");
                    break;
                case "2":
                    mTitlebar.setTitle("收藏详情");
                    break;
                case "3":
                    mTitlebar.setTitle("评论详情");
                    break;
                case "4":
                    mTitlebar.setTitle("转发详情");
                    break;
                case "5":
                    mTitlebar.setTitle("投诉详情");
                    break;
                case "6":
                    mTitlebar.setTitle("礼物详情");
                    break;
                case "8":
                    mTitlebar.setTitle("帮助详情");
                    break;
                case "7":
                    mTitlebar.setTitle("同求详情");
                    break;
                default:
                    break;
            }
        }

        setSmartRefreshLayout(mSmartRefreshLayout);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshNoticeList();
            }
        });
        /*设置recycleview的adapter和布局，并且添加点击事件*/

        mInformationMsgAdapter = new InformationMsgAdapter(mInformationMsgList,type);
        //设置已读列表
        mInformationMsgAdapter.setReadList(readList);


        mInformationMsgAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes mInformationMsgList directly, which works because the
                // adapter was built on this same list instance.
                InformationMsgResponse.InformationMsg mInformaitonMsg = mInformationMsgList.get(position);
                // Items whose messageId is "0" are added to readList and open the sender's
                // profile. All other items open the detail screen and are not recorded as read.
                if (mInformaitonMsg.getMessageId().equals("0")) {
                    /*记录到本地已读列表*/
                    readList.add(mInformaitonMsg.getNoticeId());
                    mInformationMsgAdapter.setReadList(readList);
                    FriendInfoActivity.actionStart(getContext(), 0, mInformaitonMsg.getUserId(), mInformaitonMsg.getUserName());
                } else {
                    InformationInfoActivity.actionStart(getContext(), mInformaitonMsg.getMessageId(), 0);
                }
                // The whole read list is rewritten after every click, including clicks where it
                // did not change.
                new SimpleCache(SchoolTribeApp.instance).setData("READ_NOTICE", DefaultFastJsonUtil.toJsonString(readList));
            }
        });



        CommonMatchEmptyView emptyView = new CommonMatchEmptyView(getContext());
        emptyView.setEmptyText("当前没有未读的消息哦--");
        mInformationMsgAdapter.setEmptyView(emptyView);
        // Load-more is tied to mRecyclerview; each trigger fetches the page after the current
        // start.
        mInformationMsgAdapter.setOnLoadMoreListener(
                new BaseQuickAdapter.RequestLoadMoreListener() {

                    @Override
                    public void onLoadMoreRequested() {
                        // start从0开始，因此上拉加载要在最开始的时候把start加1，不然会重复加载第一页的数据
                        start++;
                        requestNoticeList();
                    }
                }, mRecyclerview);
        // The adapter receives the same list object the activity mutates, so notifyDataSetChanged
        // in getNoticeListSuccess is enough to show new items.
        mRecyclerview.setAdapter(mInformationMsgAdapter);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released after the superclass teardown, and the bus subscription is
        // removed afterwards.
        PresenterUtils.destroyPresenter(mInformationMsgPresenter);

        RxBus.get().unregister(this);
    }

    @Override
    public void initData() {
        refreshNoticeList();
    }

    private void refreshNoticeList() {
        // Resetting start to 0 makes the next success clear the list instead of appending to it.
        start = 0;
        requestNoticeList();
    }

    private void requestNoticeList() {
        // The loading dialog is hidden in getNoticeListSuccess; the start value is sent as a
        // decimal string.
        showLoadingDialog("");
        mInformationMsgPresenter.mGetNoticeListPresenter.requestNoticeList(start + "", type);
    }

    @Override
    public void deleteNoticeSuccess(BaseEntity response) {
        // Posts a refresh event with an empty type. Only screens whose type equals "" reload.
        sendRefreshInformationMsgEvent("");

    }

    @Override
    public void getNoticeListSuccess(InformationMsgResponse response, String allResponseStr) {
        hideLoadingDialog();
        mSmartRefreshLayout.finishRefresh();
        // A start of 0 means this is a first page or a refresh, so old items are dropped before
        // the new ones are added.
        if (start == 0) {
            mInformationMsgList.clear();
        }

        List<InformationMsgResponse.InformationMsg> data = response.getData();
        mInformationMsgList.addAll(data);
        // While ListUtils.isPagingEnough accepts the page, loading more stays enabled; otherwise
        // the adapter is marked as having no more data.
        if (ListUtils.isPagingEnough(data)) {
            mInformationMsgAdapter.loadMoreComplete();
        } else {
            mInformationMsgAdapter.loadMoreEnd();
        }

        mInformationMsgAdapter.notifyDataSetChanged();
        // Joins notice ids with commas; for ids 4, 9 and 12 the builder ends as "4,9,12". No comma
        // is placed before the first id because the builder is still empty at that point.
        if (!TextUtils.isEmpty(type) && mInformationMsgList != null && mInformationMsgList.size() != 0) {
            StringBuilder allNoticeIds = new StringBuilder();
            for (InformationMsgResponse.InformationMsg noticeBean : mInformationMsgList) {
                if (!TextUtils.isEmpty(allNoticeIds))
                    allNoticeIds.append(",");
                allNoticeIds.append(noticeBean.getNoticeId());
            }
        }
    }

    @Override
    public void getNoticeListFailed() {
        mSmartRefreshLayout.finishRefresh();
        // Only a failed load-more rolls back. For example, if start is 3 and the request fails,
        // start returns to 2, so the next load-more asks for page 3 again. A failed page zero
        // leaves start at 0.
        if (start > 0) {
            start--;
            mInformationMsgAdapter.loadMoreFail();
        }
    }

    /**
     * 接收rxbus发来的刷新事件，类型与当前页面一致时刷新通知列表
     */

    @Subscribe
    public void refreshInformationMsgList(InformationMsgRefreshEvent mInformationMsgRefreshEvent) {
        // TextUtils.equals treats two nulls as equal, so a screen opened without a type reacts to
        // events whose type is also null.
        if (TextUtils.equals(type, mInformationMsgRefreshEvent.getType())) {
            refreshNoticeList();
        }
    }

    /**
     * 发送刷新通知列表的rxbus事件
     *
     * @param type 通知类型
     */
    public static void sendRefreshInformationMsgEvent(String type) {
        // Posting through RxBus reaches every registered InformationMsgActivity; each one checks
        // the type itself.
        InformationMsgRefreshEvent mInformationMsgRefreshEvent = new InformationMsgRefreshEvent();
        mInformationMsgRefreshEvent.setType(type);
        RxBus.get().post(mInformationMsgRefreshEvent);
    }

}
