/*
 * Checks the dashboard end to end. It logs in, picks menuHide on Homepage2, and confirms
 * Dashboard_act is started with CLEAR_TOP. It then builds that screen from the same intent, waits
 * for its getDashBoard reply and reads each rendered row's class and three counts. The expected
 * rows follow the service's data for each school.
 */
package com.evrolia.stutextbookdistatt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evrolia.stutextbookdistatt.activities.Dashboard_act;
import com.evrolia.stutextbookdistatt.activities.Homepage2;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;
import java.util.List;

public class DashboardTest extends AppTestBase {

    /** Logs in, picks the menu item menuHide and returns the dashboard rows "class|total|received|pending". */
    static List<String> dashboardOf(String schoolCode, String password) throws InterruptedException {
        Homepage2 home = login(schoolCode, password);
        home.onOptionsItemSelected(new RoboMenuItem(R.id.menuHide));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(Dashboard_act.class.getName(), next.getComponent().getClassName());
        // With CLEAR_TOP, a dashboard already in the task is brought forward with the screens
        // above it cleared, rather than stacking another.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        Dashboard_act dashboard = Robolectric.buildActivity(Dashboard_act.class, next).setup().get();
        // Rows exist only after the reply to the request sent in onCreate has been handled.
        waitForReply();
        RecyclerView list = (RecyclerView) dashboard.findViewById(R.id.dashboard_recycler_view);
        List<String> rows = new ArrayList<>();
        // getChildCount counts only attached row views, so rows scrolled out of view would be
        // missed; these schools have at most two classes.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.studingClass)).getText() + "|"
                    + ((TextView) row.findViewById(R.id.Totalcount)).getText() + "|"
                    + ((TextView) row.findViewById(R.id.RecievedCount)).getText() + "|"
                    + ((TextView) row.findViewById(R.id.PendingCount)).getText());
        }
        return rows;
    }

    @Test
    public void menuOpensTheDashboardWithEachClassCounts() throws Exception {
        // Pending is total minus received in each row: 4 − 1 = 3 for class 6 and 3 − 0 = 3 for
        // class 7.
        assertEquals(List.of("6|4|1|3", "7|3|0|3"), dashboardOf("1001", "pass1001"));
    }

    @Test
    public void aOneClassSchoolGetsItsOneRow() throws Exception {
        // One class gives one row, and 2 − 1 = 1 pending.
        assertEquals(List.of("9|2|1|1"), dashboardOf("2002", "pass2002"));
    }
}
