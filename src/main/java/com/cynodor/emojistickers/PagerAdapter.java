/*
 * Maps tab positions 0 to 3 to four sticker-group fragments and creates a new fragment on each
 * getItem call; FragmentStatePagerAdapter saves and restores their state.
 */
package com.cynodor.emojistickers;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class PagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Tab count supplied by the caller. getItem returns null outside positions 0 to 3, so the
     * count should not exceed four.
     */
    int mNumOfTabs;

    public PagerAdapter(FragmentManager fm, int NumofTabs) {
        super(fm);
        this.mNumOfTabs = NumofTabs;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:


                fragment = new FastTalkStickers_Fragment();
                break;


            case 1:
                fragment = new HDStickers_Fragment();
                break;


            case 2:
                fragment = new SmilyHD_Fragment();
                break;

            case 3:
                fragment = new SoftTonedStickers_Fragment();
                break;



        }
        return fragment;
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
