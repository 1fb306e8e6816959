/*
 * Shown when the user has no channel. Its button opens CreateChannelActivity with request code
 * 200. When that activity returns an Intent whose "result" extra is "success", the hosting
 * HomeNavActivity is asked to restoreChannelFragment.
 */
package com.norvorix.musicassamapp.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.norvorix.musicassamapp.CreateChannelActivity;
import com.norvorix.musicassamapp.HomeNavActivity;
import com.norvorix.musicassamapp.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class NoChannelFragment extends Fragment {


    CircleImageView page_logo;
    Button create_channel;


    public NoChannelFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_no_channel, container, false);
        page_logo = view.findViewById(R.id.page_logo);

        create_channel = view.findViewById(R.id.create_channel);

        create_channel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Started through the fragment, so the result comes back to this fragment's
                // onActivityResult, where code 200 is matched.
                startActivityForResult(new Intent(getContext(), CreateChannelActivity.class), 200);
            }
        });

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result that comes back with no Intent is ignored, as is any other request code.
        if (requestCode == 200 && data != null) {

            String result = data.getStringExtra("result");

            if (result.equals("success")) {
                //WE HAVE TO RESTORE THE FRAGMENT TO DEFAULT WHERE ALL THE CHANNELS ARE DISPLAYED

                ((HomeNavActivity) getContext()).restoreChannelFragment();


            } else if (result.equals("failed")) {

                //FAILED TO CREATE CHANNEL

            }


        }

    }
}
