package black.caller.id.dialer.ios.iphone;

/**
 * @class FinishDummyRunnable
 * Runnable to finish DummyActivity.
 */

class FinishDummyRunnable implements Runnable {
    final DummyActivity host;

    FinishDummyRunnable(DummyActivity host) {
        this.host = host;
    }

    @Override
    public void run() {
        // Run later, e.g. posted to a handler, so the activity closes after a delay.
        host.finish();
    }
}

//end of class
