/*
 * Loads the tribes a given user created and reports them to an IQueryTribeListView, the same view
 * interface used by the all-tribe and joined-tribe presenters. queryMyCreatedTribeList sends the
 * user id and the fixed string "10" through TribeManage. Success calls queryTribeListSuccess, and
 * both a failed reply and a transport error call queryTribeListFailed. onDestroy cancels the
 * manager's requests.
 */
package com.garberen.kangkang.schooltribe.ui.tribe.presenter;

import com.garberen.kangkang.schooltribe.base.BasePresenter;
import com.garberen.kangkang.schooltribe.base.IBaseView;
import com.garberen.kangkang.schooltribe.customclass.SimpleCallBackWithToastOnErrorAndLoading;
import com.garberen.kangkang.schooltribe.entity.TribeListResponse;
import com.garberen.kangkang.schooltribe.model.TribeManage;
import com.garberen.kangkang.schooltribe.ui.tribe.view.IQueryTribeListView;
import com.garberen.kangkang.schooltribe.utils.EntityUtils;
import com.garberen.kangkang.schooltribe.utils.GsonUtils;

import okhttp3.Call;
import okhttp3.Response;

public class QueryMyCreatedTribePresenter extends BasePresenter {
    public TribeManage mTribeManage = new TribeManage();

    public QueryMyCreatedTribePresenter(IBaseView target) {
        super(target);
    }

    /**
     * There is no page argument. Every call sends the same literal "10" as the second argument, so
     * callers cannot change it.
     */
    public void queryMyCreatedTribeList(String userId){
        mTribeManage.queryMyCreatedTribe(userId, "10", new SimpleCallBackWithToastOnErrorAndLoading<TribeListResponse>(target){
            @Override
            public TribeListResponse parseNetworkResponse(Response response, int id) throws Exception {
                // The whole body is read as text and mapped onto TribeListResponse with the shared
                // Gson instance.
                return GsonUtils.getGson().fromJson(response.body().string(), TribeListResponse.class);
            }

            @Override
            public void onResponse(TribeListResponse tribeListResponse, int id) {
                // A reply that arrives after the view is destroyed reaches neither the view nor a
                // dialog.
                if(isTargetDestroyed())
                    return;
                // On failure the view's failure hook runs before the dialog with the server's
                // message.
                if(EntityUtils.isRequestSuccess(tribeListResponse))
                    ((IQueryTribeListView)target).queryTribeListSuccess(tribeListResponse);
                else{
                    ((IQueryTribeListView)target).queryTribeListFailed();
                    showFailedDialog(tribeListResponse.getMessage());
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // The base handler runs first, then a live view is told the list could not be loaded.
                super.onError(call, e, id);
                if(isTargetDestroyed())
                    return;
                ((IQueryTribeListView)target).queryTribeListFailed();
            }
        });
    }

    @Override
    public void onDestroy() {
        mTribeManage.cancelAllRequestCall();
    }
}
