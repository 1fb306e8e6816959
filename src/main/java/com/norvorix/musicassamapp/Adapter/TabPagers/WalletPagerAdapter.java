/*
 * Supplies the three channel tabs: My Music, Upload Music and Reward, backed by
 * ChannelContentFragment, AddMusicFragment and WalletFragment. Index 0 and index 1 get their own
 * pages, and every other index falls through to the Reward page. The adapter keeps the last
 * AddMusicFragment it built, so callers can reach the upload tab.
 */
package com.norvorix.musicassamapp.Adapter.TabPagers;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.norvorix.musicassamapp.Fragment.Channel.AddMusicFragment;
import com.norvorix.musicassamapp.Fragment.Channel.ChannelContentFragment;
import com.norvorix.musicassamapp.Fragment.Channel.WalletFragment;

public class WalletPagerAdapter extends FragmentPagerAdapter {
    AddMusicFragment fragment;
    public WalletPagerAdapter(FragmentManager fm) {
        super(fm);

    }
    /**
     * Returns null until getItem(1) has run, and after that returns the most recently created
     * upload fragment.
     */
    public AddMusicFragment getCurrentFragment(){
        return fragment;
    }
    @Override
    public Fragment getItem(int i) {
            if(i==0){
                return new ChannelContentFragment();
            }else if(i==1){
                fragment=new AddMusicFragment();
                return fragment;
            }else {
                return new WalletFragment();
            }
    }

    @Override
    public int getCount() {
        return 3;
    }
    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE tells the pager that every page has gone whenever notifyDataSetChanged is
        // called.
        return POSITION_NONE;
    }
    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        if(position==0){
            return "My Music";
        }else if(position==1){
            return " Upload Music";
        }else {
            return "Reward";
        }
    }
}
