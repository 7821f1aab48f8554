/*
 * Unfollows a user or removes a close friend, either directly or after a bottom-dialog
 * confirmation, and tells an ICancelAttendUserView when the server accepts it. Both cases send the
 * same cancelAttendUser request. The int type chosen when the dialog opens picks the prompt text,
 * and through the boolean passed on confirm it also picks which success message is shown.
 * onDestroy cancels the UserManage calls and dismisses a dialog that is still showing.
 */
package com.garberen.kangkang.schooltribe.ui.friends.presenter;

import android.view.View;

import com.garberen.kangkang.schooltribe.base.BasePresenter;
import com.garberen.kangkang.schooltribe.base.IBaseView;
import com.garberen.kangkang.schooltribe.customclass.SimpleCallBackWithToastOnErrorAndLoading;
import com.garberen.kangkang.schooltribe.dialog.BottomWarnDialog;
import com.garberen.kangkang.schooltribe.entity.BaseEntity;
import com.garberen.kangkang.schooltribe.model.UserManage;
import com.garberen.kangkang.schooltribe.ui.friends.view.ICancelAttendUserView;
import com.garberen.kangkang.schooltribe.utils.EntityUtils;
import com.garberen.kangkang.schooltribe.utils.GsonUtils;

import okhttp3.Response;

public class CancelAttendUserPresenter extends BasePresenter{

    /**
     * The type is used only as 0 or not 0. A value of 0 gives the delete-close-friend prompt and
     * success text, and any other value, including 1, gives the unfollow ones.
     */
    public static final int TYPE_DELETE_FRIEND_FROM_CLOSE_FRIEND_LIST = 0;
    public static final int TYPE_DELETE_FRIEND_FROM_CANCEL_ATTEN = 1;

    private BottomWarnDialog mBottomWarnDialog;
    private UserManage mUserManage = new UserManage();
    public CancelAttendUserPresenter(IBaseView target) {
        super(target);
    }

    @Override
    public void onDestroy() {
        mUserManage.cancelAllRequestCall();
        hideWarnDialog();
    }

    /**
     * The one-argument form defaults to the close-friend deletion prompt.
     */
    public void showDeleteWarnDialog(String userId){
        showDeleteWarnDialog(userId,TYPE_DELETE_FRIEND_FROM_CLOSE_FRIEND_LIST);
    }

    public void showCancelFollowWarnDialog(String userId){
        // An exception thrown while building or showing the dialog is printed and swallowed here,
        // so the caller gets no sign that the dialog did not appear.
        try {
            showDeleteWarnDialog(userId,TYPE_DELETE_FRIEND_FROM_CANCEL_ATTEN);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds a new dialog each time, and its confirm listener captures userId and type for the
     * request.
     */
    public void showDeleteWarnDialog(String userId,final int type){
        hideWarnDialog();
        mBottomWarnDialog = new BottomWarnDialog(getContext());
        if(type == TYPE_DELETE_FRIEND_FROM_CLOSE_FRIEND_LIST){
            mBottomWarnDialog.setMessage("您是否确认删除此密友?");
        }else {
            mBottomWarnDialog.setMessage("您是否确认取消关注?");
        }
        mBottomWarnDialog.setConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideWarnDialog();
                // Turns the type back into the flag. Type 0 sends true and gets the delete
                // message, and type 1 sends false and gets the unfollow message.
                cancelAttendUser(userId,type == TYPE_DELETE_FRIEND_FROM_CLOSE_FRIEND_LIST);
                mBottomWarnDialog.dismiss();
            }
        });
        mBottomWarnDialog.show();
    }

    public void hideWarnDialog(){
        if(mBottomWarnDialog != null && mBottomWarnDialog.isShowing()){
            mBottomWarnDialog.dismiss();
        }
    }

    /**
     * A call without confirmation uses the unfollow success message.
     */
    public void cancelAttendUser(String userId){
        cancelAttendUser(userId,false);
    }
    public void cancelAttendUser(String userId, final boolean isDeleteFromCloseFriend){
        mUserManage.cancelAttendUser(userId, new SimpleCallBackWithToastOnErrorAndLoading<BaseEntity>(this) {
            @Override
            public BaseEntity parseNetworkResponse(Response response, int id) throws Exception {
                return GsonUtils.getGson().fromJson(response.body().string(),BaseEntity.class);
            }

            @Override
            public void onResponse(BaseEntity baseEntity, int id) {
                // Ignores responses that arrive after the view has been destroyed.
                if(isTargetDestroyed()){
                    return;
                }
                if(EntityUtils.isRequestSuccess(baseEntity)){
                    // Only the success text differs between the two cases, and the view gets the
                    // same cancelAttendUserSuccess call either way.
                    if(isDeleteFromCloseFriend){
                        showSuccessDialog("删除成功");
                    }else {
                        showSuccessDialog("取消关注成功");
                    }
                    ((ICancelAttendUserView)target).cancelAttendUserSuccess(baseEntity);
                }else {
                    showFailedDialog(baseEntity.getMessage());
                }
            }
        });
    }
}
