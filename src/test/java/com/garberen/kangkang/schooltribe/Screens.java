package com.garberen.kangkang.schooltribe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garberen.kangkang.schooltribe.entity.LoginResponse;
import com.garberen.kangkang.schooltribe.myapp.SchoolTribeApp;
import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.BackendServer;
import stubserver.Store;

/** What the tests and the start share: waiting for the backend's answers, and reading a screen's texts. */
public final class Screens {

    private static final List<ActivityController<?>> opened = new ArrayList<>();

    private Screens() {
    }

    /** Starts a screen as the system would; closeAll() destroys it, so that no static bus keeps it. */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
        opened.add(controller);
        return controller.setup().get();
    }

    public static void closeAll() {
        // Runs what the last clicks posted (ButterKnife re-enables its clicks that way) before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
        for (ActivityController<?> controller : opened) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // finished by the screen itself
            }
        }
        opened.clear();
    }

    /** Runs the main looper until the condition holds (answers arrive from OkHttp's threads), or fails. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs the user in as the login screen does: a new session from the server, the UserData stored. */
    public static LoginResponse.UserData login(Store.User user) {
        String json = new Gson().toJson(BackendServer.store.profile(user, BackendServer.store.newSession(user)));
        LoginResponse.UserData data = new Gson().fromJson(json, LoginResponse.UserData.class);
        SchoolTribeApp.setUserData(data);
        return data;
    }

    /** Every fragment of a type under a fragment manager, nested ones included. */
    public static <T extends Fragment> List<T> fragments(FragmentManager manager, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                found.add(type.cast(fragment));
            }
            found.addAll(fragments(fragment.getChildFragmentManager(), type));
        }
        return found;
    }

    /** The texts of the text views on screen (not those of pages scrolled away), in layout order. */
    public static void texts(View view, List<String> into) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            into.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }
}
