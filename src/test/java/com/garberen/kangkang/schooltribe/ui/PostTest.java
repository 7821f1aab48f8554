/*
 * Robolectric tests for what a user does to a post from its detail screen or feed card: liking,
 * collecting, sharing, reporting, deleting, gifting and help answers. The file also holds the
 * static helpers that PostCommentTest imports. These helpers seed the stub backend's shared Store
 * directly, find a post's card in the main screen's feeds, open the detail by tapping that card,
 * tap views and rows, find the newest dialog or popup, and act as the camera in photo steps.
 * Helpers that act end with a waitFor so pending work settles before the test asserts. Results are
 * checked on the views and on Store records, which are read as the entries appended last.
 */
package com.garberen.kangkang.schooltribe.ui;

import static com.garberen.kangkang.schooltribe.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garberen.kangkang.schooltribe.AppTest;
import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.Screens;
import com.garberen.kangkang.schooltribe.customclass.SimpleCallBackWithToastOnError;
import com.garberen.kangkang.schooltribe.dialog.BottomChosePhotoDialog;
import com.garberen.kangkang.schooltribe.dialog.BottomForwardDialog;
import com.garberen.kangkang.schooltribe.dialog.BottomGiftDialog;
import com.garberen.kangkang.schooltribe.dialog.BottomReportDialog;
import com.garberen.kangkang.schooltribe.dialog.BottomWarnDialog;
import com.garberen.kangkang.schooltribe.entity.BaseEntity;
import com.garberen.kangkang.schooltribe.entity.InformationCommentListResponse.Comment;
import com.garberen.kangkang.schooltribe.entity.InformationListResponse.Information;
import com.garberen.kangkang.schooltribe.model.InformationManage;
import com.garberen.kangkang.schooltribe.myapp.SchoolTribeApp;
import com.garberen.kangkang.schooltribe.ui.information.info.InformationInfoActivity;
import com.garberen.kangkang.schooltribe.ui.information.list.InformationListFragment;
import com.garberen.kangkang.schooltribe.ui.input_text_and_choose_photo.InputTextAndChoosePhotoActivity;
import com.garberen.kangkang.schooltribe.ui.main.MainActivity;
import com.garberen.kangkang.schooltribe.utils.GsonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;


import stubserver.BackendServer;
import stubserver.Store;

/** A post's detail reached from a feed card, and what a user does to the post. */
@RunWith(RobolectricTestRunner.class)
public class PostTest extends AppTest {

    /**
     * The stub server's Store: tests write to it to seed data and read it to see what the server
     * did, and every test in both classes shares it.
     */
    static final Store store = BackendServer.store;


    @Before
    public void loggedOut() {
        // Each test starts logged out and logs in only when it needs a user.
        SchoolTribeApp.logout();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }


    static Store.User user(String nickname) {
        // The new user's id is appended to the nickname, e.g. "作者" with id 7 becomes "作者7", so
        // users stay distinguishable in the shared store and in the hints the tests check by
        // nickname.
        Store.User user = store.newUser();
        user.nickname = nickname + user.id;
        user.school = "杭州示例大学";
        return user;
    }

    static Store.Post post(Store.User author, String channel) {
        // The content is the author's nickname plus "的帖子", and the channel goes to publishTo; the
        // help-request tests pass "3", the others "1".
        Store.Post post = store.newPost(author, author.nickname + "的帖子");
        post.publishTo = channel;
        return post;
    }

    static Store.Comment comment(Store.User author, Store.Post post, String content) {
        // Seeds a comment on the post with a fresh id and appends it to store.comments in call
        // order, which tests rely on when they read comments by index.
        Store.Comment comment = new Store.Comment();
        comment.id = store.newId();
        comment.messageId = post.id;
        comment.creator = author.id;
        comment.content = content;
        store.comments.add(comment);
        return comment;
    }

    /** The card of the post in the first feed of the 资讯 tab that lists it. */
    static View card(MainActivity main, Store.Post post) throws Exception {
        // One-element arrays let the waited predicate hand out the list and index it found, since
        // a lambda can only capture effectively final locals.
        RecyclerView[] list = new RecyclerView[1];
        int[] index = new int[1];
        waitFor(() -> {
            for (InformationListFragment feed : Screens.fragments(main.getSupportFragmentManager(), InformationListFragment.class)) {
                // Feed fragments without a view are skipped, because they have no list to search.
                if (feed.getView() == null) {
                    continue;
                }
                list[0] = feed.getView().findViewById(R.id.recyclerview);
                // Rows are read from the adapter data, so the search finds the post whether or not
                // its card is laid out.
                List<?> rows = ((BaseQuickAdapter<?, ?>) list[0].getAdapter()).getData();
                for (index[0] = 0; index[0] < rows.size(); index[0]++) {
                    // On a match the predicate returns with list[0] and index[0] left at that
                    // card; a feed without the post just has list[0] overwritten when the next
                    // feed is tried.
                    if (((Information) rows.get(index[0])).getId().equals(post.id)) {
                        return true;
                    }
                }
            }
            return false;
        });
        // The data index is used as the adapter position, and scrolling there lays the card out so
        // its view holder exists.
        list[0].scrollToPosition(index[0]);
        waitFor(() -> list[0].findViewHolderForAdapterPosition(index[0]) != null);
        return list[0].findViewHolderForAdapterPosition(index[0]).itemView;
    }

    static MainActivity main() throws Exception {
        // After opening, the main screen gets the same settling wait that click() gives after each
        // tap.
        MainActivity main = Screens.open(MainActivity.class, new Intent());
        waitFor(() -> true);
        return main;
    }

    /** Taps the post's card in a feed of the 资讯 tab and opens the detail it starts, with the post drawn. */
    static InformationInfoActivity detail(Store.Post post) throws Exception {
        MainActivity main = main();
        // The tap starts the detail through an intent, and the test checks that the intent names
        // InformationInfoActivity before opening it.
        card(main, post).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(InformationInfoActivity.class.getName(), intent.getComponent().getClassName());
        InformationInfoActivity detail = Screens.open(InformationInfoActivity.class, intent);
        // The wait ends once the author's nickname is drawn, the sign that the post has been
        // loaded.
        waitFor(() -> text(detail, R.id.tv_nickname).equals(store.userById(post.creator).nickname));
        return detail;
    }

    /** Lets the second pass that the app's click guard (OnMultiClickListener) asks between two taps. */
    static void aSecondLater() {
        // Idling the main looper for one simulated second moves the clock forward, so the guard's
        // time check lets the next tap through.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static void click(View view) throws Exception {
        // The click's follow-up work runs in this wait, before the caller asserts.
        view.performClick();
        waitFor(() -> true);
    }

    /** Taps a row of a list once it is laid out (position counts the list's header). */
    static void clickRow(RecyclerView list, int position) throws Exception {
        // Waits for the row's view holder, which exists only once the row is laid out.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        click(list.findViewHolderForAdapterPosition(position).itemView);
    }

    /** The newest shown dialog of a type (the loading dialog aside). */
    static <T extends Dialog> T dialog(Class<T> type) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // The search runs newest first, so the latest shown dialog of the type wins. Dialogs of
        // other types, such as the loading dialog, are passed over, and dismissed ones are skipped
        // by isShowing.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (type.isInstance(shown.get(i)) && shown.get(i).isShowing()) {
                return type.cast(shown.get(i));
            }
        }
        // The failure names the missing dialog type instead of returning null.
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    /** The content of the popup menu shown last. */
    static View popup() {
        // Robolectric keeps the last popup window the app showed, and its content view holds the
        // menu's actions.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The detail's 更多 menu (collect, report, delete). */
    static View moreMenu(InformationInfoActivity detail) throws Exception {
        // Each call taps 更多 again and returns the newly shown menu.
        click(detail.findViewById(R.id.layoutMore));
        return popup();
    }

    static Store.Notice lastNotice() {
        // Newest notice; tests read it right after the action that should have written it.
        return store.notices.get(store.notices.size() - 1);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    static List<Comment> comments(InformationInfoActivity detail) {
        RecyclerView list = detail.findViewById(R.id.recyclerview);
        // The detail's list adapter holds Comment data; the post is shown as the list's header, so
        // it is not among these items.
        return ((BaseQuickAdapter<Comment, ?>) list.getAdapter()).getData();
    }

    @Test
    public void aCardOpensThePostWithItsCommentsPageByPage() throws Exception {
        Store.User author = user("作者");
        Store.User reader = user("读者");
        Store.Post post = post(author, "1");
        for (int i = 0; i < 12; i++) {
            // Twelve comments are seeded, the first by the post's author and the rest by a reader.
            comment(i == 0 ? author : reader, post, "评论" + i);
        }
        InformationInfoActivity detail = detail(post);
        assertEquals(post.content, text(detail, R.id.tv_content));
        // The count shows all 12 even though the first page holds only 10.
        assertEquals("12", text(detail, R.id.tv_comment_count));
        waitFor(() -> comments(detail).size() == 10);
        assertEquals("评论0", comments(detail).get(0).getContent());
        // The author's own comment comes back with isLandlord "1".
        assertEquals("1", comments(detail).get(0).getIsLandlord());

        RecyclerView list = detail.findViewById(R.id.recyclerview);
        // Scrolling to the last item asks for the next page, which brings the remaining 2: 10 + 2
        // = 12.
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
        // This taps directly, without click(), and then waits on the count text.
        detail.findViewById(R.id.llayout_praise).performClick();
        waitFor(() -> "1".equals(text(detail, R.id.tv_praise_count)));
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        assertTrue(post.likes.contains(me.id));
        // A like also leaves a notice, whose type is checked as stored.
        assertEquals("1", store.notices.get(store.notices.size() - 1).type);

        // The second tap on the same control needs the click guard's second to have passed.
        aSecondLater();
        detail.findViewById(R.id.llayout_praise).performClick();
        waitFor(() -> "0".equals(text(detail, R.id.tv_praise_count)));
        assertEquals("取消点赞成功", ShadowToast.getTextOfLatestToast());
        assertTrue(post.likes.isEmpty());
    }

    @Test
    public void collectAndUncollectFromTheMoreMenu() throws Exception {
        Store.Post post = post(user("作者"), "1");
        Store.User me = user("我");
        Screens.login(me);
        InformationInfoActivity detail = detail(post);
        View menu = moreMenu(detail);
        assertEquals("收藏", ((TextView) menu.findViewById(R.id.textviewStore)).getText().toString());
        // The delete entry is hidden because the logged-in user did not write the post.
        assertEquals(View.GONE, menu.findViewById(R.id.layoutDelete).getVisibility());
        click(menu.findViewById(R.id.layoutStore));
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(post.collects.contains(me.id));
        assertEquals("2", lastNotice().type);

        menu = moreMenu(detail);
        // The reopened menu reflects the collect: its label now reads 已收藏, and the same entry
        // uncollects.
        assertEquals("已收藏", ((TextView) menu.findViewById(R.id.textviewStore)).getText().toString());
        click(menu.findViewById(R.id.layoutStore));
        waitFor(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(post.collects.isEmpty());

        // The third toggle, after the click guard's second has passed, collects again.
        aSecondLater();
        click(moreMenu(detail).findViewById(R.id.layoutStore));
        waitFor(() -> post.collects.contains(me.id));
    }

    @Test
    public void shareAPostAndTheServerCountsTheForward() throws Exception {
        Store.User author = user("作者");
        Store.Post post = post(author, "1");
        Screens.login(user("我"));
        InformationInfoActivity detail = detail(post);
        click(detail.findViewById(R.id.llayout_share));
        // Row 0 of the forward sheet is picked; the server counts the forward, and the detail then
        // shows 1.
        clickRow(dialog(BottomForwardDialog.class).findViewById(R.id.recyclerview), 0);
        waitFor(() -> "1".equals(text(detail, R.id.tv_share_count)));
        assertEquals(1, post.forwards);
        assertEquals("4", lastNotice().type);
        // The notice goes to the post's author.
        assertEquals(author.id, lastNotice().recipient);
    }

    @Test
    public void reportAPostWithAFixedReason() throws Exception {
        Store.Post post = post(user("作者"), "1");
        Store.User me = user("我");
        Screens.login(me);
        InformationInfoActivity detail = detail(post);
        click(moreMenu(detail).findViewById(R.id.layoutReprot));
        BottomReportDialog report = dialog(BottomReportDialog.class);
        click(report.findViewById(R.id.iv_submit));
        // Submitting before a reason is chosen is refused with a toast, and nothing is stored.
        assertEquals("请先选择你举报的原因", ShadowToast.getTextOfLatestToast());
        clickRow(report.findViewById(R.id.recyclerview), 1);
        click(report.findViewById(R.id.iv_submit));
        // The dialog closes only once the server has counted the report.
        waitFor(() -> post.reports == 1 && !report.isShowing());
        assertEquals("投诉成功", ShadowToast.getTextOfLatestToast());
        // A report is kept as a string array with the reporter in row[0]; row[2] holds "2" for the
        // reasons list's second row here, and "5" for an own reason in the next test.
        String[] row = store.reports.get(store.reports.size() - 1);
        assertEquals(me.id, row[0]);
        assertEquals("2", row[2]);
        assertEquals("5", lastNotice().type);
    }

    @Test
    public void reportAPostWithMyOwnReasonAndAPhoto() throws Exception {
        Store.Post post = post(user("作者"), "1");
        Screens.login(user("我"));
        InformationInfoActivity detail = detail(post);
        click(moreMenu(detail).findViewById(R.id.layoutReprot));
        click(dialog(BottomReportDialog.class).findViewById(R.id.tv_other_reason));
        // The own-reason entry starts the input screen for a result, which is read from the
        // detail's shadow.
        Intent started = shadowOf(detail).getNextStartedActivityForResult().intent;
        InputTextAndChoosePhotoActivity other = Screens.open(InputTextAndChoosePhotoActivity.class, started);
        ((TextView) other.findViewById(R.id.etv_content)).setText("盗用了我的照片");
        // The photo is added through the tile at child 0 of the photo grid.
        takePhoto(other, ((RecyclerView) other.findViewById(R.id.recyclerview)).getChildAt(0).findViewById(R.id.iv_photo));
        // After the picture is added, the grid holds 2 items.
        waitFor(() -> ((RecyclerView) other.findViewById(R.id.recyclerview)).getAdapter().getItemCount() == 2);
        // The title bar's right action submits, and the screen then finishes with RESULT_OK.
        click(other.findViewById(R.id.tv_titlebar_right_title));
        waitFor(other::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(other).getResultCode());
        String[] row = store.reports.get(store.reports.size() - 1);
        assertEquals("5", row[2]);
        assertEquals("盗用了我的照片", row[3]);
        // row[3] holds the typed text and row[4] the uploaded picture's address, whose key must
        // exist in the object store.
        assertTrue(row[4], row[4].startsWith("https://schooltribe.oss.schooltribe.example/image/"));
        assertTrue(BackendServer.objects.containsKey(row[4].substring(row[4].indexOf(".example/") + 8)));
        assertEquals(1, post.reports);
    }

    /**
     * Picks 拍照 in the photo sheet that the tap opens and answers as the camera app does (a small bitmap in "data"),
     * then waits for the picture to reach the object store.
     */
    static void takePhoto(Activity screen, View add) throws Exception {
        // Counting stored objects before the tap lets the final wait detect the new upload.
        int before = BackendServer.objects.size();
        click(add);
        click(dialog(BottomChosePhotoDialog.class).findViewById(R.id.tv_take_photo));
        // The camera is started for a result, so the shadow returns that intent, and the test
        // checks that it asks for an image capture.
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // A 40 by 30 bitmap is passed back as the "data" extra, the thumbnail form of a camera
        // result.
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        // The picture counts as uploaded once the object store grows.
        waitFor(() -> BackendServer.objects.size() > before);
    }

    @Test
    public void deleteMyPostFromItsDetail() throws Exception {
        Store.User me = user("我");
        Store.Post post = post(me, "1");
        Screens.login(me);
        InformationInfoActivity detail = detail(post);
        View menu = moreMenu(detail);
        // For the author, the menu shows the delete entry.
        assertEquals(View.VISIBLE, menu.findViewById(R.id.layoutDelete).getVisibility());
        click(menu.findViewById(R.id.layoutDelete));
        // Deleting asks for confirmation in a warning sheet; confirming deletes the post and
        // closes the detail.
        click(dialog(BottomWarnDialog.class).findViewById(R.id.tv_sure));
        waitFor(detail::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(post.deleted);
    }

    @Test
    public void onlyTheAuthorDeletesAPost() throws Exception {
        Store.Post post = post(user("作者"), "1");
        Screens.login(user("我"));
        BaseEntity[] reply = new BaseEntity[1];
        // The manager is called directly, since a non-author sees no delete entry, and the array
        // carries the callback's answer out to the wait.
        new InformationManage().deleteInformation(post.id, new SimpleCallBackWithToastOnError<BaseEntity>() {
            @Override
            public BaseEntity parseNetworkResponse(okhttp3.Response response, int id) throws Exception {
                return GsonUtils.getGson().fromJson(response.body().string(), BaseEntity.class);
            }

            @Override
            public void onResponse(BaseEntity response, int id) {
                reply[0] = response;
            }
        });
        waitFor(() -> reply[0] != null);
        // The refusal arrives as a normal response with status "0", and the post stays undeleted.
        assertEquals("只能删除自己发布的资讯", reply[0].getMessage());
        assertEquals("0", reply[0].getStatus());
        assertFalse(post.deleted);
    }

    @Test
    public void sendAGiftOnAPost() throws Exception {
        Store.User author = user("作者");
        Store.Post post = post(author, "1");
        Store.User me = user("我");
        Screens.login(me);
        InformationInfoActivity detail = detail(post);
        click(detail.findViewById(R.id.llayout_gift));
        BottomGiftDialog gifts = dialog(BottomGiftDialog.class);
        // Gift row 1 is chosen and submitted.
        clickRow(gifts.findViewById(R.id.recyclerview), 1);
        click(gifts.findViewById(R.id.iv_submit));
        waitFor(() -> "1".equals(text(detail, R.id.tv_gift_count)));
        assertEquals("送礼成功", ShadowToast.getTextOfLatestToast());
        String[] gift = store.gifts.get(store.gifts.size() - 1);
        // The stored gift joins to sender id, recipient id, "5" and post id.
        assertEquals(me.id + "," + author.id + ",5," + post.id, String.join(",", gift));
        assertEquals("6", lastNotice().type);
        // The notice carries the same "5" as its content.
        assertEquals("5", lastNotice().noticeContent);
    }

    @Test
    public void aGiftOnMyOwnPostIsRefused() throws Exception {
        Store.User me = user("我");
        Store.Post post = post(me, "1");
        Screens.login(me);
        InformationInfoActivity detail = detail(post);
        // Gifts are counted first, so a refusal shows as no new record.
        int gifts = store.gifts.size();
        click(detail.findViewById(R.id.llayout_gift));
        BottomGiftDialog dialog = dialog(BottomGiftDialog.class);
        clickRow(dialog.findViewById(R.id.recyclerview), 0);
        click(dialog.findViewById(R.id.iv_submit));
        // The server refuses a gift on one's own post; the toast is the only sign, and the shown
        // count stays 0.
        waitFor(() -> "送礼失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(gifts, store.gifts.size());
        assertEquals("0", text(detail, R.id.tv_gift_count));
    }

    @Test
    public void answerAHelpRequestFromItsCard() throws Exception {
        Store.User asker = user("求助者");
        Store.Post post = post(asker, "3");
        Store.User me = user("我");
        Screens.login(me);
        MainActivity main = main();
        // The card's give-help action opens the answer screen directly, without going through the
        // detail.
        click(card(main, post).findViewById(R.id.tv_give_help));
        Intent started = shadowOf(main).getNextStartedActivity();
        InputTextAndChoosePhotoActivity answer = Screens.open(InputTextAndChoosePhotoActivity.class, started);
        assertEquals("帮助他", text(answer, R.id.tv_titlebar_title));
        click(answer.findViewById(R.id.tv_titlebar_right_title));
        // An empty answer is refused with a toast.
        assertEquals("请先输入回答的内容", ShadowToast.getTextOfLatestToast());
        ((TextView) answer.findViewById(R.id.etv_content)).setText("去图书馆三楼问问");
        click(answer.findViewById(R.id.tv_titlebar_right_title));
        waitFor(answer::isFinishing);
        // The answer is stored as a comment on the help post, with a notice to the asker.
        Store.Comment comment = store.comments.get(store.comments.size() - 1);
        assertEquals(post.id, comment.messageId);
        assertEquals("去图书馆三楼问问", comment.content);
        assertEquals("8", lastNotice().type);
        assertEquals(asker.id, lastNotice().recipient);
    }

    @Test
    public void askTooOnAHelpCardAndBack() throws Exception {
        Store.User asker = user("求助者");
        Store.Post help = post(asker, "3");
        Store.User me = user("我");
        Screens.login(me);
        View card = card(main(), help);
        click(card.findViewById(R.id.llayout_help_too));
        waitFor(() -> "同求成功".equals(ShadowToast.getTextOfLatestToast()));
        // 同求 is recorded in the post's likes set, and the card's count rises to 1.
        assertTrue(help.likes.contains(me.id));
        assertEquals("7", lastNotice().type);
        assertEquals("1", ((TextView) card.findViewById(R.id.tv_help_two_count)).getText().toString());
        aSecondLater();
        click(card.findViewById(R.id.llayout_help_too));
        waitFor(() -> "取消同求成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(help.likes.isEmpty());
        aSecondLater();
        // A third tap, after another second, adds it again, so the toggle works both ways more
        // than once.
        click(card.findViewById(R.id.llayout_help_too));
        waitFor(() -> help.likes.contains(me.id));
    }

    @Test
    public void aSecondLikeFromAScreenLeftOpenIsRefused() throws Exception {
        Store.Post post = post(user("作者"), "1");
        Store.User me = user("我");
        Screens.login(me);
        InformationInfoActivity detail = detail(post);
        // The like is written to the store behind the open screen, so the screen still shows 0
        // likes.
        post.likes.add(me.id);
        click(detail.findViewById(R.id.llayout_praise));
        // The server answers that the user already liked the post; no second entry is added, and
        // the shown count stays 0.
        waitFor(() -> "你已经点过赞了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, post.likes.size());
        assertEquals("0", text(detail, R.id.tv_praise_count));
    }
}
