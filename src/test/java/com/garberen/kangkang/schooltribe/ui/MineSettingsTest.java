/*
 * Tests the settings screen reached from the Mine tab, and the ways a user ends up logged out, by
 * checking the backend's Store.User fields after each edit. Each test starts logged out, with this
 * instance subscribed to EventBus, so UserEvent tags posted during the test collect in events.
 * settings opens the screen the way a user does and keeps the Mine fragment in mine, so tests can
 * check that an edit also reaches the Mine tab. Edits made through InputTextActivity go through
 * editText, which hands the text screen's result back to the settings screen by hand.
 */
package com.garberen.kangkang.schooltribe.ui;

import static com.garberen.kangkang.schooltribe.Screens.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.garberen.kangkang.schooltribe.AppTest;
import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.Screens;
import com.garberen.kangkang.schooltribe.base.bean.UserEvent;
import com.garberen.kangkang.schooltribe.myapp.SchoolTribeApp;
import com.garberen.kangkang.schooltribe.ui.login.LoginActivity;
import com.garberen.kangkang.schooltribe.ui.main.MineFragment;
import com.garberen.kangkang.schooltribe.ui.register.EditPhoneActivity;
import com.garberen.kangkang.schooltribe.ui.setting.SettingActivity;
import com.garberen.kangkang.schooltribe.ui.tribe.InputTextActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import io.rong.imlib.RongIMClient;
import stubserver.BackendServer;
import stubserver.Store;

/** The settings screen (avatar, nickname, signature, sex, privacy, major, phone) and logging out. */
@RunWith(RobolectricTestRunner.class)
public class MineSettingsTest extends AppTest {

    /**
     * Holds the tags of each UserEvent received while registered; the logout tests look for
     * LOGINOUT here.
     */
    private final List<String> events = new ArrayList<>();


    @Before
    public void loggedOut() {
        // Logging out before registering clears any session left by an earlier test, and keeps a
        // LOGINOUT caused by this reset out of events.
        SchoolTribeApp.logout();
        EventBus.getDefault().register(this);
    }

    @After
    public void close() {
        // EventBus.getDefault is shared across tests, so without unregistering, this instance
        // would keep receiving events after the test.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onUserEvent(UserEvent event) {
        events.add(event.tag);
    }

    /**
     * Set by settings to the Mine fragment used to open the screen. It stays null in a test that
     * calls MineTest.mineTab directly.
     */
    private MineFragment mine;

    /** The settings screen as the user reaches it: 我的 tab, then the gear. */
    SettingActivity settings(Store.User me) throws Exception {
        // Logs in, opens the Mine tab and taps the gear. MineTest.started asserts that the
        // fragment started only SettingActivity and returns the intent, which is then opened.
        mine = MineTest.mineTab(me);
        mine.getView().findViewById(R.id.iv_setting).performClick();
        return Screens.open(SettingActivity.class, MineTest.started(mine, SettingActivity.class));
    }

    static String row(Activity screen, int rowId) {
        // Each settings row is an included layout, and its current value is read from the
        // tv_right_content inside it.
        return ((TextView) screen.findViewById(rowId).findViewById(R.id.tv_right_content)).getText().toString();
    }

    /** A row that edits through the text screen: open it, type, save, and hand the result back. */
    static void editText(SettingActivity setting, int rowId, String text) throws Exception {
        MineTest.click(setting, rowId);
        // The row starts the text screen for a result. The same request intent is opened as
        // InputTextActivity and later used to match the result.
        Intent request = shadowOf(setting).getNextStartedActivityForResult().intent;
        InputTextActivity input = Screens.open(InputTextActivity.class, request);
        ((TextView) input.findViewById(R.id.etv_content)).setText(text);
        input.findViewById(R.id.tv_titlebar_right_title).performClick();
        // The two activities are opened separately, so the text screen's result code and intent
        // are passed to the settings screen through receiveResult.
        shadowOf(setting).receiveResult(request, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
        waitFor(() -> true);
    }

    static String[] profile(Store.User user) {
        // Lists the fields in a fixed order with nickname at index 0; the nickname test replaces
        // index 0 and expects the rest unchanged.
        return new String[]{user.nickname, user.name, user.sex, user.headPic, user.signature, user.school, user.major,
                user.grade, user.accessPermission, user.phoneNo, user.authState};
    }

    /**
     * Fills fields the base user leaves unset, so the keep-every-other-field check compares real
     * values rather than nulls.
     */
    static Store.User user(String nickname) {
        Store.User user = MineTest.user(nickname);
        user.signature = "旧签名";
        user.major = "IT";
        user.grade = "2018";
        user.headPic = "https://img.schooltribe.example/update/splash.png";
        return user;
    }

    @Test
    public void changeTheAvatar() throws Exception {
        Store.User me = user("换头像");
        SettingActivity setting = settings(me);
        MineTest.click(setting, R.id.rlayout_logo);
        // The avatar row opens a sheet whose album choice starts PickerActivity for a result.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_take_photo_from_album).performClick();
        Intent pick = shadowOf(setting).getNextStartedActivityForResult().intent;
        assertEquals(PickerActivity.class.getName(), pick.getComponent().getClassName());

        File photo = new File(setting.getCacheDir(), "avatar.jpg");
        // Writes a real 64 by 64 JPEG into the cache directory, so the upload has bytes to
        // compare.
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        ArrayList<Media> picked = new ArrayList<>();
        picked.add(new Media(photo.getPath(), photo.getName(), 0, 1, photo.length(), 1));
        // The picker's answer is a list of Media under select_result.
        shadowOf(setting).receiveResult(pick, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("select_result", picked));
        // The upload is done once headPic points into the image folder of the object store. The
        // object stored at that address's path must then match the file byte for byte.
        waitFor(() -> me.headPic.startsWith("https://schooltribe.oss.schooltribe.example/image/"));
        assertArrayEquals(Files.readAllBytes(photo.toPath()), BackendServer.objects.get(new URI(me.headPic).getPath()));
        // The local user data catches up after the server, so it is waited for separately.
        waitFor(() -> me.headPic.equals(SchoolTribeApp.getUserData().getHeadPic()));
        assertTrue(ShadowToast.showedToast("更新成功"));
    }

    @Test
    public void changeTheNicknameKeepsEveryOtherField() throws Exception {
        Store.User me = user("旧昵称");
        SettingActivity setting = settings(me);
        assertEquals(me.nickname, row(setting, R.id.rv_nickname));
        String[] before = profile(me);
        editText(setting, R.id.rv_nickname, "新昵称");
        waitFor(() -> me.nickname.equals("新昵称"));
        // Only nickname may differ from the snapshot taken before the edit. Any field the update
        // drops or resets fails the array check.
        before[0] = "新昵称";
        assertArrayEquals(before, profile(me));
        waitFor(() -> row(setting, R.id.rv_nickname).equals("新昵称"));
        // The new nickname must reach both the settings row and the Mine tab kept in mine.
        waitFor(() -> MineTest.text(mine, R.id.tv_nickname).equals("新昵称"));
    }

    @Test
    public void changeTheSignature() throws Exception {
        Store.User me = user("签名");
        SettingActivity setting = settings(me);
        editText(setting, R.id.rv_signature, "这是一段超过二十个字的个性签名,多出来的字会被截掉");
        // The signature is cut to its first 20 characters, so the 25-character input loses 字会被截掉.
        waitFor(() -> me.signature.equals("这是一段超过二十个字的个性签名,多出来的"));
        waitFor(() -> row(setting, R.id.rv_signature).equals(me.signature));
        waitFor(() -> MineTest.text(mine, R.id.tv_signature).equals(me.signature));
    }

    @Test
    public void changeTheSex() throws Exception {
        Store.User me = user("性别");
        SettingActivity setting = settings(me);
        // The seeded sex shows as 男, and choosing 女 below stores 1.
        assertEquals("男", row(setting, R.id.rv_sex));
        // An earlier edit on the same screen: the answer to an edit redraws the rows from the screen's fields.
        editText(setting, R.id.rv_signature, "先改签名");
        waitFor(() -> row(setting, R.id.rv_signature).equals("先改签名"));
        MineTest.click(setting, R.id.rv_sex);
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.tv_sex_women).performClick();
        waitFor(() -> me.sex.equals("1"));
        // settle lets the row redraw from the answer before its text is read.
        Screens.settle();
        assertEquals("女", row(setting, R.id.rv_sex));
        waitFor(() -> "1".equals(SchoolTribeApp.getUserData().getSex()));
    }

    @Test
    public void chooseWhoMayViewMyProfile() throws Exception {
        Store.User me = user("隐私");
        me.accessPermission = "2";
        SettingActivity setting = settings(me);
        ViewGroup tags = setting.findViewById(R.id.tag_permission);
        // Tag child i stands for permission i+1: the seeded 2 checks child 1, child 2 stores 3 and
        // child 0 stores 1.
        assertTrue(((android.widget.Checkable) tags.getChildAt(1)).isChecked());
        tags.getChildAt(2).performClick();
        waitFor(() -> me.accessPermission.equals("3"));
        tags.getChildAt(0).performClick();
        waitFor(() -> me.accessPermission.equals("1"));
    }

    @Test
    public void pickAMajorFromTheCatalogue() throws Exception {
        Store.User me = user("专业");
        SettingActivity setting = settings(me);
        setting.findViewById(R.id.rv_major).findViewById(R.id.iv_right_icon_add).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView majors = popup.getContentView().findViewById(R.id.recyclerview);
        // The catalogue has 35 majors, and the last one, at position 34, is 农学.
        waitFor(() -> majors.getAdapter().getItemCount() == 35);
        // RecyclerView binds only rows near the visible area, so the list is scrolled before the
        // row's holder is looked up.
        majors.scrollToPosition(34);
        waitFor(() -> majors.findViewHolderForAdapterPosition(34) != null);
        majors.findViewHolderForAdapterPosition(34).itemView.performClick();
        waitFor(() -> me.major.equals("农学"));
        assertEquals("农学", row(setting, R.id.rv_major));
    }

    @Test
    public void bindAPhoneNumberWhenNoneIsStored() throws Exception {
        Store.User me = user("微信用户");
        SettingActivity setting = settings(me);
        MineTest.click(setting, R.id.rv_phone);
        EditPhoneActivity bind = Screens.open(EditPhoneActivity.class, shadowOf(setting).getNextStartedActivity());
        // Builds a phone number that differs per user: id 7 gives 13900100007, which has 11 digits
        // while the id stays below 900000.
        String phone = "13900" + (100000 + Integer.parseInt(me.id));
        ((TextView) bind.findViewById(R.id.et_account)).setText(phone);
        MineTest.click(bind, R.id.tv_get_sms_code);
        // The code is read from the store once the SMS request has reached it.
        waitFor(() -> BackendServer.store.lastCode(phone) != null);
        ((TextView) bind.findViewById(R.id.et_sms_code)).setText(BackendServer.store.lastCode(phone));
        MineTest.click(bind, R.id.tv_register);
        waitFor(bind::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(phone, me.phoneNo);
        assertEquals(phone, SchoolTribeApp.getUserData().getPhoneNo());

        SettingActivity again = settings(me);
        assertEquals(phone, row(again, R.id.rv_phone));
        // With a phone stored, the row starts no screen, so binding is offered only when none is
        // set.
        MineTest.click(again, R.id.rv_phone);
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void logOutFromTheSettings() throws Exception {
        Store.User me = user("退出");
        SettingActivity setting = settings(me);
        // Connects the IM client with a token for this user, so logout has a session to drop.
        RongIMClient.connect("token:" + me.id, null);
        waitFor(() -> me.id.equals(RongIMClient.getInstance().getCurrentUserId()));
        MineTest.click(setting, R.id.btn_logout);
        // Logout finishes settings, clears the in-memory user, the saved login and the IM user,
        // posts LOGINOUT, and resets the Mine tab to its logged-out texts.
        assertTrue(setting.isFinishing());
        assertNull(SchoolTribeApp.getUserData());
        assertNull(LoginActivity.getLoginDataFromSP());
        assertNull(RongIMClient.getInstance().getCurrentUserId());
        assertTrue(events.contains("LOGINOUT"));
        assertEquals("未登录", MineTest.text(mine, R.id.tv_nickname));
        assertEquals("--", MineTest.text(mine, R.id.tv_fans));
    }

    @Test
    public void aGoneSessionLogsOutOnTheMineTab() throws Exception {
        Store.User me = user("过期");
        MineFragment tab = MineTest.mineTab(me);
        // Replaces heyCode in the local user data with expired. The next request from the tab,
        // made by pulling to refresh, is refused, and the app logs out with a toast.
        SchoolTribeApp.getUserData().setHeyCode("expired");
        MineTest.pull(tab);
        waitFor(() -> SchoolTribeApp.getUserData() == null);
        assertTrue(ShadowToast.showedToast("登录状态失效,请重新登录"));
        assertTrue(events.contains("LOGINOUT"));
        waitFor(() -> MineTest.text(tab, R.id.tv_nickname).equals("未登录"));
        assertEquals("--", MineTest.text(tab, R.id.tv_gift));
    }
}
