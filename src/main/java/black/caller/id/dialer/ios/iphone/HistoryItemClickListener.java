package black.caller.id.dialer.ios.iphone;

import android.app.Activity;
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
    final Activity activity;
    // The column of the list's table that holds the file's path.
    final String pathColumn;

    /**
     * Uses the path column of the activity's CSV helper.
     */
    HistoryItemClickListener(CreateCallHistoryCSV activity) {
        this(activity, activity.callHistoryHelper.csvPathColumn);
    }

    HistoryItemClickListener(Activity activity, String pathColumn) {
        this.activity = activity;
        this.pathColumn = pathColumn;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // The adapter's cursor, moved to the tapped row.
            Cursor c = (Cursor) parent.getItemAtPosition(position);
            // getColumnIndex returns -1 when the column is absent; the error that follows is
            // caught below.
            File file = new File(c.getString(c.getColumnIndex(pathColumn)));
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(file), "text/csv");
            activity.startActivity(Intent.createChooser(intent, "Complete action using"));
        } catch (Exception e) {
            // Any failure is only logged, so a bad row leaves the screen as it is.
            e.printStackTrace();
        }
    }
}
