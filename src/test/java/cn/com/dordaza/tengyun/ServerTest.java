/*
 * Base class for Robolectric tests that talk to StubServer. The static block starts one server for
 * the whole test JVM and sets the "tengyun.server" system property to its address before any test
 * runs. Each test starts with APP_KEY reset and ends by resetting the server and running the
 * looper a while. waitFor is how tests let server replies reach the app, since Robolectric runs
 * main-looper tasks only when the test idles it. logIn drives the real login screen, so tests that
 * need a user call it before opening other screens.
 */
package cn.com.dordaza.tengyun;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.function.BooleanSupplier;

import cn.com.dordaza.tengyun.activities.LoginActivity;
import cn.com.dordaza.tengyun.utils.ApiConstants;
import stubserver.StubServer;

/**
 * Runs each test against the stand-in server, started once on a free port that the
 * "tengyun.server" setting points the app at.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

    protected static final StubServer SERVER;

    static {
        try {
            // Port 0 lets the system pick a free port, which port() reads back; the data folder is
            // resolved against the working directory the tests run in.
            SERVER = StubServer.start(0, new File("stubs/server/data"));
        } catch (Exception e) {
            // A failed start aborts class initialisation, so every test in a subclass fails rather
            // than running with no server.
            throw new IllegalStateException(e);
        }
        System.setProperty("tengyun.server", "http://localhost:" + SERVER.port() + "/");
    }

    @Before
    public void loggedOut() {
        // Runs before each test, so whatever APP_KEY an earlier test left does not carry into this
        // one.
        ApiConstants.APP_KEY = "";
    }

    /**
     * Lets the replies still on their way land in the test that asked for them, not in the next
     * one, where they would reach screens that are gone; drops the answers the test set.
     */
    @After
    public void settle() {
        SERVER.reset();
        // 300 ms of idling gives pending replies time to arrive and run while this test's screens
        // still exist.
        long end = System.currentTimeMillis() + 300;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Logs in through the login screen, as a user does. */
    protected static void logIn(String loginName, String password) {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_login_name)).setText(loginName);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        // Waits until the login screen finishes itself; a login that never finishes fails the test
        // after 10 seconds.
        waitFor(login::isFinishing);
    }

    /** Runs the main looper until the condition holds, as replies arrive from the server. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        // The condition is tested before any idling, so one that already holds returns at once
        // without running the looper.
        while (!condition.getAsBoolean()) {
            // Fails the test with "timed out" once 10 seconds have passed.
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Runs every task now queued on the main looper, where replies reach the screens; the
            // 10 ms sleep gives other threads time to post more.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
