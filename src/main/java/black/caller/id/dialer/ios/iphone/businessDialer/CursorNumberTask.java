/*
 * Dials the number at the BusinessCallService cursor's current row and does nothing when the
 * cursor is null. The service must already have moved the cursor onto a valid row.
 */
package black.caller.id.dialer.ios.iphone.businessDialer;

class CursorNumberTask implements Runnable {
    final BusinessCallService service;
    CursorNumberTask(BusinessCallService service) {
        this.service = service;
    }

    @Override
    public void run()
    {
        if(service.cursor != null)
        {
            String toCallNum = service.cursor.getString(service.cursor.getColumnIndex(service.callDbHelper.numberColumn));
            service.dialNumber(toCallNum, service);
        }
    }
}
