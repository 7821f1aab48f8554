/*
 * Reports a tribe from a bottom sheet of preset reasons. Submitting joins the checked reasons into
 * one comma-separated string and sends it through TribeManage with an empty message and no images.
 * The other-reason entry instead starts InputTextAndChoosePhotoActivity for a result, using the
 * target as an Activity or a support Fragment. A success reply shows a success dialog, dismisses
 * the sheet and calls reportTribeSuccess on the target, which must implement IReportTribeView.
 * onDestroy dismisses the sheet and cancels pending requests.
 */
package com.garberen.kangkang.schooltribe.ui.tribe.presenter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.garberen.kangkang.schooltribe.base.BasePresenter;
import com.garberen.kangkang.schooltribe.base.IBaseView;
import com.garberen.kangkang.schooltribe.customclass.SimpleCallBackWithToastOnError;
import com.garberen.kangkang.schooltribe.dialog.BottomReportDialog;
import com.garberen.kangkang.schooltribe.entity.BaseEntity;
import com.garberen.kangkang.schooltribe.model.TribeManage;
import com.garberen.kangkang.schooltribe.ui.input_text_and_choose_photo.InputTextAndChoosePhotoActivity;
import com.garberen.kangkang.schooltribe.ui.tribe.view.IReportTribeView;
import com.garberen.kangkang.schooltribe.utils.EntityUtils;
import com.garberen.kangkang.schooltribe.utils.GsonUtils;
import com.garberen.kangkang.schooltribe.utils.ToastShow;

import java.util.List;

import okhttp3.Response;

public class ReportTribePresenter extends BasePresenter {

    /**
     * Holds the most recently created sheet. checkRequestValueAndReport reads the checked reasons
     * from this field.
     */
    private BottomReportDialog mBottomReportSheetDialog;

    private TribeManage mTribeManage = new TribeManage();

    public ReportTribePresenter(IBaseView mTarget) {
        super(mTarget);
    }

    @Override
    public void onDestroy() {
        hideReportDialog();
        mTribeManage.cancelAllRequestCall();
    }

    public void showReportDialog(final String tribeId, final int reportRequestCode){
        // Creates a new sheet on every call and replaces the field with it.
        mBottomReportSheetDialog = new BottomReportDialog(getContext(), 0);
        mBottomReportSheetDialog.setSubmitClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkRequestValueAndReport(tribeId);
            }
        });
        mBottomReportSheetDialog.setOtherReasonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A target that is neither an Activity nor a support Fragment gets no action on
                // this click.
                if (target instanceof Activity){
                    // The result returns to the target under reportRequestCode. This presenter
                    // does not read that result.
                    InputTextAndChoosePhotoActivity.actionStartForResultToReportTribe(
                            (Activity) target, reportRequestCode, tribeId);
                }else if (target instanceof Fragment){
                    InputTextAndChoosePhotoActivity.actionStartForResultToReportTribe(
                            (Fragment) target, reportRequestCode, tribeId);
                }
            }
        });
        mBottomReportSheetDialog.show();
    }

    public void hideReportDialog(){
        if (mBottomReportSheetDialog != null && mBottomReportSheetDialog.isShowing()){
            mBottomReportSheetDialog.dismiss();
        }
    }

    private void checkRequestValueAndReport(String tribeId) {
        List<BottomReportDialog.ReportBean> reportReasonList = mBottomReportSheetDialog.getReportReasonList();
        // Starts empty so the first checked reason is added without a leading comma. For example,
        // checking A and C among A, B and C gives "A,C".
        String report_reason = "";
        for (BottomReportDialog.ReportBean reportBean : reportReasonList) {
            if (reportBean.isChecked()){
                if (TextUtils.isEmpty(report_reason)){
                    report_reason += reportBean.getData();
                }else{
                    report_reason += ("," + reportBean.getData());
                }
            }
        }

        // When no reason is checked the string stays empty, so a toast asks for a reason and no
        // request is sent.
        if (TextUtils.isEmpty(report_reason)){
            ToastShow.showMessage("请先选择你举报的原因");
            return;
        }

        // Preset reasons carry no free text and no images, so both are sent as empty strings.
        reportTribe(tribeId,
                report_reason,
                "",
                "");
    }

    public void reportTribe(String tribeId, String report_reason, String report_message, String report_images) {
        mTribeManage.reportTribe(tribeId, report_reason, report_message, report_images,
                new SimpleCallBackWithToastOnError<BaseEntity>() {

            @Override
            public BaseEntity parseNetworkResponse(Response response, int id) throws Exception {
                return GsonUtils.getGson().fromJson(response.body().string(), BaseEntity.class);
            }

            @Override
            public void onResponse(BaseEntity response, int id) {
                // Skips the view once the target is destroyed, because the reply may arrive later.
                if (isTargetDestroyed()) return;
                if (EntityUtils.isRequestSuccess(response)) {
                    // On success the server message is shown and the sheet is closed before the
                    // view is notified.
                    showSuccessDialog(response.getMessage());
                    hideReportDialog();
                    ((IReportTribeView)target).reportTribeSuccess(response);
                }else{
                    // A reply that is not a success shows the server's message in a failure
                    // dialog.
                    showFailedDialog(response.getMessage());
                }
            }
        });
    }
}
