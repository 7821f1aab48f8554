/*
 * Deletes a comment reply on the server. The request is sent through a presenter-owned
 * InformationManage and the reply is parsed into a BaseEntity. On success the server's message is
 * shown and the raw BaseEntity is passed to the view, because no local object is changed here.
 * onDestroy cancels any requests still pending.
 */
package com.garberen.kangkang.schooltribe.ui.information.presenter;

import com.garberen.kangkang.schooltribe.base.BasePresenter;
import com.garberen.kangkang.schooltribe.base.IBaseView;
import com.garberen.kangkang.schooltribe.customclass.SimpleCallBackWithToastOnErrorAndLoading;
import com.garberen.kangkang.schooltribe.entity.BaseEntity;
import com.garberen.kangkang.schooltribe.model.InformationManage;
import com.garberen.kangkang.schooltribe.ui.information.view.IDeleteCommentReplyView;
import com.garberen.kangkang.schooltribe.utils.EntityUtils;
import com.garberen.kangkang.schooltribe.utils.GsonUtils;

import okhttp3.Response;

public class DeleteCommentReplyPresenter extends BasePresenter {

    /**
     * Created in the constructor and used for the delete request.
     */
    private InformationManage mInformationManage;

    public DeleteCommentReplyPresenter(IBaseView target){
        super(target);
        mInformationManage = new InformationManage();
    }

    @Override
    public void onDestroy() {
        // Cancels outstanding calls so no callback lands on a destroyed view.
        mInformationManage.cancelAllRequestCall();
    }

    public void deleteCommentReply(String id) {
        // The reply id is passed through unchanged. The callback is constructed with the view
        // target.
        mInformationManage.deleteCommentReply(id, new SimpleCallBackWithToastOnErrorAndLoading<BaseEntity>(target) {

            @Override
            public BaseEntity parseNetworkResponse(Response response, int id) throws Exception {
                // Parses the body, which can be read only once, into a BaseEntity.
                return GsonUtils.getGson().fromJson(response.body().string(), BaseEntity.class);
            }

            @Override
            public void onResponse(BaseEntity response, int id) {
                // Skips all handling when the view has already gone.
                if (isTargetDestroyed()) {
                    return;
                }
                if (EntityUtils.isRequestSuccess(response)) {
                    // Shows the server's message as the success text before notifying the view.
                    showSuccessDialog(response.getMessage());

                    ((IDeleteCommentReplyView) target).deleteCommentReplySuccess(response);
                }else {
                    // A failed reply shows the server message and does not notify the view.
                    showFailedDialog(response.getMessage());
                }
            }
        });
    }
}
