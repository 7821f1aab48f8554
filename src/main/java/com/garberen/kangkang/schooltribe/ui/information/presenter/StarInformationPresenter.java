/*
 * Likes an information item through InformationManage and updates the item in place on success.
 * The toast wording depends on the item's publish_to value, the like count is raised, likeId is
 * set, and the same object is passed to IStarInformationView.starInformationSuccess. Responses
 * after the target is destroyed are ignored, and onDestroy cancels pending requests.
 */
package com.garberen.kangkang.schooltribe.ui.information.presenter;

import com.garberen.kangkang.schooltribe.base.BasePresenter;
import com.garberen.kangkang.schooltribe.base.IBaseView;
import com.garberen.kangkang.schooltribe.customclass.SimpleCallBackWithToastOnErrorAndLoading;
import com.garberen.kangkang.schooltribe.entity.BaseEntity;
import com.garberen.kangkang.schooltribe.entity.InformationListResponse;
import com.garberen.kangkang.schooltribe.model.InformationManage;
import com.garberen.kangkang.schooltribe.ui.information.view.IStarInformationView;
import com.garberen.kangkang.schooltribe.utils.EntityUtils;
import com.garberen.kangkang.schooltribe.utils.GsonUtils;
import com.garberen.kangkang.schooltribe.utils.ToastShow;

import okhttp3.Response;

public class StarInformationPresenter extends BasePresenter {

    private InformationManage mInformationManage = new InformationManage();

    @Override
    public void onDestroy() {
        mInformationManage.cancelAllRequestCall();
    }

    public StarInformationPresenter(IBaseView target) {
        super(target);
    }

    public void requestStarInformation(final InformationListResponse.Information information) {
        // information must not be null. Its id is joined with "" to form the string parameter.
        mInformationManage.starInformation(information.getId() + "", new SimpleCallBackWithToastOnErrorAndLoading<BaseEntity>(this) {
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
                    // Publish_to "3" selects a different success message. Calling equals on the
                    // literal avoids a NullPointerException when getPublish_to is null.
                    if ("3".equals(information.getPublish_to())) {
                        ToastShow.showMessage("同求成功");
                    } else {
                        ToastShow.showMessage("点赞成功");
                    }
                    // The count is raised on the caller's object, so a count of 9 becomes 10
                    // without reloading.
                    information.setLikes(information.getLikes() + 1);
                    information.setLikeId("1");
                    information.setLikeId("1024");
                    ((IStarInformationView) target).starInformationSuccess(information);
                } else {
                    // A failure shows the server's message in a dialog, while success uses a fixed
                    // toast.
                    showFailedDialog(baseEntity.getMessage());
                }
            }
        });
    }
}
