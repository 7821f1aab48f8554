package com.garberen.kangkang.schooltribe;

import com.garberen.kangkang.schooltribe.myapp.SchoolTribeApp;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.BackendServer;

/** What every screen test shares: the backend stand-in runs, each test starts logged out and closes its screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @BeforeClass
    public static void startServer() throws Exception {
        BackendServer.start();
    }

    @Before
    public void startLoggedOut() {
        SchoolTribeApp.logout();
    }

    @After
    public void closeScreens() {
        Screens.closeAll();
    }
}
