/*
 * Fetches one user's profile by id through UserManage and reports it to the view. A successful
 * LoginResponse goes to the target, which must implement IGetUserInfoView. A failure with status
 * "102" on a friend-info screen shows a toast and calls noAuthority; any other failed status
 * appears in a failure dialog. onDestroy cancels requests through this presenter's UserManage.
 */
package com.garberen.kangkang.schooltribe.ui.setting.presenter;

import com.garberen.kangkang.schooltribe.base.BasePresenter;
import com.garberen.kangkang.schooltribe.base.IBaseView;
import com.garberen.kangkang.schooltribe.customclass.SimpleCallBackWithToastOnErrorAndLoading;
import com.garberen.kangkang.schooltribe.entity.LoginResponse;
import com.garberen.kangkang.schooltribe.model.UserManage;
import com.garberen.kangkang.schooltribe.ui.friends.info.IFriendInfoView;
import com.garberen.kangkang.schooltribe.ui.setting.view.IGetUserInfoView;
import com.garberen.kangkang.schooltribe.utils.EntityUtils;
import com.garberen.kangkang.schooltribe.utils.GsonUtils;
import com.garberen.kangkang.schooltribe.utils.ToastUtil;

import okhttp3.Response;

public class GetUserInfoPresenter extends BasePresenter {
    private UserManage mUserManage;

    public GetUserInfoPresenter(IBaseView target) {
        super(target);
        mUserManage = new UserManage();
    }

    @Override
    public void onDestroy() {
        mUserManage.cancelAllRequestCall();
    }

    /**
     * userId is passed to UserManage unchanged.
     */
    public void requestGetUserInfo(String userId) {
        mUserManage.getUserInfo(userId, new SimpleCallBackWithToastOnErrorAndLoading<LoginResponse>(this) {
            @Override
            public LoginResponse parseNetworkResponse(Response response, int id) throws Exception {
                return GsonUtils.getGson().fromJson(response.body().string(), LoginResponse.class);
            }

            @Override
            public void onResponse(LoginResponse response, int id) {
                // Drops replies that arrive after the view is destroyed, so nothing below touches
                // a dead screen.
                if (isTargetDestroyed())
                    return;
                if (EntityUtils.isRequestSuccess(response))
                    ((IGetUserInfoView) target).getUserInfoSuccess(response);
                else {
                    // Status "102" gets its own branch: on an IFriendInfoView target the message
                    // is toasted and noAuthority is called; on any other target nothing is shown
                    // at all. For example, a failed reply with status "500" skips this branch and
                    // opens the failure dialog.
                    if (response.getStatus().equals("102")) {
                        if (target instanceof IFriendInfoView) {
                            ToastUtil.toastMsg(response.getMessage());
                            ((IFriendInfoView) target).noAuthority();
                        }
                    } else {
                        // Every failed status other than "102" ends here, whatever the target
                        // type.
                        showFailedDialog(response.getMessage());
                    }
                }
            }
        });
    }
}
