// The backend stand-in's endpoints for the logged-in user's settings: profile edits, real-name verification (with the
// operator's review step), received gifts, the "invite friends" share report and the profession catalogue.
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
import stubserver.Store.User;

public class MineApi {

    /** The profession catalogue: the app's built-in 33 and the ones added since (type ids stay stable). */
    static final List<String> MAJORS = Arrays.asList("语言", "美术", "音乐", "舞蹈", "表演", "体育", "航空", "IT", "法律",
            "新闻", "金融", "营销", "企管", "会计", "物理", "化学", "医药", "地理", "政治", "历史", "数学", "建筑", "土木", "水利",
            "工业", "环境", "机械", "电子", "生物", "社科", "心理", "能源", "天文", "教育", "农学");

    static void register() {
        route("/heyst/user/editUser.do", "更新成功", MineApi::editUser);
        route("/heyst/user/doCommitAudit.do", "资料已提交,请耐心等待审核结果", MineApi::commitAudit);
        route("/heyst/message/getReceivedGiftList.do", "", MineApi::receivedGifts);
        route("/heyst/message/forwardSuccess", "", req -> {
            req.login().appShares++;
            return null;
        });
        route("/heyst/common/getMajor.do", "", req -> {
            List<Map<String, String>> majors = new ArrayList<>();
            for (int i = 0; i < MAJORS.size(); i++) {
                Map<String, String> major = new LinkedHashMap<>();
                major.put("name", MAJORS.get(i));
                major.put("type", String.valueOf(i + 1));
                majors.add(major);
            }
            return majors;
        });
    }

    /** The operator approves a pending real-name request: the user becomes verified ("1"). */
    public static void approve(String userId) {
        review(userId, "1");
    }

    /** The operator rejects a pending real-name request ("2"); the user may submit again. */
    public static void reject(String userId) {
        review(userId, "2");
    }

    private static void review(String userId, String outcome) {
        synchronized (store) {
            User user = store.userById(userId);
            if (user == null || !"3".equals(user.authState)) {
                throw new IllegalStateException("no pending real-name request for user " + userId);
            }
            user.authState = outcome;
        }
    }

    /** editUser.do: the settings send all eleven keys, only the edited one filled; empty keys keep their value. */
    public static Object editUser(Req req) {
        User me = req.login();
        String nickname = req.get("nickname").trim(), signature = req.get("signature"), major = req.get("major");
        String headPic = req.get("headPic"), sex = req.get("sex"), permission = req.get("accessPermission");
        String grade = req.get("grade"), age = req.get("age");
        if (nickname.length() > 50 || signature.length() > 20) {
            throw new Reply("0", nickname.length() > 50 ? "昵称不能超过50个字" : "个性签名不能超过20个字");
        }
        if (!sex.isEmpty() && !sex.matches("[01]") || !permission.isEmpty() && !permission.matches("[123]")) {
            throw new Reply("0", "参数错误");
        }
        if (!major.isEmpty() && !MAJORS.contains(major)) {
            throw new Reply("0", "没有这个专业");
        }
        if (!headPic.isEmpty() && !headPic.matches("https?://.+")) {
            throw new Reply("0", "头像地址无效");
        }
        if (!grade.isEmpty() && !grade.matches("(19|20)\\d\\d") || !age.isEmpty() && !age.matches("\\d{1,3}")) {
            throw new Reply("0", "参数错误");
        }
        me.nickname = nickname.isEmpty() ? me.nickname : nickname;
        me.name = keep(me.name, req.get("name"));
        me.signature = keep(me.signature, signature);
        me.school = keep(me.school, req.get("school"));
        me.major = keep(me.major, major);
        me.grade = keep(me.grade, grade);
        me.headPic = keep(me.headPic, headPic);
        me.age = keep(me.age, age);
        me.systemSkin = keep(me.systemSkin, req.get("systemSkin"));
        me.accessPermission = keep(me.accessPermission, permission);
        me.sex = keep(me.sex, sex);
        return null;
    }

    private static String keep(String old, String sent) {
        return sent.isEmpty() ? old : sent;
    }

    /**
     * doCommitAudit.do: a real-name request. Every field is required; the data is stored and the account waits
     * ("3") for the operator (approve / reject). A request still waiting cannot be sent again.
     */
    public static Object commitAudit(Req req) {
        User me = req.login();
        String name = req.get("name").trim(), school = req.get("school").trim(), sNum = req.get("sNum").trim();
        String grade = req.get("grade"), idNum = req.get("idNum").trim().toUpperCase();
        if ("3".equals(me.authState)) {
            throw new Reply("0", "当前已经申请正在审核中");
        }
        if (name.isEmpty() || school.isEmpty() || sNum.isEmpty() || grade.isEmpty() || idNum.isEmpty()) {
            throw new Reply("0", "请填写完整的认证资料");
        }
        if (!idNum.matches("\\d{17}[\\dX]")) {
            throw new Reply("0", "身份证号格式不正确");
        }
        if (!grade.matches("(19|20)\\d\\d")) {
            throw new Reply("0", "年级格式不正确");
        }
        me.name = name;
        me.school = school;
        me.sNum = sNum;
        me.grade = grade;
        me.idNum = idNum;
        me.authState = "3";
        return null;
    }

    /**
     * getReceivedGiftList.do: the gifts the caller received, newest first, paged by start/limit (10). A gift row
     * may carry its time as a fifth value.
     */
    static Object receivedGifts(Req req) {
        User me = req.login();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = store.gifts.size() - 1; i >= 0; i--) {
            String[] gift = store.gifts.get(i);
            User sender = store.userById(gift[0]);
            if (!gift[1].equals(me.id) || sender == null) {
                continue;
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("creator", sender.id);
            row.put("creatorName", sender.nickname);
            row.put("headPic", sender.headPic);
            row.put("gift", gift[2]);
            row.put("messageId", gift[3]);
            row.put("createTime", gift.length > 4 ? gift[4] : "");
            rows.add(row);
        }
        return InformationApi.page(rows, req);
    }
}
