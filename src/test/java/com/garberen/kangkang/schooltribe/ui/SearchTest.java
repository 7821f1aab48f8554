/*
 * Robolectric tests drive the main screen's search tab and the information-post search screen
 * against the stub backend's shared store. Helpers create users and posts in BackendServer.store
 * and click through the UI: they open the tab, pick a search type from its popup, type a query and
 * send Enter. They then read the ids held by the RecyclerView adapters and compare them with the
 * expected users or posts. Each post a test creates is recorded in placed and removed from the
 * store after that test. Users are never removed, so tests keep their data apart with
 * store.newId() tags and with nicknames that carry the user id.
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
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garberen.kangkang.schooltribe.AppTest;
import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.Screens;
import com.garberen.kangkang.schooltribe.base.bean.PresonBean;
import com.garberen.kangkang.schooltribe.entity.InformationListResponse.Information;
import com.garberen.kangkang.schooltribe.ui.friends.info.FriendInfoActivity;
import com.garberen.kangkang.schooltribe.ui.information.info.InformationInfoActivity;
import com.garberen.kangkang.schooltribe.ui.main.MainActivity;
import com.garberen.kangkang.schooltribe.ui.main.search.SearchFragment;
import com.garberen.kangkang.schooltribe.ui.main.search.consultation.ConsultationActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.BackendServer;
import stubserver.Store;

/** Finding people from the search tab, and searching information posts. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest extends AppTest {

    /**
     * One store serves the stub backend and every test in the run, so tests add rows to it
     * directly instead of going through the app.
     */
    private static final Store store = BackendServer.store;



    /** The posts a test placed: taken away after it, so that no other test's feed counts them. */
    private static final List<Store.Post> placed = new ArrayList<>();

    @After
    public void close() {
        // Posts are removed while holding the store's monitor, the same lock TribeManageTest takes
        // before changing stub data.
        synchronized (store) {
            store.posts.removeAll(placed);
        }
        // The list is static, so without this it would keep every earlier test's posts.
        placed.clear();
    }

    /**
     * Creates a store user whose nickname is the given name with its new id appended, so equal
     * names still give distinct nicknames. authState "1" lets the user follow; the unverified test
     * sets "3" instead.
     */
    static Store.User person(String name, String school, String major) {
        Store.User user = store.newUser();
        user.nickname = name + user.id;
        user.school = school;
        user.major = major;
        user.authState = "1";
        return user;
    }

    /** The search tab of the main screen. */
    static SearchFragment searchTab(MainActivity main) throws Exception {
        // The search button is a compound view, so the click is sent to its inner layoutMain
        // child.
        main.findViewById(R.id.imageSearch).findViewById(R.id.layoutMain).performClick();
        waitFor(() -> true);
        // Takes the first SearchFragment in the main screen's fragment manager; get(0) throws if
        // the tab was never attached.
        return Screens.fragments(main.getSupportFragmentManager(), SearchFragment.class).get(0);
    }

    @SuppressWarnings("unchecked")
    static <T> BaseQuickAdapter<T, ?> adapter(View root, int id) {
        // Unchecked cast: the caller chooses T to match the adapter's rows, and a wrong T fails
        // only when an element is used.
        return (BaseQuickAdapter<T, ?>) ((RecyclerView) root.findViewById(id)).getAdapter();
    }

    static List<String> people(SearchFragment tab) {
        List<String> ids = new ArrayList<>();
        // The explicit type witness is needed because T cannot be inferred from the call alone.
        for (PresonBean.Friend friend : SearchTest.<PresonBean.Friend>adapter(tab.getView(), R.id.person_recyclerview).getData()) {
            ids.add(friend.getId());
        }
        return ids;
    }

    static List<String> ids(Store.User... users) {
        List<String> ids = new ArrayList<>();
        for (Store.User user : users) {
            ids.add(user.id);
        }
        return ids;
    }

    /** Types into a search box and presses Enter, down and up, as the keyboard does. */
    static void enter(View root, String text) throws Exception {
        EditText box = root.findViewById(R.id.search_edtext);
        // Focus comes first so the box receives the key events as it would from a keyboard. Both
        // ACTION_DOWN and ACTION_UP are sent because a listener may act on either one.
        box.requestFocus();
        box.setText(text);
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        waitFor(() -> true);
    }

    /** Picks the search type in the popup of the type button (layoutCountry 学校名称, layoutSchool 专业名称, layoutInput 好友昵称). */
    static void searchBy(SearchFragment tab, int entry) throws Exception {
        tab.getView().findViewById(R.id.school_text).performClick();
        // The popup is not in the fragment's view tree, so the entry is looked up through the
        // latest popup window recorded by the application shadow.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(entry).performClick();
        waitFor(() -> true);
    }

    static View row(View root, int id, int position) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so this
        // helper works only for rows on screen.
        return ((RecyclerView) root.findViewById(id)).findViewHolderForAdapterPosition(position).itemView;
    }

    static boolean loading() {
        // The latest dialog stands for the loading indicator. The result is false when no dialog
        // exists or when the latest one has been dismissed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing();
    }

    @Test
    public void findPeopleByNicknameFollowThemAndOpenTheirProfile() throws Exception {
        // A fresh school name keeps users from other tests out of the suggestions.
        String school = "示例大学" + store.newId();
        Store.User me = person("我", school, "数学");
        Store.User classmate = person("同学", school, "物理"), sameMajor = person("同学", school, "数学");
        Screens.login(me);
        MainActivity main = Screens.open(MainActivity.class, new Intent());
        SearchFragment tab = searchTab(main);
        // Before any search the tab suggests people: the classmate with the same major comes
        // before the one who shares only the school.
        waitFor(() -> people(tab).size() >= 2 && people(tab).subList(0, 2).equals(ids(sameMajor, classmate)));
        assertEquals("可能认识的人", ((TextView) tab.getView().findViewById(R.id.tips_text)).getText().toString());

        // This user is created after the tab loaded and belongs to another school, so only the
        // nickname search can bring them up.
        Store.User found = person("林小雨", "另一所大学", "历史");
        searchBy(tab, R.id.layoutInput);
        assertEquals("好友昵称", ((TextView) tab.getView().findViewById(R.id.school_text)).getText().toString());
        enter(tab.getView(), "林小雨");
        // The stored nickname has the id appended, yet the bare name finds it, so the query
        // matches part of a nickname.
        waitFor(() -> people(tab).equals(ids(found)));
        assertEquals("以下是来自“林小雨”的同学", ((TextView) tab.getView().findViewById(R.id.tips_text)).getText().toString());
        assertEquals(Arrays.asList("林小雨"), adapter(tab.getView(), R.id.history_recyclerview).getData());

        // The first click follows this user and the second unfollows; each step is checked against
        // the store's follow edges.
        row(tab.getView(), R.id.person_recyclerview, 0).findViewById(R.id.follow_img).performClick();
        waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(FriendTest.edge(store.follows, me, found));
        waitFor(() -> true);
        row(tab.getView(), R.id.person_recyclerview, 0).findViewById(R.id.follow_img).performClick();
        waitFor(() -> "取消关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(FriendTest.edge(store.follows, me, found));

        row(tab.getView(), R.id.person_recyclerview, 0).performClick();
        // Clicking the row itself opens the profile and passes the user id in the userId extra.
        Intent profile = shadowOf(main).getNextStartedActivity();
        assertEquals(FriendInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(found.id, profile.getStringExtra("userId"));
    }

    @Test
    public void anUnverifiedUserCannotFollowFromASearchRow() throws Exception {
        Store.User me = person("未认证", "某大学", "");
        // authState "3" counts as not verified.
        me.authState = "3";
        Store.User other = person("邻居", "某大学", "");
        Screens.login(me);
        SearchFragment tab = searchTab(Screens.open(MainActivity.class, new Intent()));
        searchBy(tab, R.id.layoutInput);
        // The nickname query is the other user's id, which appears only in that user's nickname.
        enter(tab.getView(), other.id);
        // Waiting for the search's loading dialog to close lets the later loading() check see only
        // a dialog opened by the follow click.
        waitFor(() -> people(tab).equals(ids(other)) && !loading());
        row(tab.getView(), R.id.person_recyclerview, 0).findViewById(R.id.follow_img).performClick();
        waitFor(() -> true);
        assertEquals("您还未实名认证不能关注好友！", ShadowToast.getTextOfLatestToast());
        // After the refusal no loading dialog is showing and no follow edge is stored.
        assertFalse(loading());
        assertFalse(FriendTest.edge(store.follows, me, other));
    }

    @Test
    public void peopleMatchBySchoolMajorNicknameOrNumber() throws Exception {
        String tag = store.newId();
        Store.User me = person("搜索者", "理工大学" + tag, "机械" + tag);
        Store.User a = person("阿甲", "理工大学" + tag, "化学"), b = person("阿乙", "师范学院", "机械" + tag);
        Screens.login(me);
        SearchFragment tab = searchTab(Screens.open(MainActivity.class, new Intent()));
        // With no type picked, the search goes by school. The searcher shares that school but is
        // not listed; only a appears.
        enter(tab.getView(), "理工大学" + tag);
        waitFor(() -> people(tab).equals(ids(a)));
        // The major search likewise lists b and leaves out the searcher, who has the same major.
        searchBy(tab, R.id.layoutSchool);
        enter(tab.getView(), "机械" + tag);
        waitFor(() -> people(tab).equals(ids(b)));
        searchBy(tab, R.id.layoutInput);
        enter(tab.getView(), "阿乙" + b.id);
        waitFor(() -> people(tab).equals(ids(b)));
        enter(tab.getView(), "没有这个人" + tag);
        waitFor(() -> people(tab).isEmpty());
        // History holds every query of every type, newest first: four searches give four entries.
        assertEquals(Arrays.asList("没有这个人" + tag, "阿乙" + b.id, "机械" + tag, "理工大学" + tag),
                adapter(tab.getView(), R.id.history_recyclerview).getData());
    }

    static List<String> posts(Activity screen) {
        List<String> ids = new ArrayList<>();
        // ConsultationActivity is an activity, so its list is found from the window's decor view.
        for (Information post : SearchTest.<Information>adapter(screen.getWindow().getDecorView(), R.id.recyclerview).getData()) {
            ids.add(post.getId());
        }
        return ids;
    }

    /**
     * Each like is a distinct placeholder id, so the like count equals likes. The post is recorded
     * so close() removes it.
     */
    static Store.Post post(Store.User author, String content, int likes) {
        Store.Post post = store.newPost(author, content);
        placed.add(post);
        for (int i = 0; i < likes; i++) {
            post.likes.add("fan" + i);
        }
        return post;
    }

    @Test
    public void searchInformationPostsFromTheSchoolFeed() throws Exception {
        String tag = store.newId();
        Store.User author = person("作者", "某大学", "");
        Store.Post warm = post(author, "银杏节" + tag + "开幕", 1000);
        Store.Post hot = post(author, "热帖" + tag, 2000);
        Store.Post later = post(author, "银杏节" + tag + "闭幕", 0);
        // The deleted post has the most likes but must never appear.
        post(author, "银杏节" + tag + "已删除", 3000).deleted = true;
        MainActivity main = Screens.open(MainActivity.class, new Intent());
        main.findViewById(R.id.search_img).performClick();
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(ConsultationActivity.class.getName(), search.getComponent().getClassName());

        ConsultationActivity screen = Screens.open(ConsultationActivity.class, search);
        // The unfiltered feed orders by likes: hot (2000) comes before warm (1000), and the
        // deleted post (3000) is absent.
        waitFor(() -> posts(screen).size() >= 2 && posts(screen).subList(0, 2).equals(Arrays.asList(hot.id, warm.id)));
        enter(screen.getWindow().getDecorView(), "银杏节" + tag);
        // Search results put later before warm even though warm has more likes, so a search orders
        // by newest first.
        waitFor(() -> posts(screen).equals(Arrays.asList(later.id, warm.id)));

        // After the search, position 1 is warm.
        row(screen.getWindow().getDecorView(), R.id.recyclerview, 1).performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(InformationInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(warm.id, detail.getStringExtra("informationId"));

        enter(screen.getWindow().getDecorView(), "没有这样的帖子" + tag);
        waitFor(() -> posts(screen).isEmpty());
        // Clearing the query brings back the likes-ordered feed with hot at the top.
        screen.findViewById(R.id.clean_text).performClick();
        waitFor(() -> posts(screen).size() >= 2 && posts(screen).get(0).equals(hot.id));
    }
}
