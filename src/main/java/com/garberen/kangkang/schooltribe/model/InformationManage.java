/*
 * Sends the post requests, which the server calls message. Each method builds a form POST to URL
 * plus an endpoint name, adds its arguments as text fields, starts the call asynchronously with
 * the given callback and records it in the BaseManage list. A later cancelAllRequestCall on the
 * same instance therefore stops every pending request made through it. Nothing is checked here;
 * values go out as passed, and int arguments become decimal text.
 */
package com.garberen.kangkang.schooltribe.model;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.request.RequestCall;

/**
 * 资讯（帖子）相关的接口，服务端称帖子为 message
 */
public class InformationManage extends BaseManage {

    /**
     * Shared prefix of every endpoint; each method appends a name such as doLike.do.
     */
    private static final String URL = "https://schooltribe.example/heyst/message/";

    /**
     * 发布资讯；isVideo：0 图片 1 音频 2 视频，videoTime 为音频时长（秒）
     */
    public void publishInformation(String content, String imgpath, String isAnonymity, String publishPosition,
                                   String publishTo, String positionX, String positionY, String tribeId,
                                   String tag, int isVideo, int videoTime, Callback callback) {
        // Tribe posts leave publishTo null; it goes out as "".
        RequestCall call = OkHttpUtils.post().url(URL + "publishMessage.do")
                .addParams("content", content)
                .addParams("imgpath", imgpath)
                .addParams("is_anonymity", isAnonymity)
                .addParams("publish_position", publishPosition)
                .addParams("publish_to", publishTo == null ? "" : publishTo)
                .addParams("position_x", positionX)
                .addParams("position_y", positionY)
                .addParams("tribeId", tribeId)
                .addParams("tag", tag)
                .addParams("isVideo", isVideo + "")
                .addParams("videoTime", videoTime + "")
                .build();
        // The form is complete at this point, with ints turned to text; for example isVideo 2 and
        // videoTime 15 go out as "2" and "15". execute starts the request and returns at once, and
        // the reply arrives later through callback.
        call.execute(callback);
        // Recorded after starting so cancelAllRequestCall can still cancel it. A cancelled call
        // that reaches onError is not toasted by SimpleCallBackWithToastOnError.
        this.addRequestCall(call);
    }

    /**
     * 查询资讯列表（我的发布、我的收藏、个人主页、部落、详情）
     */
    public void queryInformationList(String queryType, String start, String limit,
                                     String isAttend, String isMySchool, String isMyself, String isCollect,
                                     String isLike, String tribeId, String userId, String messageId, Callback callback) {
        // All eleven filters are sent on every call, just as the caller passes them. start and
        // limit are strings, so the caller formats the paging values.
        RequestCall call = OkHttpUtils.post().url(URL + "getMessageList.do")
                .addParams("queryType", queryType)
                .addParams("start", start)
                .addParams("limit", limit)
                .addParams("isAttend", isAttend)
                .addParams("isMySchool", isMySchool)
                .addParams("isMyself", isMyself)
                .addParams("isCollect", isCollect)
                .addParams("isLike", isLike)
                .addParams("tribeId", tribeId)
                .addParams("userId", userId)
                .addParams("messageId", messageId)
                .build();
        call.execute(callback);
        this.addRequestCall(call);
    }

    /**
     * 查询资讯列表（首页各频道），publishToTo 为学校名称或专业类型
     */
    public void queryInformationListNew(String queryType, String start, String limit,
                                        String isAttend, String isMySchool, String isMyself, String isCollect,
                                        String isLike, String tribeId, String userId, String messageId,
                                        String publishToTo, Callback callback) {
        // The same form as queryInformationList with publishToTo added, posted to
        // getMessageListNew.do instead.
        RequestCall call = OkHttpUtils.post().url(URL + "getMessageListNew.do")
                .addParams("queryType", queryType)
                .addParams("start", start)
                .addParams("limit", limit)
                .addParams("isAttend", isAttend)
                .addParams("isMySchool", isMySchool)
                .addParams("isMyself", isMyself)
                .addParams("isCollect", isCollect)
                .addParams("isLike", isLike)
                .addParams("tribeId", tribeId)
                .addParams("userId", userId)
                .addParams("messageId", messageId)
                .addParams("publishToTo", publishToTo)
                .build();
        call.execute(callback);
        this.addRequestCall(call);
    }

    /**
     * 点赞资讯
     */
    public void starInformation(String messageId, Callback callback) {
        // Sends only messageId; the overload below posts to the same doLike.do with sysId added.
        RequestCall call = OkHttpUtils.post().url(URL + "doLike.do")
                .addParams("messageId", messageId)
                .build();
        call.execute(callback);
        this.addRequestCall(call);
    }

    /**
     * 点赞 / 同求，sysId 为资讯的 publish_to（3、5 为求助）
     */
    public void starInformation(String messageId, String sysId, Callback callback) {
        // Same endpoint as the one-argument overload, with sysId as the only extra field.
        RequestCall call = OkHttpUtils.post().url(URL + "doLike.do")
                .addParams("messageId", messageId)
                .addParams("sysId", sysId)
                .build();
        call.execute(callback);
        this.addRequestCall(call);
    }

    /**
     * 取消点赞
     */
    public void cancelStarInformation(String messageId, Callback callback) {
        // Undoes doLike.do and is keyed by messageId alone; no sysId is sent, even when the like
        // used one.
        RequestCall call = OkHttpUtils.post().url(URL + "cancelLike.do")
                .addParams("messageId", messageId)
                .build();
        call.execute(callback);
        this.addRequestCall(call);
    }

    /**
     * 收藏资讯
     */
    public void collectInformation(String messageId, Callback callback) {
        // Collecting and cancelCollect.do mirror each other, both keyed by messageId only.
        RequestCall call = OkHttpUtils.post().url(URL + "doCollect.do")
                .addParams("messageId", messageId)
                .build();
        call.execute(callback);
        this.addRequestCall(call);
    }

    /**
     * 取消收藏
     */
    public void cancelCollectInformation(String messageId, Callback callback) {
        RequestCall call = OkHttpUtils.post().url(URL + "cancelCollect.do")
                .addParams("messageId", messageId)
                .build();
        call.execute(callback);
        this.addRequestCall(call);
    }

    /**
     * 评论资讯，imgpath 为评论图片地址（逗号分隔，可为空）
     */
    public void commentInformation(String messageId, String content, String imgpath, String sysId, Callback callback) {
        // imgpath is sent even when empty, next to sysId, as with the sysId forms of doLike.do and
        // doReply.do.
        RequestCall call = OkHttpUtils.post().url(URL + "doComment.do")
                .addParams("messageId", messageId)
                .addParams("content", content)
                .addParams("imgpath", imgpath)
                .addParams("sysId", sysId)
                .build();
        call.execute(callback);
        this.addRequestCall(call);
    }

    /**
     * 回复评论
     */
    public void replyComment(String commentsId, String replyId, String content, String imgpath, String messageId, Callback callback) {
        // The same doReply.do form as the overload below, but without sysId.
        RequestCall call = OkHttpUtils.post().url(URL + "doReply.do")
                .addParams("commentsId", commentsId)
                .addParams("replyId", replyId)
                .addParams("content", content)
                .addParams("imgpath", imgpath)
                .addParams("messageId", messageId)
                .build();
        call.execute(callback);
        this.addRequestCall(call);
    }

    /**
     * 回复评论（带 sysId）
     */
    public void replyComment(String commentsId, String replyId, String content, String imgpath, String messageId,
                             String sysId, Callback callback) {
        // Adds sysId to the otherwise identical doReply.do form above.
        RequestCall call = OkHttpUtils.post().url(URL + "doReply.do")
                .addParams("commentsId", commentsId)
                .addParams("replyId", replyId)
                .addParams("content", content)
                .addParams("imgpath", imgpath)
                .addParams("messageId", messageId)
                .addParams("sysId", sysId)
                .build();
        call.execute(callback);
        this.addRequestCall(call);
    }

    /**
     * 回复某条回复
     */
    public void replyCommentThree(String commentsId, String replyId, String content, String imgpath, String messageId,
                                  String sysId, Callback callback) {
        // The same six fields as the sysId form of replyComment, but posted to doReplyThree.do.
        RequestCall call = OkHttpUtils.post().url(URL + "doReplyThree.do")
                .addParams("commentsId", commentsId)
                .addParams("replyId", replyId)
                .addParams("content", content)
                .addParams("imgpath", imgpath)
                .addParams("messageId", messageId)
                .addParams("sysId", sysId)
                .build();
        call.execute(callback);
        this.addRequestCall(call);
    }

    /**
     * 资讯的评论列表
     */
    public void queryInformationCommentList(String messageId, String start, String limit, Callback callback) {
        // Paged by start and limit, like the post lists.
        RequestCall call = OkHttpUtils.post().url(URL + "getCommentList.do")
                .addParams("messageId", messageId)
                .addParams("start", start)
                .addParams("limit", limit)
                .build();
        call.execute(callback);
        this.addRequestCall(call);
    }

    /**
     * 评论的回复列表
     */
    public void queryCommentReplyList(String commentsId, String start, Callback callback) {
        // Unlike getCommentList.do, this form sends start but no limit field.
        RequestCall call = OkHttpUtils.post().url(URL + "getReplyList.do")
                .addParams("commentsId", commentsId)
                .addParams("start", start)
                .build();
        call.execute(callback);
        this.addRequestCall(call);
    }

    /**
     * 点赞评论
     */
    public void starInformationComment(String commentsId, Callback callback) {
        // Comment likes are keyed by commentsId and have their own endpoints, separate from post
        // likes.
        RequestCall call = OkHttpUtils.post().url(URL + "doCommentLike.do")
                .addParams("commentsId", commentsId)
                .build();
        call.execute(callback);
        this.addRequestCall(call);
    }

    /**
     * 取消点赞评论
     */
    public void cancelStarInformationComment(String commentsId, Callback callback) {
        RequestCall call = OkHttpUtils.post().url(URL + "cancelCommentLike.do")
                .addParams("commentsId", commentsId)
                .build();
        call.execute(callback);
        this.addRequestCall(call);
    }

    /**
     * 点赞回复
     */
    public void starCommentReply(String replyId, Callback callback) {
        // Reply likes are keyed by replyId, the id field of a ReplyBean.
        RequestCall call = OkHttpUtils.post().url(URL + "doReplyLike.do")
                .addParams("replyId", replyId)
                .build();
        call.execute(callback);
        this.addRequestCall(call);
    }

    /**
     * 取消点赞回复
     */
    public void cancelStarCommentReply(String replyId, Callback callback) {
        RequestCall call = OkHttpUtils.post().url(URL + "cancelReplyLike.do")
                .addParams("replyId", replyId)
                .build();
        call.execute(callback);
        this.addRequestCall(call);
    }

    /**
     * 删除回复
     */
    public void deleteCommentReply(String replyId, Callback callback) {
        // Keyed by replyId alone; the comment and post ids are not sent.
        RequestCall call = OkHttpUtils.post().url(URL + "deleteReply.do")
                .addParams("replyId", replyId)
                .build();
        call.execute(callback);
        this.addRequestCall(call);
    }

    /**
     * 删除评论
     */
    public void deleteCommentInformation(String messageId, String commentsId, Callback callback) {
        // Sends the post id together with the comment id.
        RequestCall call = OkHttpUtils.post().url(URL + "deleteComment.do")
                .addParams("messageId", messageId)
                .addParams("commentsId", commentsId)
                .build();
        call.execute(callback);
        this.addRequestCall(call);
    }

    /**
     * 删除资讯
     */
    public void deleteInformation(String messageId, Callback callback) {
        // Keyed by messageId alone.
        RequestCall call = OkHttpUtils.post().url(URL + "deleteMessage.do")
                .addParams("messageId", messageId)
                .build();
        call.execute(callback);
        this.addRequestCall(call);
    }

    /**
     * 转发（分享）成功上报，content 为分享平台名称
     */
    public void forwardInformation(String messageId, String content, Callback callback) {
        RequestCall call = OkHttpUtils.post().url(URL + "doForward.do")
                .addParams("messageId", messageId)
                .addParams("content", content)
                .build();
        call.execute(callback);
        this.addRequestCall(call);
    }

    /**
     * 投诉资讯
     */
    public void reportInformation(String messageId, String reportType, String otherReason, String imgpath, Callback callback) {
        // reportType, otherReason and imgpath are all sent as passed, empty or not.
        RequestCall call = OkHttpUtils.post().url(URL + "doReport.do")
                .addParams("messageId", messageId)
                .addParams("reportType", reportType)
                .addParams("otherReason", otherReason)
                .addParams("imgpath", imgpath)
                .build();
        call.execute(callback);
        this.addRequestCall(call);
    }

    /**
     * 送礼物，messageId 为空时直接送给用户
     */
    public void sendGiftInformation(String messageId, String userId, String gift, Callback callback) {
        // All three fields are always sent, including an empty messageId.
        RequestCall call = OkHttpUtils.post().url(URL + "doGift.do")
                .addParams("messageId", messageId)
                .addParams("userId", userId)
                .addParams("gift", gift)
                .build();
        call.execute(callback);
        this.addRequestCall(call);
    }

    /**
     * 我收到的礼物
     */
    public void queryReceivedGiftList(String start, Callback callback) {
        // Only start goes in the form; no user id is sent.
        RequestCall call = OkHttpUtils.post().url(URL + "getReceivedGiftList.do")
                .addParams("start", start)
                .build();
        call.execute(callback);
        this.addRequestCall(call);
    }
}
