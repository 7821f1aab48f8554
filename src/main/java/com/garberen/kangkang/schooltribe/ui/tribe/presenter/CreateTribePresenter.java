/*
 * Checks the input for a new tribe and sends it to be created. createTribeWithCheckValue stops
 * with a failed dialog when the name or the image entity id is empty, and otherwise calls
 * createTribe. createTribe also stops, with a warning, unless the current user's auth state equals
 * "1". Only after both checks are the nine fields sent through TribeManage. A successful reply
 * goes to ICreateTribeView.createTribeSuccess, and any other reply shows the server's message.
 */
package com.garberen.kangkang.schooltribe.ui.tribe.presenter;

import android.text.TextUtils;

import com.garberen.kangkang.schooltribe.base.BasePresenter;
import com.garberen.kangkang.schooltribe.base.IBaseView;
import com.garberen.kangkang.schooltribe.customclass.SimpleCallBackWithToastOnErrorAndLoading;
import com.garberen.kangkang.schooltribe.entity.BaseEntity;
import com.garberen.kangkang.schooltribe.model.TribeManage;
import com.garberen.kangkang.schooltribe.myapp.SchoolTribeApp;
import com.garberen.kangkang.schooltribe.ui.tribe.view.ICreateTribeView;
import com.garberen.kangkang.schooltribe.utils.EntityUtils;
import com.garberen.kangkang.schooltribe.utils.GsonUtils;

import okhttp3.Response;

public class CreateTribePresenter extends BasePresenter {
    /**
     * Requests made through this manager are cancelled in onDestroy.
     */
    public TribeManage mTribeManage = new TribeManage();

    public CreateTribePresenter(IBaseView target) {
        super(target);
    }

    public void createTribeWithCheckValue(String tribeName, String entityId, String sponsorIntro, String tribeLabel,
                                          String tribeRealm, String tribeGrade, String tribeType, String announcement, String remark){
        // TextUtils.isEmpty treats null and "" the same way, so either one stops here. The checks
        // run in order, so when both the name and the image are missing, only the missing name is
        // reported.
        if(TextUtils.isEmpty(tribeName)){
            showFailedDialog("请先输入部落名称");
            return;
        }
        if(TextUtils.isEmpty(entityId)){
            showFailedDialog("请先选择部落头像");
            return;
        }
        // Only the name and entity id are checked here. The other seven fields go on as given,
        // including null or empty values.
        createTribe(tribeName, entityId, sponsorIntro, tribeLabel, tribeRealm, tribeGrade, tribeType, announcement, remark);
    }

    /**
     * Callers can call this directly and skip the field checks, but the auth-state check below
     * still applies.
     */
    public void createTribe(String tribeName, String entityId, String sponsorIntro, String tribeLabel,
                            String tribeRealm, String tribeGrade, String tribeType, String announcement, String remark){
        // The comparison starts from the literal, so a null auth state fails the check instead of
        // throwing.
        if(!"1".equals(SchoolTribeApp.getUserData().getAuthState())){
            showWarnDialog("请先实名再创建部落");
            return;
        }
        mTribeManage.createTribe(tribeName, entityId, sponsorIntro, tribeLabel, tribeRealm,
                tribeGrade, tribeType, announcement, remark, new SimpleCallBackWithToastOnErrorAndLoading<BaseEntity>(target){
                    @Override
                    public BaseEntity parseNetworkResponse(Response response, int id) throws Exception {
                        return GsonUtils.getGson().fromJson(response.body().string(), BaseEntity.class);
                    }

                    @Override
                    public void onResponse(BaseEntity baseEntity, int id) {
                        // A reply that arrives after the view is destroyed is dropped and nothing
                        // is shown.
                        if(isTargetDestroyed())
                            return;
                        if(EntityUtils.isRequestSuccess(baseEntity))
                            ((ICreateTribeView)target).createTribeSuccess(baseEntity);
                        else
                            showFailedDialog(baseEntity.getMessage());
                    }
                });
    }

    @Override
    public void onDestroy() {
        mTribeManage.cancelAllRequestCall();
    }
}
