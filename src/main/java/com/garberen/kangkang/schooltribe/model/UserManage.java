/*
 * Builds the HTTP requests for registration, login, verification codes, following, blacklists,
 * notices, visits, profile editing, identity audit, push tokens and static start, banner and
 * school data, each through the OkHttpUtils builder. A method that sends adds its arguments as
 * named form parameters, builds a RequestCall, starts it with execute(callback) so the result
 * reaches the caller's Callback asynchronously, then passes the call to the inherited
 * addRequestCall. Several methods first consult SchoolTribeApp: the login guard makes them return
 * silently without touching the callback, and editPhone and attendUser read the current user data.
 * Some methods wrap the work in a try/catch that prints and swallows exceptions, so a failure
 * there also leaves the callback uncalled.
 */
package com.garberen.kangkang.schooltribe.model;

import android.text.TextUtils;

import com.garberen.kangkang.schooltribe.entity.LoginResponse;
import com.garberen.kangkang.schooltribe.myapp.SchoolTribeApp;
import com.garberen.kangkang.schooltribe.utils.AppUtils;
import com.garberen.kangkang.schooltribe.utils.CommonUtil;
import com.garberen.kangkang.schooltribe.utils.LogUtils;
import com.garberen.kangkang.schooltribe.utils.ToastShow;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.request.RequestCall;

/**
 * 我的模块下管理类
 */
public class UserManage extends BaseManage {


    /**
     * 注册新的用户
     */
    public void registerAccount(String userPhone, String code, String password, Callback callback){
        // The form keys differ from the parameter names: the phone goes as phoneNo, the code as
        // smsCode and the password as passwd.
        RequestCall call = OkHttpUtils.post().url("https://schooltribe.example/heyst/user/register.do")
                .addParams("phoneNo", userPhone)
                .addParams("smsCode", code)
                .addParams("passwd", password)
                .build();
        call.execute(callback);
        this.addRequestCall(call);

    }


    /**
     * 修改绑定的手机号
     */
    public void editPhone(String userPhone, String code, Callback callback) {
        // Any exception from reading the current user's id or from building and starting the call
        // is printed and swallowed, so in that case the callback is never called and nothing is
        // registered.
        try {
            RequestCall call = OkHttpUtils.post().url("https://schooltribe.example/heyst/user/setPhoneNo.do")
                    .addParams("phoneNo", userPhone)
                    .addParams("smsCode", code)
                    .addParams("userId", SchoolTribeApp.getUserData().getId())
                    .build();
            call.execute(callback);
            this.addRequestCall(call);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 用登录码登录 (登录验证码 登录)
     */
    public void loginNew(String userPhone, String code, Callback callback) {
        // Only the phone and the code are sent; wxLogin posts to the same endpoint with a
        // different set of parameters.
        try {
            RequestCall call = OkHttpUtils.post().url("https://schooltribe.example/heyst/user/loginNew.do")
                    .addParams("phoneNo", userPhone)
                    .addParams("smsCode", code)
                    .build();
            call.execute(callback);
            this.addRequestCall(call);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /***
     * 发送验证码
     */
    public void sendVerificationCode(String phoneNo, String heyCode, Callback callback) {
        RequestCall call = OkHttpUtils.post().url("https://schooltribe.example/heyst/user/sendVerificationCode.do")
                .addParams("phoneNo", phoneNo).addParams("heyCode", heyCode)
                .build();
        call.execute(callback);
        this.addRequestCall(call);
    }

    /***
     * 发送验证码（第二个接口）
     */
    public void sendVerificationCode2(String phoneNo, String heyCode, Callback callback) {
        // Identical to sendVerificationCode except for the endpoint; both send phoneNo and heyCode
        // unchanged.
        RequestCall call = OkHttpUtils.post().url("https://schooltribe.example/heyst/user/sendVerificationCode2.do")
                .addParams("phoneNo", phoneNo).addParams("heyCode", heyCode)
                .build();
        call.execute(callback);
        this.addRequestCall(call);
    }


    /***
     * 使用手机号和密码登录
     */
    public void login(String userName, String password,String heyCode, Callback callback) {
        // userName is sent under phoneNo, so callers pass the phone number here.
        RequestCall call = OkHttpUtils.post().url("https://schooltribe.example/heyst/user/login.do")
                .addParams("phoneNo", userName)
                .addParams("passwd", password)
                .addParams("heyCode", heyCode)
                .build();
        call.execute(callback);
        this.addRequestCall(call);
    }

    /***
     * 修改密码
     */
    public void editPwd(String userPhone, String code, String password, Callback callback) {
        // Uses the same phoneNo, smsCode and passwd keys as registerAccount; errors while building
        // or starting the call are printed and swallowed.
        try {
            RequestCall call = OkHttpUtils.post().url("https://schooltribe.example/heyst/user/editPwd.do")
                    .addParams("phoneNo", userPhone)
                    .addParams("smsCode", code)
                    .addParams("passwd", password)
                    .build();
            call.execute(callback);
            this.addRequestCall(call);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 验证某个手机号是否可以使用，比如注册过程和修改绑定手机号
     */
    public void validUniquePhoneNo(String userPhone, String heyCode,Callback callback) {
        RequestCall call = OkHttpUtils.post().url("https://schooltribe.example/heyst/user/validUniquePhoneNo.do")
                .addParams("phoneNo", userPhone).addParams("heyCode", heyCode)
                .build();
        call.execute(callback);
        this.addRequestCall(call);
    }

    /***
     * 关注个人
     */
    public void attendUser(String userId, String userName, Callback callback) {
        // The current user comes from app-wide state; when it is null the check below is skipped
        // and the request is still sent.
        LoginResponse.UserData user = SchoolTribeApp.getUserData();
        // A known user may proceed only when authState is exactly "1"; any other value shows a
        // toast and returns before the request is built, so the callback is never invoked.
        if (user!=null && !user.getAuthState().equals("1")) {
            ToastShow.showMessage("您还未实名认证不能关注好友！");
            return;
        }
        RequestCall call = OkHttpUtils.post().url("https://schooltribe.example/heyst/user/doAttend.do")
                .addParams("attendUserId", userId).addParams("attendUserName", userName)
                .build();
        call.execute(callback);
        this.addRequestCall(call);
    }

    /***
     * 取消关注某个人
     */
    public void cancelAttendUser(String userId, Callback callback) {
        // Only the target id is sent; unlike attendUser, no authentication state is checked before
        // sending.
        try {
            RequestCall call = OkHttpUtils.post().url("https://schooltribe.example/heyst/user/cancelAttend.do")
                    .addParams("attendUserId", userId)

                    .build();
            call.execute(callback);
            this.addRequestCall(call);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 获取我关注的人列表
     */
    public void queryMeAttendUserList(Callback callback) {
        // When the user is not logged in, the method returns without calling the callback, so a
        // caller waiting on it gets nothing; the same guard appears on the other list queries in
        // this class.
        if (!SchoolTribeApp.isLogin()) {
            return;
        }
        RequestCall call = OkHttpUtils.post().url("https://schooltribe.example/heyst/user/getMyAttendUsers.do").build();
        call.execute(callback);
        this.addRequestCall(call);
    }

    /** * 获取关注我的人列表 */
    public void queryAttendMeUserList(Callback callback) {
        if (!SchoolTribeApp.isLogin()) {
            return;
        }
        RequestCall call = OkHttpUtils.post().url("https://schooltribe.example/heyst/user/getAttendMeUsers.do").build();
        call.execute(callback);
        this.addRequestCall(call);
    }
    /*** 获取互相关注列表 */
    public void queryMyCloseFriendList(Callback callback) {
        if (!SchoolTribeApp.isLogin()) {
            return;
        }
        RequestCall call = OkHttpUtils.post().url("https://schooltribe.example/heyst/user/getMyCronies.do").build();
        call.execute(callback);
        this.addRequestCall(call);
    }
    /** * 私聊拉黑（添加对象到黑名单） */
    public void addFriendToBlackFriendList(String userId, String userName, Callback callback) {
        try {
            // The blocked user's id and name go under blacklistUserId and blacklistUserName;
            // removeFriendFromBlackFriendList sends only the id.
            RequestCall call = OkHttpUtils.post().url("https://schooltribe.example/heyst/user/doBlacklist.do").addParams("blacklistUserId", userId)
                    .addParams(
                            "blacklistUserName",
                            userName).build();
            call.execute(callback);
            this.addRequestCall(call);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /*** 取消拉黑（移除私聊黑名单） */
    public void removeFriendFromBlackFriendList(String userId, Callback callback) {
        try {
            RequestCall call = OkHttpUtils.post().url("https://schooltribe.example/heyst/user/cancelBlacklist.do")
                    .addParams("blacklistUserId", userId).build();
            call.execute(callback);
            this.addRequestCall(call);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /** * 查询私聊黑名单列表 */
    public void queryBlackFriendList(Callback callback) {
        if (!SchoolTribeApp.isLogin()) {
            return;
        }
        RequestCall call = OkHttpUtils.post().url("https://schooltribe.example/heyst/user/getMyBlacklist.do").build();
        call.execute(callback);
        this.addRequestCall(call);
    }

    /*** 编辑用户信息，包括头像，个性签名等它。 */
    public void editUserInfo(String name, String realName, String signStr, String schoolName,
                             String profesional, String grade, String headPic,
                             String age, String skinName, String systemSetStr,
                             String sex, Callback callback) {
        // Form keys differ from the Java names: name becomes nickname, realName becomes name,
        // profesional becomes major, skinName becomes systemSkin and systemSetStr becomes
        // accessPermission. All eleven fields are sent on every call.
        RequestCall call = OkHttpUtils.post().url("https://schooltribe.example/heyst/user/editUser.do")
                .addParams("nickname",name)
                .addParams("name",realName)
                .addParams("signature",signStr)
                .addParams("school",schoolName)
                .addParams("major",profesional)
                .addParams("grade",grade)
                .addParams("headPic",headPic)
                .addParams("age",age)
                .addParams("systemSkin",skinName)
                .addParams("accessPermission",systemSetStr)
                .addParams("sex",sex)
                .build();
        call.execute(callback);
        this.addRequestCall(call);
    }

    /***
     * 获取用户信息
     */
    public void getLoginUserInfo(Callback callback) {
        if (!SchoolTribeApp.isLogin()) {
            return;
        }
        RequestCall call = OkHttpUtils.post().url("https://schooltribe.example/heyst/user/getLoginUserInfo.do")
                .build();
        call.execute(callback);
        this.addRequestCall(call);
    }

    /***
     * 转发消息回调
     */
    public void forwardsuccess(Callback callback) {
        if (!SchoolTribeApp.isLogin()) {
            return;
        }
        // After the login guard, the request is posted with no parameters.
        RequestCall call = OkHttpUtils.post().url("https://schooltribe.example/heyst//message/forwardSuccess")
                .build();
        call.execute(callback);
        this.addRequestCall(call);
    }

    /** * 查看用户信息 */
    public void getUserInfo(String visitedUserId, Callback callback) {
        RequestCall call = OkHttpUtils.post().url("https://schooltribe.example/heyst/user/getUserInfo.do")
                .addParams("userId", visitedUserId)
                .build();
        call.execute(callback);
        this.addRequestCall(call);
    }
    /*** 获取消息列表 */
    public void getNoticeList(String currentPage, String state, Callback callback) {
        if (!SchoolTribeApp.isLogin()) {
            return;
        }
        // The page size is fixed at 10, and the state argument is sent under the key type.
        RequestCall call = OkHttpUtils.post().url("https://schooltribe.example/heyst/user/getNoticeList2.do")
                .addParams("start", currentPage)
                .addParams("limit", "10")
                .addParams("type", state+"")
                .build();
        call.execute(callback);
        this.addRequestCall(call);
    }

    /**
     * Posts the notice id under noticeId; unlike getNoticeList, there is no login guard here.
     */
    public void deleteNotice(String noticeId, Callback callback) {

        RequestCall call = OkHttpUtils.post().url("https://schooltribe.example/heyst/user/deleteNotice.do")
                .addParams("noticeId", noticeId)
                .build();
        call.execute(callback);
        this.addRequestCall(call);
    }

    /***
     * 访问用户（查看用户信息）
     */
    public void visitUserInfo(String visitedUserId, Callback callback) {
        // getUserInfo sends the same id under userId to a different endpoint, while this method
        // uses the key visitedUserId.
        RequestCall call = OkHttpUtils.post().url("https://schooltribe.example/heyst/user/doUserVisit.do")
                .addParams("visitedUserId", visitedUserId)
                .build();
        call.execute(callback);
        this.addRequestCall(call);
    }

    /** * 查询访客历史 */
    public void getHistroyVisiterList(String currentPage, String limit ,Callback callback) {
        if (!SchoolTribeApp.isLogin()) {
            return;
        }
        RequestCall call = OkHttpUtils.post().url("https://schooltribe.example/heyst/user/getVisitUserList.do")
                .addParams("start", currentPage)
                .addParams("limit", limit)
                .build();
        call.execute(callback);
        this.addRequestCall(call);
    }

    /** * 认证信息 */
    public void userAuth(String idNo, String stuNo, String schoolName,
                         String realName, String grade, Callback callback) {
        // Some keys are shortened: idNo goes as idNum and stuNo as sNum, while realName is sent as
        // name.
        RequestCall call = OkHttpUtils.post().url("https://schooltribe.example/heyst/user/doCommitAudit.do")
                .addParams("idNum", idNo)
                .addParams("sNum", stuNo)
                .addParams("school", schoolName)
                .addParams("grade", grade)
                .addParams("name", realName)
                .build();
        call.execute(callback);
        this.addRequestCall(call);
    }
    /** * 获取客服 */
    public void getCustomer(Callback callback) {
        if (!SchoolTribeApp.isLogin()) {
            return;
        }
        RequestCall call = OkHttpUtils.post()
                .url("https://schooltribe.example/heyst//user/distributionCustomer.do")
                .build();
        call.execute(callback);
        this.addRequestCall(call);
    }

    /*** 上传deviceToken */
    public void setToken(String deviceToken, String userId, String os,Callback callback) {
        // The log line runs before the login check, so it is written even when the method then
        // returns without sending.
        LogUtils.e("推送-设备号：", "deviceToken："+deviceToken+"   userId:"+userId+"  os:"+os);
        if (!SchoolTribeApp.isLogin()) {
            return;
        }
        // Besides the three passed values, aliasId is filled from AppUtils.getDeviceUniqueCode
        // when the request is built.
        RequestCall call = OkHttpUtils.post().url("https://schooltribe.example/heyst//user/setToken.do")
                .addParams("deviceToken", deviceToken)
                .addParams("userId", userId)
                .addParams("os", os)
                .addParams("aliasId", AppUtils.getDeviceUniqueCode())
                .build();
        call.execute(callback);
        this.addRequestCall(call);
    }

    /***
     * 获取开屏数据
     */
    public void getStart(Callback callback){
        // A plain GET with no parameters to a static text file on a separate host; getBanner and
        // getSchool follow the same shape.
        RequestCall call = OkHttpUtils.get().url("https://img.schooltribe.example/update/start.txt").build();
        call.execute(callback);
        this.addRequestCall(call);
    }

    /***
     * 获取banner数据
     */
    public void getBanner(Callback callback) {
        RequestCall call = OkHttpUtils.get().url("https://img.schooltribe.example/update/banner.txt").build();
        call.execute(callback);
        this.addRequestCall(call);
    }
    /***
     * 获取学校数据
     */
    public void getSchool(Callback callback){
        RequestCall call = OkHttpUtils.get().url("https://img.schooltribe.example/update/school.txt").build();
        call.execute(callback);
        this.addRequestCall(call);
    }

    /** * 微信登录 */
    public void wxLogin(String userName, String userIcon, String userId, String sex, Callback callback) {
        // gender defaults to "0". A sex containing 男 keeps "0", one containing 女 becomes "1", and
        // null, empty or other text stays "0". Because 男 is tested first, text containing both
        // characters yields "0".
        String index = "0";
        if (!TextUtils.isEmpty(sex)) {
            if (sex.contains("男")) {
                index = "0";
            } else if (sex.contains("女")) {
                index = "1";
            }
        }
        // TextUtils.isEmpty is true for both null and empty text, so a null icon or name is
        // replaced by an empty string before it is added as a form value.
        if (TextUtils.isEmpty(userIcon)) {
            userIcon = "";
        }
        if (TextUtils.isEmpty(userName)) {
            userName = "";
        }
        // Uses the same endpoint as loginNew, but identifies the user by unionid and sends profile
        // fields instead of a phone number and code.
        RequestCall call = OkHttpUtils.post()
                .url("https://schooltribe.example/heyst/user/loginNew.do")
                .addParams("unionid", userId)
                .addParams("nickname", userName)
                .addParams("headPic", userIcon)
                .addParams("gender", index)
                .build();
        call.execute(callback);
        this.addRequestCall(call);
    }

    /** * 转发活动回调 */
    public void forwardActivity(Callback callback) {
        RequestCall call = OkHttpUtils.post()
                .url("https://schooltribe.example/heyst//activity/forwardSuccess")
                .build();
        call.execute(callback);
        this.addRequestCall(call);

        // Runs right after the request has been started and registered, without waiting for its
        // outcome.
        CommonUtil.lsF("forwardActivity");
    }
}
