/*
 * Loads one page of the tribe list, optionally filtered by name, and reports it to an
 * IQueryTribeListView. queryAllTribeList passes the name, page and page size as strings to
 * TribeManage. Success calls queryTribeListSuccess. A failed reply and a transport error both call
 * queryTribeListFailed, and the failed reply also shows the server's message. onDestroy cancels
 * the manager's requests.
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

public class QueryAllTribePresenter extends BasePresenter {
    public TribeManage mTribeManage = new TribeManage();

    public QueryAllTribePresenter(IBaseView target) {
        super(target);
    }

    /**
     * page and pageSize are forwarded as strings, with no parsing or range checks.
     */
    public void queryAllTribeList(String tribename, String page, String pageSize){
        mTribeManage.queryAllTribe(tribename, page, pageSize, new SimpleCallBackWithToastOnErrorAndLoading<TribeListResponse>(target){
            @Override
            public TribeListResponse parseNetworkResponse(Response response, int id) throws Exception {
                // The reply is mapped onto TribeListResponse, which EntityUtils.isRequestSuccess
                // also accepts.
                return GsonUtils.getGson().fromJson(response.body().string(), TribeListResponse.class);
            }

            @Override
            public void onResponse(TribeListResponse tribeListResponse, int id) {
                if(isTargetDestroyed())
                    return;
                // When the reply fails, the view's failure hook runs first and the dialog shows
                // after it.
                if(EntityUtils.isRequestSuccess(tribeListResponse))
                    ((IQueryTribeListView)target).queryTribeListSuccess(tribeListResponse);
                else{
                    ((IQueryTribeListView)target).queryTribeListFailed();
                    showFailedDialog(tribeListResponse.getMessage());
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // The inherited error handling runs first. It runs even when the view is already
                // destroyed, and only then is the destroyed check made.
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
