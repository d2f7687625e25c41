/*
 * Stores the typed school code and password, the device id and the app version in the static
 * HomeData fields, then sends ValidateUser with this screen as listener. No request parameters are
 * added here, so these statics must be set before ProccessRequest runs. On success the screen
 * starts Homepage2 and finishes itself. A rejected login shows the service's message and leaves
 * the form as it was.
 */
package com.evrolia.stutextbookdistatt.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.evrolia.stutextbookdistatt.R;
import com.evrolia.stutextbookdistatt.server.RequestServer;
import com.evrolia.stutextbookdistatt.server.ServerResponseListener;
import com.evrolia.stutextbookdistatt.utils.Dialogs;
import com.evrolia.stutextbookdistatt.utils.HomeData;

/**
 * Launcher screen: the school code and password are checked by the service, whose reply fills
 * the student and class lists that Homepage2 narrows.
 */
public class Loginpage extends AppCompatActivity implements ServerResponseListener {
    EditText schoolCode_et, password_et;
    Button login_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_login);
        schoolCode_et = (EditText) findViewById(R.id.schoolcode_et);
        password_et = (EditText) findViewById(R.id.password_et);
        login_btn = (Button) findViewById(R.id.login_btn);
        login_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are trimmed, so leading or trailing spaces do not count; an empty
                // field is stored as an empty string with no check here.
                HomeData.UserID = schoolCode_et.getText().toString().trim();
                HomeData.Password = password_et.getText().toString().trim();
                // ANDROID_ID is read again on each press and kept beside the credentials.
                HomeData.sDeviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                try {
                    // If the package lookup fails, the trace is printed and sAppVersion keeps its
                    // earlier value, which is null on a first press.
                    HomeData.sAppVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                // A new RequestServer is made per press, so pressing twice sends two requests.
                RequestServer request = new RequestServer(Loginpage.this);
                request.ProccessRequest(Loginpage.this, "ValidateUser");
            }
        });
    }

    @Override
    public void Success(String type) {
        // Homepage2 is started first and then finish() drops this screen from the back stack, so
        // back from Homepage2 does not return here.
        startActivity(new Intent(this, Homepage2.class));
        finish();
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
