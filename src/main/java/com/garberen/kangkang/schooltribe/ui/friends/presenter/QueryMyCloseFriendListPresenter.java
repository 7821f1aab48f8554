/*
 * Fetches the current user's close-friend list and delivers it to an IQueryMyCloseFriendListView.
 * The FriendListResponse parsed from the body decides the path. On success it goes to
 * queryMyCloseFriendListSuccess. When the server reports failure, queryUserListFailed gets an
 * empty string and the server's message is shown in a dialog. A transport error is handled in
 * onError. onDestroy cancels the UserManage request calls.
 */
package com.garberen.kangkang.schooltribe.ui.friends.presenter;

import com.garberen.kangkang.schooltribe.base.BasePresenter;
import com.garberen.kangkang.schooltribe.base.IBaseView;
import com.garberen.kangkang.schooltribe.customclass.SimpleCallBackWithToastOnErrorAndLoading;
import com.garberen.kangkang.schooltribe.entity.FriendListResponse;
import com.garberen.kangkang.schooltribe.model.UserManage;
import com.garberen.kangkang.schooltribe.ui.friends.view.IQueryMyCloseFriendListView;
import com.garberen.kangkang.schooltribe.utils.EntityUtils;
import com.garberen.kangkang.schooltribe.utils.GsonUtils;

import okhttp3.Call;
import okhttp3.Response;

public class QueryMyCloseFriendListPresenter extends BasePresenter{

    private UserManage mUserManage = new UserManage();
    public QueryMyCloseFriendListPresenter(IBaseView target) {
        super(target);
    }

    @Override
    public void onDestroy() {
        mUserManage.cancelAllRequestCall();    }

    public void queryMyCloseFriendList(){
        mUserManage.queryMyCloseFriendList(new SimpleCallBackWithToastOnErrorAndLoading<FriendListResponse>(this) {
            @Override
            public FriendListResponse parseNetworkResponse(Response response, int id) throws Exception {
                // The response body is read once into a string and turned into a
                // FriendListResponse by the shared Gson.
                return GsonUtils.getGson().fromJson(response.body().string(), FriendListResponse.class);
            }

            @Override
            public void onResponse(FriendListResponse friendResponse, int id) {
                // Once the view is destroyed, a late response is ignored without touching dialogs
                // or the view.
                if(isTargetDestroyed()){
                    return;
                }
                // Responses that fail the success check still count as failures, even though the
                // request itself completed.
                if(EntityUtils.isRequestSuccess(friendResponse)){
                    ((IQueryMyCloseFriendListView)target).queryMyCloseFriendListSuccess(friendResponse);
                }else {
                    ((IQueryMyCloseFriendListView)target).queryUserListFailed("");
                    // The empty string lets the view tell a server-side failure apart from a
                    // request error, which carries the exception message.
                    showFailedDialog(friendResponse.getMessage());
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // The superclass error handling runs first. A live view then gets the exception
                // message, which can be null.
                super.onError(call, e, id);
                if(isTargetDestroyed()){
                    return;
                }
                ((IQueryMyCloseFriendListView)target).queryUserListFailed(e.getMessage());
            }
        });
    }
}
