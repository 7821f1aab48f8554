/*
 * Sends a request to take an account off the user's black list and reports the result to the view.
 * The presenter owns one UserManage, and onDestroy cancels that manager's pending calls.
 * removeFriendFromBlackFriendList starts the request with a callback that parses the body into a
 * BaseEntity and checks that the view is still alive. On success it shows a success dialog and
 * then calls the view's removeFriendFromBlackFriendListSuccess; otherwise it shows a failure
 * dialog with the server message.
 */
package com.garberen.kangkang.schooltribe.ui.friends.presenter;

import com.garberen.kangkang.schooltribe.base.BasePresenter;
import com.garberen.kangkang.schooltribe.base.IBaseView;
import com.garberen.kangkang.schooltribe.customclass.SimpleCallBackWithToastOnErrorAndLoading;
import com.garberen.kangkang.schooltribe.entity.BaseEntity;
import com.garberen.kangkang.schooltribe.model.UserManage;
import com.garberen.kangkang.schooltribe.ui.friends.view.IRemoveFriendFromBlackListView;
import com.garberen.kangkang.schooltribe.utils.EntityUtils;
import com.garberen.kangkang.schooltribe.utils.GsonUtils;

import okhttp3.Response;

public class RemoveFriendFromBlackFriendListPresenter extends BasePresenter {
    public RemoveFriendFromBlackFriendListPresenter(IBaseView target) {
        super(target);
    }

    private UserManage mUserManage =new UserManage();
    @Override
    public void onDestroy() {
        // Stops the requests this presenter started through its UserManage when the screen goes
        // away.
        mUserManage.cancelAllRequestCall();
    }
    public void removeFriendFromBlackFriendList(String accountName) {
        mUserManage.removeFriendFromBlackFriendList(accountName, new SimpleCallBackWithToastOnErrorAndLoading<BaseEntity>(this) {
            @Override
            public BaseEntity parseNetworkResponse(Response response, int id) throws Exception {
                // OkHttp lets a response body be read only once, so this parsed entity is the only
                // copy of the reply.
                BaseEntity baseEntity = GsonUtils.getGson().fromJson(response.body().string(), BaseEntity.class);

                return baseEntity;
            }

            @Override
            public void onResponse(BaseEntity response, int id) {
                // Returning early keeps the dialogs and the cast to IRemoveFriendFromBlackListView
                // from running against a view that is already gone.
                if (isTargetDestroyed()) return;
                if (EntityUtils.isRequestSuccess(response)) {

                    showSuccessDialog("解黑成功");
                    ((IRemoveFriendFromBlackListView) target).removeFriendFromBlackFriendListSuccess(response);
                } else {
                    showFailedDialog(response.getMessage());
                }
            }
        });
    }
}
