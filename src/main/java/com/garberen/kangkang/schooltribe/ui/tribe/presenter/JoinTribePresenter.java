/*
 * Sends a request to join a tribe. A successful reply goes to IJoinTribeView.joinTribeSuccess, and
 * any other reply shows the server's message in a failed dialog. The request goes through this
 * presenter's own TribeManage, which onDestroy cancels.
 */
package com.garberen.kangkang.schooltribe.ui.tribe.presenter;

import com.garberen.kangkang.schooltribe.base.BasePresenter;
import com.garberen.kangkang.schooltribe.base.IBaseView;
import com.garberen.kangkang.schooltribe.customclass.SimpleCallBackWithToastOnErrorAndLoading;
import com.garberen.kangkang.schooltribe.entity.BaseEntity;
import com.garberen.kangkang.schooltribe.model.TribeManage;
import com.garberen.kangkang.schooltribe.ui.tribe.view.IJoinTribeView;
import com.garberen.kangkang.schooltribe.utils.EntityUtils;
import com.garberen.kangkang.schooltribe.utils.GsonUtils;

import okhttp3.Response;

public class JoinTribePresenter extends BasePresenter {
    public TribeManage mTribeManage = new TribeManage();

    public JoinTribePresenter(IBaseView target) {
        super(target);
    }

    public void joinTribe(String tribeId){
        // The view is passed to the callback's constructor. The tribe id is forwarded as given.
        mTribeManage.joinTribe(tribeId, new SimpleCallBackWithToastOnErrorAndLoading<BaseEntity>(target){
            @Override
            public BaseEntity parseNetworkResponse(Response response, int id) throws Exception {
                // The body is read once as text and mapped onto BaseEntity with the shared Gson
                // instance.
                return GsonUtils.getGson().fromJson(response.body().string(), BaseEntity.class);
            }

            @Override
            public void onResponse(BaseEntity baseEntity, int id) {
                // Replies that arrive after the view is destroyed are ignored.
                if(isTargetDestroyed())
                    return;
                // EntityUtils decides success. On failure the view is not called, and only the
                // dialog is shown.
                if(EntityUtils.isRequestSuccess(baseEntity))
                    ((IJoinTribeView)target).joinTribeSuccess(baseEntity);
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
