/*
 * Plays a tapped recording. The record id stored as the number view's tag is used to query its
 * row, and the file path read from that row becomes a file Uri. A chooser then offers the apps
 * that can view audio.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.io.File;

class RecordingItemClickListener implements AdapterView.OnItemClickListener {
    final ContactCallRecording recording;

    RecordingItemClickListener(ContactCallRecording rec) {
        recording = rec;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {

            TextView textView = ((TextView) view.findViewById(R.id.number));

            Cursor c = recording.callLogHelper.queryCallRecordById(((int) textView.getTag()));

            // An id with no matching record leaves the cursor empty, so reading the path throws
            // and the catch only prints the trace without opening anything.
            c.moveToFirst();

            String path = c.getString(c.getColumnIndex(recording.callLogHelper.recordPathColumn));

            File file = new File(path);

            // The file is turned into a Uri with the file scheme.
            Uri mp3Uri = Uri.fromFile(file);

            Intent intent = new Intent();

            intent.setAction(Intent.ACTION_VIEW);

            intent.setDataAndType(mp3Uri, "audio/*");

            recording.startActivity(Intent.createChooser(intent, "Complete action using"));


        } catch (Exception e) {
            e.printStackTrace();

        }
    }
}
