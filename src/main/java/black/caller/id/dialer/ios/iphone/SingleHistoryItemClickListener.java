package black.caller.id.dialer.ios.iphone;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import java.io.File;

/**
 * Opens the tapped exported CSV file of this number in an app the user chooses.
 */
class SingleHistoryItemClickListener implements AdapterView.OnItemClickListener {
    final CreateSingleCallHistoryCSV activity;

    SingleHistoryItemClickListener(CreateSingleCallHistoryCSV activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // The adapter's cursor, moved to the tapped row.
            Cursor c = (Cursor) parent.getItemAtPosition(position);
            File file = new File(c.getString(c.getColumnIndex(activity.callHistoryHelper.csvFilePathColumn)));
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(file), "text/csv");
            activity.startActivity(Intent.createChooser(intent, "Complete action using"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
