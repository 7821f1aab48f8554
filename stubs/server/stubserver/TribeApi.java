// The backend stand-in's endpoints for tribes: browse, join, create, manage. A join is a pending application
// until the tribe's creator approves it; only the creator edits, reviews, kicks and dissolves.
package stubserver;

import static stubserver.BackendServer.route;
import static stubserver.BackendServer.store;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.BackendServer.Reply;
import stubserver.BackendServer.Req;
import stubserver.Store.Post;
import stubserver.Store.User;

public class TribeApi {

    /** A tribe: its profile, its members (creator first) with their join times, and its join applications. */
    public static class Tribe {
        public String id, creator, tribeName = "", headPic = "", tribeDesc = "", tribeSignature = "";
        public String limitSex = "2", limitMajor = "", limitAgeStart = "", limitAgeEnd = "", likeReading = "";
        public String createTime = Store.now(), updateTime = createTime;
        /** Member id to join time, in joining order. */
        public final Map<String, String> members = new LinkedHashMap<>();
        public final List<Application> applications = new ArrayList<>();

        public Application application(String userId) {
            for (Application application : applications) {
                if (application.userId.equals(userId)) {
                    return application;
                }
            }
            return null;
        }

        public int pending() {
            int count = 0;
            for (Application application : applications) {
                count += application.flag.equals("1") ? 0 : 1;
            }
            return count;
        }
    }

    /** A join application: flag "0" pending, "1" approved. */
    public static class Application {
        public final String userId;
        public String flag = "0";
        public final String createTime = Store.now();

        public Application(String userId) {
            this.userId = userId;
        }
    }

    /** A report of a tribe: {tribe id, reporter id, reasons, other reason, image urls}. */
    public static final List<String[]> reports = new ArrayList<>();
    public static final List<Tribe> tribes = new ArrayList<>();

    static void register() {
        route("/heyst/tribe/createTribe.do", "创建部落成功", req -> {
            User me = req.login();
            if (!"1".equals(me.authState)) {
                throw new Reply("0", "请先实名再创建部落");
            }
            String name = req.get("tribeName").trim();
            if (name.isEmpty()) {
                throw new Reply("0", "请先输入部落名称");
            }
            if (req.get("headPic").isEmpty()) {
                throw new Reply("0", "请先选择部落头像");
            }
            checkUniqueName(name, null);
            Tribe tribe = new Tribe();
            tribe.id = store.newId();
            tribe.creator = me.id;
            tribe.members.put(me.id, tribe.createTime);
            apply(tribe, req);
            tribes.add(tribe);
            return null;
        });
        route("/heyst/tribe/updateTribe.do", "编辑部落成功", req -> {
            Tribe tribe = mine(req);
            if (!req.get("tribeName").trim().isEmpty()) {
                checkUniqueName(req.get("tribeName").trim(), tribe);
            }
            apply(tribe, req);
            tribe.updateTime = Store.now();
            return null;
        });
        route("/heyst/tribe/joinTribe.do", "申请成功", req -> {
            User me = req.login();
            Tribe tribe = tribe(req.get("tribeId"));
            if (tribe.members.containsKey(me.id)) {
                throw new Reply("0", "您已是该部落成员");
            }
            if (tribe.application(me.id) != null) {
                throw new Reply("0", "已申请,请等待部落主审核");
            }
            if ((tribe.limitSex.equals("0") || tribe.limitSex.equals("1")) && !tribe.limitSex.equals(me.sex)) {
                throw new Reply("0", tribe.limitSex.equals("0") ? "该部落仅限男生加入" : "该部落仅限女生加入");
            }
            if (!tribe.limitMajor.isEmpty() && !Arrays.asList(tribe.limitMajor.split("[,，、\\s]+")).contains(me.major)) {
                throw new Reply("0", "该部落仅限" + tribe.limitMajor + "专业加入");
            }
            tribe.applications.add(new Application(me.id));
            return null;
        });
        route("/heyst/tribe/getAllTribe.do", "", req -> {
            String id = req.get("queryTribeId"), name = req.get("queryTribeName");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int i = tribes.size() - 1; i >= 0; i--) {
                Tribe tribe = tribes.get(i);
                if ((id.isEmpty() || id.equals(tribe.id)) && tribe.tribeName.contains(name)) {
                    rows.add(toJson(tribe, req.me));
                }
            }
            return InformationApi.page(rows, req);
        });
        route("/heyst/tribe/getMyJoinTribe.do", "", req -> {
            User me = req.login();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int i = tribes.size() - 1; i >= 0; i--) {
                Tribe tribe = tribes.get(i);
                if (tribe.members.containsKey(me.id) && !tribe.creator.equals(me.id)) {
                    rows.add(toJson(tribe, me));
                }
            }
            return InformationApi.page(rows, req);
        });
        route("/heyst/tribe/getMyCreateTribe.do", "", req -> {
            User me = req.login();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int i = tribes.size() - 1; i >= 0; i--) {
                if (tribes.get(i).creator.equals(me.id)) {
                    rows.add(toJson(tribes.get(i), me));
                }
            }
            return InformationApi.page(rows, req);
        });
        route("/heyst/tribe/getTribeUsers.do", "", req -> {
            Tribe tribe = mine(req);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map.Entry<String, String> member : tribe.members.entrySet()) {
                if (!member.getKey().equals(tribe.creator)) {
                    User user = store.userById(member.getKey());
                    Map<String, Object> json = person(user, member.getValue());
                    json.put("phoneNo", user.phoneNo);
                    json.put("sex", user.sex);
                    rows.add(json);
                }
            }
            return InformationApi.page(rows, req);
        });
        route("/heyst/tribe/quitTribe.do", "退出成功", req -> {
            User me = req.login();
            Tribe tribe = tribe(req.get("tribeId"));
            if (tribe.creator.equals(me.id)) {
                throw new Reply("0", "部落主请解散部落");
            }
            Application application = tribe.application(me.id);
            if (!tribe.members.containsKey(me.id) && application == null) {
                throw new Reply("0", "您不是该部落成员");
            }
            // Quitting withdraws a pending application too.
            tribe.members.remove(me.id);
            tribe.applications.remove(application);
            return null;
        });
        route("/heyst/tribe/kickingTribeUser.do", "已踢出", req -> {
            Tribe tribe = mine(req);
            String userId = req.get("userId");
            if (userId.equals(tribe.creator) || !tribe.members.containsKey(userId)) {
                throw new Reply("0", "该用户不是部落成员");
            }
            tribe.members.remove(userId);
            tribe.applications.remove(tribe.application(userId));
            return null;
        });
        route("/heyst/tribe/dissolveTribe.do", "解散成功", req -> {
            Tribe tribe = mine(req);
            tribes.remove(tribe);
            for (Post post : store.posts) {
                post.deleted |= tribe.id.equals(post.tribeId);
            }
            return null;
        });
        route("/heyst/tribe/doReport.do", "举报成功", req -> {
            User me = req.login();
            Tribe tribe = tribe(req.get("tribeId"));
            if (req.get("reportType").isEmpty()) {
                throw new Reply("0", "请先选择你举报的原因");
            }
            reports.add(new String[]{tribe.id, me.id, req.get("reportType"), req.get("otherReason"), req.get("imgpath")});
            return null;
        });
        route("/heyst/tribe/getApplyJoinTriberUsers.do", "", req -> {
            Tribe tribe = mine(req);
            List<Map<String, Object>> pending = new ArrayList<>(), approved = new ArrayList<>();
            for (int i = tribe.applications.size() - 1; i >= 0; i--) {
                Application application = tribe.applications.get(i);
                Map<String, Object> json = person(store.userById(application.userId), application.createTime);
                json.put("flag", application.flag);
                (application.flag.equals("1") ? approved : pending).add(json);
            }
            pending.addAll(approved);
            return InformationApi.page(pending, req);
        });
        route("/heyst/tribe/approve.do", "审核成功", req -> {
            Tribe tribe = mine(req);
            Application application = tribe.application(req.get("userId"));
            if (application == null || application.flag.equals("1")) {
                throw new Reply("0", "该申请不存在或已处理");
            }
            if (req.get("action").equals("1")) {
                application.flag = "1";
                tribe.members.put(application.userId, Store.now());
            } else if (req.get("action").equals("2")) {
                tribe.applications.remove(application);
            } else {
                throw new Reply("0", "参数错误");
            }
            return null;
        });
    }

    /** Whether the user is a member (the creator included) of the tribe: only members publish into it. */
    public static boolean isMember(String tribeId, User user) {
        for (Tribe tribe : tribes) {
            if (tribe.id.equals(tribeId)) {
                return user != null && tribe.members.containsKey(user.id);
            }
        }
        return false;
    }

    static Tribe tribe(String id) {
        for (Tribe tribe : tribes) {
            if (tribe.id.equals(id)) {
                return tribe;
            }
        }
        throw new Reply("0", "该部落不存在或已解散");
    }

    /** The tribe the request names, which the caller must have created. */
    private static Tribe mine(Req req) {
        User me = req.login();
        Tribe tribe = tribe(req.get("tribeId"));
        if (!tribe.creator.equals(me.id)) {
            throw new Reply("0", "您不是部落主,无权进行此操作");
        }
        return tribe;
    }

    private static void checkUniqueName(String name, Tribe self) {
        for (Tribe tribe : tribes) {
            if (tribe != self && tribe.tribeName.equals(name)) {
                throw new Reply("0", "该部落名称已存在");
            }
        }
    }

    /** Sets the profile fields the request gives; an empty value leaves the field as it is (a partial update). */
    private static void apply(Tribe tribe, Req req) {
        tribe.tribeName = or(req.get("tribeName").trim(), tribe.tribeName);
        tribe.headPic = or(req.get("headPic"), tribe.headPic);
        tribe.tribeDesc = or(req.get("tribeDesc"), tribe.tribeDesc);
        tribe.tribeSignature = or(req.get("tribeSignature"), tribe.tribeSignature);
        tribe.limitSex = or(req.get("limitSex"), tribe.limitSex);
        tribe.limitMajor = or(req.get("limitMajor"), tribe.limitMajor);
        tribe.limitAgeStart = or(req.get("limitAgeStart"), tribe.limitAgeStart);
        tribe.limitAgeEnd = or(req.get("limitAgeEnd"), tribe.limitAgeEnd);
        tribe.likeReading = or(req.get("likeReading"), tribe.likeReading);
    }

    private static String or(String value, String current) {
        return value.isEmpty() ? current : value;
    }

    private static Map<String, Object> person(User user, String createTime) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("userId", user.id);
        json.put("name", !user.nickname.isEmpty() ? user.nickname : !user.name.isEmpty() ? user.name : user.id);
        json.put("headPic", user.headPic);
        json.put("createTime", createTime);
        return json;
    }

    /** A tribe as the viewer sees it: counters, and isInTribe 1 only for a member (not for a pending applicant). */
    static Map<String, Object> toJson(Tribe tribe, User viewer) {
        User creator = store.userById(tribe.creator);
        int posts = 0;
        for (Post post : store.posts) {
            posts += !post.deleted && tribe.id.equals(post.tribeId) ? 1 : 0;
        }
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", tribe.id);
        json.put("tribeName", tribe.tribeName);
        json.put("headPic", tribe.headPic);
        json.put("tribeDesc", tribe.tribeDesc);
        json.put("tribeSignature", tribe.tribeSignature);
        json.put("creator", tribe.creator);
        json.put("creatorName", creator.nickname);
        json.put("createTime", tribe.createTime);
        json.put("updateTime", tribe.updateTime);
        json.put("limitSex", tribe.limitSex);
        json.put("limitMajor", tribe.limitMajor);
        json.put("limitAgeStart", tribe.limitAgeStart);
        json.put("limitAgeEnd", tribe.limitAgeEnd);
        json.put("userTotal", tribe.members.size());
        json.put("messageTotal", posts);
        json.put("applyerTotal", tribe.pending());
        json.put("isInTribe", viewer != null && tribe.members.containsKey(viewer.id) ? 1 : 0);
        return json;
    }
}
