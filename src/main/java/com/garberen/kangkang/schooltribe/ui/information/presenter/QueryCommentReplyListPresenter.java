/*
 * Fetches one page of replies under a root comment and hands the parsed CommentReplyListResponse
 * to IQueryCommentReplyListView. queryCommentReplyList passes rootId and page straight to
 * InformationManage. The callback parses the JSON body and drops the result if the view is
 * destroyed. Otherwise it reports success, or shows a failure dialog and then reports failure.
 * onDestroy cancels the manager's pending requests.
 */
package com.garberen.kangkang.schooltribe.ui.information.presenter;

import com.garberen.kangkang.schooltribe.base.BasePresenter;
import com.garberen.kangkang.schooltribe.base.IBaseView;
import com.garberen.kangkang.schooltribe.customclass.SimpleCallBackWithToastOnErrorAndLoading;
import com.garberen.kangkang.schooltribe.entity.CommentReplyListResponse;
import com.garberen.kangkang.schooltribe.model.InformationManage;
import com.garberen.kangkang.schooltribe.ui.information.view.IQueryCommentReplyListView;
import com.garberen.kangkang.schooltribe.utils.EntityUtils;
import com.garberen.kangkang.schooltribe.utils.GsonUtils;

import okhttp3.Response;

public class QueryCommentReplyListPresenter extends BasePresenter {

    private InformationManage mInformationManage = new InformationManage();

    public QueryCommentReplyListPresenter(IBaseView target) {
        super(target);
    }

    @Override
    public void onDestroy() {
        mInformationManage.cancelAllRequestCall();
    }

    /**
     * page is already text and is passed on unchanged, and this side sends no page size.
     */
    public void queryCommentReplyList(String rootId, String page) {
        mInformationManage.queryCommentReplyList(rootId, page, new SimpleCallBackWithToastOnErrorAndLoading<CommentReplyListResponse>(target) {
            @Override
            public CommentReplyListResponse parseNetworkResponse(Response response, int id) throws Exception {
                String result = response.body().string();
                return GsonUtils.getGson().fromJson(result, CommentReplyListResponse.class);
            }

            @Override
            public void onResponse(CommentReplyListResponse response, int id) {
                // Stops both the dialog and the view call once the view is destroyed.
                if (isTargetDestroyed()) {
                    return;
                }
                // Only a parsed response that EntityUtils rejects reaches
                // queryCommentReplyListFailed. Transport errors are left to the callback base
                // class and do not call the view's failure method from this class.
                if (EntityUtils.isRequestSuccess(response)) {
                    ((IQueryCommentReplyListView) target).queryCommentReplyListSuccess(response);
                }else {
                    showFailedDialog(response.getMessage());
                    ((IQueryCommentReplyListView) target).queryCommentReplyListFailed();
                }
            }
        });
    }
}
