/*
 * Requests one page of received gifts from InformationManage, starting at a given offset, and
 * reports the result to the view, which must implement IQueryReceivedGiftView. The response body
 * is parsed into QueryReceivedGiftListResponse with Gson. Success or failure is forwarded only
 * while the view is not destroyed. onDestroy asks InformationManage to cancel its requests.
 */
package com.garberen.kangkang.schooltribe.ui.mine.presenter;

import com.garberen.kangkang.schooltribe.base.BasePresenter;
import com.garberen.kangkang.schooltribe.base.IBaseView;
import com.garberen.kangkang.schooltribe.customclass.SimpleCallBackWithToastOnErrorAndLoading;
import com.garberen.kangkang.schooltribe.entity.QueryReceivedGiftListResponse;
import com.garberen.kangkang.schooltribe.model.InformationManage;
import com.garberen.kangkang.schooltribe.ui.mine.view.IQueryReceivedGiftView;
import com.garberen.kangkang.schooltribe.utils.GsonUtils;

import okhttp3.Call;
import okhttp3.Response;

public class ReceivedGiftPresenter extends BasePresenter {

    public InformationManage mInformationManage = new InformationManage();

    public ReceivedGiftPresenter(IBaseView target) {
        super(target);
    }

    public void queryReceivedGiftList(int start){
        // The offset is sent as a decimal string, so 20 becomes "20".
        mInformationManage.queryReceivedGiftList(start + "", new SimpleCallBackWithToastOnErrorAndLoading<QueryReceivedGiftListResponse>(target){

            @Override
            public QueryReceivedGiftListResponse parseNetworkResponse(Response response, int id) throws Exception {
                // The whole body is read as a string and mapped by the shared Gson instance.
                return GsonUtils.getGson().fromJson(response.body().string(), QueryReceivedGiftListResponse.class);
            }

            @Override
            public void onResponse(QueryReceivedGiftListResponse response, int id) {
                // A reply that arrives after the view was destroyed is dropped, so no UI is
                // touched on a closed screen.
                if (isTargetDestroyed()) {
                    return;
                }

                ((IQueryReceivedGiftView)target).queryReceivedGiftSuccess(response);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // The base class's error handling runs first, even for a destroyed view; only the
                // view callback is skipped.
                super.onError(call, e, id);
                if (isTargetDestroyed()) {
                    return;
                }

                ((IQueryReceivedGiftView)target).queryReceivedGiftFailed();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Cancelling here stops this manager's outstanding calls when the screen goes away.
        mInformationManage.cancelAllRequestCall();
    }

}
