/*
 * Exports, in the background, the device call-log entries for the activity's phone number between
 * the chosen start and end times to a CSV file under external storage. While writing rows it
 * counts incoming, outgoing and missed calls. Afterwards it records the file and counts through
 * CallDatabaseHelper.insertSingleCallLogCsv and posts ExportCompleteRunnable to refresh the list.
 * A progress dialog is shown before the work and dismissed after it. Any exception resets the
 * activity's calendars and both date flags, so the user must pick both dates again.
 */
package black.caller.id.dialer.ios.iphone;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.CallLog;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

class ExportCsvTask extends AsyncTask {

    final CreateSingleCallHistoryCSV activity;
    final ProgressDialog progressDialog;

    ExportCsvTask(CreateSingleCallHistoryCSV csv, ProgressDialog dialog) {
        this.activity = csv;
        this.progressDialog = dialog;
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog.show();
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // The time stamp makes file names distinct down to the second; hh is the 12-hour clock
        // with no AM/PM marker.
        String nowDateTime = new SimpleDateFormat("dd-MM-yy_hh_mm_ss")
                .format(Calendar.getInstance().getTime());

        try {
            String filePath = Environment.getExternalStorageDirectory().getPath();
            File dir = new File(filePath, "CSDLogFiles");
            // mkdirs also creates any missing parent directories.
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File logFile = new File(dir, "Export_" + nowDateTime + ".csv");

            FileOutputStream stream = new FileOutputStream(logFile);
            OutputStreamWriter writer = new OutputStreamWriter(stream);
            // Header fields line up with the six values written per row below.
            writer.append("Name,Number,Call Type,Date,Time,Duration");
            writer.append("\n");

            Uri calls = Uri.parse("content://call_log/calls");

            // Order must match the placeholders: start millis, end millis, then the number.
            // BETWEEN includes both ends, and the number must equal the call log's stored NUMBER
            // text exactly.
            String[] args = new String[]{
                    String.valueOf(activity.selectedCalendar.getTimeInMillis()),
                    String.valueOf(activity.rangeCalendar.getTimeInMillis()),
                    activity.phoneNumber};

            // Reads the system call-log provider, which needs the READ_CALL_LOG permission.
            // DEFAULT_SORT_ORDER lists the newest calls first.
            Cursor managedCursor = activity.getContentResolver().query
                    (calls, null, "date BETWEEN ? AND ? AND number = ?", args, CallLog.Calls.DEFAULT_SORT_ORDER);

            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
            SimpleDateFormat stf = new SimpleDateFormat("hh:mm a");

            int missedCall = 0, incomingCall = 0, outgoingCall = 0;

            // A null cursor skips both the database record and the list refresh. An empty cursor
            // still records an export with zero counts and a header-only file.
            if (managedCursor != null) {
                if (managedCursor.moveToFirst()) {
                    do {
                        String name = (managedCursor.getString(managedCursor.getColumnIndex(CallLog.Calls.CACHED_NAME)));
                        if (name == null) {
                            name = "Unknown";
                        }

                        String phone = (managedCursor.getString(managedCursor.getColumnIndex(CallLog.Calls.NUMBER)));
                        String callType = (managedCursor.getString(managedCursor.getColumnIndex(CallLog.Calls.TYPE)));
                        String callDate = (managedCursor.getString(managedCursor.getColumnIndex(CallLog.Calls.DATE)));
                        // The DATE column is epoch milliseconds, split into a day string and a
                        // 12-hour time string.
                        String callDate1 = sdf.format(new Date(Long.parseLong(callDate)));
                        String callDate2 = stf.format(new Date(Long.parseLong(callDate)));


                        String direction = null;
                        // Codes 1, 2 and 3 are CallLog.Calls INCOMING_TYPE, OUTGOING_TYPE and
                        // MISSED_TYPE. Any other type is written as "Missed" but is not added to
                        // missedCall.
                        switch (callType) {
                            case "2":
                                direction = "Outgoing";
                                outgoingCall++;
                                break;

                            case "1":
                                direction = "Incoming";
                                incomingCall++;
                                break;

                            case "3":
                                direction = "Missed";
                                missedCall++;
                                break;
                            default:
                                direction = "Missed";
                                break;
                        }

                        String gsCallDuration = managedCursor.getString(managedCursor.getColumnIndex(CallLog.Calls.DURATION));
                        // Duration is in seconds. For example, 3725 gives hh=1, mm=125/60=2,
                        // ss=125%60=5, written as "01:02:05", and 75 gives "01:15" because hours
                        // are left out when zero.
                        int hh = Integer.parseInt(gsCallDuration) / 3600;
                        int mm = (Integer.parseInt(gsCallDuration) % 3600) / 60;
                        int ss = (Integer.parseInt(gsCallDuration) % 3600) % 60;


                        String time = "";
                        if (hh == 0) {
                            time = String.format("%02d:%02d", mm, ss);
                        } else {
                            time = String.format("%02d:%02d:%02d", hh, mm, ss);
                        }

                        writer.append(name + "," + phone + "," + direction + "," + callDate1 + "," + callDate2 + "," + time);
                        writer.append("\n");

                    } while (managedCursor.moveToNext());
                }
                // Record the exported file for this number
                activity.callHistoryHelper.insertSingleCallLogCsv(activity.phoneNumber,
                        activity.selectedCalendar.getTimeInMillis(),
                        activity.rangeCalendar.getTimeInMillis(),
                        missedCall, incomingCall, outgoingCall,
                        logFile.getAbsolutePath());

                // Posted after the insert, so the refreshed query sees the new row.
                activity.runOnUiThread(new ExportCompleteRunnable(this));

                managedCursor.close();
                writer.close();
                stream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(getClass().getSimpleName(), " = " + e);

            // The reset sets todayCalendar and rangeCalendar to the current time and
            // selectedCalendar to 00:00:00 on the activity's stored year, month and day. Clearing
            // both flags keeps the end-date listener from exporting until a start date is picked
            // again.
            activity.todayCalendar = Calendar.getInstance();
            activity.selectedCalendar = Calendar.getInstance();
            activity.rangeCalendar = Calendar.getInstance();
            activity.selectedCalendar.set(activity.year, activity.month, activity.dayOfMonth, 0, 0, 0);
            activity.flagOne = false;
            activity.flagTwo = false;
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);
        // Called on the UI thread after doInBackground returns, whether the export succeeded or
        // failed.
        progressDialog.dismiss();
    }
}
