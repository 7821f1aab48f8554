package com.garberen.kangkang.schooltribe.ui;

import static com.garberen.kangkang.schooltribe.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.Screens;
import com.garberen.kangkang.schooltribe.entity.InformationCommentListResponse.Comment;
import com.garberen.kangkang.schooltribe.entity.InformationListResponse.Information;
import com.garberen.kangkang.schooltribe.myapp.SchoolTribeApp;
import com.garberen.kangkang.schooltribe.ui.information.info.InformationInfoActivity;
import com.garberen.kangkang.schooltribe.ui.information.list.InformationListFragment;
import com.garberen.kangkang.schooltribe.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import stubserver.BackendServer;
import stubserver.Store;

/** J22-J24, J31-J36: a post's detail reached from a feed card, and what a user does to the post. */
@RunWith(RobolectricTestRunner.class)
public class PostTest {

    static final Store store = BackendServer.store;

    @BeforeClass
    public static void startServer() throws Exception {
        BackendServer.start();
    }

    @Before
    public void loggedOut() {
        SchoolTribeApp.logout();
    }

    @After
    public void close() {
        Screens.closeAll();
    }

    static Store.User user(String nickname) {
        Store.User user = store.newUser();
        user.nickname = nickname + user.id;
        user.school = "杭州示例大学";
        return user;
    }

    static Store.Post post(Store.User author, String channel) {
        Store.Post post = store.newPost(author, author.nickname + "的帖子");
        post.publishTo = channel;
        return post;
    }

    static Store.Comment comment(Store.User author, Store.Post post, String content) {
        Store.Comment comment = new Store.Comment();
        comment.id = store.newId();
        comment.messageId = post.id;
        comment.creator = author.id;
        comment.content = content;
        store.comments.add(comment);
        return comment;
    }

    /** The feed card of the post, found in the first feed of the 资讯 tab whose list holds it. */
    static View card(MainActivity main, Store.Post post) throws Exception {
        RecyclerView[] list = new RecyclerView[1];
        int[] index = new int[1];
        waitFor(() -> {
            for (InformationListFragment feed : Screens.fragments(main.getSupportFragmentManager(), InformationListFragment.class)) {
                if (feed.getView() == null) {
                    continue;
                }
                list[0] = feed.getView().findViewById(R.id.recyclerview);
                List<?> rows = ((BaseQuickAdapter<?, ?>) list[0].getAdapter()).getData();
                for (index[0] = 0; index[0] < rows.size(); index[0]++) {
                    if (((Information) rows.get(index[0])).getId().equals(post.id)) {
                        return true;
                    }
                }
            }
            return false;
        });
        list[0].scrollToPosition(index[0]);
        waitFor(() -> list[0].findViewHolderForAdapterPosition(index[0]) != null);
        return list[0].findViewHolderForAdapterPosition(index[0]).itemView;
    }

    static MainActivity main() throws Exception {
        MainActivity main = Screens.open(MainActivity.class, new Intent());
        waitFor(() -> true);
        return main;
    }

    /** Taps the post's card in the nationwide feed and opens the detail it starts, with the post drawn. */
    static InformationInfoActivity detail(Store.Post post) throws Exception {
        MainActivity main = main();
        card(main, post).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(InformationInfoActivity.class.getName(), intent.getComponent().getClassName());
        InformationInfoActivity detail = Screens.open(InformationInfoActivity.class, intent);
        waitFor(() -> text(detail, R.id.tv_nickname).equals(store.userById(post.creator).nickname));
        return detail;
    }

    /** Lets the second pass that the app's click guard (OnMultiClickListener) asks between two taps. */
    static void aSecondLater() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    static List<Comment> comments(InformationInfoActivity detail) {
        RecyclerView list = detail.findViewById(R.id.recyclerview);
        return ((BaseQuickAdapter<Comment, ?>) list.getAdapter()).getData();
    }

    @Test
    public void aCardOpensThePostWithItsCommentsPageByPage() throws Exception {
        Store.User author = user("作者");
        Store.User reader = user("读者");
        Store.Post post = post(author, "1");
        for (int i = 0; i < 12; i++) {
            comment(i == 0 ? author : reader, post, "评论" + i);
        }
        InformationInfoActivity detail = detail(post);
        assertEquals(post.content, text(detail, R.id.tv_content));
        assertEquals("12", text(detail, R.id.tv_comment_count));
        waitFor(() -> comments(detail).size() == 10);
        assertEquals("评论0", comments(detail).get(0).getContent());
        assertEquals("1", comments(detail).get(0).getIsLandlord());

        RecyclerView list = detail.findViewById(R.id.recyclerview);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor(() -> comments(detail).size() == 12);
        assertEquals("评论11", comments(detail).get(11).getContent());
    }

    @Test
    public void likeAndUnlikeAPostInItsDetail() throws Exception {
        Store.User author = user("作者");
        Store.Post post = post(author, "1");
        Store.User me = user("我");
        Screens.login(me);
        InformationInfoActivity detail = detail(post);
        detail.findViewById(R.id.llayout_praise).performClick();
        waitFor(() -> "1".equals(text(detail, R.id.tv_praise_count)));
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        assertTrue(post.likes.contains(me.id));
        assertEquals("1", store.notices.get(store.notices.size() - 1).type);

        aSecondLater();
        detail.findViewById(R.id.llayout_praise).performClick();
        waitFor(() -> "0".equals(text(detail, R.id.tv_praise_count)));
        assertEquals("取消点赞成功", ShadowToast.getTextOfLatestToast());
        assertTrue(post.likes.isEmpty());
    }
}
