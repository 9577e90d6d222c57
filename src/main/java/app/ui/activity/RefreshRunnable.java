package app.ui.activity;

//Runnable für Refresh von Thread
class RefreshRunnable implements Runnable
{
    /**
     * Holds the thread only to reach its activity when this runs on the UI thread.
     */
    final RefreshThread rth;

    RefreshRunnable(RefreshThread rth)
    {
        super();
        this.rth = rth;
    }

    @Override
    public void run()
    {
        //prüfe ob das Activity aktiv ist
        if(rth.act.viewPager != null && rth.act.active)
        {
            //Graph im Hauptabschnitt updaten
            rth.act.updateTitle();
            rth.act.homeFragment.loadStats();
        }
    }
}
