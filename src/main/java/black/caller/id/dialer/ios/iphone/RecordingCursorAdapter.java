package black.caller.id.dialer.ios.iphone;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SimpleCursorAdapter;

import java.io.File;

/**
 * Cursor adapter for recordings; rows whose file is missing are hidden and their database entries
 * are deleted while binding.
 */
class RecordingCursorAdapter extends SimpleCursorAdapter {
    final ContactCallRecording recording;
    final String label;

    RecordingCursorAdapter(ContactCallRecording rec, Context context, int layout, Cursor c, String[] from, int[] to, int flags, String label) {
        super(context, layout, c, from, to, flags);
        recording = rec;
        this.label = label;

    }

    @Override
    public void bindView(View view, Context mContext, Cursor cursor) {
        super.bindView(view, mContext, cursor);
        view.findViewById(R.id.call_log_view).setBackgroundColor(recording.dividerColor);

        String path = cursor.getString(cursor.getColumnIndex(recording.callLogHelper.recordPathColumn));

        File file = new File(path);

        // The hidden row stays in the current cursor until the cursor is queried again.
        if (!file.exists()) {

            ((LinearLayout) view.findViewById(R.id.logview)).setVisibility(View.GONE);

            recording.callLogHelper.deleteCallRecord(cursor.getInt(cursor.getColumnIndex(recording.callLogHelper.recordIdColumn)));
        }

        // The row position is stored as the tag so the delete listener can move the cursor to this
        // row.
        view.findViewById(R.id.about).setTag(cursor.getPosition());
        view.findViewById(R.id.about).setOnClickListener(new DeleteRecordingClickListener(this, cursor));

    }
}
