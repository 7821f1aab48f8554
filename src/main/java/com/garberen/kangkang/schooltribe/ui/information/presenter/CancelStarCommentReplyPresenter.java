/*
 * Withdraws the current user's star from a comment reply. The request goes through a
 * presenter-owned InformationManage, and the reply is parsed into a BaseEntity with Gson. On
 * success the server's message is shown and the raw BaseEntity is passed to the view. No local
 * object is updated, so the view decides how to reflect the change. onDestroy cancels any requests
 * still pending.
 */
package com.garberen.kangkang.schooltribe.ui.information.presenter;

import com.garberen.kangkang.schooltribe.base.BasePresenter;
import com.garberen.kangkang.schooltribe.base.IBaseView;
import com.garberen.kangkang.schooltribe.customclass.SimpleCallBackWithToastOnErrorAndLoading;
import com.garberen.kangkang.schooltribe.entity.BaseEntity;
import com.garberen.kangkang.schooltribe.model.InformationManage;
import com.garberen.kangkang.schooltribe.ui.information.view.ICancelStarCommentReplyView;
import com.garberen.kangkang.schooltribe.utils.EntityUtils;
import com.garberen.kangkang.schooltribe.utils.GsonUtils;

import okhttp3.Response;

public class CancelStarCommentReplyPresenter extends BasePresenter {

    /**
     * Created in the constructor and used for every request this presenter makes.
     */
    private InformationManage mInformationManage;

    public CancelStarCommentReplyPresenter(IBaseView target) {
        super(target);

        mInformationManage = new InformationManage();
    }

    @Override
    public void onDestroy() {
        // Cancels outstanding calls so no callback reaches a destroyed view.
        mInformationManage.cancelAllRequestCall();
    }

    /**
     * The reply id is sent exactly as given, with no conversion.
     */
    public void cancelStarCommentReply(String replyId) {
        mInformationManage.cancelStarCommentReply(replyId, new SimpleCallBackWithToastOnErrorAndLoading<BaseEntity>(this) {

            @Override
            public BaseEntity parseNetworkResponse(Response response, int id) throws Exception {
                // The body stream is read once and parsed into a BaseEntity.
                return GsonUtils.getGson().fromJson(response.body().string(), BaseEntity.class);
            }

            @Override
            public void onResponse(BaseEntity response, int id) {
                // Ignores replies that arrive after the view was destroyed.
                if (isTargetDestroyed()) {
                    return;
                }

                if (EntityUtils.isRequestSuccess(response)) {
                    // The success text comes from the server message, not a fixed string, so its
                    // wording depends on the reply.
                    showSuccessDialog(response.getMessage());

                    ((ICancelStarCommentReplyView) target).cancelStarCommentReplySuccess(response);
                }else {
                    // Failure also shows the server message.
                    showFailedDialog(response.getMessage());
                }
            }
        });
    }
}
