package app.ui.activity;

import android.support.v4.view.ViewPager;

//Listener für Seitenänderungen
class PageChangeListener implements ViewPager.f
{
    final MainActivity act;

    PageChangeListener(MainActivity act)
    {
        super();
        this.act = act;
    }

    @Override
    public void a(int position, float positionOffset, int positionOffsetPixels)
    {
        //macht nichts
    }

    /**
     * Only page selection is tracked; this value is saved as "setCurrentItem" when the activity
     * pauses.
     */
    @Override
    public void b(int position)
    {
        //aktuelle Seite merken
        act.currentPage = position;
    }

    @Override
    public void a(int i)
    {
        //macht nichts
    }
}
