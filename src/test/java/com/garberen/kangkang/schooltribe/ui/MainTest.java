/*
 * Drives the app's launch and main screen under Robolectric against the backend in the stubserver
 * package. Each test seeds users, posts or notices into BackendServer.store, opens a screen
 * through Screens, clicks views, then waits for or asserts on what the screens show or start. The
 * static helpers main, tab, author, publish, nationwideFeed and rows are also used by the other
 * screen tests, which reach a tab through main and tab. Feed checks read the adapter's own data
 * list, so a waitFor condition sees rows as they arrive. A test that overrides a backend response
 * removes the override in a finally block, so later tests get the stock answer.
 */
package com.garberen.kangkang.schooltribe.ui;

import static com.garberen.kangkang.schooltribe.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garberen.kangkang.schooltribe.AppTest;
import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.Screens;
import com.garberen.kangkang.schooltribe.base.bean.PushBean;
import com.garberen.kangkang.schooltribe.entity.InformationListResponse.Information;
import com.garberen.kangkang.schooltribe.ui.information.list.InformationListFragment;
import com.garberen.kangkang.schooltribe.ui.information.msg.InformationMsgActivity;
import com.garberen.kangkang.schooltribe.ui.login.LoginActivity;
import com.garberen.kangkang.schooltribe.ui.main.MainActivity;
import com.garberen.kangkang.schooltribe.ui.publish.PublishActivity;
import com.garberen.kangkang.schooltribe.views.convenientbanner.ConvenientBanner;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.BackendServer;
import stubserver.Store;

/** The splash, the main screen's tabs, the update check, the banner, notices and the feed. */
@RunWith(RobolectricTestRunner.class)
public class MainTest extends AppTest {




    /**
     * Opens MainActivity with an empty intent. The waitFor condition holds at once, so the call
     * adds only the helper's own settling step before the activity is returned.
     */
    static MainActivity main() throws Exception {
        MainActivity main = Screens.open(MainActivity.class, new Intent());
        waitFor(() -> true);
        return main;
    }

    static void tab(MainActivity main, int id) throws Exception {
        // A tab is a container whose inner layoutMain carries the click, so the click goes to that
        // child rather than to the tab id; rb_tribe in the tabs test is clicked directly instead.
        main.findViewById(id).findViewById(R.id.layoutMain).performClick();
        waitFor(() -> true);
    }

    /**
     * Gives each author a nickname ending in its store id, e.g. id 7 gives 作者7, so nicknames and
     * post texts differ between authors.
     */
    static Store.User author(String school) {
        Store.User user = BackendServer.store.newUser();
        user.nickname = "作者" + user.id;
        user.school = school;
        return user;
    }

    /**
     * Creates count posts by the author, each sent to the given channel. The list is in creation
     * order, so index 0 is the oldest, while the feed, newest first, shows the last one on top.
     */
    static List<Store.Post> publish(Store.User author, String channel, int count) {
        List<Store.Post> posts = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            Store.Post post = BackendServer.store.newPost(author, author.nickname + "的帖子" + i);
            post.publishTo = channel;
            posts.add(post);
        }
        return posts;
    }

    /** The nationwide feed (学校 › 全国): the first feed of the 资讯 tab. */
    static InformationListFragment nationwideFeed(MainActivity main) {
        // Takes the first InformationListFragment the fragment manager returns, so this relies on
        // the nationwide feed being the first one listed.
        return Screens.fragments(main.getSupportFragmentManager(), InformationListFragment.class).get(0);
    }

    @SuppressWarnings("unchecked")
    static List<Information> rows(InformationListFragment feed) {
        RecyclerView list = feed.getView().findViewById(R.id.recyclerview);
        // Returns the adapter's data list itself, so conditions passed to waitFor see rows added
        // by paging or refresh. The unchecked cast assumes the feed's adapter is a
        // BaseQuickAdapter of Information.
        return ((BaseQuickAdapter<Information, ?>) list.getAdapter()).getData();
    }

    /**
     * idleFor advances the main looper's clock rather than waiting in real time. The splash must
     * start nothing at 2.5 s, and must start MainActivity without a PushBean extra once 3.1 s have
     * passed in total.
     */
    @Test
    public void splashOpensMainAfterThreeSecondsOrOnSkip() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The package's launcher intent must resolve to the splash, so the app opens there.
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        SplashActivity waited = Screens.open(SplashActivity.class, launch);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertNull(shadowOf(waited).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent next = shadowOf(waited).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertNull(next.getSerializableExtra("PushBean"));

        // Tapping imageContinue skips the wait, but only after pushBean has loaded. The started
        // intent then carries that PushBean, and the splash finishes.
        SplashActivity skipped = Screens.open(SplashActivity.class, launch);
        waitFor(() -> skipped.pushBean != null);
        skipped.findViewById(R.id.imageContinue).performClick();
        PushBean pushBean = (PushBean) shadowOf(skipped).getNextStartedActivity().getSerializableExtra("PushBean");
        assertEquals("https://img.schooltribe.example/update/splash.png", pushBean.getImageUrl());
        assertTrue(skipped.isFinishing());

        // A splash closed before its timer runs out starts nothing, even after the full delay.
        SplashActivity left = Screens.open(SplashActivity.class, launch);
        Screens.closeAll();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertNull(shadowOf(left).getNextStartedActivity());
    }

    @Test
    public void mainScreenTabsAndThePublishButton() throws Exception {
        MainActivity main = main();
        ViewPager pages = main.findViewById(R.id.viewpager);
        // Page order differs from button order: the search tab is page 1, messages page 2, the
        // Mine tab page 3 and rb_tribe page 4.
        assertEquals(0, pages.getCurrentItem());
        tab(main, R.id.imageSearch);
        assertEquals(1, pages.getCurrentItem());
        tab(main, R.id.imageMessge);
        assertEquals(2, pages.getCurrentItem());
        main.findViewById(R.id.rb_tribe).performClick();
        assertEquals(4, pages.getCurrentItem());
        tab(main, R.id.imageGifMine);
        assertEquals(3, pages.getCurrentItem());

        // Logged out, publish goes to LoginActivity. After Screens.login with a seeded user, the
        // same button opens PublishActivity.
        main.findViewById(R.id.iv_publish).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        Screens.login(author("杭州示例大学"));
        waitFor(() -> true);
        main.findViewById(R.id.iv_publish).performClick();
        assertEquals(PublishActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void updateCheckPromptsOnlyForANewerVersion() throws Exception {
        main();
        // The real sleep gives any update request still in flight time to answer. An absent dialog
        // then means the stock version was judged current, rather than not yet checked.
        Thread.sleep(500);
        waitFor(() -> true);
        assertTrue(dialogTexts().toString(), dialogTexts().isEmpty());
        // Builds a newer answer from the bundled file by raising VersionCode from 11 to 12 and
        // swapping the notice text, so the prompt can be recognised by 修复了若干问题.
        String newer = new String(BackendServer.resource("update/android_update.json"), StandardCharsets.UTF_8)
                .replace("\"VersionCode\":11", "\"VersionCode\":12").replace("当前已是最新版本", "修复了若干问题");
        BackendServer.objects.put("/update/android_update.json", newer.getBytes(StandardCharsets.UTF_8));
        try {
            main();
            waitFor(() -> dialogTexts().stream().anyMatch(text -> text.contains("修复了若干问题")));
        } finally {
            // Removing the override restores the stock file for later tests even when the wait
            // above fails.
            BackendServer.objects.remove("/update/android_update.json");
        }
    }

    /** The texts of the alert dialogs shown, the loading dialog aside. */
    static List<String> dialogTexts() {
        List<String> texts = new ArrayList<>();
        // getShownDialogs also lists dialogs already dismissed, so only those still showing are
        // read. ProgressDialog is skipped, so a loading spinner never counts as a prompt.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && !(dialog instanceof ProgressDialog)) {
                Screens.texts(dialog.getWindow().getDecorView(), texts);
            }
        }
        return texts;
    }

    @Test
    public void pullToRefreshAndLoadMoreOnAFeed() throws Exception {
        // Seeds twelve posts to channel 1. The first page holds 10, newest first, so row 0 is
        // posts[11].
        List<Store.Post> posts = publish(author("杭州示例大学"), "1", 12);
        MainActivity main = main();
        InformationListFragment feed = nationwideFeed(main);
        waitFor(() -> rows(feed).size() == 10);
        assertEquals(posts.get(11).id, rows(feed).get(0).getId());

        RecyclerView list = feed.getView().findViewById(R.id.recyclerview);
        // Scrolling to the last row triggers load more. The second page adds the remaining two,
        // posts[1] then posts[0], at rows 10 and 11.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor(() -> rows(feed).size() > 10);
        assertEquals(posts.get(1).id, rows(feed).get(10).getId());
        assertEquals(posts.get(0).id, rows(feed).get(11).getId());

        Store.Post newest = publish(author("杭州示例大学"), "1", 1).get(0);
        list.scrollToPosition(0);
        waitFor(() -> true);
        SmartRefreshLayout layout = feed.getView().findViewById(R.id.smart_refresh_layout);
        // autoRefresh is asserted to start, so the layout is first waited back to
        // RefreshState.None after the load more.
        waitFor(() -> layout.getState() == RefreshState.None);
        assertTrue(layout.autoRefresh());
        waitFor(() -> rows(feed).get(0).getId().equals(newest.id));
        // The refresh replaces the list with a fresh first page: 10 rows topped by the 13th post,
        // not 13 rows.
        assertEquals(10, rows(feed).size());
    }

    @Test
    public void theInformationTabRefreshesTheFeedOnceScrolled() throws Exception {
        publish(author("杭州示例大学"), "1", 12);
        MainActivity main = main();
        InformationListFragment feed = nationwideFeed(main);
        waitFor(() -> rows(feed).size() == 10);
        RecyclerView list = feed.getView().findViewById(R.id.recyclerview);
        // Scrolling 3000 pixels loads a second page and turns the 资讯 tab's label into 刷新.
        list.scrollBy(0, 3000);
        waitFor(() -> rows(feed).size() > 10 && texts(main.findViewById(R.id.imagePublish)).contains("刷新"));

        Store.Post newest = publish(author("杭州示例大学"), "1", 1).get(0);
        // Tapping the tab while it reads 刷新 refreshes the feed, bringing in the newest post, and
        // sets the label back to 资讯.
        tab(main, R.id.imagePublish);
        waitFor(() -> rows(feed).get(0).getId().equals(newest.id));
        assertTrue(texts(main.findViewById(R.id.imagePublish)).contains("资讯"));
    }

    @Test
    public void aBannerClickOpensItsPage() throws Exception {
        MainActivity main = main();
        // The banner is searched for across the whole window. clickable then waits for a shown
        // view with a click listener inside it, which appears only once the banner's items are
        // bound.
        ConvenientBanner<?> banner = findBanner(main.getWindow().getDecorView());
        waitFor(() -> clickable(banner) != null);
        clickable(banner).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(OpenWebActivity.class.getName(), web.getComponent().getClassName());
        // The page opens in OpenWebActivity, with its address in the url extra.
        assertEquals("https://app.example/h5/index.html", web.getStringExtra("url"));
    }

    @Test
    public void theNoticeRedDotAndTheNoticeList() throws Exception {
        Store.User me = author("杭州示例大学");
        Store.User fan = author("示例师范大学");
        Store.Post mine = publish(me, "1", 1).get(0);
        // Seeds one notice to me from another user about my post, so the main screen shows the red
        // dot after login.
        BackendServer.store.notify(me.id, fan, "1", mine, "");
        Screens.login(me);
        MainActivity main = main();
        View redPoint = main.findViewById(R.id.v_red_point);
        waitFor(() -> redPoint.getVisibility() == View.VISIBLE);

        // Opening the notices hides the dot at once and starts InformationMsgActivity.
        main.findViewById(R.id.flayout_msg).performClick();
        assertEquals(View.GONE, redPoint.getVisibility());
        assertEquals(InformationMsgActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Switching tabs and letting background work run must not bring the dot back for a notice
        // already opened.
        tab(main, R.id.imageSearch);
        tab(main, R.id.imagePublish);
        waitFor(() -> true);
        Thread.sleep(500);
        waitFor(() -> true);
        assertEquals(View.GONE, redPoint.getVisibility());
    }

    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        Screens.texts(view, texts);
        return texts;
    }

    static ConvenientBanner<?> findBanner(View view) {
        // Searches depth first, in child order, returning the first ConvenientBanner found, or
        // null.
        if (view instanceof ConvenientBanner) {
            return (ConvenientBanner<?>) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ConvenientBanner<?> found = findBanner(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static View clickable(View view) {
        // Returns the first view in depth-first order that is shown and has a click listener. A
        // container with a listener is returned before its children.
        if (view.hasOnClickListeners() && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickable(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
