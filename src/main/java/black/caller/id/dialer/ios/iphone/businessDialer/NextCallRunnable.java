package black.caller.id.dialer.ios.iphone.businessDialer;

/**
 * Waits the 10 s that MembersActivity counts down on its wheel, holding while the wheel is paused,
 * then moves the service cursor to the next member and dials it.
 */
class NextCallRunnable implements Runnable {
    final BusinessCallService service;

    NextCallRunnable(BusinessCallService service) {
        this.service = service;
    }

    @Override
    public void run() {
        // Same steps as ProgressTicker: 100 per 100 ms while not paused, up to 10000.
        if (!MembersActivity.isRunning) {
            // The count moves only while MembersActivity.isRunning is false.
            service.index += 100;
        }
        // 100 ticks of 100 ms give the 10 s.
        if (service.index < 10000) {
            service.nextCallHandler.postDelayed(this, 100);
            return;
        }
        // Reset so the next member gets its full 10 s.
        service.index = 0;
        if (service.cursor.moveToNext()) {
            service.dialHandler.postDelayed(service.dialRunnable, 0);
        } else {
            // After the last member the service stops itself.
            service.stopSelf();
        }
    }
}
