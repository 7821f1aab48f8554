/*
 * Drives leaving a tribe. showQuitTribeDialog opens a bottom warning dialog, and its confirm
 * button closes that dialog and calls quitTribe, which sends the request through TribeManage. A
 * success reply goes to the target's quitTribeSuccess, so the target must implement
 * IQuitTribeView; any other reply is shown in a failure dialog. onDestroy dismisses the dialog and
 * cancels the requests that TribeManage still holds.
 */
package com.garberen.kangkang.schooltribe.ui.tribe.presenter;

import android.view.View;

import com.garberen.kangkang.schooltribe.base.BasePresenter;
import com.garberen.kangkang.schooltribe.base.IBaseView;
import com.garberen.kangkang.schooltribe.customclass.SimpleCallBackWithToastOnErrorAndLoading;
import com.garberen.kangkang.schooltribe.dialog.BottomWarnDialog;
import com.garberen.kangkang.schooltribe.entity.BaseEntity;
import com.garberen.kangkang.schooltribe.model.TribeManage;
import com.garberen.kangkang.schooltribe.ui.tribe.view.IQuitTribeView;
import com.garberen.kangkang.schooltribe.utils.EntityUtils;
import com.garberen.kangkang.schooltribe.utils.GsonUtils;

import okhttp3.Response;

public class QuitTribePresenter extends BasePresenter {

    /**
     * Public. onDestroy cancels every request started through this instance.
     */
    public TribeManage mTribeManage = new TribeManage();

    private BottomWarnDialog bottomWarnDialog;

    public QuitTribePresenter(IBaseView mTarget) {
        super(mTarget);
    }

    public void showQuitTribeDialog(final String tribeId){
        // Dismisses the dialog from an earlier call before the field is replaced, so a second tap
        // does not leave an old dialog showing with nothing pointing to it.
        hideQuitTribeDialog();
        bottomWarnDialog = new BottomWarnDialog(getContext());
        bottomWarnDialog.setMessage("您确定要退出此部落吗?");
        bottomWarnDialog.setConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the dialog before sending, so it is not left open while the request runs.
                hideQuitTribeDialog();
                quitTribe(tribeId);
            }
        });
        bottomWarnDialog.show();
    }

    public void hideQuitTribeDialog(){
        if (bottomWarnDialog != null && bottomWarnDialog.isShowing()){
            bottomWarnDialog.dismiss();
        }
    }

    public void quitTribe(String tribeId) {
        mTribeManage.quitTribe(tribeId, new SimpleCallBackWithToastOnErrorAndLoading<BaseEntity>(target) {
            @Override
            public BaseEntity parseNetworkResponse(Response response, int id) throws Exception {
                // Reads the whole body as a string and maps it into a BaseEntity with the shared
                // Gson instance.
                return GsonUtils.getGson().fromJson(response.body().string(), BaseEntity.class);
            }

            @Override
            public void onResponse(BaseEntity response, int id) {
                // Returns without touching the view once the target is destroyed, because the
                // reply may arrive after the screen has closed.
                if (isTargetDestroyed()) return;
                if (EntityUtils.isRequestSuccess(response)) {
                    ((IQuitTribeView)target).quitTribeSuccess(response);
                }else{
                    // A reply that is not a success shows the server's message in a failure
                    // dialog.
                    showFailedDialog(response.getMessage());
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        hideQuitTribeDialog();
        mTribeManage.cancelAllRequestCall();
    }
}
