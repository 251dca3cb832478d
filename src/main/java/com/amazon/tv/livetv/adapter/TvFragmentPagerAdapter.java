/*
 * Keeps an ordered list of fragments that backs a view pager, and the pager resumes only the page
 * on screen because of BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT. addFragment and removeAllFragments
 * change the list and then call notifyDataSetChanged. getItemPosition then returns POSITION_NONE
 * for any fragment that is no longer listed, so the pager drops its page.
 */
package com.amazon.tv.livetv.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter over a list of tab fragments, shown in the order they were added.
 */
public class TvFragmentPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> mFragments = new ArrayList<>();

    public TvFragmentPagerAdapter(final FragmentManager fragmentManager) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void addFragment(final Fragment fragment) {
        mFragments.add(fragment);
        notifyDataSetChanged();
    }

    public void removeAllFragments() {
        mFragments.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(final int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public long getItemId(final int position) {
        // Ids come from the fragment's identity hash rather than its position, so a new fragment
        // placed at an old index gets a new id and is not confused with the fragment stored under
        // the old one.
        return System.identityHashCode(mFragments.get(position));
    }

    @Override
    public int getItemPosition(@NonNull final Object object) {
        final int index = mFragments.indexOf(object);
        return index >= 0 ? index : POSITION_NONE;
    }
}
