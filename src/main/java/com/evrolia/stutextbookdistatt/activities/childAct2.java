/*
 * Reads two static results of an earlier request: the student fields in
 * WebserviceCall.Studentdetails and the entries of WebserviceCall.titlesList. Both must be filled
 * before this screen starts. Submit gathers only boxes the user could change and ticked, and sends
 * their ids with the student's school, class and medium as UploadStudentInfo. Success and back
 * both lead to a fresh Homepage2.
 */
package com.evrolia.stutextbookdistatt.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evrolia.stutextbookdistatt.R;
import com.evrolia.stutextbookdistatt.server.RequestServer;
import com.evrolia.stutextbookdistatt.server.ServerResponseListener;
import com.evrolia.stutextbookdistatt.server.WebserviceCall;
import com.evrolia.stutextbookdistatt.utils.Dialogs;
import com.evrolia.stutextbookdistatt.utils.HomeData;

import java.util.ArrayList;
import java.util.List;

/**
 * One student's textbook titles, from displayTitles: a tick box per title, ticked and disabled
 * where the book was already handed out. Submit records the newly ticked ones.
 */
public class childAct2 extends AppCompatActivity implements ServerResponseListener {
    /**
     * Holds every box made in onCreate, in title order; Submit reads their state from here rather
     * than searching the layout.
     */
    List<CheckBox> checkBoxes = new ArrayList<CheckBox>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_child);
        ((TextView) findViewById(R.id.name_tv)).setText(WebserviceCall.Studentdetails.get("StudentName"));
        ((TextView) findViewById(R.id.class_tv)).setText("Class: " + WebserviceCall.Studentdetails.get("ClassID"));
        ((TextView) findViewById(R.id.medium_tv)).setText("Medium: " + WebserviceCall.Studentdetails.get("Medium"));
        LinearLayout titles_ll = (LinearLayout) findViewById(R.id.titles_ll);
        Button submit_btn = (Button) findViewById(R.id.submit_btn);
        // An empty titles list leaves only the student details and the Submit button.
        for (DisplayTitles title : WebserviceCall.titlesList) {
            CheckBox checkBox = new CheckBox(this);
            checkBox.setText(title.getTextBookName());
            // The tag carries the textbook id that Submit sends; the label is only for display.
            checkBox.setTag(title.getTextBookId());
            // equalsIgnoreCase accepts "Y" or "y"; any other value leaves the box free to tick.
            if (title.getIsdisableItems().equalsIgnoreCase("Y")) {
                checkBox.setChecked(true);
                checkBox.setEnabled(false);
            }
            checkBoxes.add(checkBox);
            // Each box is inserted at the button's current index, so it lands just above Submit
            // and the button shifts down one. With the button at index k, title A goes to k
            // (button to k+1), then title B to k+1, giving A, B, Submit in list order.
            titles_ll.addView(checkBox, titles_ll.indexOfChild(submit_btn));
        }
        submit_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> textBookIds = new ArrayList<String>();
                for (CheckBox checkBox : checkBoxes) {
                    // Ticked but disabled boxes are skipped, so books already recorded are not
                    // sent again.
                    if (checkBox.isEnabled() && checkBox.isChecked()) {
                        textBookIds.add(checkBox.getTag().toString());
                    }
                }
                RequestServer request = new RequestServer(childAct2.this);
                request.addParam("schoolcode", WebserviceCall.Studentdetails.get("SCHOOLCODE"));
                // ChildID is read from the stored reply in HomeData.serverResp, while the other
                // fields come from Studentdetails.
                request.addParam("ChildID", HomeData.serverResp.optString("ChildID"));
                request.addParam("classID", WebserviceCall.Studentdetails.get("ClassID"));
                request.addParam("MediumId", WebserviceCall.Studentdetails.get("MediumID"));
                // Ids are comma-joined, e.g. ids a and b become "a,b". With nothing newly ticked
                // the value is an empty string and the request is still sent.
                request.addParam("textBookIds", TextUtils.join(",", textBookIds));
                request.ProccessRequest(childAct2.this, "UploadStudentInfo");
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Homepage2 ended its task when it opened this screen, so back opens it again.
        startActivity(new Intent(this, Homepage2.class));
        finish();
    }

    @Override
    public void Success(String type) {
        // The service's result text is toasted before leaving; reusing onBackPressed makes success
        // and back behave the same.
        Toast.makeText(getApplicationContext(), WebserviceCall.Resultstr, Toast.LENGTH_LONG).show();
        onBackPressed();
    }

    @Override
    public void Fail(String msg) {
        Dialogs.AlertDialogs(this, msg);
    }

    @Override
    public void NetworkNotAvail() {
        Dialogs.AlertDialogs(this, "Network Not Available, Please try Again!!");
    }

    @Override
    public void AppUpdate() {
        Toast.makeText(getApplicationContext(), "Update Version", Toast.LENGTH_LONG).show();
        HomeData.UpadateVersion(this);
    }
}
