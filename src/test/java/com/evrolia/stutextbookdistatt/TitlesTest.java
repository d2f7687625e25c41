/*
 * Robolectric tests for childAct2, the per-student title screen opened from the Homepage2 report
 * for class 6, Telugu, section A. tapRow sends a synthetic tap into the report, and openSita taps
 * Sita's row and builds childAct2 from the intent that Homepage2 started. titles turns the
 * screen's CheckBox rows into "name:ticked:enabled" strings, so a whole list is checked in one
 * assert. Reopening always goes through a new Homepage2, so the ticks reflect what the service
 * recorded.
 */
package com.evrolia.stutextbookdistatt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrolia.stutextbookdistatt.activities.Homepage2;
import com.evrolia.stutextbookdistatt.activities.childAct2;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class TitlesTest extends AppTestBase {

    /** Taps a row of the report on Homepage2 (class 6, Telugu, section A: Ravi, then Sita). */
    static void tapRow(Homepage2 home, int index) throws InterruptedException {
        RecyclerView report = (RecyclerView) home.findViewById(R.id.my_recycler_view);
        // getChildAt counts laid-out views, not adapter positions, so the index matches a row only
        // while the list is unscrolled.
        View row = report.getChildAt(index);
        // This is the row's centre in the RecyclerView's coordinates, because getX and getY are
        // relative to the parent; a row at y=120 with height 80 gives y=160.
        float x = row.getX() + row.getWidth() / 2f, y = row.getY() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A DOWN and an UP at the same point, sharing the same downTime and 50 ms apart, make one
        // tap on the row under that point.
        report.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        report.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        waitForReply();
    }

    static childAct2 openSita() throws InterruptedException {
        Homepage2 home = Homepage2Test.narrow("6", "Telugu", "A");
        tapRow(home, 1);
        // getNextStartedActivity takes the intent off Robolectric's queue, so a later call sees
        // only newer starts.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(childAct2.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(childAct2.class, next).setup().get();
    }

    static List<CheckBox> checkBoxes(childAct2 child) {
        LinearLayout list = (LinearLayout) child.findViewById(R.id.titles_ll);
        List<CheckBox> boxes = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only CheckBox children are kept, in layout order, so other views in titles_ll don't
            // shift the indexes the tests use.
            if (list.getChildAt(i) instanceof CheckBox) {
                boxes.add((CheckBox) list.getChildAt(i));
            }
        }
        return boxes;
    }

    /** Each title as "name:ticked:enabled". */
    static List<String> titles(childAct2 child) {
        List<String> titles = new ArrayList<>();
        for (CheckBox box : checkBoxes(child)) {
            titles.add(box.getText() + ":" + box.isChecked() + ":" + box.isEnabled());
        }
        return titles;
    }

    @Test
    public void tappingAStudentOpensTheirTitles() throws Exception {
        childAct2 child = openSita();
        assertEquals("Sita Devi", ((TextView) child.findViewById(R.id.name_tv)).getText().toString());
        assertEquals("Class: 6", ((TextView) child.findViewById(R.id.class_tv)).getText().toString());
        assertEquals("Medium: Telugu", ((TextView) child.findViewById(R.id.medium_tv)).getText().toString());
        assertEquals(List.of("Telugu Reader 6:true:false", "Mathematics 6 (TM):false:true", "Science 6 (TM):false:true"),
                titles(child));
    }

    @Test
    public void recordedBooksAreTickedOnTheNextOpening() throws Exception {
        childAct2 child = openSita();
        // Index 1 is the second title, in the order that the first test asserts.
        checkBoxes(child).get(1).setChecked(true); // Mathematics 6 (TM)
        child.findViewById(R.id.submit_btn).performClick();
        waitForReply();
        assertEquals("Text Books Distribution Details Saved Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(Homepage2.class.getName(), shadowOf(child).getNextStartedActivity().getComponent().getClassName());

        // openSita builds a fresh Homepage2 and childAct2, so this tick comes from the service; a
        // recorded book shows ticked and disabled, like Telugu Reader 6.
        assertEquals(List.of("Telugu Reader 6:true:false", "Mathematics 6 (TM):true:false", "Science 6 (TM):false:true"),
                titles(openSita()));
    }

    @Test
    public void submittingWithNothingTickedShowsTheServiceFailText() throws Exception {
        childAct2 child = openSita();
        child.findViewById(R.id.submit_btn).performClick();
        waitForReply();
        // The service answers an upload that matches none of the student's titles with this Fail
        // text, and no screen is started.
        assertEquals("Please select at least one Text Book", alertMessage());
        assertNull(shadowOf(child).getNextStartedActivity());
    }

    @Test
    public void aStudentWithAllBooksGetsAnAlertAndNoRequest() throws Exception {
        Homepage2 home = Homepage2Test.narrow("6", "Telugu", "A");
        // Row 0 is Ravi: the alert shows instead of the titles screen, and Homepage2 stays open.
        tapRow(home, 0);
        assertEquals("Text Books Distribution complted", alertMessage());
        assertNull(shadowOf(home).getNextStartedActivity());
        assertFalse(home.isFinishing());
    }
}
