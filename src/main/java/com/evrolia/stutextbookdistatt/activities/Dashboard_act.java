/*
 * Shows the per-class dashboard. On creation the screen sends getDashBoard with itself as
 * listener, and only when Success arrives does it bind the static WebserviceCall.dashBoardList
 * through DashBoardAdapter. That list must therefore already be filled by the time the listener is
 * called. Failures, a missing network and an outdated app each end in their own callback.
 */
package com.evrolia.stutextbookdistatt.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.evrolia.stutextbookdistatt.Entities.DashBoardAdapter;
import com.evrolia.stutextbookdistatt.R;
import com.evrolia.stutextbookdistatt.server.RequestServer;
import com.evrolia.stutextbookdistatt.server.ServerResponseListener;
import com.evrolia.stutextbookdistatt.server.WebserviceCall;
import com.evrolia.stutextbookdistatt.utils.Dialogs;
import com.evrolia.stutextbookdistatt.utils.HomeData;

/**
 * Per-class counts of the school's students: total, with all books, and pending.
 */
public class Dashboard_act extends AppCompatActivity implements ServerResponseListener {
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_dashboard);
        recyclerView = (RecyclerView) findViewById(R.id.dashboard_recycler_view);
        // A layout manager must be set before any adapter, or the RecyclerView lays out no rows.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        RequestServer request = new RequestServer(this);
        request.ProccessRequest(this, "getDashBoard");
    }

    @Override
    public void Success(String type) {
        // Each success sets a new adapter, so a repeated reply redraws from the current list.
        recyclerView.setAdapter(new DashBoardAdapter(this, WebserviceCall.dashBoardList));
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
