/*
 * Sends a publish request with a post's title, content, up to five tags, video and audio addresses
 * and two int flags, then turns the reply into UI. A loading dialog opens before the call and is
 * hidden first thing in onResponse. On success a toast shows and the entity goes to the view.
 * Status "100" or "101" opens an AuthTipsDialog whose right button leads to AuthActivity or
 * SettingActivity. Any other status shows the failure dialog. onDestroy cancels the manager's
 * requests.
 */
package com.garberen.kangkang.schooltribe.ui.publish.presenter;

import android.view.View;

import com.garberen.kangkang.schooltribe.base.BasePresenter;
import com.garberen.kangkang.schooltribe.base.IBaseView;
import com.garberen.kangkang.schooltribe.customclass.SimpleCallBackWithToastOnError;
import com.garberen.kangkang.schooltribe.dialog.AuthTipsDialog;
import com.garberen.kangkang.schooltribe.entity.BaseEntity;
import com.garberen.kangkang.schooltribe.model.InformationManage;
import com.garberen.kangkang.schooltribe.ui.mine.AuthActivity;
import com.garberen.kangkang.schooltribe.ui.publish.view.IPublishInformationView;
import com.garberen.kangkang.schooltribe.ui.setting.SettingActivity;
import com.garberen.kangkang.schooltribe.utils.EntityUtils;
import com.garberen.kangkang.schooltribe.utils.GsonUtils;
import com.garberen.kangkang.schooltribe.utils.ToastShow;

import okhttp3.Response;

public class PublishInformationPresenter extends BasePresenter {

    /**
     * One manager per presenter, so onDestroy can cancel every request that this presenter
     * started.
     */
    private InformationManage mInformationManage = new InformationManage();

    public PublishInformationPresenter(IBaseView target) {
        super(target);
    }

    public void publishInformation(String title, String content, String tagOne, String tagTwo, String tagThree, String tageFour, String tagFive, String videoAddress, String audioAddress, int buyCelluar, int phoneStatus) {
        showLoadingDialog("发布中...");
        mInformationManage.publishInformation(title, content, tagOne, tagTwo, tagThree, tageFour, tagFive, videoAddress, audioAddress, buyCelluar, phoneStatus, new SimpleCallBackWithToastOnError<BaseEntity>() {
            @Override
            public BaseEntity parseNetworkResponse(Response response, int id) throws Exception {
                // The body is read as a string and mapped onto BaseEntity by Gson, and a parse
                // exception is thrown out of this method.
                return GsonUtils.getGson().fromJson(response.body().string(), BaseEntity.class);
            }

            @Override
            public void onResponse(BaseEntity response, int id) {
                // The dialog is hidden before the destroyed check, so it closes even when the view
                // is already gone.
                hideLoadingDialog();
                if (isTargetDestroyed()) {
                    return;
                }
                if (EntityUtils.isRequestSuccess(response)) {
                    ToastShow.showMessage("发布成功");
                    ((IPublishInformationView) target).publishInformationSuccess(response);
                } else {
                    // Status is compared as a string. "100" and "101" each get a dialog with a
                    // different right-button label, and the status is passed along so the click
                    // knows which screen to open.
                    if (response.getStatus().equals("100")) {
                        showAuth(response.getMessage(), "去认证", response.getStatus());
                    } else if (response.getStatus().equals("101")) {
                        showAuth(response.getMessage(), "去填写", response.getStatus());
                    } else {
                        showFailedDialog(response.getMessage());
                    }
                }
            }
        });
    }

    /**
     * status must be final so the anonymous listener can capture it. The left button's listener
     * has no action, and the right one opens AuthActivity for "100", SettingActivity for "101" and
     * nothing for any other value.
     */
    private void showAuth(String tips, String right_txt, final String status) {
        new AuthTipsDialog.Builder(getContext()).setContent(tips).setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (status.equals("100")) {
                    AuthActivity.actionStart(getContext());
                } else if (status.equals("101")) {
                    SettingActivity.actionStart(getContext());
                }
            }
        }).setrightText(right_txt).create().show();
    }

    @Override
    public void onDestroy() {
        mInformationManage.cancelAllRequestCall();
    }
}
