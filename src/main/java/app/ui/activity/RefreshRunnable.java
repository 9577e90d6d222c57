package app.ui.activity;

//Runnable für Refresh von Thread
class RefreshRunnable implements Runnable
{
    /**
     * Holds the thread only to reach its activity when this runs on the UI thread.
     */
    final RefreshThread thread;

    RefreshRunnable(RefreshThread thread)
    {
        super();
        this.thread = thread;
    }

    @Override
    public void run()
    {
        //prüfe ob das Activity aktiv ist
        if(thread.act.viewPager != null && thread.act.active)
        {
            //Graph im Hauptabschnitt updaten
            thread.act.updateTitle();
            thread.act.homeFragment.loadStats();
        }
    }
}
