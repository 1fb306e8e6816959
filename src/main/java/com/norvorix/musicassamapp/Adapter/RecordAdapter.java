/*
 * Shows transaction records read-only. Each row shows type, amount, date and status, with no click
 * handling.
 */
package com.norvorix.musicassamapp.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvorix.musicassamapp.R;
import com.norvorix.musicassamapp.models.record_;

import java.util.ArrayList;

public class RecordAdapter extends RecyclerView.Adapter<RecordAdapter.viewHolder>{

    Context context;
    ArrayList<record_> recordList;
    public RecordAdapter(@NonNull Context context, ArrayList<record_> recordList_) {
        this.context=context;
        this.recordList=recordList_;
    }

    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new viewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.unit_records,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull viewHolder holder, int position) {

        holder.type_record.setText(recordList.get(position).getTrans_type());
        // The amount is shown with " INR" added. The status gets one trailing space.
        holder.amount.setText(recordList.get(position).getAmount()+" INR");
        holder.date.setText(recordList.get(position).getDate());
       holder.sat_.setText(recordList.get(position).getStatus()+" ");

    }

    @Override
    public int getItemCount() {
        return recordList.size();
    }

    public class viewHolder extends RecyclerView.ViewHolder {

        TextView type_record,amount,date,sat_;

        public viewHolder(@NonNull View itemView) {
            super(itemView);

            date=itemView.findViewById(R.id.date);
             type_record=itemView.findViewById(R.id.type_record);
            amount=itemView.findViewById(R.id.amount);
            sat_=itemView.findViewById(R.id.sat_);
        }
    }
}
