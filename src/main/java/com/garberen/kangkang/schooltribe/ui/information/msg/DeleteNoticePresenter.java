/*
 * Sends a delete-notice request through a UserManage owned by this presenter and routes the result
 * back to the view. The response body is read as a string and parsed with Gson into a BaseEntity.
 * On success the target, which must implement IDeleteNoticeView, is notified; otherwise the
 * server's message is shown in a failure dialog. onDestroy cancels pending calls on the same
 * UserManage, so a screen that is closing stops receiving results.
 */
package com.garberen.kangkang.schooltribe.ui.information.msg;

import com.garberen.kangkang.schooltribe.base.BasePresenter;
import com.garberen.kangkang.schooltribe.base.IBaseView;
import com.garberen.kangkang.schooltribe.customclass.SimpleCallBackWithToastOnErrorAndLoading;
import com.garberen.kangkang.schooltribe.entity.BaseEntity;
import com.garberen.kangkang.schooltribe.model.UserManage;
import com.garberen.kangkang.schooltribe.utils.EntityUtils;
import com.garberen.kangkang.schooltribe.utils.GsonUtils;

import okhttp3.Response;

public class DeleteNoticePresenter extends BasePresenter {
    private UserManage mUserManage;

    public DeleteNoticePresenter(IBaseView target) {
        super(target);
        mUserManage = new UserManage();
    }

    @Override
    public void onDestroy() {
        // Cancels the requests issued through this presenter's UserManage instance, the one
        // created in the constructor.
        mUserManage.cancelAllRequestCall();
    }

    public void requestDeleteNotice(String noticeId) {
        mUserManage.deleteNotice(noticeId,
                new SimpleCallBackWithToastOnErrorAndLoading<BaseEntity>(this) {

                    @Override
                    public BaseEntity parseNetworkResponse(Response response, int id) throws Exception {
                        String responseStr = response.body().string();
                        return GsonUtils.getGson().fromJson(responseStr, BaseEntity.class);
                    }

                    @Override
                    public void onResponse(BaseEntity response, int id) {
                        // The view may have been destroyed while the request was in flight, so
                        // return before touching it.
                        if (isTargetDestroyed()) {
                            return;
                        }
                        // On success the target is cast to IDeleteNoticeView, so a view that does
                        // not implement it fails here with a ClassCastException.
                        if (EntityUtils.isRequestSuccess(response)) {
                            ((IDeleteNoticeView) target).deleteNoticeSuccess(response);
                        } else {
                            showFailedDialog(response.getMessage());
                        }
                    }
                });
    }

}
