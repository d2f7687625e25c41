/*
 * Calls the request layer directly, with a listener that records each callback, so a test sees
 * exactly which callback a request ended in and with what argument. It checks the student lookup's
 * parsed details, that two requests in flight each report their own method, and that
 * ValidateUser_db replaces the stored students instead of adding to them. It also checks how the
 * table-rows adapter formats cells. A Loginpage after a successful login serves as context, so
 * HomeData already holds valid credentials.
 */
package com.evrolia.stutextbookdistatt;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.evrolia.stutextbookdistatt.Entities.CustomAdapter_rcv_p;
import com.evrolia.stutextbookdistatt.activities.Loginpage;
import com.evrolia.stutextbookdistatt.database.DBAdapter;
import com.evrolia.stutextbookdistatt.server.RequestServer;
import com.evrolia.stutextbookdistatt.server.ServerResponseListener;
import com.evrolia.stutextbookdistatt.server.WebserviceCall;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PublicCallsTest extends AppTestBase {

    /** A listener that writes down each call it gets. */
    static ServerResponseListener recorder(final List<String> calls) {
        return new ServerResponseListener() {
            // Each callback appends one line, e.g. "Fail Student Not Found", so a test compares
            // the whole sequence as one string.
            public void Success(String type) { calls.add("Success " + type); }
            public void Fail(String msg) { calls.add("Fail " + msg); }
            public void NetworkNotAvail() { calls.add("NetworkNotAvail"); }
            public void AppUpdate() { calls.add("AppUpdate"); }
        };
    }

    /** Runs getStudentData from a logged-in Loginpage; returns the listener call it ended in. */
    static String studentData(String childId) throws InterruptedException {
        final List<String> calls = new ArrayList<>();
        // The logged-in screen is only the request's context; the reply goes to the recorder, not
        // to Loginpage.
        RequestServer request = new RequestServer(submitLogin("1001", "pass1001"));
        request.addParam("schoolcode", "1001");
        request.addParam("ChildID", childId);
        request.ProccessRequest(recorder(calls), "getStudentData");
        waitForReply();
        // Comma-joined, so one call gives one entry and a repeated callback would show as two.
        return String.join(",", calls);
    }

    @Test
    public void lookingUpAStudentGivesTheirBooks() throws Exception {
        assertEquals("Success getStudentData", studentData("28100103"));
        assertEquals("Anil Reddy", WebserviceCall.Studentdetails.get("StudentName"));
        // Studentdetails holds a value under each subject title besides the student fields, and
        // Subjectsinfo keeps the titles in reply order.
        assertEquals("602", WebserviceCall.Studentdetails.get("Mathematics 6 (TM)"));
        assertEquals(List.of("Telugu Reader 6", "Mathematics 6 (TM)", "Science 6 (TM)"), WebserviceCall.Subjectsinfo);

        // An unknown ChildID ends in Fail with the service's message, not in Success with empty
        // details.
        assertEquals("Fail Student Not Found", studentData("999"));
    }

    @Test
    public void twoRequestsAtOnceEachReportTheirOwnMethod() throws Exception {
        Loginpage login = submitLogin("1001", "pass1001");
        List<String> calls = new ArrayList<>();
        new RequestServer(login).ProccessRequest(recorder(calls), "getDashBoard");
        RequestServer student = new RequestServer(login);
        student.addParam("schoolcode", "1001");
        student.addParam("ChildID", "28100103");
        student.ProccessRequest(recorder(calls), "getStudentData");
        waitForReply();
        // Sorted because the replies may arrive in either order; only the pairing of method and
        // callback is checked.
        Collections.sort(calls);
        assertEquals(List.of("Success getDashBoard", "Success getStudentData"), calls);
    }

    @Test
    public void studentsAreKeptOnTheDeviceAndReplacedOnTheNextCall() throws Exception {
        Loginpage login = submitLogin("1001", "pass1001");
        // 100 is what ValidateUser_db returns on success here. Two calls leave seven rows, not
        // fourteen, so each call clears the table before inserting.
        assertEquals(100, new WebserviceCall(login).ValidateUser_db());
        assertEquals(100, new WebserviceCall(login).ValidateUser_db());
        assertEquals(List.of("Ravi Kumar", "Sita Devi", "Anil Reddy", "Priya Sharma", "Kiran Rao",
                "Lakshmi Naidu", "Mohan Das"), storedNames(login));

        // A school with one student: its reply holds a single StundentInfo element.
        assertEquals(100, new WebserviceCall(submitLogin("3003", "pass3003")).ValidateUser_db());
        // The call for school 3003 empties the table first, so only its one student remains.
        assertEquals(List.of("Meena Kumari"), storedNames(login));
    }

    static List<String> storedNames(Context context) {
        List<String> names = new ArrayList<>();
        // A new DBAdapter opens the same named database file, so it reads what WebserviceCall
        // wrote.
        try (Cursor cursor = new DBAdapter(context).getReadableDatabase()
                .rawQuery("SELECT ChildName FROM StudentInfo", null)) {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(0));
            }
        }
        return names;
    }

    @Test
    public void tableRowsAdapterNumbersRowsAndDecodesTheFirstValueTwice() {
        ArrayList<ArrayList<String>> data = new ArrayList<>();
        // The first value is escaped twice: one decoding gives "&lt;b&gt;" and a second gives
        // "<b>", which is what the row shows.
        data.add(new ArrayList<>(List.of("&amp;lt;b&amp;gt;", "a", "b", "c", "d")));
        data.add(new ArrayList<>(List.of("x", "1", "2", "3", "4")));
        RecyclerView list = new RecyclerView(Robolectric.buildActivity(Loginpage.class).setup().get());
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        list.setAdapter(new CustomAdapter_rcv_p(data));
        // Measuring and laying out by hand makes the RecyclerView create its row views without
        // being attached to a window.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        // The adapter prepends a row number counted from 1, so five values fill six columns.
        assertEquals(List.of("1|<b>|a|b|c|d", "2|x|1|2|3|4"), Homepage2Test.dataRows(list));
    }
}
