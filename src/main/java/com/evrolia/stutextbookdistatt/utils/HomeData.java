/*
 * Process-wide statics shared by the screens and requests: the service URL, the login values
 * Loginpage sets on each press, and the stored reply that childAct2 reads.
 */
package com.evrolia.stutextbookdistatt.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.json.JSONObject;

/**
 * Values shared by the screens and the service calls.
 */
public class HomeData {
    /** The SOAP service; by default the stand-in in stubs/service on this machine. */
    public static String url = "http://localhost:8080/TextBookService.asmx";
    /**
     * These start null and stay null until a login press sets them.
     */
    public static String sDeviceId, sAppVersion, UserID, Password, rErrorMsgFromServer;
    public static JSONObject serverResp;

    /** Opens the app's store page so that the user can install the newer version. */
    public static void UpadateVersion(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + activity.getPackageName())));
    }
}
