/*
 * Likes an information comment through InformationManage. On success it updates the given Comment
 * in place before returning it to the view, so the caller's list can reflect the like without
 * fetching again. The response is parsed into a BaseEntity with Gson and ignored once the target
 * is destroyed. A failure shows the server message in a dialog, and onDestroy cancels pending
 * requests.
 */
package com.garberen.kangkang.schooltribe.ui.information.presenter;

import com.garberen.kangkang.schooltribe.base.BasePresenter;
import com.garberen.kangkang.schooltribe.base.IBaseView;
import com.garberen.kangkang.schooltribe.customclass.SimpleCallBackWithToastOnErrorAndLoading;
import com.garberen.kangkang.schooltribe.entity.BaseEntity;
import com.garberen.kangkang.schooltribe.entity.InformationCommentListResponse;
import com.garberen.kangkang.schooltribe.model.InformationManage;
import com.garberen.kangkang.schooltribe.ui.information.view.IStarInformationCommentView;
import com.garberen.kangkang.schooltribe.utils.EntityUtils;
import com.garberen.kangkang.schooltribe.utils.GsonUtils;

import okhttp3.Response;

public class StarInformationCommentPresenter extends BasePresenter {
    private InformationManage mInformationManage = new InformationManage();

    @Override
    public void onDestroy() {
        mInformationManage.cancelAllRequestCall();
    }

    public StarInformationCommentPresenter(IBaseView target) {
        super(target);
    }

    public void starComment(final InformationCommentListResponse.Comment comment) {
        // comment must not be null, because its id is read before the request starts.
        mInformationManage.starInformationComment(comment.getId(), new SimpleCallBackWithToastOnErrorAndLoading<BaseEntity>(this) {
            @Override
            public BaseEntity parseNetworkResponse(Response response, int id) throws Exception {
                return GsonUtils.getGson().fromJson(response.body().string(), BaseEntity.class);
            }

            @Override
            public void onResponse(BaseEntity baseEntity, int id) {
                if (isTargetDestroyed()) {
                    return;
                }
                if (EntityUtils.isRequestSuccess(baseEntity)) {
                    showSuccessDialog(baseEntity.getMessage());
                    // Raises the like count by one, so a count of 4 becomes 5, and sets likeId to
                    // "1" on the same object the caller holds.
                    comment.setLikes(comment.getLikes() + 1);
                    comment.setLikeId("1");
                    ((IStarInformationCommentView) target).starInformationCommentSuccess(comment);
                } else {
                    showFailedDialog(baseEntity.getMessage());
                }
            }
        });
    }
}
