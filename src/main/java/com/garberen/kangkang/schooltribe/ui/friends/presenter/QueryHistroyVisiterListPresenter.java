/*
 * Loads the list of users who visited the current user's page. It passes an
 * IQueryHistroyVisiterUserListView both the parsed FriendListResponse and the raw JSON text.
 * parseNetworkResponse saves the body string in a shared one-element array, and onResponse later
 * reads it from there. Failures reach queryUserListFailed: an empty string for a server-reported
 * failure, or the exception message for a request error. onDestroy cancels the UserManage calls.
 */
package com.garberen.kangkang.schooltribe.ui.friends.presenter;

import com.garberen.kangkang.schooltribe.base.BasePresenter;
import com.garberen.kangkang.schooltribe.base.IBaseView;
import com.garberen.kangkang.schooltribe.customclass.SimpleCallBackWithToastOnErrorAndLoading;
import com.garberen.kangkang.schooltribe.entity.FriendListResponse;
import com.garberen.kangkang.schooltribe.model.UserManage;
import com.garberen.kangkang.schooltribe.ui.friends.view.IQueryHistroyVisiterUserListView;
import com.garberen.kangkang.schooltribe.utils.EntityUtils;
import com.garberen.kangkang.schooltribe.utils.GsonUtils;

import okhttp3.Call;
import okhttp3.Response;

public class QueryHistroyVisiterListPresenter extends BasePresenter{

    private UserManage mUserManage = new UserManage();
    public QueryHistroyVisiterListPresenter(IBaseView target) {
        super(target);
    }

    @Override
    public void onDestroy() {
        mUserManage.cancelAllRequestCall();    }

    public void queryHistroyVisiterList(){
        // A one-element array lets the anonymous callback write the raw body even though the
        // captured local must be effectively final. It stays an empty string until
        // parseNetworkResponse has run.
        final String[] json = {""};
        mUserManage.getHistroyVisiterList("", "", new SimpleCallBackWithToastOnErrorAndLoading<FriendListResponse>(this) {
            @Override
            public FriendListResponse parseNetworkResponse(Response response, int id) throws Exception {
                // An OkHttp response body can be read only once, so it is kept as a string for
                // Gson and for the view.
                json[0] = response.body().string();
                return GsonUtils.getGson().fromJson(json[0], FriendListResponse.class);
            }

            @Override
            public void onResponse(FriendListResponse friendListResponse, int id) {
                if(isTargetDestroyed()){
                    return;
                }
                // On success the view receives the raw JSON next to the parsed object, and both
                // come from the same response body.
                if(EntityUtils.isRequestSuccess(friendListResponse)){
                    ((IQueryHistroyVisiterUserListView)target).queryHistroyVisiterUserListSuccess(friendListResponse, json[0]);
                }else {
                    ((IQueryHistroyVisiterUserListView)target).queryUserListFailed("");
                    // The view gets an empty string, and the server's message is shown in a
                    // dialog.
                    showFailedDialog(friendListResponse.getMessage());
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // The inherited error handling runs before the destroyed check, and only the view
                // notification is guarded.
                super.onError(call, e, id);
                if(isTargetDestroyed()){
                    return;
                }
                ((IQueryHistroyVisiterUserListView)target).queryUserListFailed(e.getMessage());
            }
        });
    }
}
