/*
 * Robolectric tests that check the post feeds, my notices, a post's pictures, voice and video, the
 * full-screen picture viewer and a post's place on the map. Each test seeds users and posts into
 * the shared BackendServer store, opens MainActivity through Screens, and then drives the real
 * widgets. It reads results back from the adapters and views, from the intents that were started
 * and from SimpleCache. The static helpers find a feed fragment by its arguments, wait for its
 * ids, and collect visible texts or scroll a list to a row. FriendTest reuses popup(). Posts added
 * during a test are cut off the end of the store afterwards.
 */
package com.garberen.kangkang.schooltribe.ui;

import static com.garberen.kangkang.schooltribe.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.VideoView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garberen.kangkang.schooltribe.AppTest;
import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.Screens;
import com.garberen.kangkang.schooltribe.entity.InformationListResponse.Information;
import com.garberen.kangkang.schooltribe.myapp.SchoolTribeApp;
import com.garberen.kangkang.schooltribe.utils.SimpleCache;
import com.garberen.kangkang.schooltribe.ui.information.list.InformationListFragment;
import com.garberen.kangkang.schooltribe.base.bean.UserEvent;
import com.garberen.kangkang.schooltribe.ui.information.AskHelpFragment;
import com.garberen.kangkang.schooltribe.ui.main.InformationFragment;
import com.garberen.kangkang.schooltribe.ui.main.MainActivity;
import com.garberen.kangkang.schooltribe.ui.picture_viewer.PictureDetailFragment;
import com.garberen.kangkang.schooltribe.ui.picture_viewer.PictureViewerActivity;
import com.garberen.kangkang.schooltribe.ui.publish.select_address.SelectPoiActivity;
import com.baidu.mapapi.map.MapView;
import com.makeramen.roundedimageview.RoundedDrawable;
import com.baidu.mapapi.search.core.PoiInfo;
import com.garberen.kangkang.schooltribe.base.BaseActivity;
import com.garberen.kangkang.schooltribe.ui.friends.info.FriendInfoActivity;
import com.garberen.kangkang.schooltribe.ui.information.info.InformationInfoActivity;
import com.garberen.kangkang.schooltribe.ui.information.msg.InformationMsgActivity;
import com.garberen.kangkang.schooltribe.ui.mine.MarkedInformationActivity;
import com.garberen.kangkang.schooltribe.ui.mine.PublishedInformationActivity;
import com.garberen.kangkang.schooltribe.ui.main.ProfessionFragment;
import com.garberen.kangkang.schooltribe.ui.main.UniversityFragment;
import com.androidkun.xtablayout.XTabLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import stubserver.BackendServer;
import stubserver.Store;

/** The post lists, my notices, the media of a post and its place on the map. */
@RunWith(RobolectricTestRunner.class)
public class FeedTest extends AppTest {


    /**
     * Size of the store's post list when the test began; close() trims back to this length.
     */
    private int postsBefore;

    @Before
    public void loggedOut() {
        // Every test starts logged out; main(me) logs in only when it is given a user.
        SchoolTribeApp.logout();
        // Recorded after logout and before any post() call, so the posts this test adds are
        // exactly those from this index on.
        postsBefore = BackendServer.store.posts.size();
    }

    /** Takes this test's posts out of the shared store again: other classes count the posts of a feed. */
    @After
    public void close() {
        // Holds the store's monitor, so the trim happens as one step under the same lock as any
        // other code that synchronizes on the store.
        synchronized (BackendServer.store) {
            // Relies on newPost appending at the end: subList(postsBefore, size) covers only posts
            // created during this test, and clear() removes that range from the backing list.
            BackendServer.store.posts.subList(postsBefore, BackendServer.store.posts.size()).clear();
        }
    }

    /**
     * Every user gets a nickname built from its id, so names never collide across tests and card
     * texts can be matched by content alone.
     */
    static Store.User user(String school, String major) {
        Store.User user = BackendServer.store.newUser();
        user.nickname = "同学" + user.id;
        user.school = school;
        user.major = major;
        return user;
    }

    static Store.Post post(Store.User author, String publishTo) {
        // The content embeds a fresh store id, which makes each post's text unique; showsFirst,
        // scrollTo and card all rely on this to find one card.
        Store.Post post = BackendServer.store.newPost(author, author.nickname + "的帖子" + BackendServer.store.newId());
        // publishTo is a comma-separated list, and the tests expect a post to appear in the feed
        // of each value it holds (for example "1,4" shows nationwide and in a profession feed).
        post.publishTo = publishTo;
        return post;
    }

    /**
     * Passing null opens the main screen as a guest.
     */
    static MainActivity main(Store.User me) throws Exception {
        if (me != null) {
            Screens.login(me);
        }
        MainActivity main = Screens.open(MainActivity.class, new Intent());
        // A condition that is already true, used throughout these tests only for the settling pass
        // that waitFor performs after an action.
        waitFor(() -> true);
        return main;
    }

    /** The list of the given type (and school or profession) on the main screen, once it has answered. */
    static InformationListFragment feed(MainActivity main, int type, String publishToTo) throws Exception {
        // Searches every InformationListFragment currently attached to the main screen's fragment
        // manager, so the matching tab must already have been opened.
        for (InformationListFragment feed : Screens.fragments(main.getSupportFragmentManager(), InformationListFragment.class)) {
            // The defaults mean a fragment without a "type" argument counts as type 1 and one
            // without "publishToTo" matches "". For example, feed(main, 1, "") finds the
            // nationwide list.
            if (feed.getArguments().getInt("type", 1) == type && publishToTo.equals(feed.getArguments().getString("publishToTo", ""))) {
                return feed;
            }
        }
        // Fails the test instead of returning null when no attached list matches.
        throw new AssertionError("no feed " + type + " " + publishToTo);
    }

    /**
     * The adapter's item type is known only by convention, hence the unchecked cast below.
     */
    @SuppressWarnings("unchecked")
    static List<String> ids(InformationListFragment feed) {
        RecyclerView list = feed.getView().findViewById(R.id.recyclerview);
        List<String> ids = new ArrayList<>();
        // Reads the adapter's data, not the views, so posts that are off screen count too; the ids
        // come back in display order.
        for (Information information : ((BaseQuickAdapter<Information, ?>) list.getAdapter()).getData()) {
            ids.add(information.getId());
        }
        return ids;
    }

    /** Waits for a list to show these posts first, newest first (older posts of other tests may follow). */
    static void showsFirst(InformationListFragment feed, Store.Post... posts) throws Exception {
        // Checks the size before subList, which would otherwise throw while the list is still
        // shorter than the expected prefix. Both sides are recomputed on each poll until the first
        // posts.length ids equal the given ids in order.
        waitFor(() -> ids(feed).size() >= posts.length && ids(feed).subList(0, posts.length).equals(ids(posts)));
    }

    /**
     * Keeps argument order, so the result can be compared directly with ids(feed).
     */
    static List<String> ids(Store.Post... posts) {
        List<String> ids = new ArrayList<>();
        for (Store.Post post : posts) {
            ids.add(post.id);
        }
        return ids;
    }

    /** The texts a list's cards show (pages of a pager not in view included: the pager scrolls only when drawn). */
    static List<String> cardTexts(InformationListFragment feed) {
        // Only the RecyclerView's attached children are walked, so cards that have not been laid
        // out contribute nothing.
        return texts(feed.getView().findViewById(R.id.recyclerview));
    }

    /**
     * Depth-first walk that appends texts in view-tree order.
     */
    private static void collect(View view, List<String> into) {
        // A view that is GONE or INVISIBLE is dropped together with its whole subtree, so hidden
        // badges such as a count label never appear in the texts.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty TextViews are skipped, which keeps placeholders out of contains() checks.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            into.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    /** The newest window on screen: a popup just shown. */
    /** The pop-up window shown last (a loading dialog may stand above it). */
    static View popup() {
        // The window views are taken in the order they were added, the newest last.
        List<View> views = WindowManagerGlobal.getInstance().getWindowViews();
        // Searches from the newest down to index 1 for a view whose class name contains "Popup".
        // When none matches, the newest window of any kind is returned.
        for (int i = views.size() - 1; i > 0; i--) {
            if (views.get(i).getClass().getName().contains("Popup")) {
                return views.get(i);
            }
        }
        return views.get(views.size() - 1);
    }

    /**
     * Only rows that are currently attached are searched. A row matches when any of its visible
     * texts contains the text, so a partial line is enough, and null means it is not in view.
     */
    static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            collect(list.getChildAt(i), texts);
            if (texts.stream().anyMatch(t -> t.contains(text))) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * The first child of the XTabLayout holds one view per tab, and clicking the one at index
     * switches the pager page the same way a tap does.
     */
    static void tab(MainActivity main, int index) throws Exception {
        // Takes the first InformationFragment, which the main screen is expected to host.
        XTabLayout tabs = Screens.fragments(main.getSupportFragmentManager(), InformationFragment.class).get(0)
                .getView().findViewById(R.id.xtablayout);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(index).performClick();
        waitFor(() -> true);
    }

    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    /**
     * Looks the id up under root, so the view must lie in that subtree.
     */
    static void click(View root, int id) throws Exception {
        root.findViewById(id).performClick();
        waitFor(() -> true);
    }

    /**
     * The school name is made unique with a fresh id, so only this test's classmate can post to
     * "my school". That lets the local feed be compared for exact equality.
     */
    @Test
    public void schoolFeedsNationwideMySchoolAndActivities() throws Exception {
        String school = "示例学院" + BackendServer.store.newId();
        Store.User me = user(school, "IT"), classmate = user(school, "法律"), other = user("示例师范大学", "IT");
        Store.Post nationwide1 = post(other, "1"), nationwide2 = post(classmate, "1,4");
        Store.Post mySchool = post(classmate, "2"), otherSchool = post(other, "2"), activity = post(other, "11");
        // A post with an empty publishTo and a tribe id must appear in none of the three feeds.
        Store.Post tribeOnly = post(classmate, "");
        tribeOnly.tribeId = "7";
        MainActivity main = main(me);
        InformationListFragment all = feed(main, 1, "");
        // nationwide2 was created after nationwide1, so newest-first puts it at the head. Its
        // publishTo "1,4" still qualifies it for the nationwide list.
        showsFirst(all, nationwide2, nationwide1);
        // Posts meant for the school, a tribe or activities must stay out of the nationwide list.
        assertFalse(ids(all).contains(mySchool.id) || ids(all).contains(tribeOnly.id) || ids(all).contains(activity.id));
        assertTrue(cardTexts(all).toString(), cardTexts(all).contains(nationwide2.content));

        click(main.getWindow().getDecorView(), R.id.radiobuttonLocal);
        InformationListFragment local = feed(main, 2, "");
        showsFirst(local, mySchool);
        // otherSchool has the same publishTo "2" but belongs to a different school, so the list
        // holds mySchool alone.
        assertEquals(ids(mySchool), ids(local));
        assertTrue(cardTexts(local).toString(), cardTexts(local).contains(mySchool.content));

        click(main.getWindow().getDecorView(), R.id.radiobuttonActivity);
        InformationListFragment activities = feed(main, 11, "");
        showsFirst(activities, activity);
        assertTrue(cardTexts(activities).toString(), cardTexts(activities).contains(activity.content));
    }

    /**
     * The university feed holds posts by students of the chosen school and posts whose tag lists
     * that school. Posts by other schools' students without the tag are left out.
     */
    @Test
    public void universityFeedsOfTheChosenSchools() throws Exception {
        Store.User there = user("北京示例大学", "IT"), visitor = user("示例师范大学", "IT");
        Store.Post byStudent = post(there, "1"), tagged = post(visitor, "1"), elsewhere = post(visitor, "1");
        tagged.tag = "浙江示例理工大学,北京示例大学";
        MainActivity main = main(null);
        click(main.getWindow().getDecorView(), R.id.radiobuttonSchool);
        View university = Screens.fragments(main.getSupportFragmentManager(), UniversityFragment.class).get(0).getView();
        // Before any school is chosen, the empty-state layout shows.
        assertEquals(View.VISIBLE, university.findViewById(R.id.layoutEmpty).getVisibility());
        click(university, R.id.showProfessionButton);
        waitFor(() -> popup().findViewById(R.id.school_edtext) != null);
        ((EditText) popup().findViewById(R.id.school_edtext)).setText("北京");
        RecyclerView schools = popup().findViewById(R.id.recyclerview);
        waitFor(() -> schools.getAdapter().getItemCount() == 1);
        scrollTo(schools, "北京示例大学").performClick();

        // The chosen school's name becomes the list's publishToTo argument.
        InformationListFragment feed = feed(main, 1, "北京示例大学");
        // tagged is newer than byStudent, so it comes first even though its author studies
        // elsewhere.
        showsFirst(feed, tagged, byStudent);
        assertFalse(ids(feed).contains(elsewhere.id));
        assertTrue(cardTexts(feed).contains(tagged.content));
        assertEquals(View.GONE, university.findViewById(R.id.layoutEmpty).getVisibility());
        // The choice is persisted, so the cache entry holds the school's name.
        assertTrue(new SimpleCache(main).getData("SELECT_SCHOOLS1").contains("北京示例大学"));
    }

    /**
     * Only posts whose publishTo includes "4" and whose author's major matches the chosen entry
     * are expected. itNationwide lacks "4", and lawPost has "4" but a law author.
     */
    @Test
    public void professionFeedsFromTheMajorCatalogue() throws Exception {
        Store.User coder = user("杭州示例大学", "IT"), lawyer = user("杭州示例大学", "法律");
        Store.Post itPost = post(coder, "4"), itNationwide = post(coder, "1"), lawPost = post(lawyer, "1,4");
        MainActivity main = main(null);
        tab(main, 1);
        View profession = Screens.fragments(main.getSupportFragmentManager(), ProfessionFragment.class).get(0).getView();
        click(profession, R.id.showProfessionButton);
        RecyclerView majors = popup().findViewById(R.id.recyclerview);
        scrollTo(majors, "IT").performClick();

        // The test expects picking "IT" from the catalogue to open a type-4 list whose publishToTo
        // argument is "8".
        InformationListFragment feed = feed(main, 4, "8");
        showsFirst(feed, itPost);
        assertFalse(ids(feed).contains(itNationwide.id) || ids(feed).contains(lawPost.id));
        assertTrue(cardTexts(feed).contains(itPost.content));
        // The whole major catalogue is cached, and the check uses an entry unrelated to IT.
        assertTrue(new SimpleCache(main).getData("ProfessionDataKey").contains("\"天文\""));
    }

    @Test
    public void postsOfThePeopleIFollow() throws Exception {
        Store.User me = user("杭州示例大学", "IT"), friend = user("示例师范大学", "法律"), stranger = user("示例师范大学", "IT");
        // A follow edge is a [follower, followed] pair.
        BackendServer.store.follows.add(new String[]{me.id, friend.id});
        Store.Post followed = post(friend, "2"), notFollowed = post(stranger, "1");
        MainActivity main = main(null);
        tab(main, 2);
        // Type 6 is the list on the third tab (index 2). The test expects it to stay empty while
        // nobody is logged in.
        InformationListFragment feed = feed(main, 6, "");
        waitFor(() -> true);
        assertTrue(ids(feed).isEmpty());

        // Logging in alone is not enough: the test posts the LOGINED event, which makes the
        // already-open list reload without reopening the screen.
        Screens.login(me);
        EventBus.getDefault().post(new UserEvent("LOGINED", ""));
        showsFirst(feed, followed);
        // Only the followed friend's post shows, even though its publishTo is "2". The stranger's
        // nationwide post is left out.
        assertEquals(ids(followed), ids(feed));
        assertTrue(cardTexts(feed).contains(followed.content));
    }

    /**
     * Help requests use their own publishTo values. The test expects "3" in the nationwide help
     * list, "5" in the school help list and "7" in the type-12 bursary list.
     */
    @Test
    public void helpRequestsNationwideMySchoolAndBursaries() throws Exception {
        String school = "示例学院" + BackendServer.store.newId();
        Store.User me = user(school, "IT"), classmate = user(school, "法律"), other = user("示例师范大学", "IT");
        Store.Post anywhere = post(other, "3"), alsoNationwide = post(classmate, "1,3"), here = post(classmate, "5");
        Store.Post thereOnly = post(other, "5"), bursary = post(other, "7");
        MainActivity main = main(me);
        InformationListFragment all = feed(main, 1, "");
        // The nationwide feed is loaded before the tab switch, so the later check on its card
        // texts has cards to read.
        showsFirst(all, alsoNationwide);
        tab(main, 3);
        InformationListFragment help = feed(main, 3, "");
        showsFirst(help, alsoNationwide, anywhere);
        assertFalse(ids(help).contains(here.id) || ids(help).contains(bursary.id));
        // Help cards carry a count label that ordinary nationwide cards lack, and this and the
        // next assertion compare the two.
        assertTrue(cardTexts(help).toString(), cardTexts(help).contains("同求+0"));
        assertTrue(cardTexts(all).toString(), !cardTexts(all).contains("同求+0"));

        View askHelp = Screens.fragments(main.getSupportFragmentManager(), AskHelpFragment.class).get(0).getView();
        click(askHelp, R.id.rbtn_my_school);
        InformationListFragment mySchool = feed(main, 5, "");
        showsFirst(mySchool, here);
        // thereOnly also has "5" but its author is at another school, so only here is listed.
        assertEquals(ids(here), ids(mySchool));
        click(askHelp, R.id.rbtn_my_zhuxuejin);
        InformationListFragment bursaries = feed(main, 12, "");
        showsFirst(bursaries, bursary);
    }

    /** Scrolls a list down, as a user does, to the row that shows the text. */
    static View scrollTo(RecyclerView list, String text) throws Exception {
        // A list with no laid-out rows yet has a height and children of zero, so the loop waits
        // for the first row before scrolling.
        waitFor(() -> list.getChildCount() > 0);
        // Scrolls at most 20 times by half the list's height each time, so a row more than about
        // ten screens down is not reached and the assertion fails.
        for (int i = 0; i < 20 && row(list, text) == null; i++) {
            list.scrollBy(0, list.getHeight() / 2);
            waitFor(() -> true);
        }
        // The text is the assertion message, so a failure names the missing row.
        assertNotNull(text, row(list, text));
        return row(list, text);
    }

    /**
     * With three "1" notices, eight more of types 1 to 8 and one follow notice, me holds 12
     * notices. The test expects a first page of 10 and the other 2 after scrolling to the end.
     */
    @Test
    public void myNoticesOfEveryKindWithPaging() throws Exception {
        Store.User me = user("杭州示例大学", "IT"), fan = user("示例师范大学", "法律");
        Store.Post mine = post(me, "1");
        for (int i = 0; i < 3; i++) {
            BackendServer.store.notify(me.id, fan, "1", mine, "");
        }
        // Indexed by type number; index 0 is never used because the loop below starts at 1.
        String[] contents = {"", "", "", "写得好", "", "", "5", "", "我来答"};
        for (int type = 1; type <= 8; type++) {
            BackendServer.store.notify(me.id, fan, type + "", mine, contents[type]);
        }
        // A type-9 notice carries no post; its id is later looked up in the read cache.
        Store.Notice follow = BackendServer.store.notify(me.id, fan, "9", null, "");
        // A notice for the fan, not for me, which must not count toward the 12.
        BackendServer.store.notify(fan.id, me, "1", post(fan, "1"), "");
        MainActivity main = main(me);
        click(main.getWindow().getDecorView(), R.id.flayout_msg);
        InformationMsgActivity notices = Screens.open(InformationMsgActivity.class, shadowOf(main).getNextStartedActivity());
        RecyclerView list = notices.findViewById(R.id.recyclerview);
        List<?> rows = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        // rows is the adapter's live data list, so the wait sees pages arriving without fetching
        // it again.
        waitFor(() -> rows.size() == 10);
        // Lines that refer to the post quote its content in straight double quotes.
        String quoted = "\"" + mine.content + "\"";
        String[] lines = {fan.nickname + " 关注了你", fan.nickname + " 回答了 你的帖子" + quoted, fan.nickname + " 同求了你的求助" + quoted,
                fan.nickname + "送了你一个 玫瑰", fan.nickname + " 投诉 了你", fan.nickname + " 转发了 你的说说" + quoted,
                fan.nickname + " 评论了 你的说说" + quoted, fan.nickname + " 收藏了 你的说说" + quoted, fan.nickname + " 赞图了你的说说" + quoted};
        for (String line : lines) {
            scrollTo(list, line);
        }
        // Scrolling to the last adapter position triggers the next page, which brings the row
        // count from 10 to 12.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor(() -> rows.size() == 12);

        // Back to the top first, because scrollTo only scrolls downward.
        list.scrollToPosition(0);
        waitFor(() -> true);
        // Tapping a notice tied to the post opens the post's detail screen with its id, as the two
        // assertions below check.
        scrollTo(list, lines[3]).performClick();
        Intent detail = shadowOf(notices).getNextStartedActivity();
        assertEquals(InformationInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(mine.id, detail.getStringExtra("informationId"));
        list.scrollToPosition(0);
        waitFor(() -> true);
        scrollTo(list, lines[0]).performClick();
        Intent profile = shadowOf(notices).getNextStartedActivity();
        assertEquals(FriendInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(fan.id, profile.getStringExtra("userId"));
        // Tapping the follow notice marks it read, and its id is stored quoted in the READ_NOTICE
        // cache entry.
        assertTrue(new SimpleCache(notices).getData("READ_NOTICE").contains("\"" + follow.id + "\""));
    }

    /**
     * The grid under the Mine tab has 7 cells, and cell is the zero-based one to tap. The started
     * intent must name screen, which is then opened and whose first post list is returned.
     */
    static InformationListFragment mineList(Store.User me, int cell, Class<?> screen) throws Exception {
        MainActivity main = main(me);
        // The Mine tab is found inside imageGifMine, and clicking its layoutMain switches to it.
        main.findViewById(R.id.imageGifMine).findViewById(R.id.layoutMain).performClick();
        RecyclerView grid = main.findViewById(R.id.layoutGridItem);
        waitFor(() -> grid.getChildCount() == 7);
        grid.getChildAt(cell).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // Unchecked cast: screen must be a BaseActivity subclass, or Screens.open fails.
        BaseActivity opened = Screens.open((Class<? extends BaseActivity>) screen, next);
        waitFor(() -> true);
        return Screens.fragments(opened.getSupportFragmentManager(), InformationListFragment.class).get(0);
    }

    /**
     * Cell 2 opens my published posts, and only my posts appear, newest first.
     */
    @Test
    public void myPostsFromTheMineTab() throws Exception {
        Store.User me = user("杭州示例大学", "IT"), other = user("杭州示例大学", "IT");
        Store.Post first = post(me, "1"), help = post(me, "3,5"), notMine = post(other, "1");
        InformationListFragment feed = mineList(me, 2, PublishedInformationActivity.class);
        showsFirst(feed, help, first);
        // Exact equality shows other's post is excluded, since only this test's posts by me exist
        // for a fresh user.
        assertEquals(ids(help, first), ids(feed));
        // My own cards show the more-actions button.
        assertEquals(View.VISIBLE, feed.getView().findViewById(R.id.layoutMore).getVisibility());
        assertTrue(cardTexts(feed).contains(help.content));
    }

    @Test
    public void myCollectionsFromTheMineTab() throws Exception {
        Store.User me = user("杭州示例大学", "IT"), other = user("示例师范大学", "IT");
        Store.Post kept = post(other, "1"), notKept = post(other, "1"), keptEarlier = post(me, "2");
        kept.collects.add(me.id);
        keptEarlier.collects.add(me.id);
        // A collection by someone else must not put the post in my list.
        notKept.collects.add(other.id);
        InformationListFragment feed = mineList(me, 3, MarkedInformationActivity.class);
        showsFirst(feed, keptEarlier, kept);
        assertEquals(ids(keptEarlier, kept), ids(feed));
        assertTrue(cardTexts(feed).contains(keptEarlier.content));
    }

    /** An object in the object store, as an upload leaves it; its public address. */
    static String stored(String key, String resource) throws Exception {
        // The key is stored with a leading slash, and the URL returned below ends with the same
        // key.
        BackendServer.objects.put("/" + key, BackendServer.resource(resource));
        return "https://schooltribe.oss.schooltribe.example/" + key;
    }

    /** The card of a post in a list, scrolled into view. */
    static View card(InformationListFragment feed, Store.Post post) throws Exception {
        // Scrolls near the post's adapter index first, then lets scrollTo finish the job by
        // matching the unique content text.
        RecyclerView list = feed.getView().findViewById(R.id.recyclerview);
        list.scrollToPosition(ids(feed).indexOf(post.id));
        waitFor(() -> true);
        return scrollTo(list, post.content);
    }

    @Test
    public void picturesVoiceAndVideoOfAPost() throws Exception {
        Store.User author = user("杭州示例大学", "IT");
        Store.Post pictures = post(author, "1"), voice = post(author, "1"), video = post(author, "1");
        List<String> urls = new ArrayList<>();
        for (int i = 1; i <= 4; i++) {
            // Four stored pictures whose bytes alternate by i % 2 + 1: i = 1 gives banner2, 2
            // gives banner1, 3 gives banner2 and 4 gives banner1.
            urls.add(stored("image/2024/05/01/p" + i + pictures.id + ".png", "update/banner" + (i % 2 + 1) + ".png"));
        }
        // imgpath holds the picture URLs joined by commas, and the viewer later receives them as a
        // list in the same order.
        pictures.imgpath = String.join(",", urls);
        // isVideo 1 marks a voice post, 2 a video post, as the checks below show.
        voice.isVideo = 1;
        voice.imgpath = stored("audio/2024/05/01/v" + voice.id + ".mp3", "update/splash.png");
        voice.videoTime = "12";
        video.isVideo = 2;
        video.imgpath = "https://schooltribe.oss.schooltribe.example/video/2024/05/01/m" + video.id + ".mp4";
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every data source the MediaPlayer shadow sees reports a 12000 ms duration and no
        // preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(12000, 0));
        // Collects each MediaPlayer shadow as it is created, so players.get(0) is the first one
        // the feed creates.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        MainActivity main = main(null);
        InformationListFragment feed = feed(main, 1, "");
        // The three posts are the newest, so they are expected in the first page.
        waitFor(() -> ids(feed).containsAll(ids(pictures, voice, video)));

        View videoCard = card(feed, video);
        ShadowVideoView player = shadowOf((VideoView) videoCard.findViewById(R.id.myvideoview));
        assertEquals(video.imgpath, player.getVideoPath());
        // The card assigns the path to its VideoView and starts it.
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
        videoCard.findViewById(R.id.myvideoview).performClick();
        // Tapping the video hands its URL to an ACTION_VIEW intent instead of playing it inside
        // the app.
        Intent full = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, full.getAction());
        assertEquals(video.imgpath, full.getDataString());

        View voiceCard = card(feed, voice);
        // videoTime "12" is shown with an "S" suffix.
        assertEquals("12S", ((TextView) voiceCard.findViewById(R.id.tv_audio_time)).getText().toString());
        click(voiceCard, R.id.rl_audio);
        // Tapping the voice block plays imgpath through a MediaPlayer.
        assertEquals(DataSource.toDataSource(voice.imgpath), players.get(0).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());

        View picturesCard = card(feed, pictures);
        ImageView third = picturesCard.findViewById(R.id.image33);
        // With four pictures the third thumbnail is shown along with the "show more" entry.
        assertEquals(View.VISIBLE, third.getVisibility());
        assertEquals(View.VISIBLE, picturesCard.findViewById(R.id.textviewShowMore).getVisibility());
        // The stored picture, cropped by Glide to the thumbnail; the placeholder (img_erro) keeps its own size.
        waitFor(() -> ((RoundedDrawable) third.getDrawable()).getSourceBitmap().getWidth() == third.getWidth());
        // image32 is the second thumbnail; the viewer is given the full URL list and its
        // zero-based position 1.
        click(picturesCard, R.id.image32);
        Intent viewer = shadowOf(main).getNextStartedActivity();
        assertEquals(PictureViewerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(urls, viewer.getStringArrayListExtra("imageUrls"));
        assertEquals(1, viewer.getIntExtra("position", -1));

        // "Show more" opens the post's detail screen, whose photo grid lists all four pictures.
        click(picturesCard, R.id.textviewShowMore);
        InformationInfoActivity detail = Screens.open(InformationInfoActivity.class, shadowOf(main).getNextStartedActivity());
        RecyclerView grid = detail.findViewById(R.id.recyclerview_photo);
        // Checks for null first because the grid and its adapter may not exist until the detail
        // screen has loaded.
        waitFor(() -> grid != null && grid.getAdapter() != null && grid.getAdapter().getItemCount() == 4);
    }

    /**
     * Opens the viewer directly on the second of two stored pictures, then checks the tap hint,
     * saving to the public Pictures folder and sharing.
     */
    @Test
    public void theFullScreenPictureViewerSavesAndSharesAPicture() throws Exception {
        List<String> urls = new ArrayList<>();
        urls.add(stored("image/2024/05/02/a.png", "update/banner1.png"));
        urls.add(stored("image/2024/05/02/b.png", "update/banner2.png"));
        // Granted up front, so saving proceeds without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PictureViewerActivity viewer = Screens.open(PictureViewerActivity.class, new Intent()
                .putStringArrayListExtra("imageUrls", new ArrayList<>(urls)).putExtra("position", 1));
        ViewPager pages = viewer.findViewById(R.id.vp_pic_detail);
        assertEquals(1, pages.getCurrentItem());
        // The pager may hold several page fragments, so the one showing the second URL is picked
        // by its "imgurl" argument.
        PictureDetailFragment second = Screens.fragments(viewer.getSupportFragmentManager(), PictureDetailFragment.class).stream()
                .filter(page -> page.getArguments().getString("imgurl").equals(urls.get(1))).findFirst().get();
        ImageView picture = second.getView().findViewById(R.id.img_picture);
        // The image is loaded once its drawable is a BitmapDrawable.
        waitFor(() -> picture.getDrawable() instanceof BitmapDrawable);

        // The first tap shows a hint dialog; the test expects a second tap after dismissing it not
        // to show the hint again.
        picture.performClick();
        assertEquals("长按图片可以保存或分享", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        picture.performClick();
        assertTrue(!ShadowAlertDialog.getLatestAlertDialog().isShowing());

        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Created beforehand so listFiles() returns an array rather than null while waiting.
        pictures.mkdirs();
        picture.performLongClick();
        // Long press opens a choice dialog: item 1 saves the picture and item 0 shares it.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        waitFor(() -> pictures.listFiles().length == 1);
        // The saved file must be byte-for-byte the same size as the stored object.
        assertEquals(BackendServer.objects.get("/image/2024/05/02/b.png").length, pictures.listFiles()[0].length());

        picture.performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitFor(() -> shadowOf(viewer).peekNextStartedActivity() != null);
        // Sharing starts a chooser whose EXTRA_INTENT carries the ACTION_SEND intent with the
        // image as its stream.
        Intent send = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void aPostsPlaceOnTheMap() throws Exception {
        Store.Post placed = post(user("杭州示例大学", "IT"), "1");
        placed.position = "示例大学图书馆";
        // positionX is read as latitude and positionY as longitude, as the map assertions below
        // show.
        placed.positionX = "30.298010";
        placed.positionY = "120.218720";
        MainActivity main = main(null);
        InformationListFragment feed = feed(main, 1, "");
        waitFor(() -> ids(feed).contains(placed.id));
        View place = card(feed, placed).findViewById(R.id.llayout_publish_location_praise_comment_gift);
        assertTrue(texts(place).contains("示例大学图书馆"));
        place.performClick();
        SelectPoiActivity map = Screens.open(SelectPoiActivity.class, shadowOf(main).getNextStartedActivity());
        MapView mapView = map.findViewById(R.id.mapview);
        // The map centres on the post's coordinates to within 1e-6 degrees.
        assertEquals(30.298010, mapView.getMap().getMapStatus().target.latitude, 1e-6);
        assertEquals(120.218720, mapView.getMap().getMapStatus().target.longitude, 1e-6);
        RecyclerView nearby = map.findViewById(R.id.recyclerview);
        scrollTo(nearby, "示例大学第一食堂");
        // Once nearby places have loaded, the first entry is the post's own place.
        assertEquals("示例大学图书馆", ((PoiInfo) ((BaseQuickAdapter<?, ?>) nearby.getAdapter()).getData().get(0)).getName());
    }
}
