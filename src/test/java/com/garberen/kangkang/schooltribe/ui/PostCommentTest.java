/*
 * Robolectric tests that drive commenting, replying, liking, expanding, copying and deleting on a
 * post's detail screen and on the comment screen, against the stub backend whose shared Store the
 * tests seed directly. Each test seeds users, a post and comments through the PostTest helpers and
 * the reply helper here, and logs in only if it needs a user. It then opens the detail by tapping
 * the post's feed card, acts through views, and waits before asserting on both the views and the
 * Store records. Because every test shares the Store, results are read as the last entry appended
 * (lastReply, lastNotice), right after the action that produced it.
 */
package com.garberen.kangkang.schooltribe.ui;

import static com.garberen.kangkang.schooltribe.Screens.waitFor;
import static com.garberen.kangkang.schooltribe.ui.PostTest.aSecondLater;
import static com.garberen.kangkang.schooltribe.ui.PostTest.click;
import static com.garberen.kangkang.schooltribe.ui.PostTest.clickRow;
import static com.garberen.kangkang.schooltribe.ui.PostTest.comment;
import static com.garberen.kangkang.schooltribe.ui.PostTest.comments;
import static com.garberen.kangkang.schooltribe.ui.PostTest.detail;
import static com.garberen.kangkang.schooltribe.ui.PostTest.lastNotice;
import static com.garberen.kangkang.schooltribe.ui.PostTest.popup;
import static com.garberen.kangkang.schooltribe.ui.PostTest.post;
import static com.garberen.kangkang.schooltribe.ui.PostTest.store;
import static com.garberen.kangkang.schooltribe.ui.PostTest.text;
import static com.garberen.kangkang.schooltribe.ui.PostTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garberen.kangkang.schooltribe.AppTest;
import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.Screens;
import com.garberen.kangkang.schooltribe.customclass.SimpleCallBackWithToastOnError;
import com.garberen.kangkang.schooltribe.entity.BaseEntity;
import com.garberen.kangkang.schooltribe.entity.CommentReplyListResponse.ReplyBean;
import com.garberen.kangkang.schooltribe.model.InformationManage;
import com.garberen.kangkang.schooltribe.myapp.SchoolTribeApp;
import com.garberen.kangkang.schooltribe.ui.information.comment.CommentInfoActivity;
import com.garberen.kangkang.schooltribe.ui.information.info.InformationInfoActivity;
import com.garberen.kangkang.schooltribe.utils.GsonUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.Consumer;

import stubserver.BackendServer;
import stubserver.Store;

/** Comments and replies on a post's detail (reached from a feed card), and the comment screen. */
@RunWith(RobolectricTestRunner.class)
public class PostCommentTest extends AppTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Startup is delegated to PostTest, so both test classes talk to the same server and the
        // same static Store.
        PostTest.startServer();
    }

    @Before
    public void loggedOut() {
        // Every test starts logged out, so only tests that call Screens.login act as a user; the
        // expand test reads replies without logging in.
        SchoolTribeApp.logout();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }


    static Store.Reply reply(Store.User author, Store.Comment comment, String content) {
        // Seeds a reply the way the server keeps one: a fresh Store id, the parent comment's id
        // and the author's id. It is appended to store.replies so the next fetch from the server
        // can return it.
        Store.Reply reply = new Store.Reply();
        reply.id = store.newId();
        reply.commentId = comment.id;
        reply.creator = author.id;
        reply.content = content;
        store.replies.add(reply);
        return reply;
    }

    static Store.Reply lastReply() {
        // Newest reply in the shared store; tests call it right after a send has been confirmed,
        // and it throws IndexOutOfBoundsException when no reply exists.
        return store.replies.get(store.replies.size() - 1);
    }

    /** The row of the detail's comment at index (the post is the list's header). */
    static View commentRow(InformationInfoActivity detail, int index) throws Exception {
        RecyclerView list = detail.findViewById(R.id.recyclerview);
        // Waits for the adapter data to hold at least index + 1 comments, so the requested comment
        // has loaded before its row is looked up.
        waitFor(() -> comments(detail).size() > index);
        // Adapter positions are one ahead of comment indexes because the post sits at position 0,
        // so comment 0 is position 1. Scrolling there makes the list lay the row out, since only
        // laid-out rows have a view holder.
        list.scrollToPosition(index + 1);
        waitFor(() -> list.findViewHolderForAdapterPosition(index + 1) != null);
        return list.findViewHolderForAdapterPosition(index + 1).itemView;
    }

    /** The reply rows shown under a comment row. */
    @SuppressWarnings("unchecked")
    static List<ReplyBean> replyRows(View commentRow) {
        RecyclerView replies = commentRow.findViewById(R.id.secondCommnentRecyclerview);
        // The nested list is a BaseQuickAdapter of ReplyBean, and its data list is returned rather
        // than views, so callers check the reply data the row holds.
        return ((BaseQuickAdapter<ReplyBean, ?>) replies.getAdapter()).getData();
    }

    static View replyRow(View commentRow, int index) throws Exception {
        RecyclerView replies = commentRow.findViewById(R.id.secondCommnentRecyclerview);
        // The reply list has no header, so index is the adapter position directly; the wait covers
        // the nested list laying out after its parent row.
        waitFor(() -> replies.findViewHolderForAdapterPosition(index) != null);
        return replies.findViewHolderForAdapterPosition(index).itemView;
    }

    static void send(Activity screen, String text) throws Exception {
        ((EditText) screen.findViewById(R.id.etv_content)).setText(text);
        click(screen.findViewById(R.id.iv_reply));
    }

    static String hint(Activity screen) {
        // The hint names the target of the next send: "发表评论" after tapping the comment bar, "回复 "
        // plus a nickname after tapping a comment or reply row.
        return ((EditText) screen.findViewById(R.id.etv_content)).getHint().toString();
    }

    @Test
    public void commentWithAPictureFromTheCamera() throws Exception {
        Store.User author = user("作者");
        Store.Post post = post(author, "1");
        Screens.login(user("我"));
        InformationInfoActivity detail = detail(post);
        // Tapping the comment bar points the input at a new comment on the post.
        click(detail.findViewById(R.id.llayout_comment));
        assertEquals("发表评论", hint(detail));
        // The picture is attached before any text, and its upload has finished by the time
        // takePhoto returns.
        PostTest.takePhoto(detail, detail.findViewById(R.id.iv_pic));
        waitFor(() -> detail.findViewById(R.id.layoutImage).getVisibility() == View.VISIBLE);
        // An empty text is refused with a toast even with a picture attached, so nothing is
        // created at this step.
        send(detail, "");
        assertEquals("请先输入你要评价的内容", ShadowToast.getTextOfLatestToast());
        send(detail, "沙发");
        waitFor(() -> comments(detail).size() == 1);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", text(detail, R.id.tv_comment_count));
        // A successful send clears the attached picture, which hides its preview.
        assertEquals(View.GONE, detail.findViewById(R.id.layoutImage).getVisibility());
        Store.Comment comment = store.comments.get(store.comments.size() - 1);
        assertEquals("沙发", comment.content);
        assertTrue(comment.imgpath, comment.imgpath.startsWith("https://schooltribe.oss.schooltribe.example/image/"));
        // indexOf(".example/") + 8 lands on the slash after the host, so the key looked up keeps
        // its leading "/"; the check ties the stored comment to the uploaded picture.
        assertTrue(BackendServer.objects.containsKey(comment.imgpath.substring(comment.imgpath.indexOf(".example/") + 8)));
        assertEquals(comment.imgpath, comments(detail).get(0).getImgpath());
        assertEquals(View.VISIBLE, commentRow(detail, 0).findViewById(R.id.imageComment).getVisibility());
        // The comment leaves a notice for the post's author, not for the commenter.
        assertEquals("3", lastNotice().type);
        assertEquals(author.id, lastNotice().recipient);
    }

    @Test
    public void replyToACommentAndToAReply() throws Exception {
        Store.Post post = post(user("作者"), "1");
        Store.User commenter = user("评论者");
        Store.Comment comment = comment(commenter, post, "好文");
        Store.User me = user("我");
        Screens.login(me);
        InformationInfoActivity detail = detail(post);
        // Tapping a comment row points the input at a reply to that comment's author.
        click(commentRow(detail, 0));
        assertEquals("回复 " + commenter.nickname, hint(detail));
        send(detail, "同意");
        waitFor(() -> comments(detail).get(0).getReplys() == 1);
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
        Store.Reply first = lastReply();
        assertEquals(comment.id, first.commentId);
        // A reply sent from the comment row quotes no other reply, so replyTo stays empty.
        assertEquals("", first.replyTo);
        assertEquals("3", lastNotice().type);
        assertEquals(commenter.id, lastNotice().recipient);

        click(replyRow(commentRow(detail, 0), 0));
        assertEquals("回复 " + me.nickname, hint(detail));
        send(detail, "再补充一句");
        waitFor(() -> comments(detail).get(0).getReplys() == 2);
        Store.Reply second = lastReply();
        // A reply to a reply links to it by id and copies its content as the quote.
        assertEquals(first.id, second.replyTo);
        assertEquals("同意", second.quotedContent);
        // The collapsed row shows the newest reply first.
        waitFor(() -> replyRows(commentRow(detail, 0)).get(0).getContent().equals("再补充一句"));
        // With two replies and one shown, the label offers the rest: 2 - 1 = 1.
        assertEquals("展开1条回复", ((TextView) commentRow(detail, 0).findViewById(R.id.textviewMore)).getText().toString());
    }

    @Test
    public void likeAndUnlikeACommentAndAReply() throws Exception {
        Store.Post post = post(user("作者"), "1");
        Store.User other = user("评论者");
        Store.Comment comment = comment(other, post, "好文");
        Store.Reply reply = reply(other, comment, "自己顶");
        Store.User me = user("我");
        Screens.login(me);
        InformationInfoActivity detail = detail(post);
        View row = commentRow(detail, 0);
        click(row.findViewById(R.id.rlayout_praise));
        // The toast marks the server's answer, and the count is read only after it.
        waitFor(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_praise_count)).getText().toString());
        assertTrue(comment.likes.contains(me.id));
        // Without this second, the click guard would ignore the next tap on the same control.
        aSecondLater();
        click(row.findViewById(R.id.rlayout_praise));
        waitFor(() -> "取消点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", ((TextView) row.findViewById(R.id.tv_praise_count)).getText().toString());
        assertTrue(comment.likes.isEmpty());

        // The seeded reply is the only one under the comment, so it is row 0.
        View replyRow = replyRow(row, 0);
        click(replyRow.findViewById(R.id.layoutParise));
        waitFor(() -> "二级评论点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", ((TextView) replyRow.findViewById(R.id.imageZanNum)).getText().toString());
        assertTrue(reply.likes.contains(me.id));
        aSecondLater();
        click(replyRow.findViewById(R.id.layoutParise));
        waitFor(() -> "取消点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(reply.likes.isEmpty());
    }

    @Test
    public void expandTheRepliesOfAComment() throws Exception {
        Store.Post post = post(user("作者"), "1");
        Store.User other = user("评论者");
        Store.Comment comment = comment(other, post, "好文");
        // Twelve replies are created in order, 回复0 through 回复11.
        for (int i = 0; i < 12; i++) {
            reply(other, comment, "回复" + i);
        }
        InformationInfoActivity detail = detail(post);
        View row = commentRow(detail, 0);
        // Collapsed, a comment shows only its newest reply, and the label counts the other 11 (12
        // - 1).
        assertEquals(1, replyRows(row).size());
        assertEquals("回复11", replyRows(row).get(0).getContent());
        TextView more = row.findViewById(R.id.textviewMore);
        assertEquals("展开11条回复", more.getText().toString());
        // The first expand loads a page of 10, oldest first, so 回复0 leads and the label shows 12 -
        // 10 = 2 remaining.
        click(row.findViewById(R.id.layoutMore));
        waitFor(() -> replyRows(row).size() == 10);
        assertEquals("回复0", replyRows(row).get(0).getContent());
        assertEquals("展开2条回复", more.getText().toString());
        aSecondLater();
        // The second expand comes after the click guard's second; it loads the last 2 and hides
        // the expand control.
        click(row.findViewById(R.id.layoutMore));
        waitFor(() -> replyRows(row).size() == 12);
        assertEquals(View.GONE, row.findViewById(R.id.layoutMore).getVisibility());
    }

    @Test
    public void copyAnyCommentButDeleteOnlyMyOwn() throws Exception {
        Store.Post post = post(user("作者"), "1");
        Store.User other = user("评论者");
        Store.User me = user("我");
        Store.Comment theirs = comment(other, post, "别人的评论");
        Store.Comment mine = comment(me, post, "我的评论");
        Store.Reply myReply = reply(me, theirs, "我的回复");
        Screens.login(me);
        InformationInfoActivity detail = detail(post);
        // Comments are listed in creation order, so index 0 is theirs and index 1 is mine.
        waitFor(() -> comments(detail).size() == 2);

        // On someone else's comment, the popup hides the right (delete) action and keeps the left
        // (copy) one.
        commentRow(detail, 0).performLongClick();
        assertEquals(View.GONE, popup().findViewById(R.id.textviewActionRight).getVisibility());
        click(popup().findViewById(R.id.textviewActionLeft));
        assertEquals("复制了内容", ShadowToast.getTextOfLatestToast());
        // The copied text is read back from the system clipboard.
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("别人的评论", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // My reply sits under their comment, and on my own reply the right action deletes it from
        // both the row and the store.
        replyRow(commentRow(detail, 0), 0).performLongClick();
        click(popup().findViewById(R.id.textviewActionRight));
        waitFor(() -> replyRows(commentRow(detail, 0)).isEmpty());
        assertTrue(!store.replies.contains(myReply));

        // My own comment, at index 1, shows the right action labelled 删除.
        commentRow(detail, 1).performLongClick();
        assertEquals("删除", ((TextView) popup().findViewById(R.id.textviewActionRight)).getText().toString());
        click(popup().findViewById(R.id.textviewActionRight));
        waitFor(() -> comments(detail).size() == 1);
        assertTrue(!store.comments.contains(mine));
        assertTrue(store.comments.contains(theirs));
    }

    @Test
    public void onlyTheirAuthorsDeleteCommentsAndReplies() throws Exception {
        Store.Post post = post(user("作者"), "1");
        Store.User other = user("评论者");
        Store.Comment comment = comment(other, post, "别人的评论");
        Store.Reply reply = reply(other, comment, "别人的回复");
        Screens.login(user("我"));
        // The screens hide delete on others' rows, so these requests go straight through the app's
        // manager to check that the server refuses them itself.
        InformationManage manage = new InformationManage();
        answer(callback -> manage.deleteCommentReply(reply.id, callback), "只能删除自己的回复");
        answer(callback -> manage.deleteCommentInformation(post.id, comment.id, callback), "只能删除自己的评论");
        // Both refusals leave the records in the store.
        assertTrue(store.comments.contains(comment));
        assertTrue(store.replies.contains(reply));
    }

    /** Sends a request through the app's manager and checks that the server refuses it with the message. */
    static void answer(Consumer<SimpleCallBackWithToastOnError<BaseEntity>> request, String refusal) throws Exception {
        // A one-element array lets the callback hand the parsed answer back to the waiting lambda,
        // which can only capture effectively final locals.
        BaseEntity[] reply = new BaseEntity[1];
        request.accept(new SimpleCallBackWithToastOnError<BaseEntity>() {
            @Override
            public BaseEntity parseNetworkResponse(okhttp3.Response response, int id) throws Exception {
                // The body is parsed into BaseEntity so that its status and message can be
                // compared.
                return GsonUtils.getGson().fromJson(response.body().string(), BaseEntity.class);
            }

            @Override
            public void onResponse(BaseEntity response, int id) {
                // Only a delivered response fills the slot, and the wait below ends once it is
                // set.
                reply[0] = response;
            }
        });
        waitFor(() -> reply[0] != null);
        // A refusal comes back as a normal response with status "0" and the reason as its message.
        assertEquals("0", reply[0].getStatus());
        assertEquals(refusal, reply[0].getMessage());
    }

    @Test
    public void theCommentScreenRepliesLikesAndDeletes() throws Exception {
        Store.Post post = post(user("作者"), "1");
        Store.User other = user("评论者");
        Store.Comment comment = comment(other, post, "好文");
        Store.Reply theirs = reply(other, comment, "自己顶");
        Store.User me = user("我");
        Screens.login(me);
        InformationInfoActivity detail = detail(post);
        waitFor(() -> comments(detail).size() == 1);
        // actionStart is given the detail as its context, so the started intent is read from the
        // detail's shadow and used to open the comment screen.
        CommentInfoActivity.actionStart(detail, comments(detail).get(0));
        Intent intent = shadowOf(detail).getNextStartedActivity();
        CommentInfoActivity screen = Screens.open(CommentInfoActivity.class, intent);
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        @SuppressWarnings("unchecked")
        List<ReplyBean> rows = ((BaseQuickAdapter<ReplyBean, ?>) list.getAdapter()).getData();
        // Row 0 is the seeded reply.
        waitFor(() -> rows.size() == 1);

        // With no row tapped, the send replies to the comment itself, so replyTo is empty.
        send(screen, "顶一下");
        waitFor(() -> rows.size() == 2);
        assertEquals("", lastReply().replyTo);
        // Tapping row 0, their reply, retargets the input at its author.
        clickRow(list, 0);
        assertEquals("回复 " + other.nickname, hint(screen));
        send(screen, "说得对");
        waitFor(() -> rows.size() == 3);
        assertEquals(theirs.id, lastReply().replyTo);
        // A reply to a reply is drawn as its text, then "//@", the quoted author's nickname, ":"
        // and the quoted content; it is the third row, at position 2.
        assertEquals("说得对//@" + other.nickname + ":自己顶",
                ((TextView) list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_comment_content)).getText().toString());

        // Row 0's like button likes the reply itself, and the like is recorded in theirs.likes.
        click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rlayout_praise));
        waitFor(() -> rows.get(0).getLikes() == 1);
        assertTrue(theirs.likes.contains(me.id));
        aSecondLater();
        click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rlayout_praise));
        waitFor(() -> rows.get(0).getLikes() == 0);

        // A long-press on someone else's reply is not handled, so performLongClick returns false.
        assertTrue(!list.findViewHolderForAdapterPosition(0).itemView.performLongClick());
        // Row 1 is my reply "顶一下"; its long-press opens a dialog whose first item deletes it.
        list.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitFor(() -> rows.size() == 2);
        // What remains is their reply and "说得对", both still attached to the comment.
        assertEquals(2, store.replies.stream().filter(reply -> reply.commentId.equals(comment.id)).count());
    }
}
