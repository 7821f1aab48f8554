/*
 * Removes a user from a tribe. kickingUserFromTribe sends the tribe id and user id through this
 * presenter's TribeManage. The callback passes a successful reply to
 * IKickingUserFromTribeView.kickingUserFromTribeSuccess and otherwise shows the server's message.
 * onDestroy cancels the manager's requests.
 */
package com.garberen.kangkang.schooltribe.ui.tribe.presenter;

import com.garberen.kangkang.schooltribe.base.BasePresenter;
import com.garberen.kangkang.schooltribe.base.IBaseView;
import com.garberen.kangkang.schooltribe.customclass.SimpleCallBackWithToastOnErrorAndLoading;
import com.garberen.kangkang.schooltribe.entity.BaseEntity;
import com.garberen.kangkang.schooltribe.model.TribeManage;
import com.garberen.kangkang.schooltribe.ui.tribe.view.IKickingUserFromTribeView;
import com.garberen.kangkang.schooltribe.utils.EntityUtils;
import com.garberen.kangkang.schooltribe.utils.GsonUtils;

import okhttp3.Response;

public class KickingUserFromTribePresenter extends BasePresenter {
    public TribeManage mTribeManage = new TribeManage();

    public KickingUserFromTribePresenter(IBaseView target) {
        super(target);
    }

    /**
     * Neither id is checked here, so null or empty values go on to TribeManage as given.
     */
    public void kickingUserFromTribe(String tribeId, String userId){
        mTribeManage.kickingUserFromTribe(tribeId, userId, new SimpleCallBackWithToastOnErrorAndLoading<BaseEntity>(target){
            @Override
            public BaseEntity parseNetworkResponse(Response response, int id) throws Exception {
                // The whole body is read as text and mapped onto BaseEntity with the shared Gson
                // instance.
                return GsonUtils.getGson().fromJson(response.body().string(), BaseEntity.class);
            }

            @Override
            public void onResponse(BaseEntity baseEntity, int id) {
                // Once the view is destroyed, the reply is dropped without any dialog.
                if(isTargetDestroyed())
                    return;
                // On failure only the failed dialog appears, and the view gets no failure
                // callback.
                if(EntityUtils.isRequestSuccess(baseEntity))
                    ((IKickingUserFromTribeView)target).kickingUserFromTribeSuccess(baseEntity);
                else
                    showFailedDialog(baseEntity.getMessage());
            }
        });
    }

    @Override
    public void onDestroy() {
        mTribeManage.cancelAllRequestCall();
    }
}
