/*
 * Serves the pager's fragments straight from the pages list, so the page count and order follow
 * that list.
 */
package msd.n2g.n3g.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager adapter over the main screen's page fragments.
 */
class MainPagerAdapter extends FragmentPagerAdapter
{
	final MyActivityMain activity;
	final List pages;

	MainPagerAdapter(MyActivityMain activity, FragmentManager fm, List pages)
	{
		super(fm);
		this.activity = activity;
		this.pages = pages;
	}

	@Override
	public Fragment getItem(int position)
	{
		// The raw list is cast item by item, so each element has to be a Fragment.
		return (Fragment) pages.get(position);
	}

	@Override
	public int getCount()
	{
		return pages.size();
	}
}
