/*
 * A long press on an export row asks whether to delete its file. A fresh cursor over all export
 * records is moved to the pressed position and handed to DeleteConfirmListener, which acts only if
 * Remove is tapped.
 */
package black.caller.id.dialer.ios.iphone;

import android.app.AlertDialog;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

class VcfItemLongClickListener implements android.widget.AdapterView.OnItemLongClickListener {
    final CreateAllContactVcf activity;

    VcfItemLongClickListener(CreateAllContactVcf createAllContactVcf) {
        activity = createAllContactVcf;
    }

    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        Cursor cursor = activity.contactHelper.queryContactsVcfs();
        cursor.moveToPosition(position);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("Do you want to delete this File ?").setPositiveButton("Remove", new DeleteConfirmListener(this, cursor)).setNegativeButton("Cancel", null).create();
        builder.show();
        // Returning true consumes the long press so no ordinary item click follows.
        return true;
    }
}
