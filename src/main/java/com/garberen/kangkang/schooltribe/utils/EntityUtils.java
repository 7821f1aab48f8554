/*
 * Interprets the status field of a server response. "1" is success, and "-1" means the login has
 * expired, which triggers a full local logout. Any other value, or a null entity, is a plain
 * failure.
 */
package com.garberen.kangkang.schooltribe.utils;

import com.garberen.kangkang.schooltribe.base.bean.UserEvent;
import com.garberen.kangkang.schooltribe.entity.BaseEntity;
import com.garberen.kangkang.schooltribe.myapp.SchoolTribeApp;
import com.garberen.kangkang.schooltribe.ui.login.LoginActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 实体工具类
 */

public class EntityUtils {

    /**
     * 判断请求是否成功
     *
     * @param baseEntity
     * @return
     */
    public static boolean isRequestSuccess(BaseEntity baseEntity) {
        if (baseEntity == null) {
            return false;
        } else {
            if ("1".equals(baseEntity.getStatus())) {
                return true;
            } else if ("-1".equals(baseEntity.getStatus())) {
                //登录状态失效
                ToastShow.showMessage("登录状态失效,请重新登录");
                // Stored login data and the in-memory user are cleared before the LOGINOUT event
                // is posted, so subscribers see the logged-out state.
                LoginActivity.clearLoginDataFromSp();
                SchoolTribeApp.setUserData(null);
                SchoolTribeApp.logout();
                EventBus.getDefault().post(new UserEvent("LOGINOUT", ""));
                return false;
            } else {
                return false;
            }
        }
    }

    public static boolean isRequestSuccessWithToastOnFailed(BaseEntity baseEntity) {
        if (isRequestSuccess(baseEntity)) {
            return true;
        } else {
            // On "-1" the user sees the expiry toast from isRequestSuccess followed by the server
            // message. A null entity shows nothing.
            if (baseEntity != null) {
                ToastShow.showMessage(baseEntity.getMessage());
            }
            return false;
        }
    }
}
