/*
 * Sends the answer to a request to join a tribe and reports the result. agreeApplyJoinTribe passes
 * the apply id and status to this presenter's own TribeManage. The callback turns the reply body
 * into a BaseEntity and shows a success or failed dialog with the server's message. onDestroy
 * cancels that manager's request calls.
 */
package com.garberen.kangkang.schooltribe.ui.tribe.presenter;

import com.garberen.kangkang.schooltribe.base.BasePresenter;
import com.garberen.kangkang.schooltribe.base.IBaseView;
import com.garberen.kangkang.schooltribe.customclass.SimpleCallBackWithToastOnError;
import com.garberen.kangkang.schooltribe.entity.BaseEntity;
import com.garberen.kangkang.schooltribe.model.TribeManage;
import com.garberen.kangkang.schooltribe.ui.tribe.view.IAgreeApplyJoinTribeView;
import com.garberen.kangkang.schooltribe.utils.EntityUtils;
import com.garberen.kangkang.schooltribe.utils.GsonUtils;

import okhttp3.Response;

public class AgreeApplyJoinTribePresenter extends BasePresenter {
    /**
     * Each presenter owns its own manager, and every request this presenter starts goes through
     * it, so onDestroy can cancel them all together.
     */
    private TribeManage mTribeManage = new TribeManage();

    public AgreeApplyJoinTribePresenter(IBaseView target) {
        super(target);
    }

    @Override
    public void onDestroy() {
        mTribeManage.cancelAllRequestCall();
    }

    /**
     * The status is passed on as given and not checked. Unlike the loading callbacks in the other
     * presenters, this callback is built without the view.
     */
    public void agreeApplyJoinTribe(String applyId, String status){
        mTribeManage.agreeApplyJoin(applyId, status, new SimpleCallBackWithToastOnError<BaseEntity>(){
            @Override
            public BaseEntity parseNetworkResponse(Response response, int id) throws Exception {
                // OkHttp lets a response body be read only once. Here the whole body is read as
                // text and mapped onto BaseEntity with the shared Gson instance.
                return GsonUtils.getGson().fromJson(response.body().string(), BaseEntity.class);
            }

            @Override
            public void onResponse(BaseEntity baseEntity, int id) {
                // Once isTargetDestroyed reports true, no dialog is shown and the view is not
                // called.
                if(isTargetDestroyed())
                    return;
                if(EntityUtils.isRequestSuccess(baseEntity)){
                    // On success the dialog with the server message is shown before the view's
                    // success hook runs. On failure only the failed dialog appears, and the view
                    // gets no failure call.
                    showSuccessDialog(baseEntity.getMessage());
                    ((IAgreeApplyJoinTribeView)target).agreeApplyJoinTribeSuccess(baseEntity);
                }else
                    showFailedDialog(baseEntity.getMessage());
            }
        });
    }
}
