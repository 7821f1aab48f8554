/*
 * Sends a like for a comment reply through InformationManage and reports the result. starComment
 * hands the id to starCommentReply, and the callback parses the body into a BaseEntity with Gson.
 * Responses that arrive after the target is destroyed are ignored. On success the server message
 * is shown and IStarCommentReplyView.starCommentReplySuccess is called; otherwise the message
 * appears in a failure dialog. onDestroy cancels pending requests.
 */
package com.garberen.kangkang.schooltribe.ui.information.presenter;

import com.garberen.kangkang.schooltribe.base.BasePresenter;
import com.garberen.kangkang.schooltribe.base.IBaseView;
import com.garberen.kangkang.schooltribe.customclass.SimpleCallBackWithToastOnErrorAndLoading;
import com.garberen.kangkang.schooltribe.entity.BaseEntity;
import com.garberen.kangkang.schooltribe.model.InformationManage;
import com.garberen.kangkang.schooltribe.ui.information.view.IStarCommentReplyView;
import com.garberen.kangkang.schooltribe.utils.EntityUtils;
import com.garberen.kangkang.schooltribe.utils.GsonUtils;

import okhttp3.Response;

public class StarCommentReplyPresenter extends BasePresenter {
    private InformationManage mInformationManage = new InformationManage();

    @Override
    public void onDestroy() {
        mInformationManage.cancelAllRequestCall();
    }

    public StarCommentReplyPresenter(IBaseView target) {
        super(target);
    }

    /**
     * supportWhichId is sent unchanged, with no check here.
     */
    public void starComment(String supportWhichId) {
        mInformationManage.starCommentReply(supportWhichId, new SimpleCallBackWithToastOnErrorAndLoading<BaseEntity>(this) {
            @Override
            public BaseEntity parseNetworkResponse(Response response, int id) throws Exception {
                return GsonUtils.getGson().fromJson(response.body().string(), BaseEntity.class);
            }

            @Override
            public void onResponse(BaseEntity baseEntity, int id) {
                if (isTargetDestroyed()) {
                    return;
                }
                // The target passed to the constructor must implement IStarCommentReplyView, or
                // the cast on success throws.
                if (EntityUtils.isRequestSuccess(baseEntity)) {
                    showSuccessDialog(baseEntity.getMessage());
                    ((IStarCommentReplyView) target).starCommentReplySuccess(baseEntity);
                } else {
                    showFailedDialog(baseEntity.getMessage());
                }
            }
        });
    }
}
