/*
 * Loads one page of a tribe's members and reports it to an IQueryTribeMemberListView.
 * queryTribeMemberList forwards the tribe id, page and page size as strings to TribeManage. A
 * successful reply goes to queryTribeMemberListSuccess. A failed reply and a transport error both
 * end in queryTribeMemberListFailed. onDestroy cancels the manager's requests.
 */
package com.garberen.kangkang.schooltribe.ui.tribe.presenter;

import com.garberen.kangkang.schooltribe.base.BasePresenter;
import com.garberen.kangkang.schooltribe.base.IBaseView;
import com.garberen.kangkang.schooltribe.customclass.SimpleCallBackWithToastOnErrorAndLoading;
import com.garberen.kangkang.schooltribe.entity.TribeMemberListResponse;
import com.garberen.kangkang.schooltribe.model.TribeManage;
import com.garberen.kangkang.schooltribe.ui.tribe.view.IQueryTribeMemberListView;
import com.garberen.kangkang.schooltribe.utils.EntityUtils;
import com.garberen.kangkang.schooltribe.utils.GsonUtils;

import okhttp3.Call;
import okhttp3.Response;

public class QueryTribeMemberPresenter extends BasePresenter {
    public TribeManage mTribeManage = new TribeManage();

    public QueryTribeMemberPresenter(IBaseView target) {
        super(target);
    }

    /**
     * page and pageSize are passed through as strings, with no parsing or range check here.
     */
    public void queryTribeMemberList(String tribeId, String page, String pageSize){
        mTribeManage.queryTribeMemberList(tribeId, page, pageSize, new SimpleCallBackWithToastOnErrorAndLoading<TribeMemberListResponse>(target){
            @Override
            public TribeMemberListResponse parseNetworkResponse(Response response, int id) throws Exception {
                // The whole body is read as text and mapped onto TribeMemberListResponse with the
                // shared Gson instance.
                return GsonUtils.getGson().fromJson(response.body().string(), TribeMemberListResponse.class);
            }

            @Override
            public void onResponse(TribeMemberListResponse tribeMemberListResponse, int id) {
                // Once the view is destroyed, the reply is ignored.
                if(isTargetDestroyed())
                    return;
                // Success is decided by EntityUtils.isRequestSuccessWithToastOnFailed. Unlike the
                // other presenters, this one shows no failed dialog of its own and only calls the
                // view's failure hook.
                if(EntityUtils.isRequestSuccessWithToastOnFailed(tribeMemberListResponse))
                    ((IQueryTribeMemberListView)target).queryTribeMemberListSuccess(tribeMemberListResponse);
                else
                    ((IQueryTribeMemberListView)target).queryTribeMemberListFailed();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // The inherited error handling runs first, even when the view is already
                // destroyed, and the failure hook is skipped in that case.
                super.onError(call, e, id);
                if(isTargetDestroyed())
                    return;
                ((IQueryTribeMemberListView)target).queryTribeMemberListFailed();
            }
        });
    }

    @Override
    public void onDestroy() {
        mTribeManage.cancelAllRequestCall();
    }
}
