/*
 * Forwards an information item with user-entered text. On success the item's forward count is
 * increased in place and the object is passed to the view. The request is sent through a
 * presenter-owned InformationManage and the reply is parsed into a BaseEntity with Gson. A
 * non-success reply produces no message and no view callback in this class. onDestroy cancels any
 * calls still pending.
 */
package com.garberen.kangkang.schooltribe.ui.information.presenter;

import com.garberen.kangkang.schooltribe.base.BasePresenter;
import com.garberen.kangkang.schooltribe.base.IBaseView;
import com.garberen.kangkang.schooltribe.customclass.SimpleCallBackWithToastOnErrorAndLoading;
import com.garberen.kangkang.schooltribe.entity.BaseEntity;
import com.garberen.kangkang.schooltribe.entity.InformationListResponse;
import com.garberen.kangkang.schooltribe.model.InformationManage;
import com.garberen.kangkang.schooltribe.ui.information.view.IForwardInformationView;
import com.garberen.kangkang.schooltribe.utils.CommonUtil;
import com.garberen.kangkang.schooltribe.utils.EntityUtils;
import com.garberen.kangkang.schooltribe.utils.GsonUtils;

import okhttp3.Response;

public class ForwardInformationPresenter extends BasePresenter{

    /**
     * Created once in the constructor and cancelled in onDestroy.
     */
    private InformationManage mInformationManage;

    public ForwardInformationPresenter(IBaseView target){
        super(target);

        mInformationManage = new InformationManage();
    }

    @Override
    public void onDestroy() {
        // Drops outstanding requests so their callbacks cannot reach a destroyed view.
        mInformationManage.cancelAllRequestCall();
    }

    public void forwardInformation(final InformationListResponse.Information information, String content) {
        // Writes a debug log line before the request is sent.
        CommonUtil.lsF("forwardInformation=" + "转发");

        // The item id is sent as a string, e.g. 12 becomes "12", together with the content exactly
        // as given.
        mInformationManage.forwardInformation(information.getId()+"",content, new SimpleCallBackWithToastOnErrorAndLoading<BaseEntity>(this) {

            @Override
            public BaseEntity parseNetworkResponse(Response response, int id) throws Exception {
                // Reads the body, which can be consumed only once, and parses it into a
                // BaseEntity.
                return GsonUtils.getGson().fromJson(response.body().string(), BaseEntity.class);
            }

            @Override
            public void onResponse(BaseEntity response, int id) {
                // Returns early if the view no longer exists.
                if (isTargetDestroyed()) {
                    return;
                }

                if (EntityUtils.isRequestSuccess(response)) {
                    // The forward count rises by one, e.g. 4 becomes 5, and the updated object is
                    // handed to the view.
                    information.setForwards(information.getForwards() + 1);
                    ((IForwardInformationView) target).forwardInformationSuccess(information);
                }
            }
        });
    }
}
