/*
 * Follows another user after checking the signed-in user's real-name state, and on success reports
 * the parsed BaseEntity to an IAttendUserView. The request goes through a UserManage owned by this
 * presenter, and onDestroy cancels its calls.
 */
package com.garberen.kangkang.schooltribe.ui.friends.presenter;

import com.garberen.kangkang.schooltribe.base.BasePresenter;
import com.garberen.kangkang.schooltribe.base.IBaseView;
import com.garberen.kangkang.schooltribe.customclass.SimpleCallBackWithToastOnErrorAndLoading;
import com.garberen.kangkang.schooltribe.entity.BaseEntity;
import com.garberen.kangkang.schooltribe.model.UserManage;
import com.garberen.kangkang.schooltribe.myapp.SchoolTribeApp;
import com.garberen.kangkang.schooltribe.ui.friends.view.IAttendUserView;
import com.garberen.kangkang.schooltribe.utils.EntityUtils;
import com.garberen.kangkang.schooltribe.utils.GsonUtils;

import okhttp3.Response;

public class AttendUserPresenter extends BasePresenter{

    private UserManage mUserManage =  new UserManage();
    public AttendUserPresenter(IBaseView target) {
        super(target);
    }

    @Override
    public void onDestroy() {
        mUserManage.cancelAllRequestCall();
    }

    public void attendUser(String userId,String userName){
        // With no user data the check is skipped and the request is still sent. With user data,
        // any auth state other than the string "1" shows a warning dialog and returns before any
        // request.
        if(SchoolTribeApp.getUserData() != null){
            if(!"1".equals(SchoolTribeApp.getUserData().getAuthState())){
                showWarnDialog("请先实名再关注用户");
                return;
            }
        }
        mUserManage.attendUser(userId, userName, new SimpleCallBackWithToastOnErrorAndLoading<BaseEntity>(this) {
            @Override
            public BaseEntity parseNetworkResponse(Response response, int id) throws Exception {
                // The body is read into a string once and parsed by Gson into a BaseEntity before
                // onResponse runs.
                return GsonUtils.getGson().fromJson(response.body().string(),BaseEntity.class);
            }

            @Override
            public void onResponse(BaseEntity baseEntity, int id) {
                // Skips all UI work if the view was destroyed while the request was in flight.
                if(isTargetDestroyed()){
                    return;
                }
                if(EntityUtils.isRequestSuccess(baseEntity)){
                    showSuccessDialog("关注成功");
                    ((IAttendUserView)target).attendUserSuccess(baseEntity);
                }else {
                    // A server-reported failure shows only the failure dialog, and
                    // attendUserSuccess is not called.
                    showFailedDialog(baseEntity.getMessage());
                }
            }
        });
    }
}
