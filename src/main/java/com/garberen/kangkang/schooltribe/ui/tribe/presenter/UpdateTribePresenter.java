/*
 * Edits a tribe's profile on the server. updateTribeWithCheckValue rejects a missing name or
 * avatar with a failure dialog. Otherwise it passes all ten fields unchanged to updateTribe, which
 * sends them through TribeManage with a loading callback bound to the target. A success reply goes
 * to the target's updateTribeSuccess, so the target must implement IUpdateTribeView; other replies
 * show the server's message. onDestroy cancels pending requests.
 */
package com.garberen.kangkang.schooltribe.ui.tribe.presenter;

import android.text.TextUtils;

import com.garberen.kangkang.schooltribe.base.BasePresenter;
import com.garberen.kangkang.schooltribe.base.IBaseView;
import com.garberen.kangkang.schooltribe.customclass.SimpleCallBackWithToastOnErrorAndLoading;
import com.garberen.kangkang.schooltribe.entity.BaseEntity;
import com.garberen.kangkang.schooltribe.model.TribeManage;
import com.garberen.kangkang.schooltribe.ui.tribe.view.IUpdateTribeView;
import com.garberen.kangkang.schooltribe.utils.EntityUtils;
import com.garberen.kangkang.schooltribe.utils.GsonUtils;

import okhttp3.Response;

public class UpdateTribePresenter extends BasePresenter {

    /**
     * Public. onDestroy cancels every request made through this instance.
     */
    public TribeManage mTribeManage = new TribeManage();

    public UpdateTribePresenter(IBaseView mTarget) {
        super(mTarget);
    }

    public void updateTribeWithCheckValue(
            String tribeId,
            String tribe_name,
            String tribe_avatar,
            String tribe_introduction,
            String tribe_gender,
            String tribe_area,
            String tribe_label,
            String tribe_major,
            String tribe_category,
            String tribe_isolatetelative
    ){
        // The name is checked before the avatar, so when both are empty only the name message is
        // shown.
        if (TextUtils.isEmpty(tribe_name)){
            showFailedDialog("请先输入部落名称");
            return;
        }else if (TextUtils.isEmpty(tribe_avatar)){
            showFailedDialog("请先选择部落头像");
            return;
        }

        // Only the name and avatar are checked; the other eight fields may be empty and are sent
        // as given.
        updateTribe(tribeId,
                tribe_name,
                tribe_avatar,
                tribe_introduction,
                tribe_gender,
                tribe_area,
                tribe_label,
                tribe_major,
                tribe_category,
                tribe_isolatetelative);
    }

    /**
     * Sends without any check. Callers that pass empty strings for the name and avatar, as the
     * permission screen in this document does, must call this method, because the checked method
     * would refuse them.
     */
    public void updateTribe(
            String tribeId,
            String tribe_name,
            String tribe_avatar,
            String tribe_introduction,
            String tribe_gender,
            String tribe_area,
            String tribe_label,
            String tribe_major,
            String tribe_category,
            String tribe_isolatetelative) {
        mTribeManage.updateTribe(tribeId, tribe_name, tribe_avatar, tribe_introduction, tribe_gender, tribe_area,
                tribe_label, tribe_major, tribe_category, tribe_isolatetelative,
                new SimpleCallBackWithToastOnErrorAndLoading<BaseEntity>(target) {

            @Override
            public BaseEntity parseNetworkResponse(Response response, int id) throws Exception {
                // Reads the whole body as a string and maps it into a BaseEntity with the shared
                // Gson instance.
                return GsonUtils.getGson().fromJson(response.body().string(), BaseEntity.class);
            }

            @Override
            public void onResponse(BaseEntity response, int id) {
                // Ignores the reply once the target is destroyed, because it may arrive after the
                // screen has closed.
                if (isTargetDestroyed()) return;
                if (EntityUtils.isRequestSuccess(response)) {
                    ((IUpdateTribeView)target).updateTribeSuccess(response);
                }else{
                    showFailedDialog(response.getMessage());
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // This presenter shows no dialog of its own, so destruction only cancels requests.
        mTribeManage.cancelAllRequestCall();
    }
}
