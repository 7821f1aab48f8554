/*
 * Asks the user to confirm blocking a friend in a bottom dialog, then sends the block request
 * through UserManage and reports the outcome. showAddToBlackListWarnDialog replaces any open
 * dialog with a new one whose confirm button calls addFriendToBlackFriendList. The request
 * callback shows a success or failure dialog, and on success it hands the parsed BaseEntity to the
 * view, which must implement IAddFriendToBlackListView. onDestroy dismisses the dialog and asks
 * UserManage to cancel its request calls.
 */
package com.garberen.kangkang.schooltribe.ui.friends.presenter;

import android.view.View;

import com.garberen.kangkang.schooltribe.base.BasePresenter;
import com.garberen.kangkang.schooltribe.base.IBaseView;
import com.garberen.kangkang.schooltribe.customclass.SimpleCallBackWithToastOnErrorAndLoading;
import com.garberen.kangkang.schooltribe.dialog.BottomWarnDialog;
import com.garberen.kangkang.schooltribe.entity.BaseEntity;
import com.garberen.kangkang.schooltribe.model.UserManage;
import com.garberen.kangkang.schooltribe.ui.friends.view.IAddFriendToBlackListView;
import com.garberen.kangkang.schooltribe.utils.CommonUtil;
import com.garberen.kangkang.schooltribe.utils.EntityUtils;
import com.garberen.kangkang.schooltribe.utils.GsonUtils;

import okhttp3.Response;

public class AddFriendToBlackFriendListPresenter extends BasePresenter{

    /**
     * Holds only the most recently created confirmation dialog, so hideWarnDialog can reach that
     * latest one and no earlier one.
     */
    private BottomWarnDialog mBottomWarnDialog;
    private UserManage mUserManage = new UserManage();
    public AddFriendToBlackFriendListPresenter(IBaseView target) {
        super(target);
    }

    @Override
    public void onDestroy() {
        hideWarnDialog();
        mUserManage.cancelAllRequestCall();
    }

    public void showAddToBlackListWarnDialog(String blacklistUserId,String blacklistUserName){
        // Dismisses a dialog that is still showing before its reference is overwritten, so it is
        // not left on screen out of reach.
        hideWarnDialog();
        mBottomWarnDialog = new BottomWarnDialog(getContext());
        mBottomWarnDialog.setMessage("您是否确认拉黑此密友?");
        mBottomWarnDialog.setConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideWarnDialog();
                addFriendToBlackFriendList(blacklistUserId,blacklistUserName);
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

    public void addFriendToBlackFriendList(String blacklistUserId,String blacklistUserName){
        // The field is set when the presenter is built, so a new UserManage is made here only if
        // the field has since become null.
        if(mUserManage == null){
            mUserManage = new UserManage();
        }
        CommonUtil.lsF("addFriendToBlackFriendList="+blacklistUserId+" "+blacklistUserName);
        mUserManage.addFriendToBlackFriendList(blacklistUserId, blacklistUserName, new SimpleCallBackWithToastOnErrorAndLoading<BaseEntity>(this) {
            @Override
            public BaseEntity parseNetworkResponse(Response response, int id) throws Exception {
                return GsonUtils.getGson().fromJson(response.body().string(),BaseEntity.class);
            }

            @Override
            public void onResponse(BaseEntity baseEntity, int id) {
                // The response can arrive after the view has gone, and returning here keeps the
                // dialogs and the view cast away from a destroyed target.
                if(isTargetDestroyed()){
                    return;
                }
                if(EntityUtils.isRequestSuccess(baseEntity)){
                    // The cast below assumes the view given to the constructor implements
                    // IAddFriendToBlackListView, and it throws ClassCastException if it does not.
                    showSuccessDialog("拉黑成功");
                    ((IAddFriendToBlackListView)target).addFriendToBlackFriendListSuccess(baseEntity);
                }else {
                    // On a server-side failure the server's message is shown and the view gets no
                    // callback.
                    showFailedDialog(baseEntity.getMessage());
                }
            }
        });
    }
}
