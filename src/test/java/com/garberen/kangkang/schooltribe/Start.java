/*
 * Builds the launcher activity named by the package manager while the stub backend runs, idles the
 * main looper past the splash, then builds whichever activity the splash started from its recorded
 * intent. Native graphics mode lets drawing the decor view into a bitmap produce real pixels for
 * the saved pictures.
 */
package com.garberen.kangkang.schooltribe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.BackendServer;

/**
 * The start (README: mvn -q test -Pstart): starts the backend stand-in, launches the manifest's launcher
 * activity, lets the splash run out, then prints the resumed screen's texts and saves a picture of it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        BackendServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        show(splash, "target/start-splash.png");
        // Advances the main looper's clock by four seconds so delayed work posted by the splash
        // runs before its started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        // Runs posted work, gives network answers two real seconds to arrive on their own threads,
        // then runs what they posted.
        Screens.waitFor(() -> true);
        Thread.sleep(2000);
        Screens.waitFor(() -> true);
        show(main, "target/start-main.png");
    }

    private static void show(Activity activity, String png) throws Exception {
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        Screens.texts(root, texts);
        System.out.println("Resumed: " + activity.getClass().getName());
        System.out.println("Texts: " + texts);
        // At least 1x1, since Bitmap.createBitmap rejects a zero width or height, as a view that
        // was never laid out would give.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved: " + png);
    }
}
