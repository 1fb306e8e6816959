/*
 * Shows preference names as colored cards that the user taps to select or deselect. The check list
 * parallels list: at the same index "1" means selected and "0" means not. A tap sends "remove" or
 * "added" with the preference id and user id to the toggle endpoint. The flag flips and the row
 * redraws only after the server answers "success".
 */
package com.norvorix.musicassamapp.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.norvorix.musicassamapp.Data.appUrl;
import com.norvorix.musicassamapp.Data.mySingleTon;
import com.norvorix.musicassamapp.HomeNavActivity;
import com.norvorix.musicassamapp.R;
import com.norvorix.musicassamapp.models.preference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PreferenceUpdateAdapter extends RecyclerView.Adapter<PreferenceUpdateAdapter.viewHolder>{

    Context context;
    ArrayList<preference> list;
    /**
     * Must be at least as long as list, since binds and clicks read it at the same positions.
     */
    ArrayList<String> check;
    /**
     * Colors read once from the rainbow resource array. The binder reads index position%7, so the
     * array needs at least seven entries.
     */
    int[] rainbow;
    String user_id;
    public PreferenceUpdateAdapter(@NonNull Context context, ArrayList<preference> list_,ArrayList<String> check,String user_id) {
        this.check=check;
        this.rainbow=context.getResources().getIntArray(R.array.rainbow);;
        this.context=context;
        this.list=list_;
        this.user_id=user_id;
    }

    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new viewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.unit_preference,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull viewHolder holder, final int position) {

        // Selected rows get a gray card with colored text, and unselected rows reverse that. For
        // example, position 9 uses rainbow[2]. Any other flag value matches neither branch and
        // leaves the recycled holder's old colors.
        if(check.get(position).equals("1")){
            holder.card_view_one.setCardBackgroundColor(Color.GRAY);
            holder.textView_name.setTextColor(rainbow[position%7]);
        }else if(check.get(position).equals("0")){
            holder.card_view_one.setCardBackgroundColor(rainbow[position%7]);
            holder.textView_name.setTextColor(Color.WHITE);
        }
        // Trailing spaces are added to the name before display.
        holder.textView_name.setText(list.get(position).getPref_name()+"    ");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(check.get(position).equals("1")){
                  change_preference("remove",list.get(position).getPref_id(),position);
                }else if(check.get(position).equals("0")){
                     change_preference("added",list.get(position).getPref_id(),position);
                }

            }
        });
    }

    /**
     * Shows a progress dialog until the request finishes. Both callbacks hide it, so it never
     * stays open after an answer.
     */
    private void change_preference(final String operation, final String pref_id, final int position) {
        ((HomeNavActivity)context).showProgressDialog("Please wait...");
        StringRequest stringRequest=new StringRequest(Request.Method.POST, appUrl.TUGGLE_PREFERENCE, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                // Only the exact replies "success" and "failed" are handled. Any other body
                // changes nothing and shows no message, but still hides the dialog.
                if(response.equals("success")){
                    if(operation.equals("remove")){
                        check.set(position,"0");
                    }else if(operation.equals("added")){
                        check.set(position,"1");
                    }
                    // Redraws only this row, which rereads the flag that was just flipped and
                    // swaps its colors.
                    notifyItemChanged(position);
                }else if(response.equals("failed")){
                    Toast.makeText(context, "Operation failed, Please try again later", Toast.LENGTH_SHORT).show();
                }

                ((HomeNavActivity)context).hideProgressDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(context, "Operation failed, Please try again later", Toast.LENGTH_SHORT).show();
            ((HomeNavActivity)context).hideProgressDialog();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> params=new HashMap<>();
                params.put("operation",operation);
                params.put("pref_id",pref_id);
                params.put("user_id",user_id);
                return params;
            }
        };
        new mySingleTon(context).getRequestQueue().add(stringRequest);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class viewHolder extends RecyclerView.ViewHolder {

        TextView textView_name;
        CardView card_view_one;
        public viewHolder(@NonNull View itemView) {
            super(itemView);
            textView_name=itemView.findViewById(R.id.textView_name);
            card_view_one=itemView.findViewById(R.id.card_view_one);
        }
    }
}
