/*
 * Feeds a RecyclerView one dashboard_list row per DashBoard in the list given at construction.
 * onCreateViewHolder inflates a row, and MyHolder looks up its four TextViews once.
 * onBindViewHolder then copies the class and three counts of the item at that position into those
 * views. The list is stored as passed, not copied, so changes to it show up in getItemCount once
 * the adapter is notified.
 */
package com.evrolia.stutextbookdistatt.Entities;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrolia.stutextbookdistatt.R;

import java.util.List;

public class DashBoardAdapter extends RecyclerView.Adapter<DashBoardAdapter.MyHolder>{
    private List<DashBoard> dashBoardList;
    private Context context;

    public DashBoardAdapter(Context context,List<DashBoard> dashBoardlist) {
        this.context = context;
        this.dashBoardList = dashBoardlist;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_list, parent, false);
        return new MyHolder(v);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        DashBoard dashBoard = dashBoardList.get(position);
        // Concatenating with "" turns a null field into the visible text "null" rather than
        // handing null to setText.
        holder.studingClass.setText(""+dashBoard.getstudingClass());
        holder.Totalcount.setText(""+dashBoard.getTotalcount());
        holder.RecievedCount.setText(""+dashBoard.getRecievedCount());
        holder.PendingCount.setText(""+dashBoard.getPendingCount());
    }

    @Override
    public int getItemCount() {
        return dashBoardList.size();
    }

    /**
     * Caching the views here means findViewById runs once per inflated row, not on every bind.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        // init the item view's
        TextView studingClass,Totalcount,RecievedCount,PendingCount;
        public MyHolder(View itemView) {
            super(itemView);
            studingClass = (TextView) itemView.findViewById(R.id.studingClass);
            Totalcount = (TextView) itemView.findViewById(R.id.Totalcount);
            RecievedCount = (TextView) itemView.findViewById(R.id.RecievedCount);
            PendingCount = (TextView) itemView.findViewById(R.id.PendingCount);
        }
    }
}
