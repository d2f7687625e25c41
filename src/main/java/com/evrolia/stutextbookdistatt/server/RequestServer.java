/*
 * Runs one named web service call off the UI thread and reports its outcome to a
 * ServerResponseListener. Callers add parameters with addParam, then call ProccessRequest, which
 * checks connectivity and either reports NetworkNotAvail or shows a non-cancelable progress dialog
 * and starts a ParseThread. The worker reads methodName and paramList, calls the matching
 * WebserviceCall method, and posts the integer status to mUIHandler. That handler dismisses the
 * dialog and turns the status into Success, Fail or AppUpdate.
 */
package com.evrolia.stutextbookdistatt.server;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;

import com.evrolia.stutextbookdistatt.utils.HomeData;

import java.util.HashMap;

@SuppressLint("HandlerLeak")
public class RequestServer extends Thread implements ErrorCodes {
	Context mContext;
	public String methodName = null;
	HashMap<String, String> paramList;
	Handler mUIHandler;
	ServerResponseListener listener;
	ProgressDialog progressDialog;

	public RequestServer(Context ctx) {
		mContext = ctx;
		paramList = new HashMap<String, String>();
	}

	public void addParam(String skey, String svalue) {
		paramList.put(skey, svalue);
	}

	/**
	 * Returns false when there is no active network at all, otherwise whether that network is
	 * connected.
	 */
	public static boolean isNetworkAvailable(Context context) {
		Log.d("network", "checking if network available");
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();

		Log.d("network", "net object is............." + netInfo);

		if (netInfo == null) {
			return false;
		}
		return netInfo.isConnected();
	}

	/**
	 * Call from the UI thread: Loaddata builds the Handler on the calling thread's Looper and
	 * shows the dialog there.
	 */
	public void ProccessRequest(ServerResponseListener listener, String sMethod) {
		this.listener = listener;
		// Each instance keeps its own name, for its worker thread and its Success call.
		methodName = sMethod;
		if (isNetworkAvailable(mContext)) {
			Loaddata();
		} else {
			this.listener.NetworkNotAvail();
		}

	}

	private void Loaddata() {
		progressDialog = new ProgressDialog(mContext);

		try {
			// Messages from ParseThread arrive here on the thread that created the Handler, and
			// the dialog is closed before any callback runs.
			mUIHandler = new Handler() {
				public void dispatchMessage(Message msg) {
					super.dispatchMessage(msg);
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					// Status codes map to callbacks; a code with no branch, such as the initial 0
					// left when no method name matches, only closes the dialog.
					if (msg.what == 100) {
						// on Success

						listener.Success(methodName);
					} else if (msg.what == 110) {
						listener.Fail(HomeData.rErrorMsgFromServer);
					} else if (msg.what == 101) {
						listener.Fail(WebserviceCall.Error);
					} else if (msg.what == 105) {
						listener.Fail("Data parsing error, Please try again!!");
					} else if (msg.what == 102
							|| msg.what == 103 || msg.what == 98) {
						listener.Fail("Failed to connect to the server");
					} else if (msg.what == 107
							|| msg.what == 104) {
						listener.Fail("Connection Time out, Please try again!!");
					} else if (msg.what == 500) {
						// App is Not Up-To-Date with Server
						listener.AppUpdate();
					} else if (msg.what == 5) {
						listener.Fail("Connection Time out, Please try again!!");
					}
				}
			};
			// Non-cancelable, so the dialog stays until the handler dismisses it.
			progressDialog.setCancelable(false);
			String progressDialogMessage = "Please Wait...........";
			SpannableString spannableProgressDialogMessage = new SpannableString(
					progressDialogMessage);
			// Both spans cover the whole text, from 0 to its length: double size, black colour.
			spannableProgressDialogMessage.setSpan(new RelativeSizeSpan(2f),
					0, spannableProgressDialogMessage.length(), 0);
			spannableProgressDialogMessage.setSpan(
					new ForegroundColorSpan(Color.BLACK), 0,
					spannableProgressDialogMessage.length(), 0);
			progressDialog.setMessage(spannableProgressDialogMessage);

			if (!progressDialog.isShowing()) {
				progressDialog.show();
			}
			new ParseThread().start();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public class ParseThread extends Thread {

		public void run() {
			Message msg = new Message();
			try {
				System.out.println("***********Inside Parsethread**********");
				WebserviceCall webserviceCall = new WebserviceCall(mContext);
				int Status = 0;

				// Names are compared ignoring case; for example "getdashboard" still calls
				// getDashBoard.
				if (methodName.equalsIgnoreCase("getStudentData")) {
					Status = webserviceCall.getStudentData(paramList);
				}
				if (methodName.equalsIgnoreCase("UploadStudentInfo")) {
					Status = webserviceCall.UploadStudentInfo(paramList);
				}else if (methodName.equalsIgnoreCase("getDashBoard")) {
					Status = webserviceCall.getDashBoard();
				}else if (methodName.equalsIgnoreCase("displayTitles")) {
					Status = webserviceCall.displayTitles(paramList);
				}

				if (methodName.equalsIgnoreCase("ValidateUser")) {
					Status = webserviceCall.ValidateUser();
				}
				// The WebserviceCall return value is passed on unchanged as the message code.
				msg.what = Status;
				System.out.println(Status);
				if (mUIHandler != null) {
					mUIHandler.sendMessage(msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Any exception becomes code 98, which the handler reports as failing to connect.
				msg.what = 98;
				mUIHandler.sendMessage(msg);
			}
		}

	}

}
