/*
 * Shows the applications to join one tribe as a pull-to-refresh list with paged loading, and lets
 * the user approve the pending ones. One offset, startPosition, drives paging. A refresh resets it
 * to zero, each successful page appends to applyList and moves the offset to the list size, and
 * the next load-more request starts from there. Requests go through the two sub-presenters of
 * ApplyJoinTribeListPresenter, and results come back through the view callbacks below. An approval
 * triggers a full reload so the row's status is refreshed.
 */
package com.garberen.kangkang.schooltribe.ui.tribe;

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
import com.garberen.kangkang.schooltribe.entity.ApplyJoinTribeResponse;
import com.garberen.kangkang.schooltribe.entity.BaseEntity;
import com.garberen.kangkang.schooltribe.ui.friends.info.FriendInfoActivity;
import com.garberen.kangkang.schooltribe.ui.tribe.view.IAgreeApplyJoinTribeView;
import com.garberen.kangkang.schooltribe.ui.tribe.view.IQueryApplyJoinTribeListView;
import com.garberen.kangkang.schooltribe.utils.EntityUtils;
import com.garberen.kangkang.schooltribe.utils.ListUtils;
import com.garberen.kangkang.schooltribe.views.CommonMatchEmptyView;
import com.garberen.kangkang.schooltribe.views.CustomRecyclerView;
import com.garberen.kangkang.schooltribe.views.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class ApplyJoinTribeListActivity extends BaseActivity implements IQueryApplyJoinTribeListView, IAgreeApplyJoinTribeView {


    /**
     * 启动到此界面
     *
     * @param context
     */
    public static void actionStart(Context context,String tribeId) {
        // The tribe id travels as the "tribeId" extra, which initView reads back; a missing id
        // becomes an empty string there.
        Intent intent = new Intent(context, ApplyJoinTribeListActivity.class);
        intent.putExtra("tribeId",tribeId);
        context.startActivity(intent);
    }

    /**
     * Holds the query and approve sub-presenters. It is created in initView, so initData and every
     * click or refresh handler need initView to have run first.
     */
    private ApplyJoinTribeListPresenter mApplyJoinTribeListPresenter;

    @BindView(R.id.titlebar)
    TitleBar mTitlebar;
    @BindView(R.id.recyclerview)
    CustomRecyclerView mRecyclerview;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Rows for the list. The same object is given to the adapter's constructor and is cleared and
     * appended to in place, never replaced, so notifyDataSetChanged shows the edits.
     */
    private List<ApplyJoinTribeResponse.ApplyBean> applyList=new ArrayList<>();
    private ApplyJoinTribeLAdapter mApplyJoinTribeLAdapter;
    @Override
    public int getResLayoutId() {
        return R.layout.activity_titlebar_smartrefresh_and_recyclerview;
    }

    @Override
    public void initData() {
        // Loads the first page from offset zero, using the presenter and tribeId that initView
        // sets up.
        refreshApplyList();
    }

    private String tribeId;

    @Override
    public void initView() {
        mApplyJoinTribeListPresenter=new ApplyJoinTribeListPresenter(this);
        mTitlebar.setTitle("审核消息");
        tribeId=getIntent().getStringExtra("tribeId");
        // A missing or empty id becomes "", so later requests never pass null.
        if(TextUtils.isEmpty(tribeId))
            tribeId="";
        // Pull-to-refresh restarts from offset zero; both query callbacks stop the spinner.
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshApplyList();
            }
        });
        mApplyJoinTribeLAdapter=new ApplyJoinTribeLAdapter(applyList);
        CommonMatchEmptyView commonMatchEmptyView=new CommonMatchEmptyView(getContext());
        commonMatchEmptyView.setEmptyText(getString(R.string.there_no_data_go_other_where_visit));
        mApplyJoinTribeLAdapter.setEmptyView(commonMatchEmptyView);
        mApplyJoinTribeLAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes applyList directly, the same list the adapter draws its
                // rows from.
                ApplyJoinTribeResponse.ApplyBean item=applyList.get(position);
                switch (view.getId()){
                    case R.id.iv_logo:
                        FriendInfoActivity.actionStart(getContext(),0,item.getUserId(),item.getName());
                        break;
                    // Tapping the action on a handled row does nothing; otherwise an approval for
                    // this applicant in the current tribe is sent.
                    case R.id.tv_action:
                        if(!"1".equals(item.getFlag()))//不为1就是未处理，为1就是已处理
                            mApplyJoinTribeListPresenter.mAgreeApplyJoinTribePresenter.agreeApplyJoinTribe(tribeId,item.getUserId());
                        break;
                }
            }
        });
        mRecyclerview.setAdapter(mApplyJoinTribeLAdapter);
        // Reaching the end of the list asks for the next page from the current offset, without
        // resetting it.
        mApplyJoinTribeLAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getApplyList();
            }
        }, mRecyclerview);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    /**
     * Offset for the next page request. Zero means the next result replaces the list, and any
     * other value means it is appended. It is reset by refresh and advanced by each successful
     * page.
     */
    int startPosition=0;
    private void refreshApplyList(){
        startPosition=0;
        getApplyList();
    }
    private void getApplyList(){
        mApplyJoinTribeListPresenter.mQueryApplyJoinTribePresenter.queryApplyJoinTribeList(tribeId,startPosition);
    }
    @Override
    public void agreeApplyJoinTribeSuccess(BaseEntity baseEntity) {
        // Reloads from offset zero instead of editing the one row, so the changed flag and any
        // other updates appear.
        refreshApplyList();
    }

    @Override
    public void queryApplyJoinTribeSuccess(ApplyJoinTribeResponse applyJoinTribeResponse) {
        // Stops the refresh spinner whether or not the response reports success.
        mSmartRefreshLayout.finishRefresh();
        if(EntityUtils.isRequestSuccess(applyJoinTribeResponse)){
            List<ApplyJoinTribeResponse.ApplyBean> list=applyJoinTribeResponse.getData();
            // Offset zero means this page answers a refresh, so the old rows are dropped before
            // the new ones are added.
            if(startPosition==0){
                applyList.clear();
            }
            applyList.addAll(list);
            // Example: a first page of 10 rows sets the offset to 10, and a second page of 10
            // moves it to 20.
            startPosition=applyList.size();
            mRecyclerview.getAdapter().notifyDataSetChanged();
            // While ListUtils.isPagingEnough accepts the page, load-more stays armed. Otherwise
            // the adapter marks the end of the list and stops asking.
            if(ListUtils.isPagingEnough(list)){
                mApplyJoinTribeLAdapter.loadMoreComplete();
            }
            else {
                mApplyJoinTribeLAdapter.loadMoreEnd();
            }
        }
        else {
            // A response that arrives but reports failure keeps the current rows and shows its
            // message; the load-more state is not touched.
            showFailedDialog(applyJoinTribeResponse.getMessage());
        }
    }

    @Override
    public void queryApplyJoinTribeFailed() {
        // Stops the spinner and marks a failed page; the rows already shown stay in place.
        mSmartRefreshLayout.finishRefresh();
        mApplyJoinTribeLAdapter.loadMoreFail();
    }
}
