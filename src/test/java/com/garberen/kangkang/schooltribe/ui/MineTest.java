/*
 * Tests the Mine tab and the screens it opens: counters and grid, own profile, invitations,
 * received gifts, the VIP page and real-name verification. Tests seed follows, gifts and users
 * straight into the backend store and reach the tab through mineTab, which logs in and builds on
 * MainTest.main and MainTest.tab. They then tap views and read what is shown or started.
 * startedScreens drains Robolectric's queue of started intents and records the last one with a
 * component in lastStarted, which started returns after asserting that exactly one screen was
 * started; the settings tests reuse these helpers. Verification moves through authState on the
 * stored user, and MineApi approves or rejects a request.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garberen.kangkang.schooltribe.AppTest;
import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.Screens;
import com.garberen.kangkang.schooltribe.entity.QueryReceivedGiftListResponse.ReceivedGift;
import com.garberen.kangkang.schooltribe.myapp.SchoolTribeApp;
import com.garberen.kangkang.schooltribe.ui.friends.info.FriendInfoActivity;
import com.garberen.kangkang.schooltribe.ui.main.MainActivity;
import com.garberen.kangkang.schooltribe.ui.main.MineFragment;
import com.garberen.kangkang.schooltribe.ui.mine.AuthActivity;
import com.garberen.kangkang.schooltribe.ui.mine.SelectSchoolActivity;
import com.garberen.kangkang.schooltribe.ui.mine.VipActivity;
import com.garberen.kangkang.schooltribe.ui.mine.gift.ReceivedGiftListActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubserver.BackendServer;
import stubserver.MineApi;
import stubserver.Store;

/** The Mine tab (profile, counters, grid), my profile, invite friends, gifts, VIP, real-name verification. */
@RunWith(RobolectricTestRunner.class)
public class MineTest extends AppTest {




    /**
     * Appends the store id to the nickname, e.g. 小明 with id 3 becomes 小明3, so the tab's nickname
     * check matches only this user. Every user here is from 杭州示例大学.
     */
    static Store.User user(String nickname) {
        Store.User user = BackendServer.store.newUser();
        user.nickname = nickname + user.id;
        user.school = "杭州示例大学";
        return user;
    }

    /** The main screen on its 我的 tab, for the user given (null: logged out). */
    static MineFragment mineTab(Store.User me) throws Exception {
        // null means staying logged out, and the wait below then passes at once, since no nickname
        // is expected.
        if (me != null) {
            Screens.login(me);
        }
        MainActivity main = MainTest.main();
        MainTest.tab(main, R.id.imageGifMine);
        MineFragment mine = Screens.fragments(main.getSupportFragmentManager(), MineFragment.class).get(0);
        // The tab is ready once the logged-in nickname shows, and settle then lets the rest of the
        // profile land.
        waitFor(() -> me == null || text(mine, R.id.tv_nickname).equals(me.nickname));
        Screens.settle();
        return mine;
    }

    static String text(MineFragment mine, int id) {
        return ((TextView) mine.getView().findViewById(id)).getText().toString();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Taps a cell of the Mine grid (0 最近来访 ... 6 身份验证). */
    static void cell(MineFragment mine, int position) throws Exception {
        RecyclerView grid = mine.getView().findViewById(R.id.layoutGridItem);
        // findViewHolderForAdapterPosition gives null for a cell that is not bound, so this needs
        // the asked position to be laid out in the grid.
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        waitFor(() -> true);
    }

    static void click(Activity screen, int id) throws Exception {
        screen.findViewById(id).performClick();
        waitFor(() -> true);
    }

    static String cellStatus(MineFragment mine) {
        RecyclerView grid = mine.getView().findViewById(R.id.layoutGridItem);
        // Position 6 is the 身份验证 cell. Its status counts only while visible; otherwise the empty
        // string is returned.
        TextView status = grid.findViewHolderForAdapterPosition(6).itemView.findViewById(R.id.tv_top_content);
        return status.getVisibility() == View.VISIBLE ? status.getText().toString() : "";
    }

    static void pull(MineFragment mine) throws Exception {
        SmartRefreshLayout layout = mine.getView().findViewById(R.id.smart_refresh_layout);
        Screens.settle();
        // autoRefresh is asserted to start, so any refresh still running is waited out first.
        waitFor(() -> layout.getState() == RefreshState.None);
        assertTrue(layout.autoRefresh());
        waitFor(() -> true);
    }

    /** The screens a screen started since last asked (the system's permission requests aside). */
    static List<String> startedScreens(Activity from) {
        List<String> screens = new ArrayList<>();
        for (Intent next; (next = shadowOf(from).getNextStartedActivity()) != null; ) {
            // Intents without a component, such as the system's permission requests, are skipped
            // and not recorded.
            if (next.getComponent() != null) {
                screens.add(next.getComponent().getClassName());
                lastStarted = next;
            }
        }
        return screens;
    }

    /**
     * Holds the last started intent with a component and is kept between calls; started reads it
     * right after startedScreens refills it.
     */
    static Intent lastStarted;

    static Intent started(MineFragment mine, Class<?> screen) {
        // Asserts that exactly one screen, of the given class, was started since the last drain.
        // The intent that started it is returned, so the test can open that screen.
        assertEquals(Collections.singletonList(screen.getName()), startedScreens(mine.getActivity()));
        return lastStarted;
    }

    @Test
    public void theMineTabShowsMyProfileAndCounters() throws Exception {
        Store.User me = user("小明");
        me.sex = "1";
        me.signature = "好好学习";
        me.grade = "2018";
        me.major = "IT";
        me.vipLevel = "2";
        me.authState = "1";
        Store.User fan = user("粉丝"), idol = user("偶像");
        BackendServer.store.follows.add(new String[]{fan.id, me.id});
        BackendServer.store.follows.add(new String[]{me.id, idol.id});
        // A gift is stored with sender first and receiver second, so this one gives me a
        // received-gift count of 1.
        BackendServer.store.gifts.add(new String[]{fan.id, me.id, "5", "0"});

        MineFragment mine = mineTab(me);
        assertEquals("好好学习", text(mine, R.id.tv_signature));
        assertEquals("杭州示例大学 2018 IT", text(mine, R.id.textviewSchool) + " " + text(mine, R.id.textviewSchoolYear)
                + " " + text(mine, R.id.textviewSchoolProfession));
        // Joins the follow, fans and gift counters with spaces, giving 1 1 1 from the rows seeded
        // above.
        assertEquals("1 1 1", text(mine, R.id.tv_follow) + " " + text(mine, R.id.tv_fans) + " " + text(mine, R.id.tv_gift));
        assertEquals("VIP2", text(mine, R.id.textviewVipLevel));
        assertEquals(View.VISIBLE, mine.getView().findViewById(R.id.imageVip).getVisibility());
        assertEquals("已认证", cellStatus(mine));
        RecyclerView grid = mine.getView().findViewById(R.id.layoutGridItem);
        StringBuilder cells = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            cells.append(((TextView) grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.textviewTitle)).getText()).append(' ');
        }
        assertEquals("最近来访 邀请朋友入驻 发过的帖子 收藏 客服 VIP功能 身份验证 ", cells.toString());

        // A second follower and a new nickname change only on the server. Pulling to refresh must
        // bring in fans 2 and the new name, and store fans in the local user data.
        BackendServer.store.follows.add(new String[]{idol.id, me.id});
        me.nickname = "小明改名";
        pull(mine);
        waitFor(() -> text(mine, R.id.tv_fans).equals("2"));
        assertEquals("小明改名", text(mine, R.id.tv_nickname));
        assertEquals("2", SchoolTribeApp.getUserData().getFans() + "");
    }

    @Test
    public void myAvatarOpensMyOwnProfile() throws Exception {
        // Logged out, the tab shows 未登录 and -- for counters, and the avatar leads to login.
        MineFragment loggedOut = mineTab(null);
        assertEquals("未登录", text(loggedOut, R.id.tv_nickname));
        assertEquals("--", text(loggedOut, R.id.tv_gift));
        loggedOut.getView().findViewById(R.id.iv_logo_border).performClick();
        started(loggedOut, com.garberen.kangkang.schooltribe.ui.login.LoginActivity.class);

        Store.User me = user("小红");
        MineFragment mine = mineTab(me);
        mine.getView().findViewById(R.id.iv_logo_border).performClick();
        // Logged in, the avatar opens the user's own profile, with userId and userName extras.
        Intent profile = started(mine, FriendInfoActivity.class);
        assertEquals(me.id, profile.getStringExtra("userId"));
        assertEquals(me.nickname, profile.getStringExtra("userName"));
    }

    @Test
    public void inviteFriendsSharesTheAppAndReportsTheShare() throws Exception {
        Store.User me = user("邀请人");
        MineFragment mine = mineTab(me);
        // Cell 1 opens a share sheet whose first channel is 微信. Sharing there reports the share to
        // the server, raising appShares to 1, toasting and closing the sheet.
        cell(mine, 1);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        RecyclerView channels = sheet.findViewById(R.id.recyclerview);
        assertEquals("微信", ((TextView) channels.getChildAt(0).findViewById(R.id.textviewTitle)).getText().toString());
        channels.getChildAt(0).performClick();
        waitFor(() -> me.appShares == 1);
        assertTrue(ShadowToast.showedToast("分享成功"));
        assertFalse(sheet.isShowing());
    }

    @Test
    public void receivedGiftsListTheSendersNewestFirst() throws Exception {
        Store.User me = user("收礼人");
        Store.User first = user("早送"), last = user("晚送");
        BackendServer.store.gifts.add(new String[]{first.id, me.id, "5", "0"});
        for (int i = 0; i < 10; i++) {
            BackendServer.store.gifts.add(new String[]{first.id, me.id, "2", "0"});
        }
        BackendServer.store.gifts.add(new String[]{last.id, me.id, "7", "0"});
        BackendServer.store.gifts.add(new String[]{me.id, last.id, "1", "0"});
        MineFragment mine = mineTab(me);
        assertEquals("12", text(mine, R.id.tv_gift));

        mine.getView().findViewById(R.id.llayout_gift).performClick();
        ReceivedGiftListActivity gifts = Screens.open(ReceivedGiftListActivity.class, started(mine, ReceivedGiftListActivity.class));
        RecyclerView list = gifts.findViewById(R.id.recyclerview);
        @SuppressWarnings("unchecked")
        List<ReceivedGift> rows = ((BaseQuickAdapter<ReceivedGift, ?>) list.getAdapter()).getData();
        // The list loads 10 rows first, newest first, so row 0 is from last.
        waitFor(() -> rows.size() == 10);
        assertEquals(last.nickname, rows.get(0).getCreatorName());
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // Scrolling to the end loads the remaining two, and row 11 is the oldest gift, the first
        // one seeded.
        waitFor(() -> rows.size() == 12);
        assertEquals("5", rows.get(11).getGift());
        list.scrollToPosition(0);
        waitFor(() -> true);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("蛋糕", ((TextView) row.findViewById(R.id.tv_gift_name)).getText().toString());
        // Tapping the sender's name opens that sender's profile.
        row.findViewById(R.id.tv_name).performClick();
        Intent sender = shadowOf(gifts).getNextStartedActivity();
        assertEquals(FriendInfoActivity.class.getName(), sender.getComponent().getClassName());
        assertEquals(last.id, sender.getStringExtra("userId"));
    }

    @Test
    public void theVipPageOpensWithoutLoginAndOnlyShows() throws Exception {
        MineFragment mine = mineTab(null);
        // Cell 5 opens VipActivity even when logged out, and its back button finishes it.
        cell(mine, 5);
        VipActivity vip = Screens.open(VipActivity.class, started(mine, VipActivity.class));
        vip.findViewById(R.id.back_img).performClick();
        assertTrue(vip.isFinishing());
    }

    /** Fills the verification form as a user does: school from the list, grade from the picker. */
    static void fillAuthForm(AuthActivity auth, String idNum) throws Exception {
        ((TextView) auth.findViewById(R.id.etv_name)).setText("王小明");
        auth.findViewById(R.id.etv_school).performClick();
        SelectSchoolActivity schools = Screens.open(SelectSchoolActivity.class, shadowOf(auth).getNextStartedActivity());
        RecyclerView all = schools.findViewById(R.id.selectList);
        // The school list starts with 5 entries, and typing 师范 narrows the search list to one
        // match.
        waitFor(() -> all.getAdapter().getItemCount() == 5);
        ((TextView) schools.findViewById(R.id.edittextSchool)).setText("师范");
        RecyclerView found = schools.findViewById(R.id.searchList);
        waitFor(() -> found.getAdapter().getItemCount() == 1);
        // Choosing the match closes the school picker and fills the form's school field.
        found.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.textvieName).performClick();
        assertTrue(schools.isFinishing());
        assertEquals("示例师范大学", text(auth, R.id.etv_school));

        auth.findViewById(R.id.etv_grade).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        NumberPicker years = find(picker.getWindow().getDecorView(), NumberPicker.class);
        // Sets the grade picker's value directly and confirms with tv_finish; the form must then
        // show 2018.
        years.setValue(28);
        picker.findViewById(R.id.tv_finish).performClick();
        assertEquals("2018", text(auth, R.id.etv_grade));
        ((TextView) auth.findViewById(R.id.etv_number)).setText("2018123456");
        ((TextView) auth.findViewById(R.id.etv_id_card_num)).setText(idNum);
    }

    static <T extends View> T find(View view, Class<T> type) {
        // Searches depth first, in child order, for the first view of the given type, or returns
        // null.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void realNameVerificationWaitsForTheOperator() throws Exception {
        Store.User me = user("待认证");
        MineFragment mine = mineTab(me);
        assertEquals("未认证", cellStatus(mine));
        cell(mine, 6);
        AuthActivity auth = Screens.open(AuthActivity.class, started(mine, AuthActivity.class));
        // The id number ends in a lowercase x, which is stored with an uppercase X, as the
        // assertion below shows.
        fillAuthForm(auth, "11010120000101123x");
        click(auth, R.id.tv_submit);
        waitFor(auth::isFinishing);
        // Submitting sets authState to 3 and stores name, school, grade, student number and id
        // number as entered; the cell then shows 待审核.
        assertEquals("3", me.authState);
        assertEquals("王小明 示例师范大学 2018 2018123456 11010120000101123X",
                me.name + " " + me.school + " " + me.grade + " " + me.sNum + " " + me.idNum);
        waitFor(() -> cellStatus(mine).equals("待审核"));

        cell(mine, 6);
        // While the request is pending, the cell only toasts and starts no screen.
        assertTrue(ShadowToast.showedToast("当前已经申请正在审核中"));
        assertEquals(Collections.emptyList(), startedScreens(mine.getActivity()));

        // MineApi.approve approves the request on the server. The pull brings authState 1 into the
        // local user data, and the cell shows 已认证.
        MineApi.approve(me.id);
        pull(mine);
        waitFor(() -> cellStatus(mine).equals("已认证"));
        assertEquals("1", SchoolTribeApp.getUserData().getAuthState());
    }

    @Test
    public void aRejectedRequestCanBeSentAgainWithTheFormPrefilled() throws Exception {
        Store.User me = user("被拒");
        me.name = "李四";
        me.grade = "2017";
        me.sNum = "2017001";
        me.idNum = "110101199901011234";
        me.authState = "3";
        // With authState 3 and a rejection from MineApi.reject, the cell shows 审核拒绝. The form
        // reopens filled from the stored profile and can be sent again, setting the state back to
        // 3.
        MineApi.reject(me.id);
        MineFragment mine = mineTab(me);
        waitFor(() -> cellStatus(mine).equals("审核拒绝"));
        cell(mine, 6);
        AuthActivity auth = Screens.open(AuthActivity.class, started(mine, AuthActivity.class));
        assertEquals("李四 杭州示例大学 2017 2017001", text(auth, R.id.etv_name) + " " + text(auth, R.id.etv_school)
                + " " + text(auth, R.id.etv_grade) + " " + text(auth, R.id.etv_number));
        click(auth, R.id.tv_submit);
        waitFor(auth::isFinishing);
        assertEquals("3", me.authState);
    }

    @Test
    public void verificationRulesAndErrors() throws Exception {
        Store.User me = user("规则");
        Screens.login(me);
        AuthActivity auth = Screens.open(AuthActivity.class, new Intent());
        // A 16-character id fails the completeness check, and the 18-character one with letters
        // fails the format check. Neither changes authState from 0.
        fillAuthForm(auth, "1101012000010112");
        click(auth, R.id.tv_submit);
        assertEquals("请先输入完整的身份证号", ShadowToast.getTextOfLatestToast());
        ((TextView) auth.findViewById(R.id.etv_id_card_num)).setText("11010120000101ABCD");
        click(auth, R.id.tv_submit);
        waitFor(() -> ShadowToast.showedToast("身份证号格式不正确"));
        assertEquals("0", me.authState);

        // The server fails (a network-level error): the form stays open with a toast, no crash.
        BackendServer.route("/heyst/user/doCommitAudit.do", "", req -> {
            throw new IllegalStateException("review service down");
        });
        try {
            ((TextView) auth.findViewById(R.id.etv_id_card_num)).setText("110101200001011234");
            click(auth, R.id.tv_submit);
            waitFor(() -> ShadowToast.showedToast("网络请求失败，请检查网络后重试"));
            assertFalse(auth.isFinishing());
        } finally {
            // Restoring the usual route in finally keeps later submissions and other tests on
            // MineApi.commitAudit.
            BackendServer.route("/heyst/user/doCommitAudit.do", "资料已提交,请耐心等待审核结果", MineApi::commitAudit);
        }

        // A request still waiting for review cannot be sent again (the publish dialog also opens this screen).
        click(auth, R.id.tv_submit);
        // The submission that now goes through finishes the form and leaves the request pending. A
        // second form for the same user is refused with a toast and stays open.
        waitFor(auth::isFinishing);
        AuthActivity again = Screens.open(AuthActivity.class, new Intent());
        fillAuthForm(again, "110101200001011234");
        click(again, R.id.tv_submit);
        waitFor(() -> ShadowToast.showedToast("当前已经申请正在审核中"));
        assertFalse(again.isFinishing());
    }
}
