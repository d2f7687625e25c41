package com.evrolia.stutextbookdistatt.Entities;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrolia.stutextbookdistatt.R;

import java.util.ArrayList;

/**
 * Adapter that shows each inner list as one row of R.layout.data_list. column0 is a 1-based row
 * number, and columns 1 to 5 take elements 0 to 4 of the inner list.
 */
public class CustomAdapter_rcv_p extends RecyclerView.Adapter<CustomAdapter_rcv_p.MyViewHolder> {
    ArrayList<ArrayList<String>> localArrayList = new ArrayList<ArrayList<String>>();
public CustomAdapter_rcv_p(ArrayList<ArrayList<String>> data)
{
    // The caller's list is stored by reference and replaces the empty initial list, so the caller
    // must not pass null.
    this.localArrayList = data;
}
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.data_list, parent, false);
        return new MyViewHolder(v);
    }
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final ArrayList<String> rowValues=this.localArrayList.get(position);
        // A failure while binding is printed and ignored, for example an inner list with fewer
        // than five entries. Columns set before the failure keep their new text. Later columns
        // stay empty, not showing what the recycled holder showed last.
        for (TextView column : new TextView[]{holder.column1, holder.column2, holder.column3, holder.column4, holder.column5}) {
            column.setText("");
        }
        try
        {
        // The row number is 1-based: position 0 shows "1".
        holder.column0.setText("" + (position+1));
        // The first column arrives HTML-escaped, so it is decoded twice
        holder.column1.setText(Html.fromHtml(Html.fromHtml(rowValues.get(0)).toString()));
        holder.column2.setText(rowValues.get(1));
        holder.column3.setText(rowValues.get(2));
        holder.column4.setText(rowValues.get(3));
        holder.column5.setText(rowValues.get(4));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    @Override
    public int getItemCount() {
        return localArrayList.size();
    }
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView column0,column1,column2,column3,column4,column5;
        public MyViewHolder(View itemView) {
            super(itemView);
            column0=(TextView)itemView.findViewById(R.id.column0);
            column1=(TextView)itemView.findViewById(R.id.column1);
            column2=(TextView)itemView.findViewById(R.id.column2);
            column3=(TextView)itemView.findViewById(R.id.column3);
            column4=(TextView)itemView.findViewById(R.id.column4);
            column5=(TextView)itemView.findViewById(R.id.column5);
        }
    }
}
