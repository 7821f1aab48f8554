/*
 * Requests pages of the information list, along with eight advertisement location values, and
 * passes the parsed InformationListResponse to IQuerynformationListView. queryInformationList and
 * queryInformationListNew build the same request except for the extra queryType argument and the
 * InformationManage method they call. Their callbacks are identical: queryInformationListSuccess
 * on success, and queryInformationListFailed for both a rejected response and a transport error.
 * Unlike the comment presenters, these callbacks are built without passing the view to the base
 * class. onDestroy cancels the manager's pending requests.
 */
package com.garberen.kangkang.schooltribe.ui.information.presenter;

import com.garberen.kangkang.schooltribe.base.BasePresenter;
import com.garberen.kangkang.schooltribe.base.IBaseView;
import com.garberen.kangkang.schooltribe.customclass.SimpleCallBackWithToastOnError;
import com.garberen.kangkang.schooltribe.entity.InformationListResponse;
import com.garberen.kangkang.schooltribe.model.InformationManage;
import com.garberen.kangkang.schooltribe.ui.information.view.IQuerynformationListView;
import com.garberen.kangkang.schooltribe.utils.CommonUtil;
import com.garberen.kangkang.schooltribe.utils.EntityUtils;
import com.garberen.kangkang.schooltribe.utils.GsonUtils;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 资讯列表相关的
 */

public class QueryInformationListPresenter extends BasePresenter {

    private InformationManage mInformationManage = new InformationManage();

    public QueryInformationListPresenter(IBaseView target) {
        super(target);
    }

    @Override
    public void onDestroy() {
        mInformationManage.cancelAllRequestCall();
    }

    /**
     * 请求资讯列表
     */
    public void queryInformationList(String informationType, int page, String advLoc1, String advLoc2, String advLoc3, String advLoc4,
                                     String advLoc5, String advLoc6, String advLoc7, String advLoc8) {
        // The page number becomes text and the page size is fixed at "10", so page 1 sends "1" and
        // "10". The eight advLoc values are passed in order with no checks.
        mInformationManage.queryInformationList(informationType, page + "", "10", advLoc1, advLoc2, advLoc3, advLoc4, advLoc5, advLoc6, advLoc7, advLoc8, new SimpleCallBackWithToastOnError<InformationListResponse>() {
            @Override
            public InformationListResponse parseNetworkResponse(Response response, int id) throws Exception {
                String result = response.body().string();
                InformationListResponse informationListResponse = GsonUtils.getGson().fromJson(result, InformationListResponse.class);
                return informationListResponse;
            }

            @Override
            public void onResponse(InformationListResponse response, int id) {
                // A response that arrives after the view is destroyed is dropped.
                if (isTargetDestroyed()) {
                    return;
                }
                // The failure branch covers a response that parsed but that EntityUtils does not
                // accept.
                if (EntityUtils.isRequestSuccessWithToastOnFailed(response)) {
                    ((IQuerynformationListView) target).queryInformationListSuccess(response);
                } else {
                    ((IQuerynformationListView) target).queryInformationListFailed();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Base error handling runs before the destroyed check, and the view is told of the
                // failure only while it is still alive.
                super.onError(call, e, id);
                if (isTargetDestroyed()) {
                    return;
                }
                ((IQuerynformationListView) target).queryInformationListFailed();
            }
        });
    }


    /**
     * 请求资讯列表
     */
    public void queryInformationListNew(String informationType, int page, String advLoc1, String advLoc2, String advLoc3, String advLoc4,
                                        String advLoc5, String advLoc6, String advLoc7, String advLoc8, String queryType) {
        // Logs the list type and queryType before the request is sent.
        CommonUtil.ls("queryType publishToTo="+informationType+" "+queryType);
        // Sends the same arguments as queryInformationList, with queryType inserted just before
        // the callback, through queryInformationListNew.
        mInformationManage.queryInformationListNew(informationType, page + "", "10", advLoc1, advLoc2, advLoc3, advLoc4, advLoc5, advLoc6, advLoc7, advLoc8,queryType, new SimpleCallBackWithToastOnError<InformationListResponse>() {
            @Override
            public InformationListResponse parseNetworkResponse(Response response, int id) throws Exception {
                String result = response.body().string();
                InformationListResponse informationListResponse = GsonUtils.getGson().fromJson(result, InformationListResponse.class);
                return informationListResponse;
            }

            @Override
            public void onResponse(InformationListResponse response, int id) {
                if (isTargetDestroyed()) {
                    return;
                }
                // Result handling matches queryInformationList, so the view gets the same success
                // and failure calls whichever method started the request.
                if (EntityUtils.isRequestSuccessWithToastOnFailed(response)) {
                    ((IQuerynformationListView) target).queryInformationListSuccess(response);
                } else {
                    ((IQuerynformationListView) target).queryInformationListFailed();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Runs the base error handling first, then marks the load as failed on the view
                // unless it is destroyed.
                super.onError(call, e, id);
                if (isTargetDestroyed()) {
                    return;
                }
                ((IQuerynformationListView) target).queryInformationListFailed();
            }
        });
    }
}
