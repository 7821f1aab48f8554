/*
 * Shows one comment's replies in a paged, pull-to-refresh list and lets the user reply to the
 * comment or to a reply, star or unstar a reply, and delete their own replies. The comment arrives
 * as a serializable extra from actionStart. initView builds the presenter and wires the adapter
 * and refresh listeners, and initData starts the first load. Each network action goes through one
 * of the sub-presenters held by CommentInfoPresenter, and its result comes back through the view
 * interfaces this class implements. Most success callbacks reload the list from offset zero. The
 * start field is the paging offset shared by refresh and load-more.
 */
package com.garberen.kangkang.schooltribe.ui.information.comment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.base.BaseActivity;
import com.garberen.kangkang.schooltribe.entity.BaseEntity;
import com.garberen.kangkang.schooltribe.entity.CommentReplyListResponse;
import com.garberen.kangkang.schooltribe.entity.InformationCommentListResponse;
import com.garberen.kangkang.schooltribe.myapp.SchoolTribeApp;
import com.garberen.kangkang.schooltribe.ui.friends.info.FriendInfoActivity;
import com.garberen.kangkang.schooltribe.ui.information.info.InformationInfoActivity;
import com.garberen.kangkang.schooltribe.ui.information.view.ICancelStarCommentReplyView;
import com.garberen.kangkang.schooltribe.ui.information.view.IDeleteCommentReplyView;
import com.garberen.kangkang.schooltribe.ui.information.view.IPublishReply2CommentView;
import com.garberen.kangkang.schooltribe.ui.information.view.IQueryCommentReplyListView;
import com.garberen.kangkang.schooltribe.ui.information.view.IStarCommentReplyView;
import com.garberen.kangkang.schooltribe.utils.ListUtils;
import com.garberen.kangkang.schooltribe.views.CommonMatchEmptyView;
import com.garberen.kangkang.schooltribe.views.CustomRecyclerView;
import com.garberen.kangkang.schooltribe.views.DividerItemDecoration;
import com.garberen.kangkang.schooltribe.views.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class CommentInfoActivity extends BaseActivity implements IQueryCommentReplyListView, IPublishReply2CommentView,
        IDeleteCommentReplyView, IStarCommentReplyView, ICancelStarCommentReplyView {


    @BindView(R.id.titlebar)
    TitleBar mTitlebar;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.recyclerview)
    CustomRecyclerView mRecyclerview;
    @BindView(R.id.etv_content)
    EditText etv_content;
    @BindView(R.id.iv_reply)
    ImageView iv_reply;
    @BindView(R.id.llayout_inputtext)
    LinearLayout mLlayoutInputtext;

    /**
     * Read from the intent in initView; its getId keys the reply query and its getCommentsId keys
     * each published reply. If it is null, initData skips the first load.
     */
    private InformationCommentListResponse.Comment mComment;
    private List<CommentReplyListResponse.ReplyBean> mReplyBeanList = new ArrayList<>();
    private CommentReplyAdapter mCommentReplyAdapter;

    private CommentInfoPresenter mCommentInfoPresenter;
    /**
     * Decides in checkInputValueAndReply whether mReplyTargetBean's id goes with the published reply. It
     * goes back to REPLY_2_COMMENT after each successful publish.
     */
    private int replyType = REPLY_2_COMMENT;
    public static final int REPLY_2_COMMENT = 0;      //回复评论
    public static final int REPLY_2_COMMENT_REPLY = 1;//回复评论的回复
    /**
     * Shared by the click, child-click and long-click handlers, so the last of them to fire picks
     * the reply that is starred or deleted.
     */
    private CommentReplyListResponse.ReplyBean mReplyBean;
    /**
     * The reply that was tapped to be answered; only the item click handler sets it.
     */
    private CommentReplyListResponse.ReplyBean mReplyTargetBean;

    /**
     * Paging offset, sent as a string with each reply query. refreshReplyList sets it to 0, and
     * each successful page sets it to the list size; for example, after two pages of 10 it is 20.
     */
    private int start = 0;


    /**
     * The comment must be Serializable, because initView reads it back with getSerializableExtra
     * under the same "comment" key.
     */
    public static void actionStart(Context context, InformationCommentListResponse.Comment comment){
        Intent intent = new Intent(context, CommentInfoActivity.class);
        intent.putExtra("comment", comment);
        context.startActivity(intent);
    }




    @Override
    public int getResLayoutId() {
        return R.layout.activity_comment_info;
    }

    @Override
    public void initView() {
        mTitlebar.setTitle("评论详情");
        setSmartRefreshLayout(mSmartRefreshLayout);
        // The presenter is given this activity as its view, so every sub-presenter reports back to
        // the callbacks below.
        mCommentInfoPresenter = new CommentInfoPresenter(this);
        mComment = (InformationCommentListResponse.Comment) getIntent().getSerializableExtra("comment");
        etv_content.setHint("发表回复");
        //初始化列表
        mCommentReplyAdapter = new CommentReplyAdapter(mReplyBeanList);
        CommonMatchEmptyView emptyView = new CommonMatchEmptyView(getContext());
        emptyView.setEmptyText("当前还没有任何回复哦--");
        mCommentReplyAdapter.setEmptyView(emptyView);
        // Bound to mRecyclerview, this asks for the next page at the current start offset.
        mCommentReplyAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                requestReplyList();
            }
        }, mRecyclerview);
        // A tap on a row switches to reply-to-reply mode and names that reply's author in the
        // hint. position indexes mReplyBeanList directly.
        mCommentReplyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                replyType = REPLY_2_COMMENT_REPLY;
                mReplyBean = mReplyBeanList.get(position);
                mReplyTargetBean = mReplyBean;
                etv_content.setHint("回复 "+mReplyBean.getCreatorName());
            }
        });
        // These ids are the three child views that CommentReplyAdapter.convert registers for
        // clicks.
        mCommentReplyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                mReplyBean = mReplyBeanList.get(position);
                switch (view.getId()){
                    case R.id.tv_nickname:
                    case R.id.iv_logo:
                        FriendInfoActivity.actionStart(getContext(), 0, mReplyBean.getCreator(), mReplyBean.getCreatorName());
                        break;
                    case R.id.rlayout_praise:
                        // An empty likeId means the user has not starred this reply, so the
                        // handler stars it; otherwise it unstars it. Either success reloads the
                        // list, which picks up the new likeId and count.
                        if(TextUtils.isEmpty(mReplyBean.getLikeId())){
                            mCommentInfoPresenter.mStarCommentReplyPresenter.starComment(mReplyBean.getId());
                        }else {
                            mCommentInfoPresenter.mCancelStarCommentReplyPresenter.cancelStarCommentReply(mReplyBean.getId());
                        }
                        break;
                }
            }
        });
        mCommentReplyAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                mReplyBean = mReplyBeanList.get(position);
                // The delete dialog is offered only when the reply's creator is the logged-in
                // user. Returning false leaves the long press unconsumed.
                if(SchoolTribeApp.getUserData().getId().equals(mReplyBean.getCreator())){
                    showDeleteReplyDialog();
                    return true;
                }else {
                    return false;
                }
            }
        });
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL, R.drawable.divider_white_10);
        mRecyclerview.addItemDecoration(dividerItemDecoration);
        mRecyclerview.setAdapter(mCommentReplyAdapter);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        // A pull-to-refresh resets the offset and reloads from the first page.
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                refreshReplyList();
            }
        });
    }



    @Override
    public void initData() {
        if(mComment!=null){
            refreshReplyList();
        }
    }

    /**
     * Shows a one-item menu; item index 0 deletes whichever reply mReplyBean holds at the moment
     * of the tap.
     */
    private void showDeleteReplyDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setItems(new String[]{"删除"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which){
                    case 0:
                        if(mReplyBean!=null){
                            mCommentInfoPresenter.mDeleteCommentReplyPresenter.deleteCommentReply(mReplyBean.getId());
                        }
                        break;
                }
            }
        });
        AlertDialog alertDialog = builder.show();
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
    }




    /**
     * Sends the comment id and the offset as a decimal string; the results arrive in
     * queryCommentReplyListSuccess or queryCommentReplyListFailed.
     */
    private void requestReplyList() {
        mCommentInfoPresenter.mQueryCommentReplyListPresenter.queryCommentReplyList(mComment.getId(), start+"");
    }

    private void refreshReplyList() {
        start = 0;
        requestReplyList();
    }

    /**
     * After a delete, the list reloads from the start and InformationInfoActivity is told to
     * refresh its comment list.
     */
    @Override
    public void deleteCommentReplySuccess(BaseEntity response) {
        refreshReplyList();
        InformationInfoActivity.sendRefreshCommentListEvent();
    }




    /**
     * After a publish, the input is cleared and the mode goes back to replying to the comment,
     * with the default hint, before the list reloads.
     */
    @Override
    public void publishReply2CommentSuccess(BaseEntity response) {
        clearEditText();
        replyType = REPLY_2_COMMENT;
        etv_content.setHint("发表回复");
        refreshReplyList();
        InformationInfoActivity.sendRefreshCommentListEvent();
    }

    /**
     * finishRefresh is called on every result, so the spinner stops whether this answers a
     * pull-to-refresh or a load-more.
     */
    @Override
    public void queryCommentReplyListSuccess(CommentReplyListResponse response) {
        mSmartRefreshLayout.finishRefresh();
        // 返回的数据
        List<CommentReplyListResponse.ReplyBean> replyBeanList = response.getData();
        // A zero offset means this is the first page, so the old rows are dropped instead of being
        // appended to.
        if(start == 0){
            //重置
            mReplyBeanList.clear();
        }
        mReplyBeanList.addAll(replyBeanList);
        // If the page is full by ListUtils.isPagingEnough, load-more stays enabled; a short page
        // calls loadMoreEnd, which stops further requests.
        if(ListUtils.isPagingEnough(replyBeanList)) {
            mCommentReplyAdapter.loadMoreComplete();
        }else {
            mCommentReplyAdapter.loadMoreEnd();
        }
        mCommentReplyAdapter.notifyDataSetChanged();
        // The next offset is the total number of rows now held.
        start = mReplyBeanList.size();
    }

    /**
     * start is left unchanged, so a load-more retry asks for the same offset again.
     */
    @Override
    public void queryCommentReplyListFailed() {
        mSmartRefreshLayout.finishRefresh();
        mCommentReplyAdapter.loadMoreFail();
    }

    /**
     * Both star callbacks reload the whole list from offset zero instead of patching the single
     * row.
     */
    @Override
    public void cancelStarCommentReplySuccess(BaseEntity response) {
        refreshReplyList();
    }

    @Override
    public void starCommentReplySuccess(BaseEntity response) {
        refreshReplyList();
    }


    /**
     * The ViewBinding class routes taps on iv_reply here.
     */
    @OnClick({R.id.iv_reply})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_reply:
                checkInputValueAndReply();
                break;
        }
    }

    /**
     * The null check covers a call made after the binding has been unbound, which sets etv_content
     * to null.
     */
    private void clearEditText() {
        if(etv_content!=null){
            etv_content.getText().clear();
        }
    }

    /**
     * Empty input shows a warning and sends nothing. In REPLY_2_COMMENT mode the target id is an
     * empty string; otherwise it is mReplyTargetBean's id. The last argument is always empty.
     */
    private void checkInputValueAndReply() {
        String contentValue = etv_content.getText().toString();
        if(TextUtils.isEmpty(contentValue)){
            showWarnDialog("请先输入你要回复的内容");
            return;
        }
        if(replyType==REPLY_2_COMMENT){
            mCommentInfoPresenter.mPublishReply2CommentPresenter.publishReply2Comment(mComment.getCommentsId(), contentValue, "", "");
        }else {
            mCommentInfoPresenter.mPublishReply2CommentPresenter.publishReply2Comment(mComment.getCommentsId(), contentValue, mReplyTargetBean.getId(), "");
        }
    }
}
