package com.evrolia.stutextbookdistatt;

import static org.junit.Assert.assertEquals;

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
import java.util.List;

public class PublicCallsTest extends AppTestBase {

    /** Runs getStudentData from a logged-in Loginpage; returns the listener call it ended in. */
    static String studentData(String childId) throws InterruptedException {
        final List<String> calls = new ArrayList<>();
        RequestServer request = new RequestServer(submitLogin("1001", "pass1001"));
        request.addParam("schoolcode", "1001");
        request.addParam("ChildID", childId);
        request.ProccessRequest(new ServerResponseListener() {
            public void Success(String type) { calls.add("Success " + type); }
            public void Fail(String msg) { calls.add("Fail " + msg); }
            public void NetworkNotAvail() { calls.add("NetworkNotAvail"); }
            public void AppUpdate() { calls.add("AppUpdate"); }
        }, "getStudentData");
        waitForReply();
        return String.join(",", calls);
    }

    @Test
    public void lookingUpAStudentGivesTheirBooks() throws Exception {
        assertEquals("Success getStudentData", studentData("28100103"));
        assertEquals("Anil Reddy", WebserviceCall.Studentdetails.get("StudentName"));
        assertEquals("602", WebserviceCall.Studentdetails.get("Mathematics 6 (TM)"));
        assertEquals(List.of("Telugu Reader 6", "Mathematics 6 (TM)", "Science 6 (TM)"), WebserviceCall.Subjectsinfo);

        assertEquals("Fail Student Not Found", studentData("999"));
    }

    @Test
    public void studentsAreKeptOnTheDeviceAndReplacedOnTheNextCall() throws Exception {
        Loginpage login = submitLogin("1001", "pass1001");
        assertEquals(100, new WebserviceCall(login).ValidateUser_db());
        assertEquals(100, new WebserviceCall(login).ValidateUser_db());
        List<String> names = new ArrayList<>();
        try (Cursor cursor = new DBAdapter(login).getReadableDatabase()
                .rawQuery("SELECT ChildName FROM StudentInfo", null)) {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(0));
            }
        }
        assertEquals(List.of("Ravi Kumar", "Sita Devi", "Anil Reddy", "Priya Sharma", "Kiran Rao",
                "Lakshmi Naidu", "Mohan Das"), names);
    }

    @Test
    public void tableRowsAdapterNumbersRowsAndDecodesTheFirstValueTwice() {
        ArrayList<ArrayList<String>> data = new ArrayList<>();
        data.add(new ArrayList<>(List.of("&amp;lt;b&amp;gt;", "a", "b", "c", "d")));
        data.add(new ArrayList<>(List.of("x", "1", "2", "3", "4")));
        RecyclerView list = new RecyclerView(Robolectric.buildActivity(Loginpage.class).setup().get());
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        list.setAdapter(new CustomAdapter_rcv_p(data));
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals(List.of("1|<b>|a|b|c|d", "2|x|1|2|3|4"), Homepage2Test.dataRows(list));
    }
}
