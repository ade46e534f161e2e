/*
 * Pager adapter that creates one ad fragment per Advertisement in its list. The advertisement type
 * fixed at construction picks large or small fragments, and langType is handed to every fragment.
 */
package com.dravenix.lklottery.Adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dravenix.lklottery.Activities.BaseAdvertisementActivity;
import com.dravenix.lklottery.Fragments.LargeAddFragment;
import com.dravenix.lklottery.Fragments.SmallAddFragment;
import com.dravenix.lklottery.Models.Advertisements.Advertisement;

import java.util.ArrayList;
import java.util.List;

public class AdvertisementPagerAdapter extends FragmentViewPager {
    /**
     * Starts empty, so getCount is 0 until data arrives.
     */
    private List<Advertisement> advertisementList = new ArrayList<>();
    private int advertisementType;
    private String langType;

    public AdvertisementPagerAdapter(FragmentManager fm, int advertisementType, String langType) {
        super(fm);
        this.advertisementType = advertisementType;
        this.langType = langType;
    }

    public void updateData(List<Advertisement> advertisementList) {
        // Keeps the caller's list itself rather than a copy, so the single-item updateData appends
        // to that same list.
        this.advertisementList = advertisementList;
        notifyDataSetChanged();
    }

    public void updateData(Advertisement advertisement) {
        this.advertisementList.add(advertisement);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {

        if (advertisementType == BaseAdvertisementActivity.LARGE_ADD) {
            // Any other type falls back to the small ad fragment.
            return LargeAddFragment.newInstance(advertisementList.get(position), langType);
        } else {
            return SmallAddFragment.newInstance(advertisementList.get(position), langType);
        }

    }

    @Override
    public int getCount() {
        // Each page matches the list entry at the same index in getItem.
        return advertisementList.size();
    }
}
