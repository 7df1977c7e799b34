package black.caller.id.dialer.ios.iphone;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import java.io.File;

/**
 * Opens the tapped VCF export in an app the user chooses.
 */
class VcfItemClickListener implements AdapterView.OnItemClickListener {
    final CreateAllContactVcf activity;

    VcfItemClickListener(CreateAllContactVcf createAllContactVcf) {
        activity = createAllContactVcf;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Positioned like VcfItemLongClickListener: the list shows the same query in the same order.
        Cursor cursor = activity.contactHelper.queryContactsVcfs();
        // A position the new query no longer has does nothing.
        if (cursor.moveToPosition(position)) {
            File file = new File(cursor.getString(cursor.getColumnIndex(activity.contactHelper.vcfPathColumn)));
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The file goes out as a file: uri, and the chooser lets the user pick the viewer.
            intent.setDataAndType(Uri.fromFile(file), "text/x-vcard");
            activity.startActivity(Intent.createChooser(intent, "Complete action using"));
        }
        // The cursor is closed on both paths.
        cursor.close();
    }
}
