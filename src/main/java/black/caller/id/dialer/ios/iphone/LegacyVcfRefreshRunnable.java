/*
 * Posted to the UI thread after a below-API-24 VCF export: it queries the saved VCF records again,
 * swaps them into the list adapter and shows the file list.
 */
package black.caller.id.dialer.ios.iphone;

import android.database.Cursor;
import android.view.View;

class LegacyVcfRefreshRunnable implements Runnable {
    final ExportContactsVcfTask task;

    LegacyVcfRefreshRunnable(ExportContactsVcfTask task) {
        this.task = task;
    }

    public void run() {
        Cursor cursor = this.task.activity.contactHelper.queryContactsVcfs();
        this.task.activity.vcfAdapter.swapCursor(cursor);
        this.task.activity.vcfFilesList.setVisibility(View.VISIBLE);
    }
}
