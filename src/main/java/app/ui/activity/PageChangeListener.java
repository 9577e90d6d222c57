/*
 * Records the selected pager index in MainActivity.currentPage. onPause saves that index so the
 * next launch reopens the same page; scroll callbacks are ignored.
 */
package app.ui.activity;

import android.support.v4.view.ViewPager;

//Listener für Seitenänderungen
class PageChangeListener implements ViewPager.OnPageChangeListener
{
    final MainActivity act;

    PageChangeListener(MainActivity act)
    {
        super();
        this.act = act;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
        //macht nichts
    }

    @Override
    public void onPageSelected(int position)
    {
        //aktuelle Seite merken
        act.currentPage = position;
    }

    @Override
    public void onPageScrollStateChanged(int i)
    {
        //macht nichts
    }
}
