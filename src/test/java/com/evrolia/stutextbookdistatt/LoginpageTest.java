/*
 * Covers each way the login request can end, one per listener callback. Success opens Homepage2
 * with the school's classes. A rejected password keeps the screen and shows the service's message.
 * A service demanding a newer app sends the user to the store page. A device with no active
 * network shows the network dialog and starts nothing.
 */
package com.evrolia.stutextbookdistatt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.Spinner;

import com.evrolia.stutextbookdistatt.activities.Homepage2;
import com.evrolia.stutextbookdistatt.activities.Loginpage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class LoginpageTest extends AppTestBase {

    @Test
    public void appStartsOnTheLoginScreen() {
        Loginpage login = Robolectric.buildActivity(Loginpage.class).setup().get();
        assertNotNull(login.findViewById(R.id.schoolcode_et));
        assertNotNull(login.findViewById(R.id.password_et));
        assertNotNull(login.findViewById(R.id.login_btn));
    }

    @Test
    public void loginOpensHomepageWithTheSchoolsClasses() throws Exception {
        Homepage2 home = login("1001", "pass1001");
        Spinner classes = (Spinner) home.findViewById(R.id.class_sp);
        List<String> items = new ArrayList<>();
        for (int i = 0; i < classes.getCount(); i++) {
            items.add(classes.getItemAtPosition(i).toString());
        }
        // The placeholder comes first, followed by this school's class ids.
        assertEquals(List.of("--Select--", "6", "7"), items);
    }

    @Test
    public void wrongPasswordShowsTheServiceErrorAndStays() throws Exception {
        Loginpage login = submitLogin("1001", "wrong");
        assertEquals("Invalid School Code or Password", alertMessage());
        // null means no screen was started, and isFinishing false shows finish was never called.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void anOutdatedAppIsSentToItsStorePage() throws Exception {
        // The base class's service accepts 1.0; it is replaced by one requiring 2.0, so the app's
        // 1.0 is too old.
        service.stop();
        startService("2.0");
        Loginpage login = submitLogin("1001", "pass1001");
        assertEquals("Update Version", ShadowToast.getTextOfLatestToast());
        Intent store = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store URI is built from the package name, so it changes with the application id.
        assertEquals("market://details?id=com.evrolia.stutextbookdistatt", store.getDataString());
    }

    @Test
    public void noNetworkShowsItsDialogAndSendsNothing() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network is what drives the NetworkNotAvail callback here.
        shadowOf(cm).setActiveNetworkInfo(null);
        Loginpage login = submitLogin("1001", "pass1001");
        assertEquals("Network Not Available, Please try Again!!", alertMessage());
        // No screen opened: neither Homepage2 nor the store page.
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
