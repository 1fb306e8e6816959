/*
 * Builds the home screen as a fixed list of seven rows, each a different section: a promotion
 * carousel, recent plays, trending songs, artists, channels, subscribed channels and preferences.
 * Each row's position is also its view type, so onCreateViewHolder picks a layout and holder per
 * position and onBindViewHolder fills it, mostly by nesting a RecyclerView with its own child
 * adapter. Most rows use lists passed to the constructor. The recent row reads history from the
 * local database on every bind, and the promotion row fetches its items over the network and fills
 * in the carousel when the response arrives.
 */
package com.norvorix.musicassamapp.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.norvorix.musicassamapp.Adapter.Home.AdAdapter;
import com.norvorix.musicassamapp.Adapter.Home.ArtistAdapter;
import com.norvorix.musicassamapp.Adapter.Home.ChannelAdapter;
import com.norvorix.musicassamapp.Adapter.Home.PrefAdapter;
import com.norvorix.musicassamapp.Adapter.Home.RecentAdapter;
import com.norvorix.musicassamapp.Adapter.Home.SubscribedChannelAdapter;
import com.norvorix.musicassamapp.Adapter.Home.TrandingAdapter;
import com.norvorix.musicassamapp.Data.appUrl;
import com.norvorix.musicassamapp.Data.mySingleTon;
import com.norvorix.musicassamapp.HomeNavActivity;
import com.norvorix.musicassamapp.R;
import com.norvorix.musicassamapp.models.Artist;
import com.norvorix.musicassamapp.models.ChannelData;
import com.norvorix.musicassamapp.models.PrefGenData;
import com.norvorix.musicassamapp.models.PrefLanData;
import com.norvorix.musicassamapp.models.Promotion;
import com.norvorix.musicassamapp.models.Subscribedata;
import com.norvorix.musicassamapp.models.musicStar;
import com.norvorix.musicassamapp.sqlite.DBManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The lists below are stored by reference, not copied, so changes the caller makes to them
     * show up the next time a row is bound.
     */
    ArrayList<musicStar> getTrendingSongList;
    ArrayList<Artist> getArtistDataList;
    Context context;
    ArrayList<ChannelData> channel_dataList;
    ArrayList<Subscribedata> sub_channel_List;
    ArrayList<PrefLanData> pref_lan_list;
    ArrayList<PrefGenData> pref_gen_list;

    /**
     * Items for row 0. The list is cleared and rebuilt on each advertisement response, and this
     * same instance is handed to AdAdapter.
     */
    ArrayList<Promotion> promoList = new ArrayList<>();
    public HomeAdapter(@NonNull Context context, ArrayList<musicStar> getTrendingSongList,ArrayList<Artist> getArtistDataList,ArrayList<ChannelData> channel_dataList,ArrayList<Subscribedata> sub_channel_List,ArrayList<PrefLanData> pref_lan_list,ArrayList<PrefGenData> pref_gen_list) {
        this.context = context;
        this.getTrendingSongList = getTrendingSongList;
        this.getArtistDataList = getArtistDataList;
        this.channel_dataList=channel_dataList;
        this.sub_channel_List=sub_channel_List;
        this.pref_lan_list = pref_lan_list;
        this.pref_gen_list = pref_gen_list;
    }


    /**
     * Returning the position gives every row its own view type, 0 to 6. RecyclerView therefore
     * never reuses one section's holder for another, and both onCreateViewHolder and
     * onBindViewHolder switch on this value.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Each branch matches a position from getItemViewType. Rows 5 and 6 inflate the same
        // layout but get different holder classes. Because getItemCount is 7, the null return
        // below can only be reached by a type outside 0 to 6.
        if(viewType==0){  return new viewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_rec_ad, parent,false)); }
        else if(viewType==1){  return new recentHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_rec_recent, parent,false)); }
        else if(viewType==2){  return new TrandingHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_rec_trending, parent,false)); }
        else if(viewType==3){  return new ArtistHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_rec_artists, parent,false)); }
        else if(viewType==4){  return new ChannelHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_rec_channel, parent,false)); }
        else if(viewType==5){  return new ChannelSubscribedHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.main_control_layout, parent,false)); }
        else if(viewType==6){  return new PreferenceHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.main_control_layout, parent,false)); }
         return null;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        // Row 0 starts the request first, but Volley delivers the response later on the main
        // thread, after this block has set the layout manager. The adapter is therefore attached
        // to a RecyclerView that already has a manager.
        if (holder.getItemViewType()==0){
            final viewHolder holder1=(viewHolder)holder;
            getDataOfAdvertisement(holder1);
            holder1.recyclerViewAd.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        }
        else if(holder.getItemViewType()==1){
            final recentHolder holder1=(recentHolder)holder;
            // A new DBManager is opened and closed on every bind, so the row shows any history
            // saved since the previous bind.
            DBManager dbManager=new DBManager(context).open();
            ArrayList<musicStar> historyData=dbManager.getHistoryData();
            dbManager.close();
            // With no history, the list and textview are hidden and the welcome text is shown.
            // Both branches set all three views, because the same holder can be bound again after
            // the history changes.
            if(historyData.size()==0){
                holder1.recentRecyclerView.setVisibility(View.GONE);
                holder1.textview.setVisibility(View.GONE);
                holder1.welcome_text.setVisibility(View.VISIBLE);
            }
            else {
                holder1.recentRecyclerView.setVisibility(View.VISIBLE);
                holder1.textview.setVisibility(View.VISIBLE);
                holder1.welcome_text.setVisibility(View.GONE);
                holder1.recentRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                holder1.recentRecyclerView.setAdapter(new RecentAdapter(context, historyData));
            }
        }
        else if(holder.getItemViewType()==2){
            TrandingHolder holder1=(TrandingHolder)holder;
            holder1.trandingRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            holder1.trandingRecyclerView.setAdapter(new TrandingAdapter(context, getTrendingSongList));
            // A new banner ad request is made every time this row is bound.
            AdRequest adRequest = new AdRequest.Builder().build();
            holder1.adView.loadAd(adRequest);
        }
        else if(holder.getItemViewType()==3){
            ArtistHolder holder1=(ArtistHolder)holder;
            // The more button hands the full artist list to the activity. The cast throws
            // ClassCastException if the context is not a HomeNavActivity.
            holder1.more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((HomeNavActivity)context).allArtistFragment(getArtistDataList);
                }
            });
            holder1.recyclerViewArtist.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            holder1.recyclerViewArtist.setAdapter(new ArtistAdapter(context,getArtistDataList));
        }
        else if(holder.getItemViewType()==4){
            ChannelHolder holder1=(ChannelHolder)holder;
            holder1.channelRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            holder1.channelRecyclerView.setAdapter(new ChannelAdapter(context,channel_dataList));
            AdRequest adRequest = new AdRequest.Builder().build();
            holder1.adView.loadAd(adRequest);
        }
        else if(holder.getItemViewType()==5){
            ChannelSubscribedHolder holder1=(ChannelSubscribedHolder)holder;
            // This list uses the default vertical LinearLayoutManager, unlike the horizontal rows
            // above.
            holder1.sub_domain_recyclerView.setLayoutManager(new LinearLayoutManager(context));
            holder1.sub_domain_recyclerView.setAdapter(new SubscribedChannelAdapter(context,sub_channel_List));
        }
        else if(holder.getItemViewType()==6){
            PreferenceHolder holder1=(PreferenceHolder)holder;
            holder1.sub_domain_recyclerView.setLayoutManager(new LinearLayoutManager(context));
            // Row 6 is given only pref_lan_list.
            holder1.sub_domain_recyclerView.setAdapter(new PrefAdapter(context,pref_lan_list));
        }
    }

    /**
     * Queues a POST to the advertisement endpoint on mySingleTon's request queue. On success, the
     * response body goes to decode_response together with the holder captured here. The error
     * listener does nothing, so after a failure the row keeps showing its progress view and never
     * shows the carousel.
     */
    private void getDataOfAdvertisement(final viewHolder holder) {
        //at first do Network call
        StringRequest stringRequest=new StringRequest(Request.Method.POST, appUrl.GET_ADVERTISEMENT,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (holder!=null)decode_response(response,holder);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        //add the request to the mySingleTon queue
        mySingleTon requestHandler=new mySingleTon(context);
        requestHandler.getRequestQueue().add(stringRequest);
    }

    /**
     * Parses the response as a JSON array of promotion objects. Three fixed entries, whose image
     * URLs are a base path plus 1.jpg, 2.jpg and 3.jpg, are added first, then one Promotion per
     * array element in order. For example, an array of two objects gives five items.
     */
    private void decode_response(String response, viewHolder holder) {
        promoList.clear(); ;

        try {
            // If the body is not a JSON array, this line throws before any fixed entry is added.
            // The list stays empty, and the finally block leaves the progress view showing.
            JSONArray jsonArray=new JSONArray(response);
            String cdn="https://www.media.example/store/api/image/cover_medium/";
            promoList.add(new Promotion("","","",cdn+"1.jpg","","",""));
            promoList.add(new Promotion("","","",cdn+"2.jpg","","",""));
            promoList.add(new Promotion("","","",cdn+"3.jpg","","",""));
            // getString throws JSONException when a key is missing, which ends the loop early.
            // Items added before that point are still shown.
            for (int k=0;k<jsonArray.length();k++){
                JSONObject jsonObject=jsonArray.getJSONObject(k);
                Promotion promotion=new Promotion(jsonObject.getString("id"),
                        jsonObject.getString("channel_or_song"),
                        jsonObject.getString("stuff_id"),
                        jsonObject.getString("name"),
                        jsonObject.getString("image"),
                        jsonObject.getString("user_name"),
                        jsonObject.getString("cover"));

                promoList.add(promotion);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }finally {
            // after executed and load all data into promotion dataList
            if (holder!=null && promoList.size()!=0){
                holder.progress.setVisibility(View.GONE);
                holder.recyclerViewAd.setVisibility(View.VISIBLE);
                holder.recyclerViewAd.setAdapter(new AdAdapter(context, promoList));  //linking adapter
            }
        }
    }

    /**
     * Always seven rows, one per section, matching view types 0 to 6.
     */
    @Override
    public int getItemCount() {
        return 7;
    }
 
    /**
     * Holder for row 0. The progress view stays visible until decode_response hides it and shows
     * the carousel.
     */
    public class viewHolder extends RecyclerView.ViewHolder {
       RecyclerView recyclerViewAd;
       RelativeLayout progress;
        public viewHolder(@NonNull View itemView) {
            super(itemView);
            progress=itemView.findViewById(R.id.progress);
            recyclerViewAd=itemView.findViewById(R.id.recyclerViewAd);
        }
    }
    /**
     * Holder for row 6. It looks up the same view id as ChannelSubscribedHolder, since both
     * inflate main_control_layout.
     */
    public class PreferenceHolder extends RecyclerView.ViewHolder {
        RecyclerView sub_domain_recyclerView;
        public PreferenceHolder(@NonNull View itemView) {
            super(itemView);
            sub_domain_recyclerView=itemView.findViewById(R.id.sub_domain_recyclerView);
        }
    }
    /**
     * Holder for row 5, using the shared main_control_layout.
     */
    public class ChannelSubscribedHolder extends RecyclerView.ViewHolder {
        RecyclerView sub_domain_recyclerView;
        public ChannelSubscribedHolder(@NonNull View itemView) {
            super(itemView);
            sub_domain_recyclerView=itemView.findViewById(R.id.sub_domain_recyclerView);
        }
    }
    /**
     * Holder for row 1. Either the list and textview are shown, or welcome_text is shown,
     * depending on whether any history exists.
     */
    public class recentHolder extends RecyclerView.ViewHolder {
       RecyclerView recentRecyclerView;
       TextView  textview,welcome_text;
        public recentHolder(@NonNull View itemView) {
            super(itemView);
            recentRecyclerView=itemView.findViewById(R.id.recentRecyclerView);
            textview=itemView.findViewById(R.id.textview);
            welcome_text=itemView.findViewById(R.id.welcome_text);
        }
    }
    /**
     * Holder for row 2. It holds the trending list and a banner AdView that loads on each bind.
     */
    public class TrandingHolder extends RecyclerView.ViewHolder {
       RecyclerView trandingRecyclerView;
       AdView adView;
        public TrandingHolder(@NonNull View itemView) {
            super(itemView);
            trandingRecyclerView=itemView.findViewById(R.id.trandingRecyclerView);
            adView=itemView.findViewById(R.id.adView);
        }
    }
    /**
     * Holder for row 3. The more button is found under the id more_click.
     */
    public class ArtistHolder extends RecyclerView.ViewHolder {
       RecyclerView recyclerViewArtist;
       Button more;
        public ArtistHolder(@NonNull View itemView) {
            super(itemView);
            recyclerViewArtist=itemView.findViewById(R.id.recyclerViewArtist);
            more=itemView.findViewById(R.id.more_click);
        }
    }
    /**
     * Holder for row 4. It holds the channel list and its own banner AdView.
     */
    public class ChannelHolder extends RecyclerView.ViewHolder {
       RecyclerView channelRecyclerView;
       AdView adView;
        public ChannelHolder(@NonNull View itemView) {
            super(itemView);
            adView=itemView.findViewById(R.id.adView);
            channelRecyclerView=itemView.findViewById(R.id.channelRecyclerView);
        }
    }
}
