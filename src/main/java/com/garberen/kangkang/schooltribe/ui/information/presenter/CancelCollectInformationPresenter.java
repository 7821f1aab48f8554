/*
 * Removes an information item from the user's collection and, when the server reports success,
 * updates that same Information object in place and passes it to the view. The presenter creates
 * one InformationManage in its constructor and sends the request through it. onDestroy cancels
 * that manager's outstanding calls. The reply body is parsed into a BaseEntity with the shared
 * Gson instance. onResponse does nothing once the target view is destroyed.
 */
package com.garberen.kangkang.schooltribe.ui.information.presenter;

import com.garberen.kangkang.schooltribe.base.BasePresenter;
import com.garberen.kangkang.schooltribe.base.IBaseView;
import com.garberen.kangkang.schooltribe.customclass.SimpleCallBackWithToastOnErrorAndLoading;
import com.garberen.kangkang.schooltribe.entity.BaseEntity;
import com.garberen.kangkang.schooltribe.entity.InformationListResponse;
import com.garberen.kangkang.schooltribe.model.InformationManage;
import com.garberen.kangkang.schooltribe.ui.information.view.ICancelCollectInformationView;
import com.garberen.kangkang.schooltribe.utils.EntityUtils;
import com.garberen.kangkang.schooltribe.utils.GsonUtils;

import okhttp3.Response;

public class CancelCollectInformationPresenter extends BasePresenter {

    /**
     * Owned by this presenter and created once; its requests are cancelled in onDestroy.
     */
    private InformationManage mInformationManage;

    public CancelCollectInformationPresenter(IBaseView target){
        super(target);

        mInformationManage = new InformationManage();
    }

    @Override
    public void onDestroy() {
        // Cancels pending requests so a late reply is not delivered to a view that is being torn
        // down.
        mInformationManage.cancelAllRequestCall();
    }


    public void requestCancelCollectInformation(final InformationListResponse.Information information) {
        // The id is turned into a string by appending an empty string, e.g. 42 becomes "42".
        mInformationManage.cancelCollectInformation(information.getId() + "", new SimpleCallBackWithToastOnErrorAndLoading<BaseEntity>(this) {

            @Override
            public BaseEntity parseNetworkResponse(Response response, int id) throws Exception {
                // Reads the whole body as one string, which can only be consumed once per
                // response, and maps it onto BaseEntity.
                return GsonUtils.getGson().fromJson(response.body().string(), BaseEntity.class);
            }

            @Override
            public void onResponse(BaseEntity response, int id) {
                // Stops here if the view went away while the request was in flight, so nothing
                // touches a dead screen.
                if (isTargetDestroyed()) {
                    return;
                }

                if (EntityUtils.isRequestSuccess(response)) {
                    showSuccessDialog("取消收藏成功");

                    // A null collect id marks the item as no longer collected, and the collect
                    // count drops by one, e.g. 5 becomes 4, before the updated object is handed to
                    // the view.
                    information.setCollectId(null);
                    information.setCollects(information.getCollects() - 1);
                    ((ICancelCollectInformationView) target).cancelCollectInformationSuccess(information);
                } else {
                    // On a non-success reply the server's own message is shown.
                    showFailedDialog(response.getMessage());
                }
            }
        });
    }
}
