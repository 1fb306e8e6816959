/*
 * Help screen built from an expandable FAQ list and a developer note dialog. prepareListData fills
 * an ordered list of header strings and a map from each header string to its child lines. Both are
 * passed to ExpandableListAdapter, which the list view then displays. Tapping the developer row
 * opens an alert dialog with a fixed message.
 */
package com.norvorix.musicassamapp.Fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import com.norvorix.musicassamapp.Adapter.ExpandableListAdapter;
import com.norvorix.musicassamapp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HelpFragment extends Fragment {
    ExpandableListView expListView;
    ExpandableListAdapter listAdapter;
    /**
     * The order of this list sets the group order on screen. The child map is keyed by these exact
     * strings, trailing spaces included.
     */
    List<String> listDataHeader;
    /**
     * Keys must equal the header strings exactly. If two headers were equal, the later put would
     * replace the earlier child list under that shared key.
     */
    HashMap<String, List<String>> listDataChild;
    RelativeLayout    developer;

    public HelpFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_help, container, false);
        expListView =  view.findViewById(R.id.expand_list);
        developer = view.findViewById(R.id.developer);
        // Must run before the adapter is constructed, because it creates both collections the
        // adapter receives.
        prepareListData();
        listAdapter =new ExpandableListAdapter(getContext(), listDataHeader, listDataChild);
        developer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                create_dialog();
            }
        });
        expListView.setAdapter(listAdapter);
        return view;
    }

    private void create_dialog() {
        // Built on the fragment's context, so it needs the fragment to be attached when the row is
        // tapped.
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
        alertDialog.setTitle("A note from developer");
        // The text is fixed in code, so changing the contact details means editing this string.
        alertDialog.setMessage("Hi." +
                " Hope you are enjoying awesome assamese songs in this application." +
                " In music Assam we are making a humble effort to bring you Assamese songs in Assam's own app." +
                " Make us grateful with your support." +
                " For any technical assistance or support, write me a mail at dev.support@mail.example or call me at 5550123456." +
                " I will be more than happy to help. :) ");
        // The handler is empty. An AlertDialog button closes the dialog by itself, so OK only
        // dismisses it.
        alertDialog.setNegativeButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        alertDialog.create().show();

    }

    private void prepareListData() {
        // New collections are made on every call, so rebuilding the view never duplicates headers
        // or children.
        listDataHeader = new ArrayList<>();
        listDataChild = new HashMap<>();
        // Adding header data
        listDataHeader.add("About the app ");
        listDataHeader.add("Channel Free tier ");
        listDataHeader.add("Earning on music assam ");
        listDataHeader.add("How to upload video to music assam ");
        listDataHeader.add("Music assam trust");
        listDataHeader.add("Redeem amount- ");
        listDataHeader.add("Do user earns on free tier-");
        listDataHeader.add("Music Assam copy Right policy ");
        listDataHeader.add("Privacy ");
        listDataHeader.add("BHP Production IPR -");



        // Adding child data
        List<String> about                   = new ArrayList<String>();
        // Each child list holds a single string, so each group expands to exactly one row.
        about.add("MusicAssam is an Assamese music App. This app is all free for its users. This App is currently available for android phone users only. Here users can create their music channel and share their music, recitation any any form of audio according to the app policy. ");

        List<String> Free_tier               = new ArrayList<String>();
        Free_tier.add("The channel allows user to upload unto 5 musics without any cost. However, the music files must not be more than 15 mb.");

        List<String> Earning_on              = new ArrayList<String>();
        Earning_on.add("Channel creators can monetise their channel and earn cash. For that, a registration fee of 500 will be charged. This fee is not refundable at any circumstance. ");

        List<String> How_to_upload           = new ArrayList<String>();
        How_to_upload.add("To upload video, associated with your song, You have to first upload it to youtube and than place the link in the app against your particular music file.");
        List<String>  Music_assam_trust      = new ArrayList<String>();
        Music_assam_trust.add("Music assam distributes 60% of its revenue to its channel creators and 10% to the needful of the society. Your like , share and downloads increases its revenue. Requesting you to join the initiative. ");
        List<String>   Redeem_Amount         = new ArrayList<String>();
        Redeem_Amount.add("Make sure you have entered correct bank credentials. You can only make redeem request only you have 5000 or more in your account. Amount will be transferred to your account through suitable transfer methods by the admin. ");
        List<String>   Doo_user_earns        = new ArrayList<String>();
        Doo_user_earns.add("No, user who have not monitored their channel will not have any money to its wallet. Even if he buys and uploads more song. Only after monetisation , he can earn money. ");
        List<String>  Copy_Right_Policy      = new ArrayList<String>();
        Copy_Right_Policy.add("We will maintain strict observation on channel holders. Users can report if any other channel uploads some other channel’s music in his channel to make easy money. In that case, that channel will be immediately blocked. ");
        List<String>  Privacy                = new ArrayList<String>();
        Privacy.add("Music Assam assures full data safety of your personal information. However Music Assam may use your data to keep track or maintain records of various internal matters.");
        List<String>   BHP_Production_IPR     = new ArrayList<String>();
        BHP_Production_IPR.add("By downloading or using the app, these terms will automatically apply to you – you should make sure therefore that you read them carefully before using the app. You’re not allowed to copy, or modify the app, any part of the app, or our trademarks in any way. You’re not allowed to attempt to extract the source code of the app, and you also shouldn’t try to translate the app into other languages, or make derivative versions. The app itself, and all the trade marks, copyright, database rights and other intellectual property rights related to it, still belong to BHP PRODUCTION.");


        // Headers and child lists are paired by index, and get(i) supplies the exact key, trailing
        // spaces included. Swapping the header lines for indexes 0 and 1 would attach the "about"
        // text to "Channel Free tier ". A new header needs its own put here, or it has no child
        // entry in the map.
        listDataChild.put(listDataHeader.get(0), about); // Header, Child data
        listDataChild.put(listDataHeader.get(1), Free_tier);
        listDataChild.put(listDataHeader.get(2), Earning_on);
        listDataChild.put(listDataHeader.get(3), How_to_upload);
        listDataChild.put(listDataHeader.get(4), Music_assam_trust);
        listDataChild.put(listDataHeader.get(5), Redeem_Amount);
        listDataChild.put(listDataHeader.get(6), Doo_user_earns);
        listDataChild.put(listDataHeader.get(7), Copy_Right_Policy);
        listDataChild.put(listDataHeader.get(8), Privacy);
        // Indexes 0 to 9 cover all ten headers added above.
        listDataChild.put(listDataHeader.get(9), BHP_Production_IPR);


    }
}
