/*
 * Loads the logged-in user's profile and reports a completed share to the server, both through one
 * UserManage. requestLoginUserInfo parses the reply into a LoginResponse and hands it to the
 * target, which must implement IGetLoginUserInfoView, or shows the server's message in a failure
 * dialog. forwardsuccess keeps the raw reply text and only logs it. onDestroy cancels requests
 * through that UserManage.
 */
package com.garberen.kangkang.schooltribe.ui.setting.presenter;

import com.garberen.kangkang.schooltribe.base.BasePresenter;
import com.garberen.kangkang.schooltribe.base.IBaseView;
import com.garberen.kangkang.schooltribe.customclass.SimpleCallBackWithToastOnErrorAndLoading;
import com.garberen.kangkang.schooltribe.entity.LoginResponse;
import com.garberen.kangkang.schooltribe.model.UserManage;
import com.garberen.kangkang.schooltribe.ui.setting.view.IGetLoginUserInfoView;
import com.garberen.kangkang.schooltribe.utils.EntityUtils;
import com.garberen.kangkang.schooltribe.utils.GsonUtils;
import com.garberen.kangkang.schooltribe.utils.LogUtils;

import okhttp3.Response;

public class GetLoginUserInfoPresenter extends BasePresenter {
    private UserManage mUserManage;

    public GetLoginUserInfoPresenter(IBaseView target) {
        super(target);
        mUserManage = new UserManage();
    }

    @Override
    public void onDestroy() {
        mUserManage.cancelAllRequestCall();
    }

    /**
     * Takes no arguments, so the login session is assumed to be held where UserManage can reach
     * it.
     */
    public void requestLoginUserInfo() {
        mUserManage.getLoginUserInfo(new SimpleCallBackWithToastOnErrorAndLoading<LoginResponse>(this) {
            @Override
            public LoginResponse parseNetworkResponse(Response response, int id) throws Exception {
                return GsonUtils.getGson().fromJson(response.body().string(), LoginResponse.class);
            }

            @Override
            public void onResponse(LoginResponse response, int id) {
                // Skips both the view callback and the failure dialog once the screen is
                // destroyed.
                if (isTargetDestroyed())
                    return;
                // On success the whole LoginResponse goes to the view; on failure the view is not
                // told.
                if (EntityUtils.isRequestSuccess(response))
                    ((IGetLoginUserInfoView) target).getLoginUserInfoSuccess(response);
                else showFailedDialog(response.getMessage());
            }
        });
    }

    /**
     * Needs no target type and no destroyed check, because its reply only reaches the log.
     */
    public void forwardsuccess() {
        mUserManage.forwardsuccess(new SimpleCallBackWithToastOnErrorAndLoading<String>(this) {
            @Override
            public String parseNetworkResponse(Response response, int id) throws Exception {
                // Returns the body as-is, with no JSON parsing and no status check.
                return response.body().string();
            }

            @Override
            public void onResponse(String result, int id) {
                LogUtils.e("分享成功",result);
            }
        });
    }
}
