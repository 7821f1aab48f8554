/*
 * Fetches one page of notices for a start index and type through UserManage. It hands the view
 * both the parsed InformationMsgResponse and the raw JSON text it came from. parseNetworkResponse
 * saves the body string in a one-element array that the callback captures, so onResponse can pass
 * on the same text after parsing. On an error the base handling runs first and then the view is
 * told, which lets it roll back its paging state. Pending calls are cancelled in onDestroy.
 */
package com.garberen.kangkang.schooltribe.ui.information.msg;

import com.garberen.kangkang.schooltribe.base.BasePresenter;
import com.garberen.kangkang.schooltribe.base.IBaseView;
import com.garberen.kangkang.schooltribe.customclass.SimpleCallBackWithToastOnErrorAndLoading;
import com.garberen.kangkang.schooltribe.entity.InformationMsgResponse;
import com.garberen.kangkang.schooltribe.model.UserManage;
import com.garberen.kangkang.schooltribe.utils.EntityUtils;
import com.garberen.kangkang.schooltribe.utils.GsonUtils;

import okhttp3.Call;
import okhttp3.Response;

public class GetNoticeListPresenter extends BasePresenter {
    private UserManage mUserManage;

    public GetNoticeListPresenter(IBaseView target) {
        super(target);
        mUserManage = new UserManage();
    }

    @Override
    public void onDestroy() {
        mUserManage.cancelAllRequestCall();
    }

    public void requestNoticeList(String start,String noticeType) {
        // A one-element array lets the anonymous callback store the raw body while the local
        // variable stays effectively final. Each call gets its own holder, so overlapping requests
        // do not overwrite each other's text.
        final String[] allResponseStr = {""};
        mUserManage.getNoticeList(start, noticeType,
                new SimpleCallBackWithToastOnErrorAndLoading<InformationMsgResponse>(this) {

                    @Override
                    public InformationMsgResponse parseNetworkResponse(Response response, int id)
                            throws Exception {
                        // An OkHttp body can be read only once, so the string is kept both for
                        // parsing and for handing to the view.
                        allResponseStr[0] = response.body().string();
                        return GsonUtils.getGson().fromJson(allResponseStr[0],
                                InformationMsgResponse.class);
                    }

                    @Override
                    public void onResponse(InformationMsgResponse response, int id) {
                        if (isTargetDestroyed()) {
                            return;
                        }
                        if (EntityUtils.isRequestSuccess(response)) {
                            ((IGetNoticeListView) target).getNoticeListSuccess(response, allResponseStr[0]);
                        } else {
                            showFailedDialog(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Calling super before the destroyed check means the base error handling
                        // runs even when the view is already gone.
                        super.onError(call, e, id);
                        // Only a live view is told of the failure; the cast requires it to
                        // implement IGetNoticeListView.
                        if (isTargetDestroyed()) {
                            return;
                        }
                        ((IGetNoticeListView) target).getNoticeListFailed();
                    }
                });
    }

}
