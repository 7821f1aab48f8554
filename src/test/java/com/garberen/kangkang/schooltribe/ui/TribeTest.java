/*
 * Robolectric tests that drive the app's tribe screens against an in-process stub backend. Each
 * test seeds users, tribes and posts straight into the stub's state, logs a user in, and opens
 * screens through Screens. It then taps views and checks adapter data, view texts, toasts, dialogs
 * and the stub's state afterwards. The @Before method starts every test logged out with no tribes
 * and no reports. Static helpers build fixtures (user, tribe, post), walk the navigation
 * (tribeTab, myTribes, home, memberList, next) and read the UI (names, postIds, text, dialog).
 * Several of them are shared with TribeCreateTest.
 */
package com.garberen.kangkang.schooltribe.ui;

import static com.garberen.kangkang.schooltribe.Screens.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garberen.kangkang.schooltribe.AppTest;
import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.Screens;
import com.garberen.kangkang.schooltribe.dialog.BottomReportDialog;
import com.garberen.kangkang.schooltribe.dialog.BottomWarnDialog;
import com.garberen.kangkang.schooltribe.entity.InformationListResponse.Information;
import com.garberen.kangkang.schooltribe.entity.TribeListResponse;
import com.garberen.kangkang.schooltribe.myapp.SchoolTribeApp;
import com.garberen.kangkang.schooltribe.ui.information.list.InformationListByUserActivity;
import com.garberen.kangkang.schooltribe.ui.information.list.InformationListFragment;
import com.garberen.kangkang.schooltribe.ui.input_text_and_choose_photo.InputTextAndChoosePhotoActivity;
import com.garberen.kangkang.schooltribe.ui.main.MainActivity;
import com.garberen.kangkang.schooltribe.ui.main.TribeFragment;
import com.garberen.kangkang.schooltribe.ui.publish.PublishActivity;
import com.garberen.kangkang.schooltribe.ui.tribe.ApplyJoinTribeListActivity;
import com.garberen.kangkang.schooltribe.ui.tribe.MyTribeFragment;
import com.garberen.kangkang.schooltribe.ui.tribe.create.CreateOrEditTribeFragment;
import com.garberen.kangkang.schooltribe.ui.tribe.info.TribeInfoActivity;
import com.garberen.kangkang.schooltribe.ui.tribe.info.TribeIntroduceActivity;
import com.garberen.kangkang.schooltribe.ui.tribe.list.TribeListFragment;
import com.garberen.kangkang.schooltribe.ui.tribe.member_list.TribeMemberEntity;
import com.garberen.kangkang.schooltribe.ui.tribe.member_list.TribeMemberListActivity;
import com.garberen.kangkang.schooltribe.views.TitleBar_Tablayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stubserver.BackendServer;
import stubserver.Store;
import stubserver.TribeApi;

/** Browsing tribes, a tribe's home, joining, quitting, reviewing, members, reports. */
@RunWith(RobolectricTestRunner.class)
public class TribeTest extends AppTest {


    /**
     * Runs before each test. Logging out means a test that never calls Screens.login acts as a
     * visitor.
     */
    @Before
    public void noTribes() {
        SchoolTribeApp.logout();
        // Clears under the same monitor that tribe() holds when it appends, so a clear never
        // interleaves with other code holding that lock.
        synchronized (BackendServer.store) {
            TribeApi.tribes.clear();
            TribeApi.reports.clear();
        }
    }


    // ---- helpers shared with TribeCreateTest ----

    /** A real-name verified student (sex "0", major 计算机). */
    static Store.User user(String nickname) {
        // newUser supplies the id that tribes and posts refer to. The fields set below are what
        // makes the user count as verified.
        Store.User user = BackendServer.store.newUser();
        user.nickname = nickname;
        user.authState = "1";
        user.major = "计算机";
        return user;
    }

    /** A tribe placed on the server, its creator and the given users members. */
    static TribeApi.Tribe tribe(Store.User creator, String name, Store.User... members) {
        // The id comes from the store's shared counter, so tribe ids never collide with user or
        // post ids handed out by the same store.
        TribeApi.Tribe tribe = new TribeApi.Tribe();
        tribe.id = BackendServer.store.newId();
        tribe.creator = creator.id;
        tribe.tribeName = name;
        tribe.headPic = "https://img.schooltribe.example/update/headPic.png";
        tribe.tribeDesc = name + "的介绍";
        tribe.tribeSignature = name + "的签名";
        // members is keyed by user id. The creator joins at the tribe's own createTime, and the
        // others join now. Passing the creator or the same user twice only overwrites a join time,
        // so membership never holds duplicates.
        tribe.members.put(creator.id, tribe.createTime);
        for (Store.User member : members) {
            tribe.members.put(member.id, Store.now());
        }
        // Appending keeps creation order, so TribeApi.tribes.get(n) is the n-th tribe made in a
        // test. The list screen shows them newest first.
        synchronized (BackendServer.store) {
            TribeApi.tribes.add(tribe);
        }
        return tribe;
    }

    /** A post published into a tribe (no channel: it shows in the tribe only). */
    static Store.Post post(Store.User author, TribeApi.Tribe tribe, String content) {
        // Setting tribeId ties the post to the tribe, so it counts toward the tribe's post total
        // and shows on its home. The empty publishTo keeps it off every channel.
        Store.Post post = BackendServer.store.newPost(author, content);
        post.tribeId = tribe.id;
        post.publishTo = "";
        return post;
    }

    /** MainActivity with its tribe page shown (radio button rb_tribe). */
    static TribeFragment tribeTab() throws Exception {
        // The main screen opens on its own first tab, so rb_tribe must be clicked to create the
        // TribeFragment read below.
        MainActivity main = Screens.open(MainActivity.class, new Intent());
        // A waitFor whose condition is already true only gives the screen a turn to handle the
        // previous step before views are read.
        waitFor(() -> true);
        main.findViewById(R.id.rb_tribe).performClick();
        waitFor(() -> true);
        // get(0) assumes the tab's fragment is attached by now, and throws
        // IndexOutOfBoundsException otherwise.
        return Screens.fragments(main.getSupportFragmentManager(), TribeFragment.class).get(0);
    }

    /** The tribe page's 我的部落 tab. */
    static MyTribeFragment myTribes(TribeFragment tab) throws Exception {
        ((TitleBar_Tablayout) tab.getView().findViewById(R.id.titlebar_tablayout)).getXtablayout().getTabAt(1).select();
        // Tab 1 is selected on the line above. Its child fragment exists only after the selection
        // has been processed.
        waitFor(() -> true);
        // MyTribeFragment is a child of the tribe page, so it is looked up in the page's child
        // fragment manager, not the activity's.
        return Screens.fragments(tab.getChildFragmentManager(), MyTribeFragment.class).get(0);
    }

    /**
     * Picks the TribeListFragment by its "type" argument. In these tests 0 is all tribes, 1 is
     * joined tribes and 2 is created tribes. Returns null when that list has not been added yet,
     * which is why callers wait for list(mine, 2) to become non-null.
     */
    static TribeListFragment list(Fragment host, int type) {
        for (TribeListFragment list : Screens.fragments(host.getChildFragmentManager(), TribeListFragment.class)) {
            if (list.getArguments().getInt("type") == type) {
                return list;
            }
        }
        return null;
    }

    /**
     * The generic findViewById infers RecyclerView from the return type. It yields null when the
     * root has no view with that id.
     */
    static RecyclerView recycler(View root) {
        return root.findViewById(R.id.recyclerview);
    }

    /**
     * Unchecked cast: the caller chooses T, and a wrong choice only fails later, when an element
     * is cast.
     */
    @SuppressWarnings("unchecked")
    static <T> List<T> data(RecyclerView list) {
        return ((BaseQuickAdapter<T, ?>) list.getAdapter()).getData();
    }

    /**
     * Reads names in adapter order. Each element is cast to TribeListResponse.Tribe, so this works
     * only on tribe lists.
     */
    static List<String> names(TribeListFragment list) {
        List<String> names = new ArrayList<>();
        for (Object tribe : data(recycler(list.getView()))) {
            names.add(((TribeListResponse.Tribe) tribe).getTribeName());
        }
        return names;
    }

    /** The row view at an adapter position, laid out. */
    static View item(RecyclerView list, int position) throws Exception {
        // RecyclerView keeps view holders only for rows that are laid out, so the row is scrolled
        // into view first. findViewHolderForAdapterPosition stays null until then.
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if the root
     * lacks the id.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Advances the paused main looper's clock by 200 ms, running every task posted with a delay up
     * to that point.
     */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** A tribe's home, opened by tapping the tribe in the tribe page's list of all tribes. */
    static TribeInfoActivity home(String name) throws Exception {
        // Type 0 is the list of all tribes. indexOf takes the first match, so tribe names must be
        // unique within a test.
        TribeListFragment all = list(tribeTab(), 0);
        waitFor(() -> names(all).contains(name));
        item(recycler(all.getView()), names(all).indexOf(name)).performClick();
        // The shadow only records the intent and consumes it here. The home screen is opened by
        // hand with that same intent, so any extras the list put in it reach the screen.
        Intent intent = shadowOf(all.getActivity()).getNextStartedActivity();
        assertEquals(TribeInfoActivity.class.getName(), intent.getComponent().getClassName());
        TribeInfoActivity home = Screens.open(TribeInfoActivity.class, intent);
        waitFor(() -> true);
        // Lets delayed work on the freshly opened screen run before callers read its views.
        settle();
        return home;
    }

    /**
     * Works only on lists whose adapter holds Information posts. The ids come out in display
     * order.
     */
    static List<String> postIds(RecyclerView list) {
        List<String> ids = new ArrayList<>();
        for (Object post : data(list)) {
            ids.add(((Information) post).getId());
        }
        return ids;
    }

    /** Taps 确定 on the confirmation dialog after checking its question. */
    static void confirm(String question) {
        // Takes the most recently shown BottomWarnDialog that is still up, and checks its question
        // before tapping tv_sure.
        Dialog dialog = dialog(BottomWarnDialog.class);
        assertEquals(question, text(dialog.getWindow().getDecorView(), R.id.tv_content));
        dialog.findViewById(R.id.tv_sure).performClick();
    }

    /** The dialog of a type shown last, while it shows. */
    static <T extends Dialog> T dialog(Class<T> type) {
        // Walks the shown dialogs from the end, so the newest match wins. Dismissed dialogs are
        // skipped.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (type.isInstance(shown.get(i)) && shown.get(i).isShowing()) {
                return type.cast(shown.get(i));
            }
        }
        // An AssertionError fails the test with the dialog type named, rather than returning null.
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    /** The texts of the dialogs on screen. */
    static String shownDialogText() {
        // Gathers texts from every dialog still showing. The list's toString joins them in
        // brackets, so callers match with contains.
        List<String> texts = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                Screens.texts(dialog.getWindow().getDecorView(), texts);
            }
        }
        return texts.toString();
    }

    static void waitForToast(String text) throws Exception {
        // Only the latest toast is compared, so a toast shown and then replaced before a poll is
        // never seen.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static <T extends Activity> T next(Activity from, Class<T> screen) {
        // Consumes the next recorded start and asserts its target class. A missing start makes
        // getComponent throw NullPointerException.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Screens.open(screen, intent);
    }

    // ---- jobs ----

    @Test
    public void browseAllTribesPageByPageAndOpenOne() throws Exception {
        // Twelve tribes are created, one more than a first page of ten, which is the split
        // asserted below.
        Store.User creator = user("部落主");
        for (int i = 0; i < 12; i++) {
            tribe(creator, "部落" + i);
        }
        // Index 11 is the last one appended, 部落11, which the list shows first.
        TribeApi.Tribe newest = TribeApi.tribes.get(11);
        // The creator plus this member make the "2" people count, and the one post makes the "1"
        // post count, both read from row 0.
        newest.members.put(user("成员").id, Store.now());
        post(creator, newest, "第一帖");

        TribeListFragment all = list(tribeTab(), 0);
        waitFor(() -> names(all).size() >= 10);
        assertEquals(Arrays.asList("部落11", "部落10", "部落9"), names(all).subList(0, 3));
        View first = item(recycler(all.getView()), 0);
        assertEquals("2", text(first, R.id.tv_people_count));
        assertEquals("1", text(first, R.id.tv_bbs_count));

        RecyclerView grid = recycler(all.getView());
        // Scrolling to the last loaded row makes the list fetch the next page: 10 rows become 12,
        // with the two oldest at the end.
        grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
        waitFor(() -> names(all).size() == 12);
        assertEquals(Arrays.asList("部落1", "部落0"), names(all).subList(10, 12));
        // A second scroll past the end must leave the count at 12, since no further page exists.
        grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
        settle();
        assertEquals(12, names(all).size());

        item(grid, 0).performClick();
        Intent home = shadowOf(all.getActivity()).getNextStartedActivity();
        assertEquals(TribeInfoActivity.class.getName(), home.getComponent().getClassName());
        // The tapped row's tribe travels as the serializable extra "mTribe". Its id identifies the
        // newest tribe.
        assertEquals(newest.id, ((TribeListResponse.Tribe) home.getSerializableExtra("mTribe")).getId());
    }

    @Test
    public void myTribesListTheJoinedAndTheCreatedOnes() throws Exception {
        // Four tribes cover each case. The joined list holds only 我加入的: the pending application
        // and the unrelated tribe are excluded, and the created one belongs in list type 2.
        Store.User me = user("我"), other = user("别人");
        tribe(me, "我建的");
        tribe(other, "我加入的", me);
        tribe(other, "待审核的").applications.add(new TribeApi.Application(me.id));
        tribe(other, "无关的");
        Screens.login(me);
        MyTribeFragment mine = myTribes(tribeTab());
        TribeListFragment joined = list(mine, 1);
        waitFor(() -> names(joined).equals(Collections.singletonList("我加入的")));

        mine.getView().findViewById(R.id.rbtn_my_tribe).performClick();
        // The created-tribes list is added only once its radio button is clicked, so the wait
        // first checks that it exists.
        waitFor(() -> list(mine, 2) != null && names(list(mine, 2)).equals(Collections.singletonList("我建的")));
        // Switching tabs hides the previous list rather than removing it, so the joined list is
        // still present but hidden.
        assertTrue(joined.isHidden());

        mine.getView().findViewById(R.id.rbtn_create_tribe).performClick();
        waitFor(() -> true);
        CreateOrEditTribeFragment create = Screens.fragments(mine.getChildFragmentManager(), CreateOrEditTribeFragment.class).get(0);
        assertTrue(create.isVisible());
        assertTrue(list(mine, 2).isHidden());
    }

    @Test
    public void aLongPressQuitsAJoinedTribeOrDissolvesAMadeOne() throws Exception {
        Store.User me = user("我"), other = user("别人");
        TribeApi.Tribe joinedTribe = tribe(other, "加入的", me);
        TribeApi.Tribe made = tribe(me, "创建的");
        Store.Post madePost = post(me, made, "帖子");
        Screens.login(me);
        MyTribeFragment mine = myTribes(tribeTab());
        TribeListFragment joined = list(mine, 1);
        waitFor(() -> names(joined).size() == 1);
        RecyclerView grid = recycler(joined.getView());
        item(grid, 0).performLongClick();
        assertEquals(View.VISIBLE, item(grid, 0).findViewById(R.id.llayout_long_click_mode).getVisibility());
        assertEquals("退出", text(item(grid, 0), R.id.tv_action_content));
        item(grid, 0).findViewById(R.id.llayout_long_click_action).performClick();
        waitFor(() -> names(joined).isEmpty());
        // The server-side membership is gone, not just the row.
        assertFalse(joinedTribe.members.containsKey(me.id));

        mine.getView().findViewById(R.id.rbtn_my_tribe).performClick();
        waitFor(() -> list(mine, 2) != null && names(list(mine, 2)).size() == 1);
        RecyclerView madeGrid = recycler(list(mine, 2).getView());
        item(madeGrid, 0).performLongClick();
        assertEquals("解散", text(item(madeGrid, 0), R.id.tv_action_content));
        item(madeGrid, 0).findViewById(R.id.llayout_long_click_action).performClick();
        waitFor(() -> names(list(mine, 2)).isEmpty());
        // Dissolving removes the tribe from the stub and marks its posts deleted.
        assertFalse(TribeApi.tribes.contains(made));
        assertTrue(madePost.deleted);
    }

    @Test
    public void aTribesHomeShowsItsPostsAndTheCreatorsControls() throws Exception {
        // The home lists the tribe's two posts, newest first. The square post has no tribeId and
        // stays out. The applicant is not a member, so the member count is 2.
        Store.User creator = user("部落主"), member = user("成员");
        TribeApi.Tribe tribe = tribe(creator, "摄影部落", member);
        tribe.applications.add(new TribeApi.Application(user("申请人").id));
        post(member, tribe, "成员的帖子");
        Store.Post latest = post(creator, tribe, "部落主的帖子");
        BackendServer.store.newPost(member, "广场上的帖子");

        Screens.login(creator);
        TribeInfoActivity home = home("摄影部落");
        RecyclerView posts = recycler(home.getWindow().getDecorView());
        waitFor(() -> data(posts).size() == 2);
        assertEquals(latest.id, postIds(posts).get(0));
        assertEquals("摄影部落", text(home.getWindow().getDecorView(), R.id.tv_nickname));
        assertEquals("2", text(home.getWindow().getDecorView(), R.id.tv_member_count));
        assertEquals("2", text(home.getWindow().getDecorView(), R.id.tv_tribe_information_count));
        assertEquals("摄影部落的签名", text(home.getWindow().getDecorView(), R.id.tv_tribe_singular));
        // Visibility depends on who is logged in: the creator gets the message, edit and publish
        // buttons, a member only publish.
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_tribe_message).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_edit_tribe).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_publish).getVisibility());
        // Closes the creator's screens before the member logs in, so the second home() starts from
        // a fresh main screen.
        Screens.closeAll();

        Screens.login(member);
        TribeInfoActivity memberHome = home("摄影部落");
        assertEquals(View.GONE, memberHome.findViewById(R.id.iv_tribe_message).getVisibility());
        assertEquals(View.GONE, memberHome.findViewById(R.id.tv_edit_tribe).getVisibility());
        assertEquals(View.VISIBLE, memberHome.findViewById(R.id.iv_publish).getVisibility());
        memberHome.findViewById(R.id.llayout_tribe_member).performClick();
        assertEquals("您不是部落主.无法查看部落成员以及进行操作", ShadowToast.getTextOfLatestToast());
        // Drains every recorded start. None may name a component, so tapping the member area
        // opened no screen for a non-creator.
        for (Intent started; (started = shadowOf(memberHome).getNextStartedActivity()) != null; ) {
            assertNull(started.getComponent());
        }
    }

    @Test
    public void aMembersPostsInTheTribe() throws Exception {
        // The writer also posts in another tribe and on the square, and the creator posts in this
        // tribe. The history must keep only the writer's post in this tribe.
        Store.User creator = user("部落主"), writer = user("写手");
        TribeApi.Tribe tribe = tribe(creator, "写作部落", writer);
        Store.Post inTribe = post(writer, tribe, "部落里的帖子");
        post(writer, tribe(creator, "别的部落", writer), "别的部落的帖子");
        post(creator, tribe, "部落主的帖子");
        BackendServer.store.newPost(writer, "广场上的帖子");

        Screens.login(creator);
        // memberRow gives an adapter position that counts header rows, which is what item()
        // expects.
        TribeMemberListActivity members = memberList(home("写作部落"));
        RecyclerView grid = recycler(members.getWindow().getDecorView());
        int row = memberRow(grid, writer);
        item(grid, row).performLongClick();
        // The long press shows the row's action icons. The history icon starts
        // InformationListByUserActivity for the writer's id.
        item(grid, row).findViewById(R.id.iv_action_histroy).performClick();
        Intent intent = shadowOf(members).getNextStartedActivity();
        assertEquals(writer.id, intent.getStringExtra("userId"));
        InformationListByUserActivity history = Screens.open(InformationListByUserActivity.class, intent);
        InformationListFragment feed = Screens.fragments(history.getSupportFragmentManager(), InformationListFragment.class).get(0);
        waitFor(() -> !data(recycler(feed.getView())).isEmpty());
        settle();
        assertEquals(Collections.singletonList(inTribe.id), postIds(recycler(feed.getView())));
    }

    @Test
    public void joiningIsAnApplicationUntilTheCreatorAgrees() throws Exception {
        // A non-member sees no publish button. Tapping join files an application rather than a
        // membership.
        Store.User creator = user("部落主"), me = user("新人");
        TribeApi.Tribe tribe = tribe(creator, "读书会");
        Screens.login(me);
        TribeInfoActivity home = home("读书会");
        assertEquals(View.GONE, home.findViewById(R.id.iv_publish).getVisibility());
        home.findViewById(R.id.iv_join_tribe_or_exit).performClick();
        waitFor(() -> shownDialogText().contains("您的加入申请已经提交"));
        assertEquals(View.GONE, home.findViewById(R.id.iv_publish).getVisibility());
        // Flag "0" marks the application as pending. pending() counts such applications, here 1.
        assertEquals("0", tribe.application(me.id).flag);
        assertFalse(tribe.members.containsKey(me.id));
        assertEquals(1, tribe.pending());
    }

    @Test
    public void aMemberQuitsAfterConfirming() throws Exception {
        // Quitting goes through the confirmation dialog. On success the home screen finishes
        // itself and toasts.
        Store.User creator = user("部落主"), me = user("成员");
        TribeApi.Tribe tribe = tribe(creator, "登山部落", me);
        Screens.login(me);
        TribeInfoActivity home = home("登山部落");
        home.findViewById(R.id.iv_join_tribe_or_exit).performClick();
        confirm("您确定要退出此部落吗?");
        waitFor(home::isFinishing);
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
        assertFalse(tribe.members.containsKey(me.id));
    }

    @Test
    public void aMemberPublishesIntoTheTribe() throws Exception {
        Store.User creator = user("部落主"), me = user("成员");
        TribeApi.Tribe tribe = tribe(creator, "摄影部落", me);
        Screens.login(me);
        TribeInfoActivity home = home("摄影部落");
        home.findViewById(R.id.iv_publish).performClick();
        ShadowActivity.IntentForResult publish = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(PublishActivity.class.getName(), publish.intent.getComponent().getClassName());
        assertEquals(TribeInfoActivity.REQUEST_CODE_PUBLISH_INFORMATION, publish.requestCode);
        assertEquals(tribe.id, publish.intent.getStringExtra("tribeId"));

        // What the publish screen leaves behind: the post in the tribe, and RESULT_OK.
        Store.Post published = post(me, tribe, "新帖子");
        // Delivering RESULT_OK for that request makes the home reload. The wait needs exactly the
        // new post, and the count becomes "1".
        shadowOf(home).receiveResult(publish.intent, Activity.RESULT_OK, new Intent());
        RecyclerView posts = recycler(home.getWindow().getDecorView());
        waitFor(() -> postIds(posts).equals(Collections.singletonList(published.id)));
        assertEquals("1", text(home.getWindow().getDecorView(), R.id.tv_tribe_information_count));
    }

    @Test
    public void theTribeIntroduction() throws Exception {
        // The introduction screen reads the same tribe: creator plus member make 2 members, and
        // one post gives a post count of 1.
        Store.User creator = user("部落主"), me = user("成员");
        post(me, tribe(creator, "诗社", me), "一首诗");
        Screens.login(me);
        TribeInfoActivity home = home("诗社");
        home.findViewById(R.id.iv_logo).performClick();
        TribeIntroduceActivity intro = next(home, TribeIntroduceActivity.class);
        View screen = intro.getWindow().getDecorView();
        assertEquals("诗社", text(screen, R.id.tv_nickname));
        assertEquals("诗社的介绍", text(screen, R.id.tv_introduce));
        assertEquals("2", text(screen, R.id.tv_member_count));
        assertEquals("1", text(screen, R.id.tv_tribe_information_count));
        // A member's top-right action is 退出部落, while the creator's is 解散部落.
        assertEquals("退出部落", text(screen, R.id.tv_top_right_action));

        // Leaving the screen takes its quit question along.
        intro.findViewById(R.id.tv_top_right_action).performClick();
        Dialog quit = dialog(BottomWarnDialog.class);
        Screens.closeAll();
        assertFalse(quit.isShowing());
    }

    @Test
    public void theCreatorDissolvesTheTribeAfterConfirming() throws Exception {
        Store.User creator = user("部落主");
        TribeApi.Tribe tribe = tribe(creator, "棋社", user("成员"));
        Store.Post post = post(creator, tribe, "棋谱");
        Screens.login(creator);
        TribeInfoActivity home = home("棋社");
        home.findViewById(R.id.iv_logo).performClick();
        TribeIntroduceActivity intro = next(home, TribeIntroduceActivity.class);
        assertEquals("解散部落", text(intro.getWindow().getDecorView(), R.id.tv_top_right_action));
        intro.findViewById(R.id.tv_top_right_action).performClick();
        confirm("您确定要解散此部落吗?");
        // Confirming dissolves the tribe and finishes the introduction screen. The tribe and its
        // post are then gone from the stub.
        waitFor(intro::isFinishing);
        assertEquals("解散成功", ShadowToast.getTextOfLatestToast());
        assertFalse(TribeApi.tribes.contains(tribe));
        assertTrue(post.deleted);
    }

    @Test
    public void theCreatorApprovesAJoinApplication() throws Exception {
        Store.User creator = user("部落主"), applicant = user("申请人");
        TribeApi.Tribe tribe = tribe(creator, "篮球部落");
        tribe.applications.add(new TribeApi.Application(applicant.id));
        Screens.login(creator);
        TribeInfoActivity home = home("篮球部落");
        home.findViewById(R.id.iv_tribe_message).performClick();
        ApplyJoinTribeListActivity review = next(home, ApplyJoinTribeListActivity.class);
        RecyclerView rows = recycler(review.getWindow().getDecorView());
        waitFor(() -> data(rows).size() == 1);
        assertEquals("申请人", text(item(rows, 0), R.id.tv_name));
        assertEquals("通过", text(item(rows, 0), R.id.tv_action));
        item(rows, 0).findViewById(R.id.tv_action).performClick();
        waitFor(() -> "已通过".equals(text(item(rows, 0), R.id.tv_action)));
        assertEquals("审核成功", ShadowToast.getTextOfLatestToast());
        assertTrue(tribe.members.containsKey(applicant.id));
        assertEquals(0, tribe.pending());
    }

    /**
     * Tapping the member area as the creator starts the member list. The wait covers its first
     * load.
     */
    static TribeMemberListActivity memberList(TribeInfoActivity home) throws Exception {
        home.findViewById(R.id.llayout_tribe_member).performClick();
        TribeMemberListActivity members = next(home, TribeMemberListActivity.class);
        waitFor(() -> !data(recycler(members.getWindow().getDecorView())).isEmpty());
        return members;
    }

    /**
     * Adapter rows mix section headers with member rows, and only member rows carry a user in t,
     * so headers are skipped. Returns -1 when the user has no row.
     */
    static int memberRow(RecyclerView grid, Store.User user) {
        List<TribeMemberEntity> rows = data(grid);
        for (int i = 0; i < rows.size(); i++) {
            if (!rows.get(i).isHeader && rows.get(i).t.getUserId().equals(user.id)) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void theCreatorKicksAMember() throws Exception {
        Store.User creator = user("部落主"), kicked = user("阿明"), kept = user("小白");
        TribeApi.Tribe tribe = tribe(creator, "跑步部落", kicked, kept);
        Screens.login(creator);
        TribeMemberListActivity members = memberList(home("跑步部落"));
        RecyclerView grid = recycler(members.getWindow().getDecorView());
        waitFor(() -> memberRow(grid, kicked) >= 0 && memberRow(grid, kept) >= 0);
        assertEquals(-1, memberRow(grid, creator));
        int row = memberRow(grid, kicked);
        item(grid, row).performLongClick();
        // The delete icon appears after the long press. It removes the member on the server and
        // drops the row from the list.
        item(grid, row).findViewById(R.id.iv_action_delete).performClick();
        waitFor(() -> memberRow(grid, kicked) == -1);
        assertTrue(memberRow(grid, kept) >= 0);
        assertFalse(tribe.members.containsKey(kicked.id));
    }

    @Test
    public void aMemberReportsTheTribe() throws Exception {
        Store.User creator = user("部落主"), me = user("成员");
        TribeApi.Tribe tribe = tribe(creator, "吐槽部落", me);
        Screens.login(me);
        TribeInfoActivity home = home("吐槽部落");
        home.findViewById(R.id.iv_report).performClick();
        Dialog sheet = dialog(BottomReportDialog.class);
        sheet.findViewById(R.id.iv_submit).performClick();
        assertEquals("请先选择你举报的原因", ShadowToast.getTextOfLatestToast());
        item(recycler(sheet.getWindow().getDecorView()), 1).performClick();
        sheet.findViewById(R.id.iv_submit).performClick();
        waitForToast("举报成功");
        assertFalse(sheet.isShowing());
        // A report record holds the tribe id, the reporter id, the reason code, the written text
        // and a fifth field, empty in both cases here.
        assertArrayEquals(new String[]{tribe.id, me.id, "2", "", ""}, TribeApi.reports.get(0));

        // 其他原因: the reason written on its own screen
        home.findViewById(R.id.iv_report).performClick();
        // The other-reason entry opens a text screen instead. Submitting there records reason "5"
        // with the typed text and ends the screen with RESULT_OK.
        dialog(BottomReportDialog.class).findViewById(R.id.tv_other_reason).performClick();
        InputTextAndChoosePhotoActivity other = next(home, InputTextAndChoosePhotoActivity.class);
        ((EditText) other.findViewById(R.id.etv_content)).setText("散布谣言");
        other.findViewById(R.id.tv_titlebar_right_title).performClick();
        waitFor(other::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(other).getResultCode());
        assertArrayEquals(new String[]{tribe.id, me.id, "5", "散布谣言", ""}, TribeApi.reports.get(1));
    }
}
