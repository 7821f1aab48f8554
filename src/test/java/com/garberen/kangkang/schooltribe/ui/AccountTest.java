/*
 * Robolectric tests of the login, WeChat, registration, agreement, password-reset and bind-phone
 * screens against the stub backend. Each test opens a screen through Screens, fills fields by id,
 * clicks, and runs the main looper until the app reacts. SMS codes are read from the store after
 * requestCode asks for them, and results are checked through toasts, activity results and started
 * intents, SchoolTribeApp's stored user, the backend store, and UserEvent tags gathered from the
 * event bus.
 */
package com.garberen.kangkang.schooltribe.ui;

import static com.garberen.kangkang.schooltribe.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.garberen.kangkang.schooltribe.AppTest;
import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.Screens;
import com.garberen.kangkang.schooltribe.base.bean.UserEvent;
import com.garberen.kangkang.schooltribe.entity.LoginResponse;
import com.garberen.kangkang.schooltribe.myapp.SchoolTribeApp;
import com.garberen.kangkang.schooltribe.ui.forgetpwd.ForgetPwdActivity;
import com.garberen.kangkang.schooltribe.ui.login.LoginActivity;
import com.garberen.kangkang.schooltribe.ui.main.MainActivity;
import com.garberen.kangkang.schooltribe.ui.register.EditPhoneActivity;
import com.garberen.kangkang.schooltribe.ui.register.RegisterActivity;
import com.garberen.kangkang.schooltribe.ui.register.RegisterXYActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.BackendServer;
import stubserver.Store;

/** SMS login, WeChat login, register, the agreement, password reset; and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTest {

    /**
     * Static, so numbers keep rising across all tests in a run: 13800001000, then 13800001001, and
     * so on, and no two tests share a user.
     */
    private static int nextPhone = 1000;
    /**
     * Tags of the UserEvents this test instance received on the default bus.
     */
    private final List<String> events = new ArrayList<>();


    @Before
    public void loggedOut() {
        // Registering here and unregistering in close keeps each test's events to its own
        // instance; the superclass @Before runs first.
        SchoolTribeApp.logout();
        EventBus.getDefault().register(this);
    }

    @After
    public void close() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onUserEvent(UserEvent event) {
        events.add(event.tag);
    }

    static String newPhone() {
        return "1380000" + (nextPhone++);
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Screens.open(screen, intent);
    }

    static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    static void click(Activity screen, int id) throws Exception {
        screen.findViewById(id).performClick();
        // With an always-true condition waitFor returns at once and then idles the main looper, so
        // work posted by the click runs before the next step.
        Screens.waitFor(() -> true);
    }

    /** Asks the screen for a code and reads it from the SMS gateway's outbox, as the phone's owner would. */
    static String requestCode(Activity screen, String phone) throws Exception {
        type(screen, R.id.et_account, phone);
        click(screen, R.id.tv_get_sms_code);
        // The code reaches the store through a request on OkHttp's threads, so the store is polled
        // while the looper runs.
        waitFor(() -> BackendServer.store.lastCode(phone) != null);
        return BackendServer.store.lastCode(phone);
    }

    static LoginActivity loginScreen() {
        // Opened with the return-with-result comeType; the SMS login test checks that this ends
        // with RESULT_OK.
        return start(LoginActivity.class, new Intent().putExtra("comeType", LoginActivity.COMETYPE_LOGIN_BACK_RESULT));
    }

    @Test
    public void logInWithPhoneAndSmsCode() throws Exception {
        LoginActivity login = loginScreen();
        String phone = newPhone();
        String code = requestCode(login, phone);
        TextView getCode = login.findViewById(R.id.tv_get_sms_code);
        // The countdown text shows the code was sent and the timer started; only then is the
        // disabled button checked.
        waitFor(() -> getCode.getText().toString().endsWith("S后重新获取"));
        assertFalse(getCode.isEnabled());

        type(login, R.id.et_sms_code, code);
        click(login, R.id.btn_sign_in);
        waitFor(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals(phone, SchoolTribeApp.getUserData().getPhoneNo());
        // The login must be saved to preferences as well as held in memory.
        assertEquals(phone, LoginActivity.getLoginDataFromSP().getPhoneNo());
        // The login must also be announced on the event bus with the LOGINED tag.
        assertTrue(events.contains(LoginActivity.LOGINED));
    }

    @Test
    public void aLoginWithoutAReturnOpensTheMainScreen() throws Exception {
        LoginActivity login = start(LoginActivity.class, new Intent());
        type(login, R.id.et_sms_code, requestCode(login, newPhone()));
        click(login, R.id.btn_sign_in);
        waitFor(login::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // Without a comeType in the intent, the screen starts MainActivity and shows the success
        // toast.
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void smsCodeRulesOfTheLoginScreen() throws Exception {
        LoginActivity login = loginScreen();
        // Outbox size before the two invalid requests, to show that neither sent an SMS.
        int sent = BackendServer.store.outbox.size();
        click(login, R.id.tv_get_sms_code);
        assertEquals("请先输入手机号码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_account, "12345");
        click(login, R.id.tv_get_sms_code);
        assertEquals("请输入合理的手机号码", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, BackendServer.store.outbox.size());

        String phone = newPhone();
        String code = requestCode(login, phone);
        // Any code but the real one: 000000, or 111111 when the real code is 000000.
        type(login, R.id.et_sms_code, code.equals("000000") ? "111111" : "000000");
        click(login, R.id.btn_sign_in);
        waitFor(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code logs nobody in and keeps the login screen open.
        assertNull(SchoolTribeApp.getUserData());
        assertFalse(login.isFinishing());
    }

    @Test
    public void logInWithWeChat() throws Exception {
        LoginActivity login = loginScreen();
        click(login, R.id.layoutWX);
        waitFor(login::isFinishing);
        LoginResponse.UserData user = SchoolTribeApp.getUserData();
        Store.User stored = BackendServer.store.userById(user.getId());
        // The logged-in user must exist in the store with a non-empty unionid and the nickname the
        // app holds.
        assertFalse(stored.unionid.isEmpty());
        assertEquals(stored.nickname, user.getNickname());
        assertTrue(events.contains(LoginActivity.LOGINED));
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void registerAnAccount() throws Exception {
        RegisterActivity register = start(RegisterActivity.class, new Intent());
        String phone = newPhone();
        String code = requestCode(register, phone);
        type(register, R.id.et_sms_code, code);
        type(register, R.id.et_pwd1, "secret1");
        // Password mismatch is reported first, then the unticked agreement; only with both right
        // does the screen finish.
        type(register, R.id.et_pwd2, "secret2");
        click(register, R.id.tv_register);
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());

        type(register, R.id.et_pwd2, "secret1");
        click(register, R.id.tv_register);
        assertEquals("请先阅读并同意用户协议", ShadowToast.getTextOfLatestToast());
        click(register, R.id.checkboxXY);
        click(register, R.id.tv_register);
        waitFor(register::isFinishing);
        assertEquals(phone, SchoolTribeApp.getUserData().getPhoneNo());
        // The store keeps the password exactly as typed on the screen.
        assertEquals("secret1", BackendServer.store.userByPhone(phone).passwd);
    }

    @Test
    public void aTakenPhoneCannotRegisterAgain() throws Exception {
        String phone = newPhone();
        // The phone belongs to a user created straight in the store; no code is requested, and the
        // screen must refuse with the taken-phone toast and stay open.
        BackendServer.store.newUser().phoneNo = phone;
        RegisterActivity register = start(RegisterActivity.class, new Intent());
        type(register, R.id.et_account, phone);
        type(register, R.id.et_sms_code, "123456");
        type(register, R.id.et_pwd1, "secret1");
        type(register, R.id.et_pwd2, "secret1");
        click(register, R.id.checkboxXY);
        click(register, R.id.tv_register);
        waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(register.isFinishing());
    }

    @Test
    public void readTheAgreement() throws Exception {
        RegisterActivity register = start(RegisterActivity.class, new Intent());
        // Robolectric only records the started intent; the agreement screen is then built from it
        // to read its texts.
        click(register, R.id.textviewXY);
        Intent next = shadowOf(register).getNextStartedActivity();
        assertEquals(RegisterXYActivity.class.getName(), next.getComponent().getClassName());
        List<String> texts = new ArrayList<>();
        Screens.texts(start(RegisterXYActivity.class, next).getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.contains("注册协议"));
        // The texts go into the failure message so a miss shows what the screen did show.
        assertTrue(texts.toString(), texts.stream().anyMatch(text -> text.contains("欢迎注册")));
    }

    @Test
    public void resetAForgottenPassword() throws Exception {
        String phone = newPhone();
        Store.User user = BackendServer.store.newUser();
        user.phoneNo = phone;
        user.passwd = "oldpass";
        LoginActivity login = loginScreen();
        click(login, R.id.tv_forget_pwd);
        // The reset screen is built from the intent the login screen recorded, as with the
        // agreement screen.
        ForgetPwdActivity forget = start(ForgetPwdActivity.class, shadowOf(login).getNextStartedActivity());
        type(forget, R.id.et_sms_code, requestCode(forget, phone));
        type(forget, R.id.et_pwd1, "newpass");
        type(forget, R.id.et_pwd2, "newpass");
        click(forget, R.id.tv_register);
        waitFor(forget::isFinishing);
        assertEquals("重置成功", ShadowToast.getTextOfLatestToast());
        // user is the Store.User object from newUser, so reading its field after the reset shows
        // what the store now holds.
        assertEquals("newpass", user.passwd);
    }

    @Test
    public void aGoneSessionLogsOut() throws Exception {
        // A user whose heyCode came from no session made in the store; binding a phone with it
        // must make the app log out.
        LoginResponse.UserData stale = new LoginResponse.UserData();
        stale.setId("1");
        stale.setHeyCode("expired");
        SchoolTribeApp.setUserData(stale);
        EditPhoneActivity bindPhone = start(EditPhoneActivity.class, new Intent());
        type(bindPhone, R.id.et_sms_code, requestCode(bindPhone, newPhone()));
        click(bindPhone, R.id.tv_register);
        // Logout is checked in memory, in saved preferences and as a LOGINOUT event on the bus.
        waitFor(() -> SchoolTribeApp.getUserData() == null);
        assertEquals("登录状态失效,请重新登录", ShadowToast.getTextOfLatestToast());
        assertNull(LoginActivity.getLoginDataFromSP());
        assertTrue(events.contains(LoginActivity.LOGINOUT));
    }
}
