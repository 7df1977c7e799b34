/*
 * Binds one row of a call-recording cursor to its list item views, choosing what to show by the id
 * of the view being bound. The number view gets the recorded number and carries the record id as
 * its tag. The name view shows the formatted call date, the call type view gets an icon, and the
 * date view shows the recording's length read from the audio file's metadata. Colors, icons and
 * the date formatter come from the owning ContactCallRecording. Returning true tells
 * SimpleCursorAdapter the view is handled, and any other view id returns false so the adapter
 * binds it itself.
 */
package black.caller.id.dialer.ios.iphone;

import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.CallLog;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import java.io.File;

class CallRecordingViewBinder implements SimpleCursorAdapter.ViewBinder {
    final ContactCallRecording recording;

    CallRecordingViewBinder(ContactCallRecording recordings) {
        recording = recordings;
    }

    @Override
    public boolean setViewValue(View view, Cursor c, int columnIndex) {
        switch (view.getId()) {
            case R.id.number:
                try {

                    // The record id stored as the tag is what RecordingItemClickListener reads
                    // back to find the file to play.
                    String number = c.getString(c.getColumnIndex(recording.callLogHelper.recordNumberColumn));
                    ((TextView) view).setText(number);
                    ((TextView) view).setTag(c.getInt(c.getColumnIndex(recording.callLogHelper.recordIdColumn)));
                    ((TextView) view).setTextColor(recording.inOutTextColor);

                } catch (Exception e) {

                }

                return true;
            case R.id.name:
                try {
                    Long calldate = c.getLong(c.getColumnIndex(recording.callLogHelper.recordDateTimeColumn));
                    ((TextView) view).setText(recording.formatCallDate(calldate));
                    ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                    ((TextView) view).setTypeface(null, Typeface.NORMAL);
                    ((TextView) view).setTextColor(recording.inOutTextColor);

                } catch (Exception e) {

                }
                return true;
            case R.id.calltype:
                Drawable icon;
                try {
                    // Outgoing and incoming calls get their own icons, while missed calls and any
                    // other type share the call-end icon.
                    switch (c.getInt(c.getColumnIndex(recording.callLogHelper.callTypeColumn))) {
                        case CallLog.Calls.OUTGOING_TYPE:
                            icon = recording.callIcon;
                            break;
                        case CallLog.Calls.INCOMING_TYPE:
                            icon = recording.incomingIcon;
                            break;
                        case CallLog.Calls.MISSED_TYPE:
                            icon = recording.callEndIcon;
                            break;
                        default:
                            icon = recording.callEndIcon;
                            break;
                    }
                    ((ImageView) view).setImageDrawable(icon);

                } catch (Exception e) {

                }
                return true;
            case R.id.date:

                try {
                    String path = c.getString(c.getColumnIndex(recording.callLogHelper.recordPathColumn));
                    File f = new File(path);
                    // A missing file leaves the view's text untouched and only logs a warning.
                    if (f.exists()) {

                        Uri mp3Uri = Uri.parse(f.toString());

                        MediaMetadataRetriever mediaRetriever = new MediaMetadataRetriever();
                        try {

                        mediaRetriever.setDataSource(recording.getBaseContext(), mp3Uri);

                        // Duration metadata is in milliseconds. For example, 3725000 ms gives 5
                        // seconds, 2 minutes and 1 hour, shown as 01:02:05. 125000 ms has zero
                        // hours and shows as 02:05.
                        int durationMs = Integer.parseInt(mediaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                        int duration = (durationMs / 1000) % 60;
                        int duration1 = (durationMs / 60000) % 60;
                        // Hours are taken modulo 24, so this value stays within 0 to 23.
                        int duration2 = (durationMs / 3600000) % 24;


                        String time = "";

                        if (duration2 == 0) {
                            time = String.format("%02d:%02d", duration1, duration);
                        } else {
                            time = String.format("%02d:%02d:%02d", duration2, duration1, duration);
                        }
                        ((TextView) view).setText(time);
                        ((TextView) view).setTextColor(recording.inOutTextColor);
                        } finally {
                            // Released in finally so the retriever's native resources are freed
                            // even when reading or parsing the duration throws.
                            mediaRetriever.release();
                        }

                    } else {

                        Log.w("_!URI", " = " + null);

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                return true;
            case R.id.info_image:
                // The info icon depends on whether the activity's stored res is a different object
                // from its current Resources. Identity, not equality, is compared.
                if (recording.res != recording.getResources())
                    ((ImageView) view).setBackground(recording.getResources().getDrawable(R.drawable.flag_delete_icon));
                else
                    ((ImageView) view).setBackground(recording.getResources().getDrawable(R.drawable.del_icon_gray));
                return true;

        }
        return false;
    }
}
