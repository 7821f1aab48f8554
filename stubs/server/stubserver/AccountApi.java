// The backend stand-in's account endpoints: SMS codes, login (SMS and WeChat), register, password reset,
// phone binding, push token and the logged-in user's profile.
package stubserver;

import static stubserver.BackendServer.route;
import static stubserver.BackendServer.store;

import java.util.LinkedHashMap;
import java.util.Map;

import stubserver.BackendServer.Reply;
import stubserver.BackendServer.Req;
import stubserver.Store.User;

class AccountApi {

    static void register() {
        route("/heyst/user/sendVerificationCode.do", "验证码已发送", req -> sendCode(req, false));
        route("/heyst/user/sendVerificationCode2.do", "验证码已发送", req -> sendCode(req, true));
        route("/heyst/user/loginNew.do", "登录成功", AccountApi::loginNew);
        route("/heyst/user/login.do", "登录成功", req -> {
            User user = store.userByPhone(req.get("phoneNo"));
            if (user == null || user.passwd.isEmpty() || !user.passwd.equals(req.get("passwd"))) {
                throw new Reply("0", "手机号或密码错误");
            }
            return session(user);
        });
        route("/heyst/user/register.do", "注册成功", req -> {
            String phoneNo = req.get("phoneNo");
            if (store.userByPhone(phoneNo) != null) {
                throw new Reply("0", "该手机号已注册");
            }
            if (req.get("passwd").isEmpty()) {
                throw new Reply("0", "请输入密码");
            }
            checkCode(req);
            User user = newPhoneUser(phoneNo);
            user.passwd = req.get("passwd");
            return session(user);
        });
        route("/heyst/user/editPwd.do", "重置成功", req -> {
            User user = store.userByPhone(req.get("phoneNo"));
            if (user == null) {
                throw new Reply("0", "该手机号未注册");
            }
            if (req.get("passwd").isEmpty()) {
                throw new Reply("0", "请输入密码");
            }
            checkCode(req);
            user.passwd = req.get("passwd");
            return null;
        });
        route("/heyst/user/validUniquePhoneNo.do", "该手机号可以使用", req -> {
            if (store.userByPhone(req.get("phoneNo")) != null) {
                throw new Reply("0", "该手机号已注册");
            }
            return null;
        });
        route("/heyst/user/setPhoneNo.do", "绑定成功", req -> {
            User me = req.login();
            if (!me.id.equals(req.get("userId"))) {
                throw new Reply("0", "用户信息不符");
            }
            User owner = store.userByPhone(req.get("phoneNo"));
            if (owner != null && owner != me) {
                throw new Reply("0", "该手机号已被绑定");
            }
            checkCode(req);
            me.phoneNo = req.get("phoneNo");
            return null;
        });
        route("/heyst/user/setToken.do", "", req -> {
            User me = req.login();
            me.deviceToken = req.get("deviceToken");
            me.aliasId = req.get("aliasId");
            return null;
        });
        route("/heyst/user/getLoginUserInfo.do", "", req -> store.profile(req.login(), req.token));
    }

    private static Object sendCode(Req req, boolean unboundOnly) {
        String phoneNo = req.get("phoneNo");
        if (!phoneNo.matches("1\\d{10}")) {
            throw new Reply("0", "请输入正确的手机号");
        }
        if (unboundOnly && store.userByPhone(phoneNo) != null) {
            throw new Reply("0", "该手机号已被绑定");
        }
        if (!store.sendCode(phoneNo)) {
            throw new Reply("0", "操作太频繁,请稍后再试");
        }
        return null;
    }

    private static void checkCode(Req req) {
        if (!store.useCode(req.get("phoneNo"), req.get("smsCode"))) {
            throw new Reply("0", "验证码错误或已过期");
        }
    }

    /** loginNew.do: the WeChat form (unionid) finds or makes its account; the SMS form does so by phone. */
    private static Object loginNew(Req req) {
        String unionid = req.get("unionid");
        if (!unionid.isEmpty()) {
            for (User user : store.users) {
                if (unionid.equals(user.unionid)) {
                    return session(user);
                }
            }
            User user = store.newUser();
            user.unionid = unionid;
            user.nickname = req.get("nickname");
            user.headPic = req.get("headPic");
            user.sex = req.get("gender").equals("1") ? "1" : "0";
            return session(user);
        }
        checkCode(req);
        User user = store.userByPhone(req.get("phoneNo"));
        return session(user != null ? user : newPhoneUser(req.get("phoneNo")));
    }

    private static User newPhoneUser(String phoneNo) {
        User user = store.newUser();
        user.phoneNo = phoneNo;
        user.nickname = phoneNo.substring(0, 3) + "****" + phoneNo.substring(7);
        return user;
    }

    private static Map<String, Object> session(User user) {
        return store.profile(user, store.newSession(user));
    }
}
