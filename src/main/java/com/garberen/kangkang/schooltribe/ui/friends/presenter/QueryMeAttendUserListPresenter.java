/*
 * Loads the list of users the current user follows and hands it to an IQueryMeAttendUserListView.
 * The body is parsed into a FriendListResponse. Success calls queryMeAttendUserListSuccess. A
 * server-reported failure calls queryUserListFailed with an empty string and shows the server's
 * message. A request error calls queryUserListFailed with the exception message. onDestroy cancels
 * the pending UserManage calls.
 */
package com.garberen.kangkang.schooltribe.ui.friends.presenter;

import com.garberen.kangkang.schooltribe.base.BasePresenter;
import com.garberen.kangkang.schooltribe.base.IBaseView;
import com.garberen.kangkang.schooltribe.customclass.SimpleCallBackWithToastOnErrorAndLoading;
import com.garberen.kangkang.schooltribe.entity.FriendListResponse;
import com.garberen.kangkang.schooltribe.model.UserManage;
import com.garberen.kangkang.schooltribe.ui.friends.view.IQueryMeAttendUserListView;
import com.garberen.kangkang.schooltribe.utils.EntityUtils;
import com.garberen.kangkang.schooltribe.utils.GsonUtils;

import okhttp3.Call;
import okhttp3.Response;

public class QueryMeAttendUserListPresenter extends BasePresenter{

    private UserManage mUserManage = new UserManage();
    public QueryMeAttendUserListPresenter(IBaseView target) {
        super(target);
    }

    @Override
    public void onDestroy() {
        mUserManage.cancelAllRequestCall();    }

    public void queryMeAttendUserList(){
        mUserManage.queryMeAttendUserList(new SimpleCallBackWithToastOnErrorAndLoading<FriendListResponse>(this) {
            @Override
            public FriendListResponse parseNetworkResponse(Response response, int id) throws Exception {
                // The body string is consumed here, so nothing later can read it again.
                return GsonUtils.getGson().fromJson(response.body().string(), FriendListResponse.class);
            }

            @Override
            public void onResponse(FriendListResponse friendResponse, int id) {
                // Drops responses that arrive after the view has been destroyed.
                if(isTargetDestroyed()){
                    return;
                }
                if(EntityUtils.isRequestSuccess(friendResponse)){
                    ((IQueryMeAttendUserListView)target).queryMeAttendUserListSuccess(friendResponse);
                }else {
                    ((IQueryMeAttendUserListView)target).queryUserListFailed("");
                    // The failure dialog shows the server's message, while the view itself only
                    // gets an empty string.
                    showFailedDialog(friendResponse.getMessage());
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // The destroyed check comes before super.onError, so with a dead view the
                // inherited error handling is skipped as well as the view callback.
                if(isTargetDestroyed()){
                    return;
                }
                super.onError(call, e, id);
                ((IQueryMeAttendUserListView)target).queryUserListFailed(e.getMessage());
            }
        });
    }
}
