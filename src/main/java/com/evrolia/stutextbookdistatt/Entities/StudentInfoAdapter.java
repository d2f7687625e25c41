/*
 * Shows a list of StudentInfo in a RecyclerView using the six-column data_list row layout.
 * onCreateViewHolder inflates a row, and MyViewHolder looks up its six TextViews once.
 * onBindViewHolder fills them from the student at the given position. The list is kept as passed,
 * so getItemCount reports its current size.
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

public class StudentInfoAdapter extends RecyclerView.Adapter<StudentInfoAdapter.MyViewHolder>{
    List<StudentInfo> studentList;
    Context mContext;


    public StudentInfoAdapter(List<StudentInfo> studentList, Context mContext) {
        this.studentList = studentList;
        this.mContext = mContext;
    }

    /**
     * The holder keeps the six views so lookups happen only when a row is created, not on each
     * bind.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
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

    @Override
    public StudentInfoAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.data_list, parent, false);
        return new StudentInfoAdapter.MyViewHolder(v);
    }


    @Override
    public void onBindViewHolder(StudentInfoAdapter.MyViewHolder holder, final int position) {

        StudentInfo studentInfo = studentList.get(position);
        // Column 0 is a 1-based serial number, e.g. position 0 shows "1" and position 4 shows "5".
        holder.column0.setText(Integer.toString(position + 1));
        // The remaining columns are name, child ID, distributed flag, medium ID and school code,
        // in that order. Every column is rewritten on each bind, so a recycled row does not keep
        // the previous student's text.
        holder.column1.setText(studentInfo.getStudentName());
        holder.column2.setText(studentInfo.getChildID());
        holder.column3.setText(studentInfo.getIsdistributed());
        holder.column4.setText(studentInfo.getMediumID());
        holder.column5.setText(studentInfo.getSCHOOLCODE());
    }

    @Override
    public int getItemCount() {
        return studentList.size();
    }
}
