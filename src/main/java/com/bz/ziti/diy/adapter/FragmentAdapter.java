/*
 * Pages the main screen over a fixed list of fragments, returning the stored instances by position
 * rather than creating new ones.
 */
package com.bz.ziti.diy.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.bz.ziti.diy.base.BaseFragment;

import java.util.List;

/**
 * The main screen's pages, one fragment each.
 */
public class FragmentAdapter extends FragmentPagerAdapter {

    private final List<BaseFragment> fragments;

    public FragmentAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        // Only the visible page is resumed and the others stay started, so code in onResume runs
        // when its page is shown.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
