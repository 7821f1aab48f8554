/*
 * Robolectric tests for users' profiles and their relations: opening a profile from a post card,
 * access limits and recorded visits, following and unfollowing, collecting a post, sending a gift,
 * chat, the follow, fan and close-friend lists, recent visitors and the blacklist. Each test
 * creates users through person(), adds follow or blacklist pairs straight into the shared
 * BackendServer store, and logs in through Screens. It then drives the screens and checks both the
 * UI and the store's lists of pairs and notices. Posts a test creates are recorded in placed and
 * removed afterwards. popupAction and confirm must be called in the order the popups appear.
 */
package com.garberen.kangkang.schooltribe.ui;

import static com.garberen.kangkang.schooltribe.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garberen.kangkang.schooltribe.AppTest;
import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.Screens;
import com.garberen.kangkang.schooltribe.entity.FriendListResponse.Friend;
import com.garberen.kangkang.schooltribe.entity.InformationListResponse.Information;
import com.garberen.kangkang.schooltribe.ui.friends.info.FriendInfoActivity;
import com.garberen.kangkang.schooltribe.ui.friends.list.FriendsActivity;
import com.garberen.kangkang.schooltribe.ui.friends.list.FriendsFragment;
import com.garberen.kangkang.schooltribe.ui.information.list.InformationListFragment;
import com.garberen.kangkang.schooltribe.ui.main.MainActivity;
import com.garberen.kangkang.schooltribe.ui.main.MineFragment;
import com.garberen.kangkang.schooltribe.ui.picture_viewer.PictureViewerActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stubserver.BackendServer;
import stubserver.Store;

/** A user's profile, follow and unfollow, gifts, chat, the friend lists, visitors and the blacklist. */
@RunWith(RobolectricTestRunner.class)
public class FriendTest extends AppTest {

    /**
     * Alias for the store shared by all test classes; the lists below are changed on it directly.
     */
    private static final Store store = BackendServer.store;



    /** The posts a test placed: taken away after it, so that no other test's feed counts them. */
    private final List<Store.Post> placed = new ArrayList<>();

    /**
     * Removes by identity only the posts this test recorded, under the store's monitor, leaving
     * posts of other tests in place.
     */
    @After
    public void close() {
        synchronized (store) {
            store.posts.removeAll(placed);
        }
    }

    /**
     * Fixed school, grade and major let profile assertions use known values. authState is "1" when
     * verified and "0" otherwise.
     */
    static Store.User person(String name, boolean verified) {
        Store.User user = store.newUser();
        user.nickname = name + user.id;
        user.authState = verified ? "1" : "0";
        user.school = "杭州示例大学";
        user.grade = "2018";
        user.major = "软件工程";
        return user;
    }

    /**
     * Same [follower, followed] pair layout as FeedTest uses.
     */
    static void follow(Store.User follower, Store.User followed) {
        store.follows.add(new String[]{follower.id, followed.id});
    }

    /**
     * True when some pair matches (from, to) in that direction, so follows, visits and blacklist
     * entries can all be checked with it.
     */
    static boolean edge(List<String[]> edges, Store.User from, Store.User to) {
        return edges.stream().anyMatch(edge -> edge[0].equals(from.id) && edge[1].equals(to.id));
    }

    /**
     * The extras the profile screen reads: type 0, the user's id and nickname.
     */
    static Intent profileIntent(Store.User user) {
        return new Intent(RuntimeEnvironment.getApplication(), FriendInfoActivity.class)
                .putExtra("type", 0).putExtra("userId", user.id).putExtra("userName", user.nickname);
    }

    /** Opens a profile and waits for its header. */
    static FriendInfoActivity profile(Store.User user) throws Exception {
        // A profile is loaded once the nickname header matches the user's.
        FriendInfoActivity screen = Screens.open(FriendInfoActivity.class, profileIntent(user));
        waitFor(() -> user.nickname.equals(text(screen, R.id.tv_nickname)));
        return screen;
    }

    static String text(Activity screen, int id) {
        TextView view = screen.findViewById(id);
        // Null when the id is not in the screen, so waits can poll before the layout exists.
        return view == null ? null : view.getText().toString();
    }

    static boolean shown(Activity screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Clicks, then lets pending work settle.
     */
    static void click(View view) throws Exception {
        view.performClick();
        waitFor(() -> true);
    }

    /** Confirms the bottom warning dialog after checking its question. */
    static void confirm(String question) throws Exception {
        // The latest dialog of any kind is taken, so the call must come right after the action
        // that opens the warning.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(question, ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        click(dialog.findViewById(R.id.tv_sure));
    }

    static void waitForToast(String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The private chat the IM stand-in opens: its target user. */
    static String chatTarget(Activity from) {
        // Consumes the next started activity, so a second call sees the one after it.
        Intent chat = shadowOf(from).getNextStartedActivity();
        // The chat intent's data URI starts with the "conversation" path segment and names its
        // partner in the targetId query parameter.
        assertEquals("conversation", chat.getData().getPathSegments().get(0));
        return chat.getData().getQueryParameter("targetId");
    }

    static FriendsActivity friends(int type) {
        return Screens.open(FriendsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FriendsActivity.class).putExtra("type", type));
    }

    /**
     * Each screen used here keeps its list under R.id.recyclerview, and the caller picks the item
     * type.
     */
    @SuppressWarnings("unchecked")
    static <T> BaseQuickAdapter<T, ?> adapter(View root) {
        return (BaseQuickAdapter<T, ?>) ((RecyclerView) root.findViewById(R.id.recyclerview)).getAdapter();
    }

    static List<String> names(View root) {
        List<String> names = new ArrayList<>();
        for (Friend friend : FriendTest.<Friend>adapter(root).getData()) {
            names.add(friend.getName());
        }
        return names;
    }

    /**
     * Waits until the list's names equal the users' nicknames in order, so calling it with no
     * users waits for an empty list.
     */
    static void waitForNames(View root, Store.User... users) throws Exception {
        List<String> expected = new ArrayList<>();
        for (Store.User user : users) {
            expected.add(user.nickname);
        }
        waitFor(() -> names(root).equals(expected));
    }

    /**
     * findViewHolderForAdapterPosition returns only rows that are laid out, so position must be on
     * screen.
     */
    static View row(View root, int position) {
        RecyclerView list = root.findViewById(R.id.recyclerview);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Long-presses a row and taps an entry of the popup it brings up. */
    static void popupAction(View root, int position, int action) throws Exception {
        // The long press goes to the row's layoutMain, which opens the action popup taken from
        // Robolectric's latest popup window.
        row(root, position).findViewById(R.id.layoutMain).performLongClick();
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(action));
    }

    /**
     * The profile shows author data taken straight from the store. The assertions below turn
     * vipLevel "2" into "VIP2" and grade "2018" into "2018级", and one fan gives a fan count of
     * "1".
     */
    @Test
    public void aPostCardOpensTheProfileWhichRecordsTheVisit() throws Exception {
        Store.User me = person("访客", true);
        Store.User author = person("作者", true);
        author.signature = "热爱生活";
        author.vipLevel = "2";
        follow(person("粉丝", true), author);
        Store.Post post = store.newPost(author, "作者的帖子");
        placed.add(post);
        Screens.login(me);
        MainActivity main = Screens.open(MainActivity.class, new Intent());
        InformationListFragment feed = Screens.fragments(main.getSupportFragmentManager(), InformationListFragment.class).get(0);
        RecyclerView cards = feed.getView().findViewById(R.id.recyclerview);
        @SuppressWarnings("unchecked")
        BaseQuickAdapter<Information, ?> feedAdapter = (BaseQuickAdapter<Information, ?>) cards.getAdapter();
        // The newest post must head the feed before its card is tapped.
        waitFor(() -> !feedAdapter.getData().isEmpty() && feedAdapter.getData().get(0).getId().equals(post.id));
        // Adapter positions count header rows first, so getHeaderLayoutCount() is the position of
        // the first post card.
        click(cards.findViewHolderForAdapterPosition(feedAdapter.getHeaderLayoutCount()).itemView.findViewById(R.id.iv_logo));

        FriendInfoActivity screen = Screens.open(FriendInfoActivity.class, shadowOf(main).getNextStartedActivity());
        waitFor(() -> author.nickname.equals(text(screen, R.id.tv_nickname)));
        assertEquals("热爱生活", text(screen, R.id.tv_signature));
        assertEquals("杭州示例大学", text(screen, R.id.textviewSchool));
        assertEquals("2018级", text(screen, R.id.textviewSchoolYear));
        assertEquals("软件工程", text(screen, R.id.textviewSchoolProfession));
        assertEquals("1", text(screen, R.id.tv_fans));
        assertEquals("VIP2", text(screen, R.id.textviewVipLevel));
        assertTrue(shown(screen, R.id.imageVip));
        waitFor(() -> !adapter(screen.getWindow().getDecorView()).getData().isEmpty());
        assertEquals(post.id, FriendTest.<Information>adapter(screen.getWindow().getDecorView()).getData().get(0).getId());
        // Opening someone's profile records a visit pair [visitor, owner].
        assertTrue(edge(store.visits, me, author));
    }

    @Test
    public void aProfileClosedToStrangersIsHiddenUntilTheyAreCloseFriends() throws Exception {
        Store.User me = person("路人", true);
        Store.User owner = person("隐私", true);
        // With accessPermission "2" a stranger is refused with a toast, no profile header is added
        // and no visit is recorded.
        owner.accessPermission = "2";
        Screens.login(me);
        FriendInfoActivity hidden = Screens.open(FriendInfoActivity.class, profileIntent(owner));
        waitForToast("对方设置了访问权限");
        assertEquals(0, adapter(hidden.getWindow().getDecorView()).getHeaderLayoutCount());
        assertFalse(edge(store.visits, me, owner));

        // After mutual follows the owner's profile opens fully and the visit is recorded.
        follow(me, owner);
        follow(owner, me);
        profile(owner);
        assertTrue(edge(store.visits, me, owner));

        // With "3" even a close friend is refused, so the toast shows again.
        owner.accessPermission = "3";
        // Cleared so the wait below cannot match the earlier toast.
        ShadowToast.reset();
        Screens.open(FriendInfoActivity.class, profileIntent(owner));
        waitForToast("对方设置了访问权限");
    }

    @Test
    public void theAvatarOpensLarge() throws Exception {
        Store.User user = person("头像", true);
        user.headPic = "https://img.schooltribe.example/update/headPic.png";
        FriendInfoActivity screen = profile(user);
        click(screen.findViewById(R.id.iv_logo_border));
        Intent viewer = shadowOf(screen).getNextStartedActivity();
        assertEquals(PictureViewerActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer gets a one-item list holding the avatar URL.
        assertEquals(Collections.singletonList(user.headPic), viewer.getStringArrayListExtra("imageUrls"));
    }

    @Test
    public void followFromTheProfileThenMessageThem() throws Exception {
        Store.User me = person("关注者", true);
        Store.User target = person("被关注", true);
        Screens.login(me);
        // The my-follow list is opened before following so that it is already showing when the
        // follow happens.
        View attends = friends(FriendsFragment.TYPE_MY_FOLLOW).getWindow().getDecorView();
        Screens.settle();
        FriendInfoActivity screen = profile(target);
        // The message button stays hidden until the user follows.
        assertFalse(shown(screen, R.id.textviewMessage));
        click(screen.findViewById(R.id.iv_add_friend));
        waitForToast("关注成功");
        waitFor(() -> !shown(screen, R.id.iv_add_friend) && "1".equals(text(screen, R.id.tv_fans)));
        assertTrue(edge(store.follows, me, target));
        // Following records a type-9 notice from me to the target.
        assertTrue(store.notices.stream().anyMatch(n -> n.recipient.equals(target.id) && n.actor.equals(me.id) && n.type.equals("9")));
        // The open 我关注的 list reloads on the follow, without a pull.
        waitForNames(attends, target);

        // Once followed, the message button opens a private chat with the target.
        assertTrue(shown(screen, R.id.textviewMessage));
        click(screen.findViewById(R.id.textviewMessage));
        assertEquals(target.id, chatTarget(screen));
    }

    @Test
    public void followingNeedsRealNameAndIsRefusedWhenBlacklisted() throws Exception {
        Store.User target = person("目标", true);
        Store.User unverified = person("未认证", false);
        // authState "0" gets the real-name prompt.
        Screens.login(unverified);
        FriendInfoActivity screen = profile(target);
        click(screen.findViewById(R.id.iv_add_friend));
        waitForToast("请先实名再关注用户");

        Store.User revoked = person("已撤销", true);
        Screens.login(revoked);
        // Changed only after Screens.login, and the test expects a different refusal message than
        // the unverified user gets.
        revoked.authState = "2";
        click(profile(target).findViewById(R.id.iv_add_friend));
        waitForToast("您还未实名认证不能关注好友！");

        Store.User blocked = person("被拉黑", true);
        // A blacklist pair [owner, blocked] means the target has blacklisted this user, so the
        // follow is refused.
        store.blacklist.add(new String[]{target.id, blocked.id});
        Screens.login(blocked);
        click(profile(target).findViewById(R.id.iv_add_friend));
        waitForToast("对方已将你拉黑,不能关注");
        // None of the three attempts left any follow of the target.
        assertTrue(store.follows.stream().noneMatch(edge -> edge[1].equals(target.id)));
    }

    @Test
    public void followingTwiceKeepsOneFollowAndOneNotice() throws Exception {
        Store.User me = person("重复", true);
        Store.User target = person("对象", true);
        Screens.login(me);
        // Both screens are opened before either follow, so the second still shows its follow
        // button when clicked.
        FriendInfoActivity first = profile(target), second = profile(target);
        click(first.findViewById(R.id.iv_add_friend));
        waitFor(() -> edge(store.follows, me, target));
        click(second.findViewById(R.id.iv_add_friend));
        waitFor(() -> !shown(second, R.id.iv_add_friend));
        // The repeated follow adds no second pair and no second notice.
        assertEquals(1, store.follows.stream().filter(edge -> edge[0].equals(me.id) && edge[1].equals(target.id)).count());
        assertEquals(1, store.notices.stream().filter(n -> n.actor.equals(me.id) && n.type.equals("9")).count());
    }

    @Test
    public void unfollowFromTheirPostOnTheProfile() throws Exception {
        Store.User me = person("取关者", true);
        Store.User target = person("被取关", true);
        placed.add(store.newPost(target, "一条帖子"));
        follow(me, target);
        Screens.login(me);
        FriendInfoActivity screen = profile(target);
        View root = screen.getWindow().getDecorView();
        waitFor(() -> !adapter(root).getData().isEmpty());
        assertFalse(shown(screen, R.id.iv_add_friend));
        // Unfollowing from the first post card below the profile header removes the follow pair
        // and brings back the follow button, labelled "关注".
        click(row(root, adapter(root).getHeaderLayoutCount()).findViewById(R.id.imageFocus));
        waitForToast("取消关注成功");
        waitFor(() -> shown(screen, R.id.iv_add_friend) && !shown(screen, R.id.textviewMessage));
        assertEquals("关注", text(screen, R.id.iv_add_friend));
        assertFalse(edge(store.follows, me, target));
    }

    @Test
    public void myOwnProfileOffersNoFollow() throws Exception {
        Store.User me = person("自己", true);
        Screens.login(me);
        assertFalse(shown(profile(me), R.id.iv_add_friend));
    }

    @Test
    public void collectTheirPostFromTheProfile() throws Exception {
        Store.User me = person("收藏者", true);
        Store.User author = person("作者", true);
        Store.Post post = store.newPost(author, "值得收藏");
        placed.add(post);
        Screens.login(me);
        View root = profile(author).getWindow().getDecorView();
        waitFor(() -> !adapter(root).getData().isEmpty());
        // A card's more button opens a popup, found through FeedTest.popup(), whose store entry
        // collects the post.
        click(row(root, adapter(root).getHeaderLayoutCount()).findViewById(R.id.layoutMore));
        click(FeedTest.popup().findViewById(R.id.layoutStore));
        waitForToast("收藏成功");
        assertTrue(post.collects.contains(me.id));
    }

    @Test
    public void sendAGiftFromTheProfile() throws Exception {
        Store.User me = person("送礼者", true);
        Store.User target = person("收礼者", true);
        Screens.login(me);
        FriendInfoActivity screen = profile(target);
        click(screen.findViewById(R.id.iv_gift));
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Submitting with no gift chosen only shows a toast.
        click(sheet.findViewById(R.id.iv_submit));
        assertEquals("请先选择你要赠送的礼物", ShadowToast.getTextOfLatestToast());
        RecyclerView gifts = sheet.findViewById(R.id.recyclerview);
        // Adapter position 1 is the second gift in the sheet.
        click(gifts.findViewHolderForAdapterPosition(1).itemView);
        click(sheet.findViewById(R.id.iv_submit));
        waitForToast("送礼成功");
        assertEquals("1", text(screen, R.id.tv_gift));
        // The gift record is [sender, receiver, "5", ""] for this selection.
        assertTrue(store.gifts.stream().anyMatch(g -> Arrays.equals(g, new String[]{me.id, target.id, "5", ""})));
        // The receiver gets a type-6 notice whose content is the same "5". The sheet closes after
        // a successful send.
        assertTrue(store.notices.stream().anyMatch(n -> n.recipient.equals(target.id) && n.type.equals("6") && n.noticeContent.equals("5")));
        assertFalse(sheet.isShowing());
    }

    @Test
    public void theFriendListsFromMineAndTheAddressBookSortedByPinyin() throws Exception {
        Store.User me = person("我", true);
        // me follows zhang, li and chen, while wang and chen follow me, so chen alone is a mutual
        // (close) friend.
        Store.User zhang = person("张三", true), li = person("李四", true), wang = person("王五", true), chen = person("陈七", true);
        follow(me, zhang);
        follow(me, li);
        follow(wang, me);
        follow(me, chen);
        follow(chen, me);
        Screens.login(me);
        MainActivity main = Screens.open(MainActivity.class, new Intent());
        click(main.findViewById(R.id.llayout_my_follow));
        FriendsActivity attends = Screens.open(FriendsActivity.class, shadowOf(main).getNextStartedActivity());
        assertEquals("我关注的", text(attends, R.id.tv_titlebar_title));
        // Names are sorted by pinyin: chen (C), li (L), zhang (Z).
        waitForNames(attends.getWindow().getDecorView(), chen, li, zhang);
        click(main.findViewById(R.id.llayout_fans));
        FriendsActivity fans = Screens.open(FriendsActivity.class, shadowOf(main).getNextStartedActivity());
        // Fans are chen and wang, in pinyin order.
        waitForNames(fans.getWindow().getDecorView(), chen, wang);

        // The close-friend list inside the main screen holds only chen; tapping its avatar opens
        // chen's profile.
        FriendsFragment cronies = Screens.fragments(main.getSupportFragmentManager(), FriendsFragment.class).get(0);
        waitForNames(cronies.getView(), chen);
        click(row(cronies.getView(), 0).findViewById(R.id.iv_avator));
        Intent profile = shadowOf(main).getNextStartedActivity();
        assertEquals(chen.id, profile.getStringExtra("userId"));
    }

    @Test
    public void chatFromAListOnlyWithSomeoneIFollow() throws Exception {
        Store.User me = person("聊天", true);
        Store.User followed = person("关注的", true), fan = person("粉丝", true);
        follow(me, followed);
        follow(fan, me);
        Screens.login(me);
        FriendsActivity attends = friends(0);
        waitForNames(attends.getWindow().getDecorView(), followed);
        click(row(attends.getWindow().getDecorView(), 0));
        assertEquals(followed.id, chatTarget(attends));

        FriendsActivity fans = friends(1);
        waitForNames(fans.getWindow().getDecorView(), fan);
        click(row(fans.getWindow().getDecorView(), 0));
        assertEquals("请先关注", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(fans).getNextStartedActivity());
    }

    @Test
    public void recentVisitorsAndTheirBadge() throws Exception {
        Store.User me = person("主人", true);
        Store.User first = person("来访一", true), second = person("来访二", true);
        Screens.login(first);
        profile(me);
        Screens.login(me);
        MainActivity main = Screens.open(MainActivity.class, new Intent());
        RecyclerView grid = main.findViewById(R.id.layoutGridItem);
        // One visit by first puts "1" on the recent-visitors cell.
        waitFor(() -> badge(grid) != null && badge(grid).equals("1"));
        // Tapping the cell hides the badge at once and opens the visitor list.
        click(grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layoutMain));
        assertNull(badge(grid));
        FriendsActivity visitors = Screens.open(FriendsActivity.class, shadowOf(main).getNextStartedActivity());
        assertEquals("来访者列表", text(visitors, R.id.tv_titlebar_title));
        waitForNames(visitors.getWindow().getDecorView(), first);
        // The visit time is shown as HH:mm:ss.
        assertTrue(text(visitors, R.id.tv_time).matches("\\d\\d:\\d\\d:\\d\\d"));

        SmartRefreshLayout refresh = Screens.fragments(main.getSupportFragmentManager(), MineFragment.class).get(0)
                .getView().findViewById(R.id.smart_refresh_layout);
        // autoRefresh() returns true when a refresh starts. The short sleep lets it get underway
        // before the wait checks isRefreshing.
        assertTrue(refresh.autoRefresh());
        Thread.sleep(500);
        waitFor(() -> !refresh.isRefreshing());
        // A refresh with no new visit leaves the badge hidden.
        assertNull(badge(grid));

        Screens.login(second);
        profile(me);
        Screens.login(me);
        assertTrue(refresh.autoRefresh());
        // A new visit after the last view shows "1" again, not the running total of 2.
        waitFor(() -> "1".equals(badge(grid)));
        click(grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layoutMain));
        FriendsActivity again = Screens.open(FriendsActivity.class, shadowOf(main).getNextStartedActivity());
        // Visitors are listed newest first: second, then first.
        waitForNames(again.getWindow().getDecorView(), second, first);
    }

    /** The count on the 最近来访 cell of the Mine tab, null while hidden. */
    static String badge(RecyclerView grid) {
        // The holder is null while cell 0 is not laid out, and a missing or hidden count also
        // gives null.
        RecyclerView.ViewHolder cell = grid.findViewHolderForAdapterPosition(0);
        TextView count = cell == null ? null : cell.itemView.findViewById(R.id.tv_right_content);
        return count == null || count.getVisibility() != View.VISIBLE ? null : count.getText().toString();
    }

    @Test
    public void blacklistACloseFriendThenTakeThemOff() throws Exception {
        Store.User me = person("拉黑者", true);
        Store.User friend = person("密友", true);
        follow(me, friend);
        follow(friend, me);
        Screens.login(me);
        // Type 2 is the close-friend list, where the row popup's left action blacklists after a
        // confirmation.
        View cronies = friends(2).getWindow().getDecorView();
        waitForNames(cronies, friend);
        popupAction(cronies, 0, R.id.textviewActionLeft);
        confirm("您是否确认拉黑此密友?");
        waitForToast("添加黑名单成功");
        assertTrue(edge(store.blacklist, me, friend));
        // After blacklisting, the friend leaves the close-friend list as well as the follow and
        // fan lists, even though the follow pairs were made in setup.
        waitForNames(cronies);
        waitForNames(friends(0).getWindow().getDecorView());
        waitForNames(friends(1).getWindow().getDecorView());

        FriendsActivity blacklist = friends(3);
        View black = blacklist.getWindow().getDecorView();
        waitForNames(black, friend);
        // Tapping a blacklisted user's avatar opens no profile.
        click(row(black, 0).findViewById(R.id.iv_avator));
        assertNull(shadowOf(blacklist).getNextStartedActivity());
        popupAction(black, 0, R.id.textviewActionRight);
        waitForToast("移除黑名单成功");
        waitForNames(black);
        assertFalse(edge(store.blacklist, me, friend));
        // Once taken off the blacklist, the friend shows among close friends again.
        waitForNames(friends(2).getWindow().getDecorView(), friend);
    }

    @Test
    public void deleteACloseFriendAndCloseFriendsAreMutual() throws Exception {
        Store.User me = person("删除者", true);
        Store.User friend = person("旧密友", true), oneWay = person("单向", true);
        follow(me, friend);
        follow(friend, me);
        follow(me, oneWay);
        Screens.login(me);
        // oneWay is followed but does not follow back, so the list shows only friend.
        View cronies = friends(2).getWindow().getDecorView();
        waitForNames(cronies, friend);
        popupAction(cronies, 0, R.id.textviewActionRight);
        confirm("您是否确认取消关注?");
        waitForToast("取消关注成功");
        waitForNames(cronies);
        // Deleting a close friend removes only my follow; their follow of me stays.
        assertFalse(edge(store.follows, me, friend));
        assertTrue(edge(store.follows, friend, me));
        // Because that follow remains, the former friend now appears among my fans.
        waitForNames(friends(1).getWindow().getDecorView(), friend);
    }
}
