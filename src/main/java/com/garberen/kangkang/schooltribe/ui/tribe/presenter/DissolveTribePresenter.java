/*
 * Asks the user to confirm, then dissolves a tribe. showDissolveTribeDialog builds a bottom
 * warning dialog. Its confirm button hides the dialog and calls dissolveTribe with the captured
 * tribe id. dissolveTribe sends the request through TribeManage, passes a successful reply to
 * IDissolveTribeView.dissolveTribeSuccess, and otherwise shows the server's message. The dialog
 * field is shared by the show, hide and destroy paths.
 */
package com.garberen.kangkang.schooltribe.ui.tribe.presenter;

import android.view.View;

import com.garberen.kangkang.schooltribe.base.BasePresenter;
import com.garberen.kangkang.schooltribe.base.IBaseView;
import com.garberen.kangkang.schooltribe.customclass.SimpleCallBackWithToastOnErrorAndLoading;
import com.garberen.kangkang.schooltribe.dialog.BottomWarnDialog;
import com.garberen.kangkang.schooltribe.entity.BaseEntity;
import com.garberen.kangkang.schooltribe.model.TribeManage;
import com.garberen.kangkang.schooltribe.ui.tribe.view.IDissolveTribeView;
import com.garberen.kangkang.schooltribe.utils.EntityUtils;
import com.garberen.kangkang.schooltribe.utils.GsonUtils;

import okhttp3.Response;

public class DissolveTribePresenter extends BasePresenter {
    public TribeManage mTribeManage = new TribeManage();
    /**
     * Holds only the most recently built dialog. It is null until the first call to
     * showDissolveTribeDialog.
     */
    private BottomWarnDialog bottomWarnDialog;

    public DissolveTribePresenter(IBaseView target) {
        super(target);
    }

    public void showDissolveTribeDialog(final String tribeId){
        // Closes any earlier dialog that is still showing before the field is replaced, so two
        // confirmation dialogs never stack.
        hideDissolveTribeDialog();
        bottomWarnDialog = new BottomWarnDialog(getContext());
        bottomWarnDialog.setMessage("您确定要解散此部落吗?");
        bottomWarnDialog.setConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the request starts, and only the confirm button
                // reaches dissolveTribe from this dialog.
                hideDissolveTribeDialog();
                dissolveTribe(tribeId);
            }
        });
        bottomWarnDialog.show();
    }

    public void hideDissolveTribeDialog(){
        // Does nothing if no dialog has been built yet or if it is already closed.
        if(bottomWarnDialog != null && bottomWarnDialog.isShowing())
            bottomWarnDialog.dismiss();
    }

    /**
     * Public, so it can also be called without going through the confirmation dialog.
     */
    public void dissolveTribe(String tribeId){
        mTribeManage.dissolveTribe(tribeId, new SimpleCallBackWithToastOnErrorAndLoading<BaseEntity>(target){
            @Override
            public BaseEntity parseNetworkResponse(Response response, int id) throws Exception {
                return GsonUtils.getGson().fromJson(response.body().string(), BaseEntity.class);
            }

            @Override
            public void onResponse(BaseEntity baseEntity, int id) {
                if(isTargetDestroyed())
                    return;
                if(EntityUtils.isRequestSuccess(baseEntity))
                    ((IDissolveTribeView)target).dissolveTribeSuccess(baseEntity);
                else
                    showFailedDialog(baseEntity.getMessage());
            }
        });
    }

    @Override
    public void onDestroy() {
        // An open confirmation dialog is closed before the pending requests are cancelled.
        hideDissolveTribeDialog();
        mTribeManage.cancelAllRequestCall();
    }
}
