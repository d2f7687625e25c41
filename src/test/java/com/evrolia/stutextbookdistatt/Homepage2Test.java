/*
 * Drives Homepage2's three cascaded spinners, class then medium then section, after a real login,
 * and reads the report rows they produce. Picking a value fills the next spinner, while picking
 * the placeholder again clears what follows and hides the report. Also covers opening the screen
 * before any login has loaded data, and the exit confirmation that restarts Loginpage with the
 * task cleared.
 */
package com.evrolia.stutextbookdistatt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.evrolia.stutextbookdistatt.activities.Homepage2;
import com.evrolia.stutextbookdistatt.activities.Loginpage;
import com.evrolia.stutextbookdistatt.server.WebserviceCall;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class Homepage2Test extends AppTestBase {

    static void select(Homepage2 home, int spinnerId, String item) {
        Spinner spinner = (Spinner) home.findViewById(spinnerId);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equals(item)) {
                spinner.setSelection(i);
                // The selection listener runs from the main looper, so idling here fills the next
                // spinner before the next select looks at it.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Fails when the item is missing, e.g. when an earlier select did not fill this spinner.
        throw new AssertionError(item + " is not in the spinner");
    }

    /** The data_list rows shown, each as "column0|column1|...|column5". */
    static List<String> dataRows(RecyclerView report) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < report.getChildCount(); i++) {
            View row = report.getChildAt(i);
            StringBuilder text = new StringBuilder();
            for (int id : new int[]{R.id.column0, R.id.column1, R.id.column2, R.id.column3, R.id.column4, R.id.column5}) {
                // "|" goes only between cells, so six cells give five separators.
                text.append(text.length() > 0 ? "|" : "").append(((TextView) row.findViewById(id)).getText());
            }
            rows.add(text.toString());
        }
        return rows;
    }

    static Homepage2 narrow(String classId, String medium, String section) throws InterruptedException {
        Homepage2 home = login("1001", "pass1001");
        select(home, R.id.class_sp, classId);
        select(home, R.id.medium_sp, medium);
        select(home, R.id.section_sp, section);
        return home;
    }

    @Test
    public void narrowingShowsTheMatchingStudents() throws Exception {
        Homepage2 home = narrow("6", "Telugu", "A");
        assertEquals(View.VISIBLE, home.findViewById(R.id.report_ll).getVisibility());
        // Students of class 6, medium Telugu, section A; the first cell is a row number counted
        // from 1.
        assertEquals(List.of("1|Ravi Kumar|28100101|Y|1|1001", "2|Sita Devi|28100102|N|1|1001"), dataRows((RecyclerView) home.findViewById(R.id.my_recycler_view)));
    }

    @Test
    public void choosingThePlaceholderAgainClearsTheNextSpinner() throws Exception {
        Homepage2 home = narrow("6", "Telugu", "A");
        select(home, R.id.medium_sp, "--Select--");
        assertEquals("Select Medium", ShadowToast.getTextOfLatestToast());
        // A null adapter means the section spinner was emptied, not just reset to its placeholder.
        assertNull(((Spinner) home.findViewById(R.id.section_sp)).getAdapter());
        assertEquals(View.GONE, home.findViewById(R.id.report_ll).getVisibility());

        select(home, R.id.class_sp, "--Select--");
        assertEquals("Select Class ID", ShadowToast.getTextOfLatestToast());
        assertNull(((Spinner) home.findViewById(R.id.medium_sp)).getAdapter());
    }

    @Test
    public void openedWithNoStudentsLoadedItAsksToLogInAgain() {
        // As in a new process, before any login has filled the class list.
        WebserviceCall.classList = null;
        Robolectric.buildActivity(Homepage2.class).setup();
        // The text is read from message_textView, so this dialog uses the app's own layout rather
        // than an AlertDialog message.
        assertEquals("Please Relogin", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message_textView)).getText().toString());
    }

    @Test
    public void exitAsksFirstAndYesOpensLoginpageWithTheTaskCleared() throws Exception {
        Homepage2 home = login("1001", "pass1001");
        home.onOptionsItemSelected(new RoboMenuItem(R.id.menuExit));
        // button2 declines: the dialog closes and the home screen keeps running.
        ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(home.isFinishing());

        // Back raises the same confirmation as menuExit; button1 accepts it.
        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        // Polls for up to 10 seconds in real time, since Loginpage may be started after the click
        // returns.
        long end = System.currentTimeMillis() + 10000;
        while (shadowOf(home).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        // peekNextStartedActivity leaves the intent queued while polling; getNextStartedActivity
        // then takes it.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(Loginpage.class.getName(), next.getComponent().getClassName());
        // CLEAR_TASK makes the new Loginpage replace everything in the task, so back cannot return
        // to the home screen.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
