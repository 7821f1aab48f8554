/*
 * Fetches another user's info by account name and passes a successful reply to the view. Unlike
 * the other presenters here, it builds its callback without a presenter reference and shows no
 * loading or result dialogs. A reply that EntityUtils does not count as a success is dropped
 * without any message. onDestroy cancels pending calls through the presenter's UserManage.
 */
package com.garberen.kangkang.schooltribe.ui.friends.presenter;

import com.garberen.kangkang.schooltribe.base.BasePresenter;
import com.garberen.kangkang.schooltribe.base.IBaseView;
import com.garberen.kangkang.schooltribe.customclass.SimpleCallBackWithToastOnError;
import com.garberen.kangkang.schooltribe.entity.BaseEntity;
import com.garberen.kangkang.schooltribe.model.UserManage;
import com.garberen.kangkang.schooltribe.ui.friends.view.IAttendUserView;
import com.garberen.kangkang.schooltribe.utils.EntityUtils;
import com.garberen.kangkang.schooltribe.utils.GsonUtils;

import okhttp3.Response;

public class VisitUserInfoPresenter extends BasePresenter {
    public VisitUserInfoPresenter(IBaseView target) {
        super(target);
    }

    private UserManage mUserManage =new UserManage();
    @Override
    public void onDestroy() {
        mUserManage.cancelAllRequestCall();
    }
    public void visitUserInfo(String accountName) {
        mUserManage.visitUserInfo(accountName, new SimpleCallBackWithToastOnError<BaseEntity>() {
            @Override
            public BaseEntity parseNetworkResponse(Response response, int id) throws Exception {
                // Reads the whole body once and maps it onto BaseEntity; a body that is not valid
                // JSON throws, and the exception goes out of this method.
                BaseEntity baseEntity = GsonUtils.getGson().fromJson(response.body().string(), BaseEntity.class);

                return baseEntity;
            }

            @Override
            public void onResponse(BaseEntity response, int id) {
                // Ignores replies that arrive after the view is destroyed.
                if (isTargetDestroyed()) return;
                // On success the target is cast to IAttendUserView, so the view passed to the
                // constructor must implement that interface or this cast throws
                // ClassCastException.
                if (EntityUtils.isRequestSuccess(response)) {
                    ((IAttendUserView) target).attendUserSuccess(response);
                }
            }
        });
    }
}
