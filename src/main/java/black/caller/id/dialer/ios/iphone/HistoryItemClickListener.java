package black.caller.id.dialer.ios.iphone;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import java.io.File;

/**
 * Opens the tapped exported CSV file in an app the user chooses.
 */
class HistoryItemClickListener implements AdapterView.OnItemClickListener {
    final CreateCallHistoryCSV activity;

    HistoryItemClickListener(CreateCallHistoryCSV activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // The adapter's cursor, moved to the tapped row.
            Cursor c = (Cursor) parent.getItemAtPosition(position);
            File file = new File(c.getString(c.getColumnIndex(activity.callHistoryHelper.csvPathColumn)));
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(file), "text/csv");
            activity.startActivity(Intent.createChooser(intent, "Complete action using"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
