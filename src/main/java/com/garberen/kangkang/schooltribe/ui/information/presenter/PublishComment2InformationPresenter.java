/*
 * Sends a user's comment on an information item and, when the server accepts it, raises the item's
 * local comment count before passing the item back to the view. publishComment2Information checks
 * the text and works out an optional sysId from the item. It then hands both to InformationManage
 * together with a callback that parses the JSON body into a BaseEntity and reports through dialogs
 * and IPublishComment2InformationView. The presenter owns its InformationManage, and onDestroy
 * cancels that manager's pending requests.
 */
package com.garberen.kangkang.schooltribe.ui.information.presenter;

import android.text.TextUtils;

import com.garberen.kangkang.schooltribe.base.BasePresenter;
import com.garberen.kangkang.schooltribe.base.IBaseView;
import com.garberen.kangkang.schooltribe.customclass.SimpleCallBackWithToastOnErrorAndLoading;
import com.garberen.kangkang.schooltribe.entity.BaseEntity;
import com.garberen.kangkang.schooltribe.entity.InformationListResponse;
import com.garberen.kangkang.schooltribe.model.InformationManage;
import com.garberen.kangkang.schooltribe.ui.information.view.IPublishComment2InformationView;
import com.garberen.kangkang.schooltribe.utils.EntityUtils;
import com.garberen.kangkang.schooltribe.utils.GsonUtils;
import com.garberen.kangkang.schooltribe.utils.ToastShow;

import okhttp3.Response;

public class PublishComment2InformationPresenter extends BasePresenter {

    /**
     * Created per presenter, so onDestroy cancels requests through this instance.
     */
    private InformationManage mInformationManage = new InformationManage();

    public PublishComment2InformationPresenter(IBaseView target) {
        super(target);
    }

    @Override
    public void onDestroy() {
        mInformationManage.cancelAllRequestCall();
    }

    /**
     * 发布对资讯的评论
     * @param information
     * @param commentContent 评论内容
     * @param type 评论的样式
     */
    public void publishComment2Information(final InformationListResponse.Information information, String commentContent, String type) {
        // Null or empty text shows a prompt and returns before any request is built.
        if (TextUtils.isEmpty(commentContent)) {
            ToastShow.showMessage("请先输入你要评价的内容");
            return;
        }
        String sysId = "";
        // sysId stays an empty string unless publish_to is exactly "3" or "5", in which case that
        // value is sent; information and its publish_to must be non-null or this throws before the
        // request.
        if (information.getPublish_to().equals("3") || information.getPublish_to().equals("5")) {
            sysId = information.getPublish_to();
        }
        mInformationManage.commentInformation("" + information.getId(), commentContent, type, sysId, new SimpleCallBackWithToastOnErrorAndLoading<BaseEntity>(target) {
            @Override
            public BaseEntity parseNetworkResponse(Response response, int id) throws Exception {
                String result = response.body().string();
                return GsonUtils.getGson().fromJson(result, BaseEntity.class);
            }

            @Override
            public void onResponse(BaseEntity response, int id) {
                // A reply can arrive after the screen is gone, and returning here keeps the
                // callback from touching a destroyed view.
                if (isTargetDestroyed()) {
                    return;
                }
                if (EntityUtils.isRequestSuccess(response)) {
                    // The increment is made on the caller's own object, so the view receives the
                    // updated item (4 comments become 5) without fetching it again.
                    information.setComments(information.getComments() + 1);
                    showSuccessDialog(response.getMessage());
                    ((IPublishComment2InformationView) target).publishComment2InformationSuccess(information);
                }else {
                    showFailedDialog(response.getMessage());
                }
            }
        });
    }
}
