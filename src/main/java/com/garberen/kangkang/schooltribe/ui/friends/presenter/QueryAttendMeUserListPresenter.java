/*
 * Loads the list of users who follow the current user and passes it to an
 * IQueryAttendMeUserListView. The body is parsed into a FriendListResponse. Success goes to
 * queryAttendMeUserListSuccess, while a server-reported failure and a request error both end in
 * queryUserListFailed while the view is alive. onDestroy cancels any pending UserManage calls.
 */
package com.garberen.kangkang.schooltribe.ui.friends.presenter;

import com.garberen.kangkang.schooltribe.base.BasePresenter;
import com.garberen.kangkang.schooltribe.base.IBaseView;
import com.garberen.kangkang.schooltribe.customclass.SimpleCallBackWithToastOnErrorAndLoading;
import com.garberen.kangkang.schooltribe.entity.FriendListResponse;
import com.garberen.kangkang.schooltribe.model.UserManage;
import com.garberen.kangkang.schooltribe.ui.friends.view.IQueryAttendMeUserListView;
import com.garberen.kangkang.schooltribe.utils.EntityUtils;
import com.garberen.kangkang.schooltribe.utils.GsonUtils;

import okhttp3.Call;
import okhttp3.Response;

public class QueryAttendMeUserListPresenter extends BasePresenter{

    private UserManage mUserManage = new UserManage();
    public QueryAttendMeUserListPresenter(IBaseView target) {
        super(target);
    }

    @Override
    public void onDestroy() {
        mUserManage.cancelAllRequestCall();    }

    public void queryAttendMeUserList(){
        mUserManage.queryAttendMeUserList(new SimpleCallBackWithToastOnErrorAndLoading<FriendListResponse>(this) {
            @Override
            public FriendListResponse parseNetworkResponse(Response response, int id) throws Exception {
                return GsonUtils.getGson().fromJson(response.body().string(), FriendListResponse.class);
            }

            @Override
            public void onResponse(FriendListResponse friendResponse, int id) {
                if(isTargetDestroyed()){
                    return;
                }
                // The success check decides which view callback runs, and a parsed response that
                // fails it is reported as a failure.
                if(EntityUtils.isRequestSuccess(friendResponse)){
                    ((IQueryAttendMeUserListView)target).queryAttendMeUserListSuccess(friendResponse);
                }else {
                    ((IQueryAttendMeUserListView)target).queryUserListFailed("");
                    // For a server-side failure the view gets an empty string, and the server's
                    // message goes to a failure dialog.
                    showFailedDialog(friendResponse.getMessage());
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // The inherited error handling runs even if the view is gone, and only the view
                // notification below is guarded.
                super.onError(call, e, id);
                if(isTargetDestroyed()){
                    return;
                }
                ((IQueryAttendMeUserListView)target).queryUserListFailed(e.getMessage());
            }
        });
    }
}
