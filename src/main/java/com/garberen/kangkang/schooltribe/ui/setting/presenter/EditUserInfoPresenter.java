/*
 * Sends an edited user profile to the server through UserManage and reports the result to the
 * view. The reply is parsed into a BaseEntity; on success a success dialog is shown and the
 * target, which must implement IEditUserInfoView, receives the entity, otherwise the server's
 * message appears in a failure dialog. onDestroy cancels requests through this presenter's own
 * UserManage.
 */
package com.garberen.kangkang.schooltribe.ui.setting.presenter;

import com.garberen.kangkang.schooltribe.base.BasePresenter;
import com.garberen.kangkang.schooltribe.base.IBaseView;
import com.garberen.kangkang.schooltribe.customclass.SimpleCallBackWithToastOnErrorAndLoading;
import com.garberen.kangkang.schooltribe.entity.BaseEntity;
import com.garberen.kangkang.schooltribe.model.UserManage;
import com.garberen.kangkang.schooltribe.ui.setting.view.IEditUserInfoView;
import com.garberen.kangkang.schooltribe.utils.CommonUtil;
import com.garberen.kangkang.schooltribe.utils.EntityUtils;
import com.garberen.kangkang.schooltribe.utils.GsonUtils;

import okhttp3.Response;

public class EditUserInfoPresenter extends BasePresenter {
    private UserManage mUserManage;


    public EditUserInfoPresenter(IBaseView target) {
        super(target);
        mUserManage = new UserManage();
    }

    @Override
    public void onDestroy() {
        mUserManage.cancelAllRequestCall();
    }

    /**
     * All eleven values are passed to UserManage in this fixed order; only major is logged before
     * sending.
     */
    public void requestEditUserInfo(String nickname, String sex, String signature, String phone, String major, String school, String grade, String skin, String logo, String age, String field) {
        CommonUtil.lsF("major=" + major);
        mUserManage.editUserInfo(nickname, sex, signature, phone, major, school, grade, skin, logo, age, field,new SimpleCallBackWithToastOnErrorAndLoading<BaseEntity>(this) {
            @Override
            public BaseEntity parseNetworkResponse(Response response, int id) throws Exception {
                // The body is read into a string once and parsed; a parse failure throws from here
                // instead of reaching onResponse.
                return GsonUtils.getGson().fromJson(response.body().string(), BaseEntity.class);
            }

            @Override
            public void onResponse(BaseEntity baseEntity, int id) {
                // A reply that arrives after the view is gone is dropped, so no dialog or cast
                // touches a destroyed screen.
                if (isTargetDestroyed())
                    return;
                // The success dialog is shown before the view callback runs; a failed status shows
                // the server message and leaves the view unnotified.
                if (EntityUtils.isRequestSuccess(baseEntity)) {
                    showSuccessDialog("更新成功");
                    ((IEditUserInfoView) target).editUserInfoSuccess(baseEntity);
                } else showFailedDialog(baseEntity.getMessage());
            }
        });
    }
}
