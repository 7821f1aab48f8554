/*
 * Loads information posts for the search screen, either matching a keyword or from the hot list,
 * and pushes the result into the view. Each method shows the loading state, asks
 * ConsultationManage for the list and parses the JSON body with Gson. On both success and failure
 * it hides loading first. Only if the view is still alive does it set the data: the list on
 * success, null on an error or a failed response.
 */
package com.garberen.kangkang.schooltribe.ui.main.search.consultation;

import com.garberen.kangkang.schooltribe.base.BasePresenter;
import com.garberen.kangkang.schooltribe.base.IBaseView;
import com.garberen.kangkang.schooltribe.customclass.SimpleCallBackWithToastOnError;
import com.garberen.kangkang.schooltribe.entity.InformationListResponse;
import com.garberen.kangkang.schooltribe.utils.EntityUtils;
import com.garberen.kangkang.schooltribe.utils.GsonUtils;

import okhttp3.Call;
import okhttp3.Response;

public class ConsultationPresenter extends BasePresenter implements ConsultationContacts.IConsultationPresenter {
    /**
     * Created with the presenter and used for both requests.
     */
    private ConsultationManage mConsultationManage = new ConsultationManage();

    public ConsultationPresenter(IBaseView target) {
        super(target);
    }


    /**
     * Runs the same flow as getHotMessage, but with the keyword sent to the search request.
     */
    @Override
    public void searchKey(String keyWord) {
        ((ConsultationContacts.IConsultationView) target).showLoadings();
        // Loading is shown before the request and hidden when the response or an error arrives.
        mConsultationManage.searchMessage(keyWord, new SimpleCallBackWithToastOnError<InformationListResponse>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // super.onError runs first, then loading is hidden before the destroyed check, so
                // the dialog is dismissed even when the screen is closing.
                super.onError(call, e, id);
                ((ConsultationContacts.IConsultationView) target).disLoadings();
                if(isTargetDestroyed()){
                    return;
                }
                ((ConsultationContacts.IConsultationView) target).setAdapterData(null);
            }
            @Override
            public InformationListResponse parseNetworkResponse(Response response, int id) throws Exception {
                // Reads the body once as a string and parses it into InformationListResponse.
                String json = response.body().string();
                return GsonUtils.getGson().fromJson(json,InformationListResponse.class);
            }

            @Override
            public void onResponse(InformationListResponse response, int id) {
                ((ConsultationContacts.IConsultationView) target).disLoadings();
                if(isTargetDestroyed()){
                    return;
                }

                // A response that is not a success sets null rather than keeping the earlier
                // results.
                if (EntityUtils.isRequestSuccessWithToastOnFailed(response)){
                    ((ConsultationContacts.IConsultationView) target).setAdapterData(response.getData());
                }else {
                    ((ConsultationContacts.IConsultationView) target).setAdapterData(null);
                }
            }
        });
    }

    /**
     * Same flow as searchKey without a keyword; failures also set null data.
     */
    @Override
    public void getHotMessage() {
        ((ConsultationContacts.IConsultationView) target).showLoadings();
        mConsultationManage.getHotMessage(new SimpleCallBackWithToastOnError<InformationListResponse>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                ((ConsultationContacts.IConsultationView) target).disLoadings();
                if(isTargetDestroyed()){
                    return;
                }
                ((ConsultationContacts.IConsultationView) target).setAdapterData(null);
            }
            @Override
            public InformationListResponse parseNetworkResponse(Response response, int id) throws Exception {
                String json = response.body().string();
                return GsonUtils.getGson().fromJson(json,InformationListResponse.class);
            }

            @Override
            public void onResponse(InformationListResponse response, int id) {
                ((ConsultationContacts.IConsultationView) target).disLoadings();
                if(isTargetDestroyed()){
                    return;
                }

                if (EntityUtils.isRequestSuccessWithToastOnFailed(response)){
                    ((ConsultationContacts.IConsultationView) target).setAdapterData(response.getData());
                }else {
                    ((ConsultationContacts.IConsultationView) target).setAdapterData(null);
                }
            }
        });
    }

    /**
     * Left empty, so the callbacks rely on isTargetDestroyed to skip view updates after the screen
     * closes.
     */
    @Override
    public void onDestroy() {

    }
}
