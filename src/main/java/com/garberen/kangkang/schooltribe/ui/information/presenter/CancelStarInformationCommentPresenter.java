/*
 * Removes the user's like from an information comment and keeps the local Comment object in step
 * with the server. The request is sent through a presenter-owned InformationManage and the reply
 * is parsed into a BaseEntity. On success the comment's like count and like id are adjusted in
 * place, and the same object is passed to the view so the list can redraw it. onDestroy cancels
 * whatever requests are still pending.
 */
package com.garberen.kangkang.schooltribe.ui.information.presenter;

import com.garberen.kangkang.schooltribe.base.BasePresenter;
import com.garberen.kangkang.schooltribe.base.IBaseView;
import com.garberen.kangkang.schooltribe.customclass.SimpleCallBackWithToastOnErrorAndLoading;
import com.garberen.kangkang.schooltribe.entity.BaseEntity;
import com.garberen.kangkang.schooltribe.entity.InformationCommentListResponse;
import com.garberen.kangkang.schooltribe.model.InformationManage;
import com.garberen.kangkang.schooltribe.ui.information.view.ICancelStarInformationCommentView;
import com.garberen.kangkang.schooltribe.utils.EntityUtils;
import com.garberen.kangkang.schooltribe.utils.GsonUtils;

import okhttp3.Response;

public class CancelStarInformationCommentPresenter extends BasePresenter {

    /**
     * Request helper created once per presenter and cancelled as a whole in onDestroy.
     */
    private InformationManage mInformationManage;

    public CancelStarInformationCommentPresenter(IBaseView target) {
        super(target);

        mInformationManage = new InformationManage();
    }

    @Override
    public void onDestroy() {
        // Pending calls are dropped here so their callbacks never reach a view that is gone.
        mInformationManage.cancelAllRequestCall();
    }

    public void cancelStarComment(final InformationCommentListResponse.Comment comment) {
        // The comment's id is passed straight to the manager. The final comment is captured by the
        // callback and mutated when the reply arrives.
        mInformationManage.cancelStarInformationComment(comment.getId(), new SimpleCallBackWithToastOnErrorAndLoading<BaseEntity>(this) {

            @Override
            public BaseEntity parseNetworkResponse(Response response, int id) throws Exception {
                // Parses the single-use body stream into a BaseEntity.
                return GsonUtils.getGson().fromJson(response.body().string(), BaseEntity.class);
            }

            @Override
            public void onResponse(BaseEntity response, int id) {
                // Guards against updating a view that was destroyed while waiting.
                if (isTargetDestroyed()) {
                    return;
                }

                if (EntityUtils.isRequestSuccess(response)){
                    // 取消点赞成功
                    showSuccessDialog(response.getMessage());

                    // The like count is reduced by one, e.g. 3 becomes 2, and the like id is
                    // cleared to null to mark the comment as not liked by the user.
                    comment.setLikes(comment.getLikes() - 1);
                    comment.setLikeId(null);

                    ((ICancelStarInformationCommentView) target).cancelStarInformationCommentSuccess(comment);
                }else {
                    // On failure the server message is shown and the comment is left unchanged.
                    showFailedDialog(response.getMessage());
                }
            }
        });
    }
}
