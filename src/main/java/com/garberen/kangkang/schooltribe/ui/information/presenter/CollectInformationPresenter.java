/*
 * Adds an information item to the user's collection and reflects that on the local Information
 * object. The request is sent through a presenter-owned InformationManage and the reply is parsed
 * into a BaseEntity with Gson. On success a fixed success message is shown, the collect count and
 * collect id are updated in place, and the same object is passed to the view. onDestroy cancels
 * any requests still in flight.
 */
package com.garberen.kangkang.schooltribe.ui.information.presenter;

import com.garberen.kangkang.schooltribe.base.BasePresenter;
import com.garberen.kangkang.schooltribe.base.IBaseView;
import com.garberen.kangkang.schooltribe.customclass.SimpleCallBackWithToastOnErrorAndLoading;
import com.garberen.kangkang.schooltribe.entity.BaseEntity;
import com.garberen.kangkang.schooltribe.entity.InformationListResponse;
import com.garberen.kangkang.schooltribe.model.InformationManage;
import com.garberen.kangkang.schooltribe.ui.information.view.ICollectInformationView;
import com.garberen.kangkang.schooltribe.utils.EntityUtils;
import com.garberen.kangkang.schooltribe.utils.GsonUtils;

import okhttp3.Response;

public class CollectInformationPresenter extends BasePresenter {

    /**
     * Request helper owned by this presenter; it is created in the constructor.
     */
    private InformationManage mInformationManage;

    public CollectInformationPresenter(IBaseView target){
        super(target);

        mInformationManage = new InformationManage();
    }

    @Override
    public void onDestroy() {
        // Drops pending calls so a reply cannot reach a view that is being destroyed.
        mInformationManage.cancelAllRequestCall();
    }

    public void requestCollectInformation(final InformationListResponse.Information information) {
        // The id is sent as a string built by concatenation, e.g. 15 becomes "15".
        mInformationManage.collectInformation(information.getId() + "", new SimpleCallBackWithToastOnErrorAndLoading<BaseEntity>(this) {

            @Override
            public BaseEntity parseNetworkResponse(Response response, int id) throws Exception {
                // Reads the one-shot body stream and parses it into a BaseEntity.
                return GsonUtils.getGson().fromJson(response.body().string(), BaseEntity.class);
            }

            @Override
            public void onResponse(BaseEntity response, int id) {
                // Returns early when the view is already destroyed.
                if (isTargetDestroyed()) {
                    return;
                }

                if (EntityUtils.isRequestSuccess(response)) {
                    showSuccessDialog("收藏成功");

                    // The collect count rises by one, e.g. 5 becomes 6, and the collect id is set
                    // to "1" so it is no longer null. The cancel path clears it back to null.
                    information.setCollects(information.getCollects() + 1);
                    information.setCollectId("1");
                    ((ICollectInformationView) target).collectInformationSuccess(information);
                } else {
                    // On failure only the server message is shown and the object is left as it
                    // was.
                    showFailedDialog(response.getMessage());
                }
            }
        });
    }
}
