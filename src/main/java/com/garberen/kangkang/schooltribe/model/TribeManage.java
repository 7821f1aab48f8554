/*
 * Wraps each tribe operation (create, update, join, listing, member paging, quit, kick, dissolve,
 * report, applicant listing and approval) as a form-encoded POST built through the OkHttpUtils
 * builder. Every method follows one pattern: it adds its arguments as named form parameters,
 * builds a RequestCall, starts it with execute(callback) so the outcome reaches the caller's
 * Callback, then passes the same call to the inherited addRequestCall. The class keeps no fields
 * of its own, so the only state its methods share is whatever the base class holds for the calls
 * it is given. Paging methods send the page value under start, together with a limit.
 */
package com.garberen.kangkang.schooltribe.model;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.request.RequestCall;

/**
 * 部落管理相关的接口
 */
public class TribeManage extends BaseManage {


    /**
     * 创建部落
     */
    public void createTribe(String tribeName, String headPic, String tribeDesc,
                            String limitSex, String limitAgeStart, String limitAgeEnd,
                            String limitMajor, String tribeSignature, String likeReading,
                            Callback callback){
        // All nine profile fields are sent as strings, including the age bounds and the sex limit,
        // so any numeric formatting is the caller's job.
        RequestCall call = OkHttpUtils.post().url("https://schooltribe.example/heyst/tribe/createTribe.do")
                .addParams("tribeName", tribeName)
                .addParams("headPic", headPic)
                .addParams("tribeDesc", tribeDesc)
                .addParams("limitSex", limitSex)
                .addParams("limitAgeStart", limitAgeStart)
                .addParams("limitAgeEnd", limitAgeEnd)
                .addParams("limitMajor", limitMajor)
                .addParams("tribeSignature", tribeSignature)
                .addParams("likeReading", likeReading)
                .build();
        // With okhttputils, execute(callback) queues the request asynchronously and returns at
        // once; the response or failure is delivered to callback rather than returned here.
        call.execute(callback);
        // The call is handed to the base class only after it has been started, and this step
        // follows execute in every method of this class.
        this.addRequestCall(call);
    }

    /***
     * 更新部落资料
     */
    public void updateTribe(String tribeId, String tribeName, String headPic, String tribeDesc,
                            String limitSex, String limitAgeStart, String limitAgeEnd,
                            String limitMajor, String tribeSignature, String likeReading,
                            Callback callback){
        // The field set is the same as in createTribe, with tribeId added first to select the
        // tribe; every field is sent on each update, not just the changed ones.
        RequestCall call = OkHttpUtils.post().url("https://schooltribe.example/heyst/tribe/updateTribe.do")
                .addParams("tribeId", tribeId)
                .addParams("tribeName", tribeName)
                .addParams("headPic", headPic)
                .addParams("tribeDesc", tribeDesc)
                .addParams("limitSex", limitSex)
                .addParams("limitAgeStart", limitAgeStart)
                .addParams("limitAgeEnd", limitAgeEnd)
                .addParams("limitMajor", limitMajor)
                .addParams("tribeSignature", tribeSignature)
                .addParams("likeReading", likeReading)
                .build();
        call.execute(callback);
        this.addRequestCall(call);
    }

    /***
     * 加入部落
     */
    public void joinTribe(String tribeId,Callback callback){
        // Only tribeId is sent; quitTribe and dissolveTribe send the same single key to their own
        // endpoints.
        RequestCall call = OkHttpUtils.post().url("https://schooltribe.example/heyst/tribe/joinTribe.do")
                .addParams("tribeId", tribeId)
                .build();
        call.execute(callback);
        this.addRequestCall(call);
    }

    /***
     * 获取全部群组
     */
    public void queryAllTribe(String currentPage,String queryTribeId,String queryTribeName,Callback callback){
        // The page size is fixed at 10 here, whereas queryMyJoinedTribe and queryMyCreatedTribe
        // take limit from the caller; queryTribeId and queryTribeName are passed through unchanged
        // next to the page number in start.
        RequestCall call = OkHttpUtils.post().url("https://schooltribe.example/heyst/tribe/getAllTribe.do")
                .addParams("start",currentPage)
                .addParams("limit","10")
                .addParams("queryTribeId",queryTribeId)
                .addParams("queryTribeName",queryTribeName)
                .build();
        call.execute(callback);
        this.addRequestCall(call);
    }

    /***
     *  我加入的群
     */
    public void queryMyJoinedTribe(String currentPage, String limit, Callback callback){
        RequestCall call = OkHttpUtils.post().url("https://schooltribe.example/heyst/tribe/getMyJoinTribe.do")
                .addParams("start", currentPage)
                .addParams("limit", limit)
                .build();
        call.execute(callback);
        this.addRequestCall(call);
    }

    /**
     * 我创建的群列表
     */
    public void queryMyCreatedTribe(String currentPage, String limit, Callback callback){
        // start carries the page value exactly as the caller gives it; nothing here checks or
        // converts it.
        RequestCall call = OkHttpUtils.post().url("https://schooltribe.example/heyst/tribe/getMyCreateTribe.do")
                .addParams("start", currentPage)
                .addParams("limit", limit)
                .build();
        call.execute(callback);
        this.addRequestCall(call);
    }

    /**
     * 获取群成员列表
     */
    public void queryTribeMemberList(String tribeId,String currentPage, String limit, Callback callback){
        // Member paging combines tribeId with start and limit values chosen by the caller.
        RequestCall call = OkHttpUtils.post().url("https://schooltribe.example/heyst/tribe/getTribeUsers.do")
                .addParams("tribeId", tribeId)
                .addParams("start", currentPage)
                .addParams("limit", limit)
                .build();
        call.execute(callback);
        this.addRequestCall(call);
    }

    /***
     * 退出某个群组
     */
    public void quitTribe(String tribeId,Callback callback){
        RequestCall call = OkHttpUtils.post()
                .url("https://schooltribe.example/heyst/tribe/quitTribe.do")
                .addParams("tribeId", tribeId)
                .build();
        call.execute(callback);
        this.addRequestCall(call);
    }

    /***
     * 踢出群成员
     */
    public void kickingUserFromTribe(String tribeId,String userId,Callback callback){
        // Both the tribe id and the id of the user to remove are required form values.
        RequestCall call = OkHttpUtils.post()
                .url("https://schooltribe.example/heyst/tribe/kickingTribeUser.do")
                .addParams("tribeId", tribeId)
                .addParams("userId", userId)
                .build();
        call.execute(callback);
        this.addRequestCall(call);
    }

    /**
     * 解散部落
     */
    public void dissolveTribe(String tribeId,Callback callback){
        RequestCall call = OkHttpUtils.post().url("https://schooltribe.example/heyst/tribe/dissolveTribe.do")
                .addParams("tribeId", tribeId)
                .build();
        call.execute(callback);
        this.addRequestCall(call);
    }

    /**
     * 举报部落
     */
    public void reportTribe(String tribeId,
                               String reportType,
                               String otherReason,
                               String imgPath,
                               Callback callback){
        // The image path goes under the lowercase key imgpath, not imgPath; changing the key would
        // change what the server receives.
        RequestCall call = OkHttpUtils.post().url("https://schooltribe.example/heyst/tribe/doReport.do")
                .addParams("tribeId", tribeId)
                .addParams("reportType", reportType)
                .addParams("otherReason", otherReason)
                .addParams("imgpath", imgPath)
                .build();
        call.execute(callback);
        this.addRequestCall(call);

    }

    /**
     * 获取申请加群人员列表
     */
    public void queryApplyJoinList(String tribeId,int currentPage,Callback callback){
        // currentPage is an int here and is turned into text by concatenation, so 3 becomes "3";
        // limit is fixed at 10.
        RequestCall call = OkHttpUtils.post().url("https://schooltribe.example/heyst/tribe/getApplyJoinTriberUsers.do")
                .addParams("tribeId", tribeId)
                .addParams("start", currentPage+"")
                .addParams("limit", "10")
                .build();
        call.execute(callback);
        this.addRequestCall(call);
    }

    /***
     * 同意申请加入群组
     */
    public void agreeApplyJoin(String tribeId,String userId,Callback callback){
        // Only the tribe and user ids vary; action is always the fixed value "1" in this method.
        RequestCall call = OkHttpUtils.post().url("https://schooltribe.example/heyst/tribe/approve.do")
                .addParams("tribeId", tribeId)
                .addParams("userId", userId)
                .addParams("action", "1")
                .build();
        call.execute(callback);
        this.addRequestCall(call);
    }
}
