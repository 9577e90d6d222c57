package msd.n2g.n3g.activity;

import android.support.v4.view.ViewPager;

/**
 * Remembers the selected page; the activity saves it as "setCurrentItem" when it pauses.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener
{
	final MyActivityMain activity;

	/**
	 * Only records the page and updates the home icon; saving happens in the activity's pause.
	 */
	PageChangeListener(MyActivityMain activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
	}

	@Override
	public void onPageSelected(int position)
	{
		// Kept before the icon change, so savedPage holds the page even if setHomeIcon fails.
		activity.savedPage = position;
		activity.setHomeIcon(position);
	}

	@Override
	public void onPageScrollStateChanged(int state)
	{
	}
}
