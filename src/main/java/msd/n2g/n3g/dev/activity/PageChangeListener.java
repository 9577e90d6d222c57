package msd.n2g.n3g.dev.activity;

import android.support.v4.view.ViewPager;

/**
 * Remembers the page shown; the main screen saves it as "setCurrentItem" when it pauses.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
	final ActivityMain activity;

	PageChangeListener(ActivityMain activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Set on selection only, not while dragging, so a half-scrolled page is not recorded.
		activity.savedItem = position;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
