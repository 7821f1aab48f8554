/*
 * Presenter for the main screen that bundles a user-info presenter and an instant-messaging
 * presenter, both tied to the same view, and forwards onDestroy to each of them. It also starts an
 * app update check against a remote JSON description. It asks the user for the storage and
 * location permission groups and only logs whether the request succeeded or failed.
 */
package com.garberen.kangkang.schooltribe.ui.main;

import android.app.Activity;
import android.graphics.Color;

import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.base.BasePresenter;
import com.garberen.kangkang.schooltribe.base.IBaseView;
import com.garberen.kangkang.schooltribe.ui.friends.im.RongIMPresenter;
import com.garberen.kangkang.schooltribe.ui.setting.presenter.GetUserInfoPresenter;
import com.garberen.kangkang.schooltribe.utils.LogUtils;
import com.garberen.kangkang.schooltribe.utils.update.XUpdateServiceParser;
import com.xuexiang.xupdate.XUpdate;

import java.util.List;

public class MainPresenter extends BasePresenter {

    public GetUserInfoPresenter mGetUserInfoPresenter;
    public RongIMPresenter mRongIMPresenter;

    public MainPresenter(IBaseView view) {
        super(view);

        // Both sub-presenters share this presenter's view, and callers reach them through these
        // public fields.
        mGetUserInfoPresenter = new GetUserInfoPresenter(view);
        mRongIMPresenter = new RongIMPresenter(view);
    }

    /**
     * 更新
     */
    public void update(Activity mActivity){
        // Uses a GET request; XUpdateServiceParser turns the server's response into update info,
        // and the themed dialog shows bg_update as its top image.
        XUpdate.newBuild(mActivity)
                .isGet(true)
                .themeColor(Color.parseColor("#30A0FF"))
                .updateParser(new XUpdateServiceParser())
                .topResId(R.mipmap.bg_update)
                .updateUrl("https://img.app-updates.example/update/android_update.json")
                .update();
    }

    @Override
    public void onDestroy() {
        mGetUserInfoPresenter.onDestroy();
        mRongIMPresenter.onDestroy();
    }

    public void initData(Activity activity) {
        XXPermissions.with(activity)
                .constantRequest()
                .permission(Permission.Group.STORAGE, Permission.Group.LOCATION)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        LogUtils.e("权限","申请成功");
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        LogUtils.e("权限","申请失败");

                    }
                });
    }
}
