/*
 * Shows preferences as coloured cards that the user toggles on and off. checkList holds the
 * positions currently selected and is the caller's own list, so toggles made here are visible to
 * whoever created the adapter. Binding paints each card from whether its position is in checkList,
 * and a click flips both the card's look and its entry in checkList.
 */
package com.norvorix.musicassamapp.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvorix.musicassamapp.R;
import com.norvorix.musicassamapp.models.preference;

import java.util.ArrayList;

public class StaggeredAdapter extends RecyclerView.Adapter<StaggeredAdapter.viewHolder> {


    Context context;
    ArrayList<preference> prefList;
    ArrayList<Integer> checkList;
    /**
     * Colours come from R.array.rainbow, indexed by position modulo 7; for example, position 9
     * uses rainbow[2].
     */
    int[] rainbow;

    public StaggeredAdapter(@NonNull Context context, ArrayList<preference> prefList,ArrayList<Integer> checkList) {
        rainbow = context.getResources().getIntArray(R.array.rainbow);
        this.context = context;
        this.prefList = prefList;
        this.checkList = checkList;
    }

    @NonNull
    @Override
    public StaggeredAdapter.viewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.unit_preference,viewGroup,false);
        viewHolder holder = new viewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final viewHolder viewHolder, final int i) {
        // unchecked look first, checked items override it below
        viewHolder.card_view_one.setCardBackgroundColor(rainbow[i%7]);
        viewHolder.textView_name.setTextColor(Color.WHITE);
        // Comparing the Integer element with the int position unboxes it, so values are compared
        // rather than object identity.
        for (int a=0;a<checkList.size();a++){
            if(checkList.get(a)==i) {
                viewHolder.card_view_one.setCardBackgroundColor(Color.GRAY);
                viewHolder.textView_name.setTextColor(rainbow[i%7]);
            } }
            viewHolder.textView_name.setText(prefList.get(i).getPref_name()+"    ");

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A selected card gets its rainbow background back and its position removed
                    // from checkList; an unselected card turns grey with rainbow text and its
                    // position is added, so each click inverts the state.
                    if(searchArrayList(i)){
                        viewHolder.card_view_one.setCardBackgroundColor(rainbow[i%7]);
                        viewHolder.textView_name.setTextColor(Color.WHITE);
                        for (int j = 0; j<checkList.size(); j++){
                            if(checkList.get(j) == i){
                                // Because j is an int, remove(j) removes by index, not the element
                                // equal to j.
                                checkList.remove(j);
                            }
                        }
                    }else {
                        viewHolder.card_view_one.setCardBackgroundColor(Color.GRAY);
                        viewHolder.textView_name.setTextColor(rainbow[i % 7]);
                        checkList.add(i);
                    }
                    Log.e("onClick: ",checkList.size()+" " );

                }
            });
    }

    /**
     * Linear scan of checkList; returns true as soon as position i is found.
     */
    public boolean searchArrayList(int i) {
            for (int j = 0; j < checkList.size(); j++) {
                if (checkList.get(j) == i) {
                    return true;
                }
            }
        return false;
    }

    @Override
    public int getItemCount() {
        return prefList.size();
    }

    public class viewHolder extends RecyclerView.ViewHolder{

        TextView textView_name;
        CardView card_view_one;


        public viewHolder(@NonNull View itemView) {
            super(itemView);
            textView_name = itemView.findViewById(R.id.textView_name);
            card_view_one = itemView.findViewById(R.id.card_view_one);
        }
    }
}
