/*
 * Gives each test a fresh service on a free port, points HomeData.url at it, and stops it
 * afterwards. Screens are built with Robolectric and driven through their own views. Replies are
 * handled only after real time has passed and the main looper has run, so every step that sends a
 * request must be followed by waitForReply before its results are checked. login chains
 * submitLogin into the Homepage2 that Loginpage started.
 */
package com.evrolia.stutextbookdistatt;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.evrolia.stutextbookdistatt.activities.Homepage2;
import com.evrolia.stutextbookdistatt.activities.Loginpage;
import com.evrolia.stutextbookdistatt.utils.HomeData;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import stubservice.TextbookService;

/** Runs the stand-in service on a free port and drives the app's screens as a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected TextbookService service;

    @Before
    public void startService() throws Exception {
        // Tests that need an update prompt stop this service and start another with a higher
        // minimum.
        startService("1.0");
    }

    /** Starts the service, accepting apps from minVersion on (the app is 1.0), and points the app at it. */
    protected void startService(String minVersion) throws Exception {
        service = new TextbookService(new File("stubs/service/data"), minVersion);
        // Port 0 lets start choose a free port, which it returns; the URL is rebuilt per test, so
        // no test reaches another's service.
        HomeData.url = "http://127.0.0.1:" + service.start(0) + "/TextBookService.asmx";
    }

    @After
    public void stopService() {
        service.stop();
    }

    /** Runs the main looper until no request's progress dialog is showing: the replies have been handled. */
    protected static void waitForReply() throws InterruptedException {
        // After 20 seconds the assertion below fails rather than letting the run hang.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // idle runs every task queued on the main looper, letting pending reply handling run;
            // the sleep between rounds gives the request time to progress.
            shadowOf(Looper.getMainLooper()).idle();
            // Done once no progress dialog is showing. This relies on each request showing one
            // while pending, since a request that shows none returns at once.
            if (ShadowDialog.getShownDialogs().stream().noneMatch(dialog -> dialog instanceof ProgressDialog && dialog.isShowing())) {
                return;
            }
            assertTrue("no reply from the service", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    protected static String alertMessage() {
        // Reads the latest alert from any screen, so only the most recent dialog counts.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** Fills in Loginpage and presses login; returns the Loginpage once the reply is handled. */
    protected static Loginpage submitLogin(String schoolCode, String password) throws InterruptedException {
        Loginpage login = Robolectric.buildActivity(Loginpage.class).setup().get();
        ((EditText) login.findViewById(R.id.schoolcode_et)).setText(schoolCode);
        ((EditText) login.findViewById(R.id.password_et)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
        waitForReply();
        return login;
    }

    /** Logs in and opens the Homepage2 that Loginpage starts. */
    protected static Homepage2 login(String schoolCode, String password) throws InterruptedException {
        // getNextStartedActivity also removes the intent from the shadow's queue.
        Intent next = shadowOf(submitLogin(schoolCode, password)).getNextStartedActivity();
        return Robolectric.buildActivity(Homepage2.class, next).setup().get();
    }
}
