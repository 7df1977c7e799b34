/*
 * Posted to the UI thread after a VCF export on API 24 and later: it queries the saved VCF records
 * again, swaps them into the list adapter and shows the file list.
 */
package black.caller.id.dialer.ios.iphone;

import android.database.Cursor;
import android.view.View;

class VcfRefreshRunnable implements Runnable {
    final ExportContactsVcfTask task;

    VcfRefreshRunnable(ExportContactsVcfTask task) {
        this.task = task;
    }

    public void run() {
        Cursor cursor = this.task.activity.contactHelper.queryContactsVcfs();
        this.task.activity.vcfAdapter.swapCursor(cursor);
        this.task.activity.vcfFilesList.setVisibility(View.VISIBLE);
    }
}
