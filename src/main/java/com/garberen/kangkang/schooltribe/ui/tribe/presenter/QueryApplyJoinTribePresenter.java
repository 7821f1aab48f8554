/*
 * Loads a page of requests to join a tribe and reports them to an IQueryApplyJoinTribeListView.
 * queryApplyJoinTribeList passes the tribe id and an int page to TribeManage. Success calls
 * queryApplyJoinTribeSuccess. A failed reply shows the server's message and then calls
 * queryApplyJoinTribeFailed. A transport error calls queryApplyJoinTribeFailed after the inherited
 * handling. The callback class used here takes no view argument.
 */
package com.garberen.kangkang.schooltribe.ui.tribe.presenter;

import com.garberen.kangkang.schooltribe.base.BasePresenter;
import com.garberen.kangkang.schooltribe.base.IBaseView;
import com.garberen.kangkang.schooltribe.customclass.SimpleCallBackWithToastOnError;
import com.garberen.kangkang.schooltribe.entity.ApplyJoinTribeResponse;
import com.garberen.kangkang.schooltribe.model.TribeManage;
import com.garberen.kangkang.schooltribe.ui.tribe.view.IQueryApplyJoinTribeListView;
import com.garberen.kangkang.schooltribe.utils.EntityUtils;
import com.garberen.kangkang.schooltribe.utils.GsonUtils;

import okhttp3.Call;
import okhttp3.Response;

public class QueryApplyJoinTribePresenter extends BasePresenter {
    private TribeManage mTribeManage = new TribeManage();

    public QueryApplyJoinTribePresenter(IBaseView target) {
        super(target);
    }

    @Override
    public void onDestroy() {
        mTribeManage.cancelAllRequestCall();
    }

    /**
     * page is an int here, while the tribe-list presenters pass strings. It goes on to TribeManage
     * unchanged.
     */
    public void queryApplyJoinTribeList(String tribeId, final int page){
        mTribeManage.queryApplyJoinList(tribeId, page, new SimpleCallBackWithToastOnError<ApplyJoinTribeResponse>(){
            @Override
            public ApplyJoinTribeResponse parseNetworkResponse(Response response, int id) throws Exception {
                // The body is read once and mapped onto ApplyJoinTribeResponse with the shared
                // Gson instance.
                return GsonUtils.getGson().fromJson(response.body().string(), ApplyJoinTribeResponse.class);
            }

            @Override
            public void onResponse(ApplyJoinTribeResponse applyJoinTribeResponse, int id) {
                // A reply for a destroyed view is dropped before any dialog or view call.
                if(isTargetDestroyed())
                    return;
                if(EntityUtils.isRequestSuccess(applyJoinTribeResponse))
                    ((IQueryApplyJoinTribeListView)target).queryApplyJoinTribeSuccess(applyJoinTribeResponse);
                else{
                    // Here the dialog comes before the view's failure hook, which is the reverse
                    // of the order in the tribe-list presenters.
                    showFailedDialog(applyJoinTribeResponse.getMessage());
                    ((IQueryApplyJoinTribeListView)target).queryApplyJoinTribeFailed();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // The inherited handling runs even for a destroyed view, and the failure hook is
                // skipped in that case.
                super.onError(call, e, id);
                if(isTargetDestroyed())
                    return;
                ((IQueryApplyJoinTribeListView)target).queryApplyJoinTribeFailed();
            }
        });
    }
}
