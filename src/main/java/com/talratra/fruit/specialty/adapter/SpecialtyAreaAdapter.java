/*
 * Pager adapter that builds one SpecialtyFragment per title, passing the shared kind id and the
 * page position as the area index. The titles array sets both the page count and the page labels.
 */
package com.talratra.fruit.specialty.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.talratra.fruit.specialty.fragment.SpecialtyFragment;

public class SpecialtyAreaAdapter extends FragmentPagerAdapter {
    private String[] titles;
    private int kindId;

    @Override
    public Fragment getItem(int position) {
        // Creates a new fragment on each call, and the position doubles as the area index.
        return SpecialtyFragment.newInstance(kindId,position);
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    public SpecialtyAreaAdapter(FragmentManager fm, String[] titles, int kindId) {
        super(fm);
        this.titles = titles;
        this.kindId = kindId;
    }
}
