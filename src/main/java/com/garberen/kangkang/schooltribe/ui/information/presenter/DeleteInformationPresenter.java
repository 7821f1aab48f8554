/*
 * Deletes an information item after the user confirms, with two confirmation styles. The V1 path
 * shows a centred PopupWindow and reports the choice through a CommonCallBack as a Boolean. The
 * other path shows a BottomWarnDialog and keeps it in a field so it can be dismissed later. Both
 * paths end in requestDeleteInformation, which sends the request through a presenter-owned
 * InformationManage. On success it shows a message, sends a refresh event for the item with the
 * code "7", and tells the view. onDestroy closes the bottom dialog and then cancels pending
 * requests.
 */
package com.garberen.kangkang.schooltribe.ui.information.presenter;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.base.BasePresenter;
import com.garberen.kangkang.schooltribe.base.IBaseView;
import com.garberen.kangkang.schooltribe.customclass.SimpleCallBackWithToastOnErrorAndLoading;
import com.garberen.kangkang.schooltribe.dialog.BottomWarnDialog;
import com.garberen.kangkang.schooltribe.entity.BaseEntity;
import com.garberen.kangkang.schooltribe.entity.InformationListResponse;
import com.garberen.kangkang.schooltribe.interfaces.CommonCallBack;
import com.garberen.kangkang.schooltribe.model.InformationManage;
import com.garberen.kangkang.schooltribe.ui.information.list.InformationListFragment;
import com.garberen.kangkang.schooltribe.ui.information.view.IDeleteInformationView;
import com.garberen.kangkang.schooltribe.utils.EntityUtils;
import com.garberen.kangkang.schooltribe.utils.GsonUtils;
import com.garberen.kangkang.schooltribe.utils.OnMultiClickListener;

import okhttp3.Response;

public class DeleteInformationPresenter extends BasePresenter {

    /**
     * Request helper created once; its calls are cancelled in onDestroy.
     */
    private InformationManage mInformationManage;

    public DeleteInformationPresenter(IBaseView target){
        super(target);

        mInformationManage = new InformationManage();
    }

    @Override
    public void onDestroy() {
        // The bottom dialog is closed first so it does not stay open after the presenter is
        // destroyed. Pending requests are cancelled after that.
        hideBottomWarnDialogDeleteInformation();
        mInformationManage.cancelAllRequestCall();
    }


    /**
     * Reassigned on each call to showDeleteInformationWarnDialog, so only the most recent dialog
     * is tracked and dismissed.
     */
    private BottomWarnDialog mBottomWarnDialogDeleteInformation;

    public void showDeleteInformationWarnDialogV1(View view, final InformationListResponse.Information information) {
        // Deletion runs only when the popup reports true. A cancel reports false, which this path
        // ignores.
        showInputDialog(view, new CommonCallBack() {
            @Override
            public void back(Object object) {
                // The callback value is unboxed to boolean. A null or non-Boolean value would
                // throw, but showInputDialog only ever passes true or false.
                boolean select = (boolean) object;
                if (select) {
                    requestDeleteInformation(information);
                }
            }
        });
    }

    /**
     * 删除资讯的警告提示框
     */
    public void showDeleteInformationWarnDialog(final InformationListResponse.Information information) {
        // Built with the presenter's context and stored in the field so
        // hideBottomWarnDialogDeleteInformation and onDestroy can reach it.
        mBottomWarnDialogDeleteInformation = new BottomWarnDialog(getContext());
        mBottomWarnDialogDeleteInformation.setTitle("警告");
        mBottomWarnDialogDeleteInformation.setRight("删除");
        mBottomWarnDialogDeleteInformation.setMessage("您确定要删除这条资讯吗?删除后无法找回!");
        mBottomWarnDialogDeleteInformation.setConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the request starts so it is not left open while the
                // request runs.
                hideBottomWarnDialogDeleteInformation();
                requestDeleteInformation(information);
            }
        });
        mBottomWarnDialogDeleteInformation.show();
    }


    private void showInputDialog(View parentView, final CommonCallBack commonCallBack) {
        // getContext() must return an Activity, otherwise this cast throws. The layout is inflated
        // without a parent and is not attached to one.
        View contentView = ((Activity)getContext()).getLayoutInflater().inflate(R.layout.popup_publish_select_input, null, false);

        TextView mTextViewCancel = (TextView) contentView.findViewById(R.id.textviewCancel);
        TextView mTextViewSure = (TextView) contentView.findViewById(R.id.textviewSure);

        // The fourth argument makes the popup focusable, so it takes input focus while shown.
        final PopupWindow popupWindowInput = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindowInput.setOutsideTouchable(true);// 设置非PopupWindow区域可触摸
        // A background drawable is set together with outside-touchable so a tap outside the popup
        // can dismiss it; older platform versions need both.
        popupWindowInput.setBackgroundDrawable(new ColorDrawable());// 设置背景

        // Cancel closes the popup first and then reports false.
        mTextViewCancel.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                popupWindowInput.dismiss();
                if (commonCallBack != null){
                    commonCallBack.back(false);
                }
            }
        });

        // Confirm reports true first, which starts the delete request, and then closes the popup.
        mTextViewSure.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (commonCallBack != null){
                    commonCallBack.back(true);
                }
                popupWindowInput.dismiss();
            }
        });

        // Centres the popup in the window that holds parentView, with no offset.
        popupWindowInput.showAtLocation(parentView, Gravity.CENTER, 0, 0);
    }

    /**
     * 隐藏删除资讯提示框
     */
    public void hideBottomWarnDialogDeleteInformation() {
        // The field is null until the bottom dialog has been shown once. The isShowing check
        // avoids dismissing a dialog that is already closed.
        if (mBottomWarnDialogDeleteInformation != null && mBottomWarnDialogDeleteInformation.isShowing()) {
            mBottomWarnDialogDeleteInformation.dismiss();
        }
    }

    /**
     * 删除我发布的资讯
     */
    public void requestDeleteInformation(final InformationListResponse.Information information) {
        // The id becomes a string by concatenation, e.g. 9 becomes "9".
        mInformationManage.deleteInformation(information.getId() + "", new SimpleCallBackWithToastOnErrorAndLoading<BaseEntity>(this) {

            @Override
            public BaseEntity parseNetworkResponse(Response response, int id) throws Exception {
                // Parses the one-shot body stream into a BaseEntity.
                return GsonUtils.getGson().fromJson(response.body().string(), BaseEntity.class);
            }

            @Override
            public void onResponse(BaseEntity response, int id) {
                // Ignores the reply if the view was destroyed while waiting.
                if (isTargetDestroyed()) {
                    return;
                }

                if (EntityUtils.isRequestSuccess(response)) {
                    showSuccessDialog("删除成功");

                    // Sends a refresh event for this item with the code "7" so list screens can
                    // update. This happens before the requesting view is notified.
                    InformationListFragment.sendRefreshInformationEvent(information, "7");

                    ((IDeleteInformationView) target).deleteInformationSuccess(information);
                } else {
                    // On failure the server message is shown and no event is sent.
                    showFailedDialog(response.getMessage());
                }
            }
        });
    }
}
