/*
 * Posts replies to comments through three entry points. They differ only in which
 * InformationManage method they call and whether they send a sysId taken from the information
 * item. Each one checks the reply text, forwards the ids, and installs a callback that parses the
 * body into a BaseEntity and shows a success or failure dialog. On success the callback also calls
 * publishReply2CommentSuccess on the view with the parsed response. All three share one
 * InformationManage, whose pending requests onDestroy cancels.
 */
package com.garberen.kangkang.schooltribe.ui.information.presenter;

import android.text.TextUtils;

import com.garberen.kangkang.schooltribe.base.BasePresenter;
import com.garberen.kangkang.schooltribe.base.IBaseView;
import com.garberen.kangkang.schooltribe.customclass.SimpleCallBackWithToastOnErrorAndLoading;
import com.garberen.kangkang.schooltribe.entity.BaseEntity;
import com.garberen.kangkang.schooltribe.entity.InformationListResponse;
import com.garberen.kangkang.schooltribe.model.InformationManage;
import com.garberen.kangkang.schooltribe.ui.information.view.IPublishReply2CommentView;
import com.garberen.kangkang.schooltribe.utils.EntityUtils;
import com.garberen.kangkang.schooltribe.utils.GsonUtils;
import com.garberen.kangkang.schooltribe.utils.ToastShow;

import okhttp3.Response;

/**
 *  发表对评论的回复
 */

public class PublishReply2CommentPresenter extends BasePresenter {
    private InformationManage mInformationManage = new InformationManage();

    public PublishReply2CommentPresenter(IBaseView target) {
        super(target);
    }

    @Override
    public void onDestroy() {
        mInformationManage.cancelAllRequestCall();
    }

    /**
     * 发表对评论的回复
     */
    public void publishReply2Comment(String commentId, String replyContent,
                                     String replyToId, String rootId) {
        // Null or empty reply text shows a prompt and sends nothing.
        if (TextUtils.isEmpty(replyContent)) {
            ToastShow.showMessage("请先输入你要回复的内容");
            return;
        }
        // The arguments are reordered for the manager: comment id, then the id being replied to,
        // then the text, a fixed empty string and the root id. This overload sends no sysId.
        mInformationManage.replyComment(commentId, replyToId, replyContent, "", rootId, new SimpleCallBackWithToastOnErrorAndLoading<BaseEntity>(target) {
            @Override
            public BaseEntity parseNetworkResponse(Response response, int id) throws Exception {
                String result = response.body().string();
                return GsonUtils.getGson().fromJson(result, BaseEntity.class);
            }

            @Override
            public void onResponse(BaseEntity response, int id) {
                // Late responses are ignored once the view is destroyed, so no dialog or view call
                // runs against a finished screen.
                if (isTargetDestroyed()) {
                    return;
                }
                if (EntityUtils.isRequestSuccess(response)) {
                    showSuccessDialog(response.getMessage());
                    ((IPublishReply2CommentView) target).publishReply2CommentSuccess(response);
                }else {
                    showFailedDialog(response.getMessage());
                }
            }
        });
    }

    /**
     * Does the same as the four-argument overload, but also sends a sysId derived from the
     * information item.
     */
    public void publishReply2Comment(String commentId, String replyContent,
                                     String replyToId, String rootId, InformationListResponse.Information information) {
        if (TextUtils.isEmpty(replyContent)) {
            ToastShow.showMessage("请先输入你要回复的内容");
            return;
        }
        String sysId = "";
        // sysId is the item's publish_to only when that value is "3" or "5", and an empty string
        // otherwise. A null information or publish_to throws before any request is made.
        if (information.getPublish_to().equals("3") || information.getPublish_to().equals("5")) {
            sysId = information.getPublish_to();
        }
        // Calls the replyComment variant that takes sysId as an extra argument just before the
        // callback; the other arguments keep the order of the four-argument overload.
        mInformationManage.replyComment(commentId, replyToId, replyContent, "", rootId, sysId, new SimpleCallBackWithToastOnErrorAndLoading<BaseEntity>(target) {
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
                // On success the view gets the parsed response rather than an updated information
                // item, so unlike the comment presenter no local count changes here.
                if (EntityUtils.isRequestSuccess(response)) {
                    showSuccessDialog(response.getMessage());
                    ((IPublishReply2CommentView) target).publishReply2CommentSuccess(response);
                }else {
                    showFailedDialog(response.getMessage());
                }
            }
        });
    }
    /**
     * 发表对评论的回复
     */
    public void publishReply3Comment(String commentId, String replyContent,
                                     String replyToId, String rootId, InformationListResponse.Information information) {
        // Runs the same text check and sysId derivation as the previous overload; only the manager
        // method differs.
        if (TextUtils.isEmpty(replyContent)) {
            ToastShow.showMessage("请先输入你要回复的内容");
            return;
        }
        String sysId = "";
        if (information.getPublish_to().equals("3") || information.getPublish_to().equals("5")) {
            sysId = information.getPublish_to();
        }
        // replyCommentThree receives the same arguments in the same order as replyComment. Success
        // still goes to publishReply2CommentSuccess, so the view cannot tell which of the three
        // methods sent the reply.
        mInformationManage.replyCommentThree(commentId, replyToId, replyContent, "", rootId, sysId, new SimpleCallBackWithToastOnErrorAndLoading<BaseEntity>(target) {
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
                    showSuccessDialog(response.getMessage());
                    ((IPublishReply2CommentView) target).publishReply2CommentSuccess(response);
                }else {
                    showFailedDialog(response.getMessage());
                }
            }
        });
    }
}
