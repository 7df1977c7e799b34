/*
 * Records call audio from the microphone into a file named after the caller, and stores the number
 * and file path in CallDatabaseHelper once the recording ends. onStartCommand resolves the display
 * name from the number passed in the intent, and only the first start schedules CallRecordRunnable
 * on a Handler. The inner CallRecorder reads the service's phoneNumber, contactName and outputFile
 * fields, which onStartCommand updates. The service runs in the foreground while recording, and
 * onDestroy stops the recorder, which writes the database row.
 */
package black.caller.id.dialer.ios.iphone;

import android.app.Service;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.provider.ContactsContract;
import android.support.v4.app.NotificationCompat;
import android.text.format.DateFormat;

import java.io.File;
import java.util.Calendar;

public class CallRecordService extends Service {

    /**
     * These fields are shared with CallRecorder; contactName holds underscores instead of spaces
     * so it can be used in a file name.
     */
    String outputFile = "";
    String phoneNumber = "";
    String contactName=null;
    CallRecorder recorder;

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A later start with a new intent still overwrites phoneNumber and contactName, which
        // changes the name used when a recording starts after it.
        if (intent != null)
        {
            phoneNumber = intent.getStringExtra("number");
            contactName = lookupContactName(this, phoneNumber);
            // Example: "Ann Lee" becomes "Ann_Lee"; with no matching contact, the raw number is
            // used instead.
            if(contactName !=null)
            {
            	contactName = contactName.replace(" ", "_");
            }else{
            	contactName = phoneNumber;
            }
        }

        // Only the first start for this service instance schedules the recording; later starts
        // return START_NOT_STICKY without scheduling again.
        if (startId == 1) {
            scheduleRecording();
            return super.onStartCommand(intent, flags, startId);
        } else {
            return START_NOT_STICKY;
        }
    }

    public void scheduleRecording() {
        Handler handler = new Handler();
        // postAtTime takes an uptime in milliseconds and posts to the looper of the thread calling
        // this method.
        handler.postAtTime(new CallRecordRunnable(this), 600);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        recorder = new CallRecorder(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            recorder.stopRecording();
            recorder = null;
        } catch (Exception e) {
            recorder = null;
        }
    }

    /**
     * Holds the MediaRecorder for one call; startRecording and stopRecording must be paired, and
     * the recorder is released and nulled on stop.
     */
    class CallRecorder {
        public MediaRecorder mediaRecorder = null;
        public final String extension3gp = ".3gp";
        public final String extensionMp4 = ".mp4";
        public final String folderName = "CSDCallRecording";
        AudioManager audioManager;
        public Context context;
        /**
         * Indexes both outputFormats and fileExtensions, so the two arrays must stay in matching
         * order: 0 gives MPEG_4 with ".mp4", and 1 gives THREE_GPP with ".3gp".
         */
        public int formatIndex = 0;
        public int[] outputFormats = new int[]{MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.OutputFormat.THREE_GPP};

        public String[] fileExtensions = new String[]{extensionMp4, extension3gp};

        public MediaRecorder.OnErrorListener errorListener = new RecordErrorListener(this);

        public MediaRecorder.OnInfoListener infoListener = new RecordInfoListener(this);

        public CallRecorder(Context context) {
            this.context = context;

        }

        /**
         * Any failure while setting up or starting is only printed. It leaves mediaRecorder set
         * and no foreground notification.
         */
        public void startRecording() {
            try {

                audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                // The microphone is the audio source, with the speakerphone on, so the other
                // party's voice plays aloud near the microphone.
                audioManager.setMode(AudioManager.MODE_IN_CALL);
                audioManager.setSpeakerphoneOn(true);
                outputFile = getOutputPath(phoneNumber);
                mediaRecorder = new MediaRecorder();
                // MediaRecorder requires this order: source, then format, then encoder, then
                // output file, then prepare, then start; otherwise it throws
                // IllegalStateException.
                mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);


                mediaRecorder.setOutputFormat(outputFormats[formatIndex]);
                mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

                mediaRecorder.setOutputFile(outputFile);


                mediaRecorder.setOnErrorListener(errorListener);
                mediaRecorder.setOnInfoListener(infoListener);

                mediaRecorder.prepare();
                mediaRecorder.start();

                    // The notification text undoes the underscore substitution, e.g. "Ann_Lee" is
                    // shown as "Ann Lee", and its chronometer counts up from when it is posted.
                    android.support.v4.app.NotificationCompat.Builder builder =
                            new NotificationCompat.Builder(getBaseContext())
                                    .setSmallIcon(R.drawable.recording_notification)
                                    .setLargeIcon(((BitmapDrawable) getDrawable(R.drawable.record)).getBitmap())
                                    .setContentTitle("Call Recording")
                                    .setContentText(contactName.replace("_"," "))
                                    .setUsesChronometer(true)
                                    .setAutoCancel(false);
                    // Running in the foreground under notification id 100 keeps the service from
                    // being stopped while it records; stopForeground(true) later removes this
                    // notification.
                    startForeground(100, builder.build());

            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }

        public void stopRecording() {
            try {
                // If startRecording never ran, audioManager is null and the outer catch ends the
                // method with no database row written.
                audioManager.setSpeakerphoneOn(false);
                if (mediaRecorder != null) {
                    try {
                        // stop() throws RuntimeException when no valid audio was captured, e.g.
                        // when it is called right after start().
                        mediaRecorder.stop();
                    } catch (RuntimeException stopEx) {
                        stopEx.printStackTrace();
                    }
                    mediaRecorder.reset();
                    mediaRecorder.release();
                    CallDatabaseHelper db = new CallDatabaseHelper(context);
                    // The database row is written once the recorder is released, even if stop()
                    // failed.
                    db.insertCallRecord(phoneNumber, outputFile);
                    mediaRecorder = null;
                    stopForeground(true);
                }
            } catch (Exception ex) {
            }
        }

        /**
         * Creates the "CSDCallRecording" folder under external storage if it does not exist, and
         * builds the file name from contactName, a timestamp and the extension chosen by
         * formatIndex.
         */
        public String getOutputPath(String phoneNumber) {
            String outputDir = Environment.getExternalStorageDirectory().getPath();
            File recordPath = new File(outputDir, folderName);
            if (!recordPath.exists()) {
                recordPath.mkdirs();
            }
            // Example: "John_Smith_05_03_2024_14_30.mp4". Times use a 24-hour clock with minute
            // precision, so two calls in the same minute get the same file name.
            return recordPath.getAbsolutePath() + "/" + contactName + "_" + getTimestamp() + fileExtensions[formatIndex];
        }

        public String getTimestamp() {
            final Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(System.currentTimeMillis());
            // The pattern gives day, month, four-digit year, hour and minute joined by
            // underscores, so the result can go straight into a file name.
            String date = DateFormat.format("dd_MM_yyyy_HH_mm", cal).toString();
            return date;
        }
    }
    /**
     * Returns the display name of the first PhoneLookup row for the number, or null when the
     * cursor is null or empty.
     */
    private String lookupContactName(Context context, String phoneNumber) {
        // the value to be returned default is null
        String contactName = null;

        // get a ContentResolver
        ContentResolver cr = context.getContentResolver();

        // the PhoneLookup query is set as projection
        String[] projection = new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.PhoneLookup.NUMBER};

        // encode the phoneNumber
        Uri uri = Uri.withAppendedPath(
                android.provider.ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                Uri.encode(phoneNumber));

        Cursor cursor = cr.query(uri, projection, null, null, null);

        if(cursor != null) {
            if (cursor.moveToFirst()) {
                int nameIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
                contactName = cursor.getString(nameIndex);
            }
            // close the cursor
            cursor.close();
        }
        return contactName;
    }
}
