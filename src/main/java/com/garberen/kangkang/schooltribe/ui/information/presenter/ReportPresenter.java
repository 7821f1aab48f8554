/*
 * Handles reporting an information item. A bottom sheet lets the user tick reasons; submitting
 * joins them with commas and sends the report, while an other-reason button opens a separate input
 * screen for a result instead. The dialog is kept in a field so that checkRequestValueAndReport
 * can read its reason list, and so that the success path and onDestroy can dismiss it.
 * reportInformation is public, so a caller returning from the input screen can send reason,
 * content and file ids itself. A successful report raises the item's local report count and hands
 * the item to IReportView.
 */
package com.garberen.kangkang.schooltribe.ui.information.presenter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.garberen.kangkang.schooltribe.base.BasePresenter;
import com.garberen.kangkang.schooltribe.base.IBaseView;
import com.garberen.kangkang.schooltribe.customclass.SimpleCallBackWithToastOnError;
import com.garberen.kangkang.schooltribe.dialog.BottomReportDialog;
import com.garberen.kangkang.schooltribe.entity.BaseEntity;
import com.garberen.kangkang.schooltribe.entity.InformationListResponse;
import com.garberen.kangkang.schooltribe.model.InformationManage;
import com.garberen.kangkang.schooltribe.ui.information.view.IReportView;
import com.garberen.kangkang.schooltribe.ui.input_text_and_choose_photo.InputTextAndChoosePhotoActivity;
import com.garberen.kangkang.schooltribe.utils.EntityUtils;
import com.garberen.kangkang.schooltribe.utils.GsonUtils;
import com.garberen.kangkang.schooltribe.utils.ToastShow;

import java.util.List;

import okhttp3.Response;

public class ReportPresenter extends BasePresenter {
    /**
     * Replaced on every showReportDialog call; the reason check and hideReportDialog act on
     * whichever dialog was created last.
     */
    private BottomReportDialog mBottomReportSheetDialog;
    private InformationManage mInformationManage = new InformationManage();

    public ReportPresenter(IBaseView target) {
        super(target);
    }

    @Override
    public void onDestroy() {
        // Dismisses a dialog that is still visible before cancelling requests, so the sheet does
        // not outlive the screen.
        hideReportDialog();
        mInformationManage.cancelAllRequestCall();
    }

    /**
     * 显示举报对话框
     * @param information
     * @param requestCode
     */
    public void showReportDialog(final InformationListResponse.Information information, final int requestCode) {
        mBottomReportSheetDialog = new BottomReportDialog(getContext(), 0);
        // 点击了提交
        mBottomReportSheetDialog.setSubmitClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submitting first checks the ticked reasons; no request is sent unless at least
                // one is chosen.
                checkRequestValueAndReport(information);
            }
        });
        // 点击了其他
        mBottomReportSheetDialog.setOtherReasonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input screen is started for a result, so the start call is chosen by the
                // host's type. A target that is neither an Activity nor a support Fragment opens
                // nothing.
                if (target instanceof Activity) {
                    InputTextAndChoosePhotoActivity.actionStartForResultToReportInformation((Activity) target, requestCode, information);
                }else if (target instanceof Fragment) {
                    InputTextAndChoosePhotoActivity.actionStartForResultToReportInformation((Fragment) target, requestCode, information);
                }
            }
        });
        mBottomReportSheetDialog.show();
    }

    /**
     * 隐藏reportDialog
     */
    public void hideReportDialog() {
        // Does nothing when no dialog has been created yet or the current one is already hidden.
        if (mBottomReportSheetDialog != null && mBottomReportSheetDialog.isShowing()) {
            mBottomReportSheetDialog.dismiss();
        }
    }

    private void checkRequestValueAndReport(InformationListResponse.Information information) {
        // Reads the reasons from the current dialog, so this must run while
        // mBottomReportSheetDialog is set, as it is when called from its own submit listener.
        List<BottomReportDialog.ReportBean> reportReasonList = mBottomReportSheetDialog.getReportReasonList();

        String reason = "";
        for (BottomReportDialog.ReportBean bean :
                reportReasonList) {
            // 先检查下举报的理由是否选中
            if (bean.isChecked()) {
                // A comma goes only between entries: ticking A and then C gives "A" and then
                // "A,C".
                if (TextUtils.isEmpty(reason)) {
                    reason = reason + bean.getData();
                }else {
                    reason = reason + "," + bean.getData();
                }
            }
        }
        // With no ticked reason the user is prompted and no request is made, and the dialog stays
        // open.
        if (TextUtils.isEmpty(reason)) {
            ToastShow.showMessage("请先选择你举报的原因");
            return;
        }
        // The quick report path sends content and file ids as empty strings.
        reportInformation(information, reason, "", "");
    }

    /**
     * 投诉互动信息
     * @param information
     * @param reason
     * @param content
     * @param file_ids
     */
    public void reportInformation(final InformationListResponse.Information information, String reason, String content, String file_ids) {
        // Concatenating with "" makes the id text; the server reply is parsed into a BaseEntity.
        mInformationManage.reportInformation("" + information.getId(), reason, content, file_ids, new SimpleCallBackWithToastOnError<BaseEntity>() {
            @Override
            public BaseEntity parseNetworkResponse(Response response, int id) throws Exception {
                String result = response.body().string();
                return GsonUtils.getGson().fromJson(result, BaseEntity.class);
            }

            @Override
            public void onResponse(BaseEntity response, int id) {
                if (isTargetDestroyed()) {
                    return;
                }
                if (EntityUtils.isRequestSuccess(response)) {
                    showSuccessDialog(response.getMessage(), "投诉成功");
                    // The increment is made on the caller's own object (2 reports become 3), so
                    // the view receives the updated item.
                    information.setReports(information.getReports() + 1);
                    // The sheet is closed only on success; on failure it is left open.
                    hideReportDialog();
                    ((IReportView) target).reportSuccess(information);
                }else {
                    showFailedDialog(response.getMessage());
                }
            }
        });
    }
}
