/*
 * Robolectric tests of OpenWebActivity's web view and the object it exposes to page script as
 * "android", plus AgreementActivity and TestActivity. Helpers open the page and reach the
 * ShadowWebView behind X5WebView. They call bridge methods by reflection, as page script would,
 * and fetch the page over HTTP with the headers the view was given. Tests check the session
 * header, the publish, share and login bridge calls with their javascript: callbacks, and
 * tel:/weixin: links handed to other apps.
 */
package com.garberen.kangkang.schooltribe.ui;

import static com.garberen.kangkang.schooltribe.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.garberen.kangkang.schooltribe.AppTest;
import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.Screens;
import com.garberen.kangkang.schooltribe.dialog.BottomForwardDialog;
import com.garberen.kangkang.schooltribe.entity.LoginResponse;
import com.garberen.kangkang.schooltribe.myapp.SchoolTribeApp;
import com.garberen.kangkang.schooltribe.ui.login.LoginActivity;
import com.garberen.kangkang.schooltribe.ui.mine.AgreementActivity;
import com.garberen.kangkang.schooltribe.ui.publish.PublishActivity;
import com.garberen.kangkang.schooltribe.views.X5WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import stubserver.BackendServer;
import stubserver.Store;

/** The in-app web page and its JS bridge, the generic text screen and the video test screen. */
@RunWith(RobolectricTestRunner.class)
public class WebTest extends AppTest {

    /**
     * Each test loads this URL, and fetch requests it and asserts a 200 response.
     */
    static final String PAGE = "https://app.example/h5/index.html";




    /** The web page as a banner or a push opens it. */
    static OpenWebActivity openPage() throws Exception {
        // The screen reads the "url" extra to load and the "title" extra for its title bar.
        OpenWebActivity web = Screens.open(OpenWebActivity.class, new Intent().putExtra("url", PAGE).putExtra("title", "活动"));
        waitFor(() -> true);
        return web;
    }

    /** The system WebView the X5 view falls back to here. */
    static ShadowWebView browser(OpenWebActivity web) {
        // getView is cast to WebView so the Robolectric shadow can report loaded URLs, headers,
        // interfaces and the client.
        return shadowOf((WebView) ((X5WebView) web.findViewById(R.id.register_wv_webview)).getView());
    }

    /** What the page's script does: window.android.<method>(args). */
    static void bridge(OpenWebActivity web, String method, Object... args) throws Exception {
        // Gets the object registered under "android" and invokes every public method with that
        // name using the same arguments, so the arguments must fit each of them.
        Object android = browser(web).getJavascriptInterface("android");
        for (Method m : android.getClass().getMethods()) {
            if (m.getName().equals(method)) {
                m.setAccessible(true);
                m.invoke(android, args);
            }
        }
        waitFor(() -> true);
    }

    /** The page as the web view fetches it: the URL with the headers it was given. */
    static String fetch(String url, Map<String, String> headers) throws Exception {
        // A null map sends no extra headers. Otherwise each entry becomes a request property, the
        // way the view sent them.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (headers != null) {
            headers.forEach(connection::setRequestProperty);
        }
        // Asserting the status first means a failed request fails the test rather than returning
        // an error body.
        assertEquals(200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }

    /**
     * Consumes the recorded start, so each call returns the next one, or null when none is left.
     */
    static Intent nextStarted(OpenWebActivity web) {
        return shadowOf(web).getNextStartedActivity();
    }

    @Test
    public void theWebPageSendsTheSessionAndItsBridgePublishesAndShares() throws Exception {
        // Logging in gives a heyCode, which must reach the page as a request header and must come
        // back in the share callback.
        Store.User me = BackendServer.store.newUser();
        me.nickname = "小明";
        LoginResponse.UserData session = Screens.login(me);
        OpenWebActivity web = openPage();
        assertEquals("活动", ((TextView) web.findViewById(R.id.tv_titlebar_title)).getText().toString());
        assertEquals(PAGE, browser(web).getLastLoadedUrl());
        Map<String, String> headers = browser(web).getLastAdditionalHttpHeaders();
        assertEquals(session.getHeyCode(), headers.get("heyCode"));
        String page = fetch(PAGE, headers);
        // The fetched page calls the same bridge methods this test invokes below.
        assertTrue(page.contains("android.publishInformation('1')") && page.contains("android.share(["));

        bridge(web, "publishInformation", "1");
        Intent publish = nextStarted(web);
        assertEquals(PublishActivity.class.getName(), publish.getComponent().getClassName());
        assertEquals("1", publish.getStringExtra("publishTo"));

        // The cast to Object passes the array as one argument instead of spreading it over the
        // varargs.
        bridge(web, "share", (Object) new String[]{"校园部落活动", "快来参加校园部落活动",
                "https://img.schooltribe.example/update/banner1.png", PAGE, "1"});
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof BottomForwardDialog && sheet.isShowing());
        RecyclerView channels = sheet.findViewById(R.id.recyclerview);
        // Tapping the first channel counts a share for the user. The bridge then answers the page
        // by loading javascript:shareSuccess with the heyCode.
        channels.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> me.activityShares == 1 && browser(web).getLastLoadedUrl().startsWith("javascript:shareSuccess"));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertEquals("javascript:shareSuccess(\"" + session.getHeyCode() + "\")", browser(web).getLastLoadedUrl());
    }

    @Test
    public void theBridgesLoginOpensTheLoginScreenAndAnswersThePage() throws Exception {
        OpenWebActivity web = openPage();
        // With no session, no extra headers are sent at all.
        assertNull(browser(web).getLastAdditionalHttpHeaders());
        bridge(web, "login");
        Intent login = nextStarted(web);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        LoginActivity loginScreen = Screens.open(LoginActivity.class, login);
        loginScreen.findViewById(R.id.layoutWX).performClick();
        // Logging in through the WX button finishes the login screen. The page is then told
        // through javascript:loginSuccess with the new heyCode.
        waitFor(loginScreen::isFinishing);
        String heyCode = SchoolTribeApp.getUserData().getHeyCode();
        waitFor(() -> ("javascript:loginSuccess(\"" + heyCode + "\")").equals(browser(web).getLastLoadedUrl()));

        // A link followed to another site: its call gets no token.
        ((X5WebView) web.findViewById(R.id.register_wv_webview)).loadUrl("https://other.example/");
        bridge(web, "login");
        assertEquals("https://other.example/", browser(web).getLastLoadedUrl());
    }

    @Test
    public void telAndWeixinLinksGoToTheirApps() throws Exception {
        OpenWebActivity web = openPage();
        // The client claims both schemes by returning true, and starts an ACTION_VIEW intent whose
        // data is the link.
        WebView view = (WebView) ((X5WebView) web.findViewById(R.id.register_wv_webview)).getView();
        assertTrue(browser(web).getWebViewClient().shouldOverrideUrlLoading(view, "tel:4000000000"));
        Intent dial = nextStarted(web);
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals(Uri.parse("tel:4000000000"), dial.getData());
        assertTrue(browser(web).getWebViewClient().shouldOverrideUrlLoading(view, "weixin://"));
        assertEquals(Uri.parse("weixin://"), nextStarted(web).getData());
    }

    @Test
    public void theGenericTextScreenShowsWhatItIsGiven() {
        // The screen shows whatever title and content extras it is given.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AgreementActivity.class)
                .putExtra("title", "用户协议").putExtra("content", "欢迎使用校园部落");
        AgreementActivity screen = Screens.open(AgreementActivity.class, intent);
        assertTrue(MainTest.texts(screen.findViewById(R.id.titlebar)).contains("用户协议"));
        assertEquals("欢迎使用校园部落", ((TextView) screen.findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void theVideoTestScreenPlaysItsVideo() {
        // Tapping tv_start hands the VideoView its path and starts it.
        TestActivity screen = Screens.open(TestActivity.class, new Intent(RuntimeEnvironment.getApplication(), TestActivity.class));
        screen.findViewById(R.id.tv_start).performClick();
        ShadowVideoView video = shadowOf((android.widget.VideoView) screen.findViewById(R.id.myvideoview));
        assertEquals("https://img.video-host.example/video/201911/b8b35b3df43c5968f8e72a2af1df6721.mp4", video.getVideoPath());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }
}
