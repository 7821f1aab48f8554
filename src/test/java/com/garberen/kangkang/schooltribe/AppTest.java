package com.garberen.kangkang.schooltribe;

import android.support.v4.content.FileProvider;

import com.garberen.kangkang.schooltribe.myapp.SchoolTribeApp;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Map;

import stubserver.BackendServer;

/** What every screen test shares: the backend stand-in runs, each test starts logged out and closes its screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @BeforeClass
    public static void startServer() throws Exception {
        BackendServer.start();
    }

    @Before
    public void startLoggedOut() throws ReflectiveOperationException {
        SchoolTribeApp.logout();
        // FileProvider keeps the folders of the first test that used it, but each test has folders of its own.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @After
    public void closeScreens() {
        Screens.closeAll();
    }
}
