/*
 * Lets a user narrow the student list by class, medium and section through three chained spinners,
 * then lists the matching students in a RecyclerView. All choices come from lists kept in static
 * fields of WebserviceCall: the class list feeds the first spinner, and studentInfoList is scanned
 * to build the medium and section choices and the report. The selected values are stored in
 * Class_ID, Medium_ID and Section_ID by the spinner callback, so they must be chosen in that
 * order. Tapping a student who has not been marked distributed sends a "displayTitles" request.
 * This activity, as the ServerResponseListener, then opens childAct2 or shows the error. Back and
 * the exit menu both ask for confirmation before returning to Loginpage.
 */
package com.evrolia.stutextbookdistatt.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.evrolia.stutextbookdistatt.Entities.StudentInfo;
import com.evrolia.stutextbookdistatt.Entities.StudentInfoAdapter;
import com.evrolia.stutextbookdistatt.R;
import com.evrolia.stutextbookdistatt.server.RequestServer;
import com.evrolia.stutextbookdistatt.server.ServerResponseListener;
import com.evrolia.stutextbookdistatt.server.WebserviceCall;
import com.evrolia.stutextbookdistatt.utils.Dialogs;
import com.evrolia.stutextbookdistatt.utils.HomeData;
import com.evrolia.stutextbookdistatt.utils.RecyclerTouchListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class Homepage2 extends AppCompatActivity implements AdapterView.OnItemSelectedListener, ServerResponseListener {
    ActionBar ab;
    Spinner Class_sp, Medium_sp, Section_sp;
    LinearLayout data_ll;
    /**
     * The text of the current spinner choices; each is set only when its spinner moves off the
     * placeholder at position 0. Medium_ID is trimmed, but Class_ID and Section_ID are stored
     * exactly as shown.
     */
    String Class_ID, Medium_ID, Section_ID;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView.Adapter adapter;
    /**
     * Rebuilt from scratch on every loadreport call and handed to a new StudentInfoAdapter.
     */
    List<StudentInfo> studentList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_home);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        String title = getResources().getString(R.string.app_name);
        getSupportActionBar().setTitle(title);
        toolbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.appcolor)));
        //Spinner views and their selection listeners
        Class_sp = (Spinner) findViewById(R.id.class_sp);
        Class_sp.setOnItemSelectedListener(this);
        Medium_sp = (Spinner) findViewById(R.id.medium_sp);
        Medium_sp.setOnItemSelectedListener(this);
        Section_sp = (Spinner) findViewById(R.id.section_sp);
        Section_sp.setOnItemSelectedListener(this);
        //creating recyclerview
        recyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        //Making Linearlayout invisible
        data_ll = (LinearLayout) findViewById(R.id.report_ll);
        data_ll.setVisibility(View.GONE);
        // Set  adapters null to spinners
        Medium_sp.setAdapter(null);
        Section_sp.setAdapter(null);
        // A missing or empty class list leaves nothing to filter, so the only way out is the EXIT
        // dialog, which returns to Loginpage.
        if (WebserviceCall.classList != null && WebserviceCall.classList.size() > 0) {
            ArrayAdapter<String> classAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, WebserviceCall.classList);
            classAdapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
            Class_sp.setAdapter(classAdapter);
            // The touch listener is registered only here, once per creation and only when classes
            // exist. The row values are read back from the TextViews column2 to column5 of the
            // tapped view, not from studentList by position.
            recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), recyclerView, new RecyclerTouchListener.ClickListener() {
                @Override
                public void onClick(View view, final int position) {
                    TextView ChildId_tv = (TextView) view.findViewById(R.id.column2);
                    String ChildId = ChildId_tv.getText().toString();
                    TextView isDistributed_tv = (TextView) view.findViewById(R.id.column3);
                    String isDistributed = isDistributed_tv.getText().toString();
                    TextView MediumID_tv = (TextView) view.findViewById(R.id.column4);
                    String MediumID = MediumID_tv.getText().toString();
                    TextView SchoolId_tv = (TextView) view.findViewById(R.id.column5);
                    String SchoolId = SchoolId_tv.getText().toString();
                    // A student whose distribution flag is "Y", in any case, only gets an alert
                    // and no request is sent.
                    if (isDistributed.equalsIgnoreCase("Y")) {
                        Dialogs.AlertDialogs(Homepage2.this, "Text Books Distribution complted");
                    } else {
                        // The school code, child id and medium id come from the tapped row, but
                        // the class comes from the class spinner. The reply arrives in Success,
                        // Fail or NetworkNotAvail below.
                        RequestServer request = new RequestServer(Homepage2.this);
                        request.addParam("schoolcode", SchoolId);
                        request.addParam("ChildID", ChildId);
                        request.addParam("classID", Class_ID);
                        request.addParam("MediumId", MediumID);
                        request.ProccessRequest(Homepage2.this,"displayTitles");
                    }
                }

                @Override
                public void onLongClick(View view, int position) {

                }
            }));

        } else {
            AlertDialogs("Alert !!", "Please Relogin", "EXIT");
        }

    }

    /**
     * The report area is shown first, even when the selections are incomplete and only the "No
     * Data" alert follows. A student is kept only when class, section and medium all match,
     * ignoring case. For example, Class_ID "5", Medium_ID "English" and Section_ID "A" keep only
     * rows carrying those three values. Each match is copied into a new StudentInfo. Any exception
     * is printed and swallowed, so the report area can stay visible showing the previous adapter.
     */
    public void loadreport() {
        try {
            data_ll.setVisibility(View.VISIBLE);
            studentList = new ArrayList<>();
            if (!Class_ID.equalsIgnoreCase("--Select--") && !Section_ID.equalsIgnoreCase("--Select--") && !Medium_ID.equalsIgnoreCase("--Select--")) {
                List<StudentInfo> studentInfoList = WebserviceCall.studentInfoList;
                for (int i = 0; i < studentInfoList.size(); i++) {
                    StudentInfo studentInfo = studentInfoList.get(i);
                    if (studentInfo.getClassID().equalsIgnoreCase(Class_ID)) {
                        if (studentInfo.getSection().equalsIgnoreCase(Section_ID)) {
                            if (studentInfo.getMedium().equalsIgnoreCase(Medium_ID)) {
                                studentList.add(new StudentInfo(studentInfo.getSCHOOLCODE(), studentInfo.getChildID(), studentInfo.getStudentName(), studentInfo.getClassID(), studentInfo.getMediumID(), studentInfo.getMedium(), studentInfo.getSection(), studentInfo.getIsupdated(), studentInfo.getTotalbookscount(), studentInfo.getRecievedbookscount(), studentInfo.getIsdistributed()));
                            }
                        }
                    }
                }
                Log.d("DEBUG", "onItemSelected: " + studentList);
                adapter = new StudentInfoAdapter(studentList, this);
                // A divider is added only when none exists, so running the report again does not
                // stack extra dividers.
                if (recyclerView.getItemDecorationCount() == 0) {
                    recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
                }
                recyclerView.setAdapter(adapter);

            } else {
                Dialogs.AlertDialogs(this, "No Data");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // One listener serves all three spinners, so the spinner is told apart by its view id.
        switch (parent.getId()) {
            case R.id.class_sp:
                // Choosing a class rebuilds the medium choices from the students in that class.
                // Choosing the placeholder empties the medium and section spinners and hides the
                // report.
                if (parent.getSelectedItemPosition() != 0) {
                    Class_ID = parent.getSelectedItem().toString();
                    // The shared mediumList is cleared and refilled from every student in the
                    // chosen class. A student's medium is added once per student, so duplicates
                    // are expected here.
                    WebserviceCall.mediumList.clear();
                    for (int i = 0; i < WebserviceCall.studentInfoList.size(); i++) {
                        StudentInfo studentInfo = WebserviceCall.studentInfoList.get(i);
                        if (studentInfo.getClassID().equalsIgnoreCase(Class_ID)) {
                            WebserviceCall.mediumList.add(studentInfo.getMedium());
                        }
                    }
                    // Removing duplicates and sorting the mediums
                    Set<String> unique = new LinkedHashSet<String>(WebserviceCall.mediumList);
                    WebserviceCall.mediumList = new ArrayList<String>(unique);
                    Collections.sort(WebserviceCall.mediumList);
                    // The placeholder is inserted after sorting so it always sits at index 0. The
                    // position != 0 checks treat that index as "nothing chosen".
                    WebserviceCall.mediumList.add(0, "--Select--");
                    if (WebserviceCall.mediumList.size() > 0) {
                        ArrayAdapter<String> mediumAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, WebserviceCall.mediumList);
                        mediumAdapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                        Medium_sp.setAdapter(mediumAdapter);
                    }
                } else {
                    parent.requestFocusFromTouch();
                    Toast.makeText(getApplicationContext(), "Select Class ID", Toast.LENGTH_SHORT).show();
                    // Clearing both dependent spinners stops a stale medium or section from
                    // outliving the class it was built for.
                    Medium_sp.setAdapter(null);
                    Section_sp.setAdapter(null);
                    data_ll.setVisibility(View.GONE);
                }
                break;
            case R.id.medium_sp:
                if (parent.getSelectedItemPosition() != 0) {
                    // The trim matters because the filters below use equalsIgnoreCase, which still
                    // treats surrounding spaces as different text.
                    Medium_ID = parent.getSelectedItem().toString().trim();
                    // Sections are collected only from students matching both the stored class and
                    // the chosen medium, then deduplicated, sorted and prefixed in the same way as
                    // mediums. For example, class "5" and medium "Telugu" with student sections B,
                    // A, B gives "--Select--", "A", "B".
                    WebserviceCall.sectionList.clear();
                    for (int i = 0; i < WebserviceCall.studentInfoList.size(); i++) {
                        StudentInfo studentInfo = WebserviceCall.studentInfoList.get(i);
                        if (studentInfo.getClassID().equalsIgnoreCase(Class_ID)) {
                            if (studentInfo.getMedium().equalsIgnoreCase(Medium_ID)) {
                                WebserviceCall.sectionList.add(studentInfo.getSection());
                            }
                        }
                    }
                    Set<String> uniqueSection = new LinkedHashSet<String>(WebserviceCall.sectionList);
                    WebserviceCall.sectionList = new ArrayList<String>(uniqueSection);
                    Collections.sort(WebserviceCall.sectionList);
                    WebserviceCall.sectionList.add(0, "--Select--");
                    if (WebserviceCall.sectionList.size() > 0) {
                        ArrayAdapter<String> sectionAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, WebserviceCall.sectionList);
                        sectionAdapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                        Section_sp.setAdapter(sectionAdapter);
                    }
                } else {
                    parent.requestFocusFromTouch();
                    Toast.makeText(getApplicationContext(), "Select Medium", Toast.LENGTH_SHORT).show();
                    // Only the section spinner is cleared here; the class choice and its medium
                    // list remain.
                    Section_sp.setAdapter(null);
                    data_ll.setVisibility(View.GONE);
                }
                break;
            case R.id.section_sp:
                if (parent.getSelectedItemPosition() != 0) {
                    // Choosing a real section is what triggers the report. Choosing the
                    // placeholder only shows a toast and leaves any shown report as it is.
                    Section_ID = parent.getSelectedItem().toString();
                    loadreport();
                } else {
                    parent.requestFocusFromTouch();
                    Toast.makeText(getApplicationContext(), "Select Section", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.login, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menuExit:
                // Exit reuses the back handling, so it goes through the same confirmation dialog.
                onBackPressed();
                break;
            case R.id.menuHide:
                // CLEAR_TOP makes an existing Dashboard_act instance in the task come to the
                // front, closing the activities above it, instead of adding another copy.
                Intent start = new Intent(this, Dashboard_act.class);
                start.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(start);
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        AlertDialogs();
    }

    /**
     * The dialog cannot be cancelled, so the user must press one of its two images. Yes finishes
     * this activity and, on a new thread, starts Loginpage with CLEAR_TOP and CLEAR_TASK. It then
     * calls finishAffinity to close the other activities of this task. No only closes the dialog.
     */
    public void AlertDialogs() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog);
        ImageView yes = (ImageView) dialog.findViewById(R.id.button1);
        ImageView no = (ImageView) dialog.findViewById(R.id.button2);
        yes.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                        Intent intent = new Intent(getApplicationContext(), Loginpage.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finishAffinity(); // api level>=16
                    }
                });
                thread.start();
            }
        });
        no.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("********no************");
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void Success(String response) {
        finish();
        Intent intent = new Intent(this, childAct2.class);
        startActivity(intent);
        finishAffinity();
    }

    @Override
    public void Fail(String error) {
        // The server's error text is shown to the user as it is.
        Dialogs.AlertDialogs(this, error);
    }

    @Override
    public void NetworkNotAvail() {
        Dialogs.AlertDialogs(this, "Network Not Available, Please try Again!!");
    }

    @Override
    public void AppUpdate() {
        // The alert's OK button starts the update through HomeData.UpadateVersion. The try catches
        // failures while building or showing the dialog.
        try {
            AlertDialogs("Alert !!", "Update Version", "version");
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Unable to Connect Try Again...", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    /**
     * The type decides what OK does, ignoring case. "version" starts the update, and "EXIT"
     * returns to Loginpage, closes the task and then ends the process with System.exit(0). Any
     * other type only closes the dialog.
     */
    public void AlertDialogs(String title, String msg, final String type) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.alertdialog1);
        dialog.setCancelable(false);
        TextView msgTv = (TextView) dialog.findViewById(R.id.message_textView);
        msgTv.setText(msg);
        Button yes = (Button) dialog.findViewById(R.id.ok_button);
        yes.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                if (type.equalsIgnoreCase("version")) {
                    HomeData.UpadateVersion(Homepage2.this);
                }

                if (type.equalsIgnoreCase("EXIT")) {
                    finish();
                    Intent intent = new Intent(getApplicationContext(), Loginpage.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finishAffinity(); // api level>=16
                    System.exit(0);
                }
            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs after onCreate and again every time the screen returns to the foreground. Each run
        // puts a new adapter on the class spinner, rebuilt from the current shared class list.
        // With no classes, the relogin alert opens here as well as in onCreate.
        if (WebserviceCall.classList != null && WebserviceCall.classList.size() > 0) {
            ArrayAdapter<String> classAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, WebserviceCall.classList);
            classAdapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
            Class_sp.setAdapter(classAdapter);
        } else {
            AlertDialogs("Alert !!", "Please Relogin", "EXIT");
        }
    }

}
