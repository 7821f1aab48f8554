/*
 * Removes the user's like from an information item. The wording of the toast messages depends on
 * the item's publish_to value. The request goes through a presenter-owned InformationManage and
 * the reply is parsed into a BaseEntity. On success the Information object's like count and like
 * id are updated in place and passed to the view. Messages go through ToastShow directly rather
 * than the success dialog. Failures use a local two-argument showFailedDialog that hides the
 * loading dialog and then shows the server message or a fallback.
 */
package com.garberen.kangkang.schooltribe.ui.information.presenter;

import android.text.TextUtils;

import com.garberen.kangkang.schooltribe.base.BasePresenter;
import com.garberen.kangkang.schooltribe.base.IBaseView;
import com.garberen.kangkang.schooltribe.customclass.SimpleCallBackWithToastOnErrorAndLoading;
import com.garberen.kangkang.schooltribe.entity.BaseEntity;
import com.garberen.kangkang.schooltribe.entity.InformationListResponse;
import com.garberen.kangkang.schooltribe.model.InformationManage;
import com.garberen.kangkang.schooltribe.ui.information.view.ICancelStarInformationView;
import com.garberen.kangkang.schooltribe.utils.EntityUtils;
import com.garberen.kangkang.schooltribe.utils.GsonUtils;
import com.garberen.kangkang.schooltribe.utils.ToastShow;

import okhttp3.Response;

public class CancelStarInformationPresenter extends BasePresenter{

    /**
     * Created once in the constructor and cancelled in onDestroy.
     */
    private InformationManage mInformationManage;

    public CancelStarInformationPresenter(IBaseView target){
        super(target);

        mInformationManage = new InformationManage();
    }

    @Override
    public void onDestroy() {
        // Cancels outstanding requests so nothing calls back into a destroyed view.
        mInformationManage.cancelAllRequestCall();
    }

    public void requestCancelStarInformation(final InformationListResponse.Information information) {
        // The numeric id becomes a string by concatenation, e.g. 7 becomes "7".
        mInformationManage.cancelStarInformation(information.getId() + "", new SimpleCallBackWithToastOnErrorAndLoading<BaseEntity>(this) {

            @Override
            public BaseEntity parseNetworkResponse(Response response, int id) throws Exception {
                return GsonUtils.getGson().fromJson(response.body().string(), BaseEntity.class);
            }

            @Override
            public void onResponse(BaseEntity response, int id) {
                // Drops the reply if the view has already been destroyed.
                if (isTargetDestroyed()) {
                    return;
                }

                if (EntityUtils.isRequestSuccess(response)) {
                    // A publish_to of "3" selects the 同求 wording, and any other value, including
                    // null, selects the like wording. The equals call is made on the literal, so a
                    // null publish_to cannot throw.
                    if ("3".equals(information.getPublish_to())){
                        ToastShow.showMessage("取消同求成功");
                    }else {
                        ToastShow.showMessage("取消点赞成功");
                    }
                    // The like count drops by one, e.g. 10 becomes 9, and the like id is set to
                    // the string "0" before the object goes to the view.
                    information.setLikes(information.getLikes() - 1);
                    information.setLikeId("0");
                    ((ICancelStarInformationView) target).cancelStarInformationSuccess(information);
                } else {
                    // The same publish_to test picks which fallback text is used if the server
                    // sends no message.
                    if ("3".equals(information.getPublish_to())){
                        showFailedDialog(response.getMessage(),"取消同求失败");
                    }else {
                        showFailedDialog(response.getMessage(),"取消点赞失败");
                    }

                }
            }
        });
    }

    /**
     * Hides the loading dialog first so it does not stay on screen after a failure. It then shows
     * the server message, or the fallback when the message is null or empty. For example, a null
     * message with publish_to "3" shows 取消同求失败.
     */
    public void showFailedDialog(String message, String failedMessage) {
        hideLoadingDialog();

        if (TextUtils.isEmpty(message)) {
            ToastShow.showMessage(failedMessage);
        } else {
            ToastShow.showMessage(message);
        }
    }
}
