// The backend stand-in's endpoints for IM tokens, IM user info and customer service, and the share report of the
// H5 activity page (h5/index.html beside this package).
package stubserver;

import static stubserver.BackendServer.route;
import static stubserver.BackendServer.store;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import stubserver.BackendServer.Reply;
import stubserver.BackendServer.Req;
import stubserver.Store.User;

class ImApi {

    static void register() {
        // The IM token of the caller, issued once; the IM service reads the user id after its last ':'.
        route("/heyst/rongIM/getToken.do", "", req -> {
            User me = imUser(req);
            if (me.imToken.isEmpty()) {
                me.imToken = UUID.randomUUID().toString().replace("-", "") + ":" + me.id;
            }
            me.imName = req.get("name");
            me.imPortrait = req.get("portraitUri");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("userId", me.id);
            data.put("token", me.imToken);
            return data;
        });
        route("/heyst/rongIM/refreshUserInfo.do", "", req -> {
            User me = imUser(req);
            if (me.imToken.isEmpty()) {
                throw new Reply("0", "该用户未注册IM");
            }
            me.imName = req.get("name");
            me.imPortrait = req.get("portraitUri");
            return null;
        });
        // One of the configured service accounts; a user always gets the same one.
        route("/heyst/user/distributionCustomer.do", "", req -> {
            User me = req.login();
            List<String> ids = new ArrayList<>(store.customerService.keySet());
            if (ids.isEmpty()) {
                throw new Reply("0", "暂无在线客服,请稍后再试");
            }
            String id = ids.get(Math.floorMod(me.id.hashCode(), ids.size()));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("id", id);
            data.put("nickname", store.customerService.get(id));
            return data;
        });
        route("/heyst/activity/forwardSuccess", "分享成功", req -> {
            req.login().activityShares++;
            return null;
        });
    }

    /** The caller, who may only ask for their own IM account. */
    private static User imUser(Req req) {
        User me = req.login();
        if (!me.id.equals(req.get("userId"))) {
            throw new Reply("0", "用户信息不符");
        }
        return me;
    }
}
