/*
 * Feeds the main screen's pager from a fixed list of fragments. getItem returns the list entry at
 * the page index and getCount returns the list size, so each page index has one fragment.
 */
package msd.n2g.n3g.dev.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the main screen, one fragment each.
 */
class FragmentPageAdapter extends FragmentPagerAdapter {
	final ActivityMain activity;
	final List<Fragment> fragments;

	FragmentPageAdapter(ActivityMain activity, FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		this.activity = activity;
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		// An index at or beyond the list size throws IndexOutOfBoundsException.
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
