// The backend stand-in's endpoint for publishing a post: only real-name verified users ("100") with a school and
// a major in their profile ("101") may publish, into a tribe only its members; the post keeps every value the
// publish screen sends.
package stubserver;

import static stubserver.BackendServer.route;
import static stubserver.BackendServer.store;

import stubserver.BackendServer.Reply;
import stubserver.Store.Post;
import stubserver.Store.User;

class PublishApi {

    static void register() {
        route("/heyst/message/publishMessage.do", "发布成功", req -> {
            User me = req.login();
            if (!me.authState.equals("1")) {
                throw new Reply("100", "您还未实名认证,请先认证");
            }
            if (me.school.isEmpty() || me.major.isEmpty()) {
                throw new Reply("101", "请先完善个人资料");
            }
            String content = req.get("content"), imgpath = req.get("imgpath"), isVideo = req.get("isVideo");
            if (content.trim().isEmpty() && imgpath.isEmpty()) {
                throw new Reply("0", "请输入发布的内容");
            }
            if (req.get("publish_to").isEmpty() && req.get("tribeId").isEmpty()) {
                throw new Reply("0", "请选择发布位置");
            }
            if (!req.get("tribeId").isEmpty() && !TribeApi.isMember(req.get("tribeId"), me)) {
                throw new Reply("0", "加入部落后才能发布");
            }
            if (!isVideo.matches("[012]?") || !req.get("videoTime").matches("\\d*")) {
                throw new Reply("0", "参数错误");
            }
            Post post = store.newPost(me, content);
            post.imgpath = imgpath;
            post.isVideo = isVideo.isEmpty() ? 0 : Integer.parseInt(isVideo);
            post.videoTime = post.isVideo == 1 ? req.get("videoTime") : "";
            post.anonymity = req.get("is_anonymity").equals("1") ? "1" : "0";
            post.publishTo = req.get("publish_to");
            post.position = req.get("publish_position");
            post.positionX = req.get("position_x");
            post.positionY = req.get("position_y");
            post.tribeId = req.get("tribeId");
            post.tag = req.get("tag");
            return null;
        });
    }
}
