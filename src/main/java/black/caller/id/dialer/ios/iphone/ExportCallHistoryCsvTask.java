/*
 * Background job that writes the device call log between the two picked dates to a CSV file on
 * external storage. It records the export and its per-type counts through the activity's helper
 * and refreshes the list on the UI thread. The progress dialog is shown before the work and
 * dismissed after it. It reads selectedCalendar and rangeCalendar from the activity, so both must
 * be set before execute; on an error it resets those calendars and both date flags.
 */
package black.caller.id.dialer.ios.iphone;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

class ExportCallHistoryCsvTask extends AsyncTask {
    final CreateCallHistoryCSV activity;
    final ProgressDialog progressDialog;

    ExportCallHistoryCsvTask(CreateCallHistoryCSV activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    protected void onPreExecute() {
        super.onPreExecute();
        this.progressDialog.show();
    }

    protected Object doInBackground(Object[] params) {
        // hh is the 12-hour clock and the name has minute precision, so exports at 09:30 and 21:30
        // on the same day get the same name, and the non-appending stream below replaces the
        // earlier file.
        SimpleDateFormat fileDateFormat = new SimpleDateFormat("dd-MM-yy_hh_mm");
        String timestamp = fileDateFormat.format(Calendar.getInstance().getTime());

        try {
            String storagePath = Environment.getExternalStorageDirectory().getPath();
            File folder = new File(storagePath, "CSDLogFiles");
            // The folder is created on the first export, along with any missing parents.
            if (!folder.exists()) {
                folder.mkdirs();
            }

            StringBuilder nameBuilder = new StringBuilder();
            nameBuilder.append("Export_");
            nameBuilder.append(timestamp);
            nameBuilder.append(".csv");
            File csvFile = new File(folder, nameBuilder.toString());
            FileOutputStream outputStream = new FileOutputStream(csvFile);
            OutputStreamWriter writer = new OutputStreamWriter(outputStream);
            StringBuilder header = new StringBuilder();
            header.append("Name");
            header.append(",");
            header.append("Number");
            header.append(",");
            header.append("Call Type");
            header.append(",");
            header.append("Date");
            header.append(",");
            header.append("Time");
            header.append(",");
            header.append("Duration");
            writer.append(header.toString());
            writer.append("\n");
            Uri callLogUri = Uri.parse("content://call_log/calls");
            // The range bounds are the two calendars in epoch milliseconds, bound to the BETWEEN
            // placeholders, which include both ends.
            String[] rangeArgs = new String[]{String.valueOf(this.activity.selectedCalendar.getTimeInMillis()), String.valueOf(this.activity.rangeCalendar.getTimeInMillis())};
            // The newest calls come first in the file.
            Cursor cursor = this.activity.getContentResolver().query(callLogUri, null, "date BETWEEN ? AND ?", rangeArgs, "date DESC");
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
            SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a");
            int missedCount = 0;
            int incomingCount = 0;
            int outgoingCount = 0;
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        String name = cursor.getString(cursor.getColumnIndex("name"));
                        // Calls without a cached contact name are written as Unknown.
                        if (name == null) {
                            name = "Unknown";
                        }

                        String number = cursor.getString(cursor.getColumnIndex("number"));
                        String type = cursor.getString(cursor.getColumnIndex("type"));
                        String dateMillis = cursor.getString(cursor.getColumnIndex("date"));
                        String dateText = dateFormat.format(new Date(Long.parseLong(dateMillis)));
                        String timeText = timeFormat.format(new Date(Long.parseLong(dateMillis)));
                        String callType;
                        // Type codes 1, 2 and 3 are counted as incoming, outgoing and missed; any
                        // other code is written as Missed but is not counted.
                        switch (type) {
                            case "1":
                                ++incomingCount;
                                callType = "Incoming";
                                break;
                            case "2":
                                ++outgoingCount;
                                callType = "Outgoing";
                                break;
                            case "3":
                                ++missedCount;
                                callType = "Missed";
                                break;
                            default:
                                callType = "Missed";
                        }

                        String duration = cursor.getString(cursor.getColumnIndex("duration"));
                        // Duration is in whole seconds: 3725 gives 1 h, 2 min, 5 s, written
                        // 01:02:05, while 125 gives 02:05 because the hour part is dropped when it
                        // is zero.
                        int hours = Integer.parseInt(duration) / 3600;
                        int minutes = Integer.parseInt(duration) % 3600 / 60;
                        int seconds = Integer.parseInt(duration) % 60;
                        String durationText;
                        if (hours == 0) {
                            durationText = String.format("%02d:%02d", new Object[]{minutes, seconds});
                        } else {
                            durationText = String.format("%02d:%02d:%02d", new Object[]{hours, minutes, seconds});
                        }

                        // Fields are joined with commas and no quoting, so a row has six columns
                        // only when no field contains a comma.
                        StringBuilder row = new StringBuilder();
                        row.append(name);
                        row.append(",");
                        row.append(number);
                        row.append(",");
                        row.append(callType);
                        row.append(",");
                        row.append(dateText);
                        row.append(",");
                        row.append(timeText);
                        row.append(",");
                        row.append(durationText);
                        writer.append(row.toString());
                        writer.append("\n");
                    } while (cursor.moveToNext());
                }

                // The record stores the range, the three counts and the file's absolute path,
                // which the list binder and delete listener read back.
                this.activity.callHistoryHelper.insertCallLogCsv(this.activity.selectedCalendar.getTimeInMillis(), this.activity.rangeCalendar.getTimeInMillis(), missedCount, incomingCount, outgoingCount, csvFile.getAbsolutePath());
                // This runs on a worker thread, so the list refresh is posted to the UI thread.
                this.activity.runOnUiThread(new CallHistoryExportRefreshRunnable(this));
                cursor.close();
                writer.close();
                outputStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            StringBuilder logMessage = new StringBuilder();
            logMessage.append(" = ");
            logMessage.append(e);
            Log.e(this.getClass().getSimpleName(), logMessage.toString());
            // On failure the calendars are recreated, selectedCalendar is set to the activity's
            // stored year, month and day at midnight, and both flags are cleared, so both dates
            // must be picked again.
            this.activity.todayCalendar = Calendar.getInstance();
            this.activity.selectedCalendar = Calendar.getInstance();
            this.activity.rangeCalendar = Calendar.getInstance();
            this.activity.selectedCalendar.set(this.activity.year, this.activity.month, this.activity.dayOfMonth, 0, 0, 0);
            this.activity.flagOne = false;
            this.activity.flagTwo = false;
        }

        return null;
    }

    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        // Runs on the UI thread after doInBackground returns, including after an error.
        this.progressDialog.dismiss();
    }
}
