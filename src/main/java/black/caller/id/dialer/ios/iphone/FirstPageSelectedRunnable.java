package black.caller.id.dialer.ios.iphone;

/**
 * Passes the first page, which the pager reports no selection for, on to the page listener.
 */
class FirstPageSelectedRunnable implements Runnable {
    final StartingPageChangeListener listener;
    FirstPageSelectedRunnable(StartingPageChangeListener listener){
        this.listener = listener;
    }

    @Override
    public void run() {
        // Reads the pager's current item when run, not when constructed.
        listener.onPageSelected(Starting_Activity.viewPager.getCurrentItem());
    }
}
