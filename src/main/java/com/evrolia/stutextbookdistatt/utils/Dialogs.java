/*
 * Request failures and network notices from every screen go through this one static helper; its
 * context must be an Activity that can host a dialog.
 */
package com.evrolia.stutextbookdistatt.utils;

import android.app.AlertDialog;
import android.content.Context;

public class Dialogs {

    /** Shows the message with an OK button that closes the dialog. */
    public static void AlertDialogs(Context context, String msg) {
        new AlertDialog.Builder(context)
                .setMessage(msg)
                .setPositiveButton("OK", null)
                .show();
    }
}
