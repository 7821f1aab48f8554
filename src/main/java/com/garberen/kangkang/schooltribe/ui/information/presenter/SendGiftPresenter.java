/*
 * Shows a bottom gift-picking dialog and, when the user submits, sends the checked gifts through
 * InformationManage. A gift is sent either for an information item, going to its creator, or
 * straight to a user with no information id. Both show methods put a new dialog into
 * mBottomGiftSheetDialog, and both send methods read the checked gifts from that field, so a show
 * method must run before a send method. On success the dialog is dismissed and the target, cast to
 * ISendGiftView or ISendGiftForUserView, is notified. onDestroy dismisses a dialog that is still
 * showing and cancels pending requests.
 */
package com.garberen.kangkang.schooltribe.ui.information.presenter;

import android.text.TextUtils;
import android.view.View;

import com.garberen.kangkang.schooltribe.base.BasePresenter;
import com.garberen.kangkang.schooltribe.base.IBaseView;
import com.garberen.kangkang.schooltribe.customclass.SimpleCallBackWithToastOnErrorAndLoading;
import com.garberen.kangkang.schooltribe.dialog.BottomGiftDialog;
import com.garberen.kangkang.schooltribe.entity.BaseEntity;
import com.garberen.kangkang.schooltribe.entity.InformationListResponse;
import com.garberen.kangkang.schooltribe.model.InformationManage;
import com.garberen.kangkang.schooltribe.ui.information.view.ISendGiftForUserView;
import com.garberen.kangkang.schooltribe.ui.information.view.ISendGiftView;
import com.garberen.kangkang.schooltribe.utils.CommonUtil;
import com.garberen.kangkang.schooltribe.utils.EntityUtils;
import com.garberen.kangkang.schooltribe.utils.GsonUtils;
import com.garberen.kangkang.schooltribe.utils.ToastShow;

import okhttp3.Response;

public class SendGiftPresenter extends BasePresenter {

    /**
     * Holds the most recently shown dialog, and each show call replaces it. It stays null until a
     * show method runs, and both send methods dereference it to read the selection.
     */
    private BottomGiftDialog mBottomGiftSheetDialog;
    private InformationManage mInformationManage = new InformationManage();

    @Override
    public void onDestroy() {
        // Dismisses a dialog that is still visible, then cancels requests that are still in flight
        // for this presenter.
        hideGiftDialog();
        mInformationManage.cancelAllRequestCall();
    }

    public SendGiftPresenter(IBaseView target) {
        super(target);
    }

    public void showGiftDialogForInformation(InformationListResponse.Information information) {
        mBottomGiftSheetDialog = new BottomGiftDialog(getContext(), 0);
        mBottomGiftSheetDialog.setSubmitClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The information's creator is passed as the gift recipient.
                checkRequestValueAndSendGift(information,information.getCreator());
            }
        });
        mBottomGiftSheetDialog.show();
    }

    private void hideGiftDialog() {
        // The null check covers onDestroy when no dialog was ever shown, and isShowing limits
        // dismiss to a visible dialog.
        if (mBottomGiftSheetDialog != null && mBottomGiftSheetDialog.isShowing()) {
            mBottomGiftSheetDialog.dismiss();
        }
    }

    public void showGiftDialogForUser(String userId) {
        mBottomGiftSheetDialog = new BottomGiftDialog(getContext(), 0);
        mBottomGiftSheetDialog.setSubmitClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkRequestValueAndSendGiftForUser(userId);
            }
        });
        mBottomGiftSheetDialog.show();
    }

    public void checkRequestValueAndSendGift(final InformationListResponse.Information information, String userId) {
        // informationId stays empty when information is null. Otherwise getId() is appended to ""
        // to turn it into a string, so an id of 42 becomes "42".
        String informationId = "";
        if (information != null) {
            informationId += information.getId();
        }
        String gifts = "";
        // Joins getData of the checked gifts in list order with commas and no trailing separator.
        // For example, checked gifts with data "3" and "7" give "3,7".
        for (BottomGiftDialog.GiftBean gift : mBottomGiftSheetDialog.getGiftBeanList()) {
            if (gift.isChecked()) {
                if (TextUtils.isEmpty(gifts)) {
                    gifts += gift.getData();
                } else {
                    gifts += "," + gift.getData();
                }
            }
        }
        // When no gift is checked, a toast asks the user to pick one and no request is sent.
        if (TextUtils.isEmpty(gifts)) {
            ToastShow.showMessage("请先选择你要赠送的礼物");
            return;
        }
        mInformationManage.sendGiftInformation(informationId, userId, gifts, new SimpleCallBackWithToastOnErrorAndLoading<BaseEntity>(this) {
            @Override
            public BaseEntity parseNetworkResponse(Response response, int id) throws Exception {
                return GsonUtils.getGson().fromJson(response.body().string(), BaseEntity.class);
            }

            @Override
            public void onResponse(BaseEntity response, int id) {
                // The response can arrive after the view is gone, so the view is not touched in
                // that case.
                if (isTargetDestroyed()) {
                    return;
                }
                if (EntityUtils.isRequestSuccess(response)) {
                    ToastShow.showMessage("送礼成功");
                    hideGiftDialog();
                    // The gift count is raised on the caller's own object, so the view can show
                    // the new count without reloading. A null information is still passed to
                    // sendGiftSuccess.
                    if (information!=null){
                        information.setGifts(information.getGifts()+1);
                        CommonUtil.lsF("setGifts " + information.getGifts());
                    }
                    ((ISendGiftView) target).sendGiftSuccess(information);
                } else {
                    ToastShow.showMessage("送礼失败");
                }
            }
        });
    }

    /**
     * Uses the same selection and empty-check rules as the information variant, but sends an empty
     * informationId.
     */
    public void checkRequestValueAndSendGiftForUser(String userId) {
        String gifts = "";
        for (BottomGiftDialog.GiftBean gift : mBottomGiftSheetDialog.getGiftBeanList()) {
            if (gift.isChecked()) {
                if (TextUtils.isEmpty(gifts)) {
                    gifts += gift.getData();
                } else {
                    gifts += "," + gift.getData();
                }
            }
        }
        if (TextUtils.isEmpty(gifts)) {
            ToastShow.showMessage("请先选择你要赠送的礼物");
            return;
        }
        mInformationManage.sendGiftInformation("", userId, gifts, new SimpleCallBackWithToastOnErrorAndLoading<BaseEntity>(this) {
            @Override
            public BaseEntity parseNetworkResponse(Response response, int id) throws Exception {
                return GsonUtils.getGson().fromJson(response.body().string(), BaseEntity.class);
            }

            @Override
            public void onResponse(BaseEntity response, int id) {
                if (isTargetDestroyed()) {
                    return;
                }
                if (EntityUtils.isRequestSuccess(response)) {
                    // This variant shows the server's message in a dialog, where the information
                    // variant shows a fixed toast.
                    showSuccessDialog(response.getMessage());
                    hideGiftDialog();
                    ((ISendGiftForUserView) target).sendGiftForUserSuccess(response);
                } else {
                    showFailedDialog(response.getMessage());
                }
            }
        });
    }
}
