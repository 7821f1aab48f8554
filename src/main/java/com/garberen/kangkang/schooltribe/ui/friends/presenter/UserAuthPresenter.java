/*
 * Submits a user's real name, school, class and student number for authentication and shows the
 * outcome. userAuth shows a loading dialog before calling UserManage. Every way the callback can
 * end hides that dialog again: success, a server-side rejection or a transport error. Success goes
 * to the view's userAuthSuccess, and a rejection shows its message in a failure dialog. onDestroy
 * cancels the calls still held by this presenter's UserManage.
 */
package com.garberen.kangkang.schooltribe.ui.friends.presenter;

import com.garberen.kangkang.schooltribe.base.BasePresenter;
import com.garberen.kangkang.schooltribe.base.IBaseView;
import com.garberen.kangkang.schooltribe.customclass.SimpleCallBackWithToastOnErrorAndLoading;
import com.garberen.kangkang.schooltribe.entity.BaseEntity;
import com.garberen.kangkang.schooltribe.model.UserManage;
import com.garberen.kangkang.schooltribe.ui.friends.view.IUserAuthView;
import com.garberen.kangkang.schooltribe.utils.EntityUtils;
import com.garberen.kangkang.schooltribe.utils.GsonUtils;

import okhttp3.Call;
import okhttp3.Response;

public class UserAuthPresenter extends BasePresenter {

    private UserManage mUserManage =new UserManage();

    public UserAuthPresenter(IBaseView view) {
        super(view);
    }

    @Override
    public void onDestroy() {
        mUserManage.cancelAllRequestCall();
    }

    public void userAuth(String userId,String realName,String schoolName,String classes,String studentNumber){
        // Shown before the request starts, so the dialog covers the whole round trip until one of
        // the callback paths hides it.
        showLoadingDialog("");
        mUserManage.userAuth( userId,  realName,  schoolName,  classes,  studentNumber, new SimpleCallBackWithToastOnErrorAndLoading<BaseEntity>(this) {
            @Override
            public BaseEntity parseNetworkResponse(Response response, int id) throws Exception {
                // The body stream can be read only once, so this parse is the single place the
                // reply text is turned into a BaseEntity.
                BaseEntity baseEntity = GsonUtils.getGson().fromJson(response.body().string(), BaseEntity.class);

                return baseEntity;
            }

            @Override
            public void onResponse(BaseEntity response, int id) {
                // Hidden before the destroyed check, so the dialog is dismissed on every reply,
                // even one that arrives after the view has gone.
                hideLoadingDialog();
                if (isTargetDestroyed())return;
                // EntityUtils decides success from the parsed entity; any other reply counts as a
                // rejection, and its message is shown in a dialog.
                if (EntityUtils.isRequestSuccess(response)){
                    ((IUserAuthView)target).userAuthSuccess(response);
                }else{
                    showFailedDialog(response.getMessage());
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Base error handling (the toast) runs first, then the dialog is hidden; the form
                // stays open for another try.
                super.onError(call, e, id);
                hideLoadingDialog();
            }
        });
    }
}
