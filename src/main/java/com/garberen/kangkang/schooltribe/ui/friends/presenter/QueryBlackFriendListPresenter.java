/*
 * Fetches the current user's blacklist and passes it to an IQueryBlackFriendListView. The response
 * is parsed into a FriendListResponse. A successful result goes to queryBlackFriendListSuccess. A
 * server-reported failure or a request error goes to queryUserListFailed, as long as the view has
 * not been destroyed. The UserManage calls are cancelled in onDestroy.
 */
package com.garberen.kangkang.schooltribe.ui.friends.presenter;

import com.garberen.kangkang.schooltribe.base.BasePresenter;
import com.garberen.kangkang.schooltribe.base.IBaseView;
import com.garberen.kangkang.schooltribe.customclass.SimpleCallBackWithToastOnErrorAndLoading;
import com.garberen.kangkang.schooltribe.entity.FriendListResponse;
import com.garberen.kangkang.schooltribe.model.UserManage;
import com.garberen.kangkang.schooltribe.ui.friends.view.IQueryBlackFriendListView;
import com.garberen.kangkang.schooltribe.utils.EntityUtils;
import com.garberen.kangkang.schooltribe.utils.GsonUtils;

import okhttp3.Call;
import okhttp3.Response;

public class QueryBlackFriendListPresenter extends BasePresenter{

    private UserManage mUserManage = new UserManage();
    public QueryBlackFriendListPresenter(IBaseView target) {
        super(target);
    }

    @Override
    public void onDestroy() {
        mUserManage.cancelAllRequestCall();    }

    public void queryBlackFriendList(){
        mUserManage.queryBlackFriendList(new SimpleCallBackWithToastOnErrorAndLoading<FriendListResponse>(this) {
            @Override
            public FriendListResponse parseNetworkResponse(Response response, int id) throws Exception {
                // Reads the body once and parses it with the shared Gson instance.
                return GsonUtils.getGson().fromJson(response.body().string(), FriendListResponse.class);
            }

            @Override
            public void onResponse(FriendListResponse friendResponse, int id) {
                // The request may finish after the screen has closed, so a destroyed view stops
                // all further handling here.
                if(isTargetDestroyed()){
                    return;
                }
                if(EntityUtils.isRequestSuccess(friendResponse)){
                    ((IQueryBlackFriendListView)target).queryBlackFriendListSuccess(friendResponse);
                }else {
                    ((IQueryBlackFriendListView)target).queryUserListFailed("");
                    // A server-side failure sends an empty message to the view and shows the
                    // server's own message in a dialog.
                    showFailedDialog(friendResponse.getMessage());
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // The callback's own error handling runs first, even for a destroyed view, and
                // then a live view gets the exception message, which can be null.
                super.onError(call, e, id);
                if(isTargetDestroyed()){
                    return;
                }
                ((IQueryBlackFriendListView)target).queryUserListFailed(e.getMessage());
            }
        });
    }
}
