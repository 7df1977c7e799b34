/*
 * Replaces the system missed-call notification with the app's own. When a posted notification with
 * id 1 looks like a missed call, the service saves what it needs to cancel that notification and
 * sends itself a "clearall" broadcast. It then raises a missed-call counter kept both in a static
 * field and in SharedPreferences, and posts its own notification under id 9999. CommandReceiver
 * cancels the system notification and then broadcasts "read_notification", which marks missed
 * calls as read in the call log. IncomingNumberReceiver keeps the last incoming number, which the
 * replacement notification uses for the contact name, the photo and the action intents.
 */
package black.caller.id.dialer.ios.iphone;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.support.v4.app.NotificationCompat;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Random;

@SuppressLint("NewApi")
public class NotificationService extends NotificationListenerService {

    /**
     * Handles every command broadcast; registered in onCreate and unregistered in onDestroy.
     */
    private CommandReceiver commandReceiver;
    private IncomingNumberReceiver phoneStateReceiver;
    /**
     * Saved on API 18–20 together with notificationPackage, because cancelling there needs
     * package, tag and id instead of a key.
     */
    public String notificationTag;
    public String notificationPackage;
    NotificationCompat.Builder notificationBuilder;

    NotificationManager notificationManager;
    /**
     * Key of the matched system notification on API 21+; stays empty until the first match.
     */
    public String notificationKey="";


    public String notificationTitle;

    /**
     * Static, so it is one count for all instances in the process. It is copied to
     * "number_missed_call" on every increment and reset to 0 only by "remove_own_notification".
     * After a process restart it starts again from 0 and overwrites the stored value on the next
     * miss.
     */
    static int missedCallCount = 0;

    /**
     * Assigned in onNotificationPosted before showMissedCallNotification reads prefs, so that
     * method depends on that call order.
     */
    SharedPreferences.Editor prefsEditor;
    SharedPreferences prefs;

    /**
     * Last non-null incoming number from PHONE_STATE broadcasts; null until one arrives.
     */
    public String phoneNumber;

    private Bitmap contactPhoto;

    /**
     * Set false only on FileNotFoundException; any other IOException leaves the previous value in
     * place.
     */
    boolean hasPhoto=true;

    Intent clearIntent;

    @Override
    public void onCreate() {
        super.onCreate();

        notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);

        commandReceiver = new CommandReceiver();


        IntentFilter filter = new IntentFilter();
        // All commands share this one action; the "command" extra selects which one runs.
        filter.addAction("black.caller.id.dialer.ios.iphone.NOTIFICATION_LISTENER_SERVICE_EXAMPLE");
        // Only senders holding the app's signature permission (the app itself) reach the commands.
        registerReceiver(commandReceiver, filter, "black.caller.id.dialer.ios.iphone.permission.NOTIFICATION_COMMAND", null);


        phoneStateReceiver = new IncomingNumberReceiver();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.PHONE_STATE");
        // Registered at runtime, so incoming numbers are captured only while this service is
        // alive.
        registerReceiver(phoneStateReceiver, intentFilter);

    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(commandReceiver);
        unregisterReceiver(phoneStateReceiver);
    }

    @Override
    public void onNotificationPosted(final StatusBarNotification sbn) {

        // Records the id of every posted notification, including the ones ignored below.
        notificationId = sbn.getId();

        // Only id 1 is examined. The same id is hardcoded in the API 18–20 cancel call in
        // CommandReceiver.
        if(sbn.getId()==1){

            prefs = getApplicationContext().getSharedPreferences("missedcall_counter", Context.MODE_PRIVATE);
            prefsEditor = prefs.edit();

            if (Build.VERSION.SDK_INT >= 21) {

                String title = sbn.getNotification().extras.getString("android.title");

                // The title test matches only these two English titles, while the package test
                // catches any id-1 notification from the telecom package. The equals calls on the
                // literals stay null-safe when the title is missing.
                if ("Missed calls".equals(title) || "Missed call".equals(title) || sbn.getPackageName().equals("com.android.server.telecom")) {

                    notificationKey = sbn.getKey();

                    // CommandReceiver cancels using notificationKey, so the key has to be stored
                    // before this broadcast is sent.
                    clearIntent = new Intent("black.caller.id.dialer.ios.iphone.NOTIFICATION_LISTENER_SERVICE_EXAMPLE");
                    clearIntent.putExtra("command", "clearall");
                    sendBroadcast(clearIntent);

                    // commit() writes synchronously, so showMissedCallNotification reads the new
                    // count. For example, a second miss stores 2 and posts "2 missed calls".
                    missedCallCount++;
                    prefsEditor.putInt("number_missed_call", missedCallCount).commit();
                    showMissedCallNotification();

                }else {
                    // Notifications with id 1 that are not missed calls only have their title
                    // recorded.
                    notificationTitle = title;
                }

            }

            else if (Build.VERSION.SDK_INT >= 18 && Build.VERSION.SDK_INT<21) {

                String title = sbn.getNotification().extras.getString("android.title");

                // Here a null title is checked explicitly before the string comparisons.
                if(sbn.getPackageName().equals("com.android.server.telecom")||(title != null && (title.equals("Missed calls") || title.equals("Missed call")))){

                    notificationTag = sbn.getTag();
                    notificationPackage = sbn.getPackageName();

                    clearIntent = new Intent("black.caller.id.dialer.ios.iphone.NOTIFICATION_LISTENER_SERVICE_EXAMPLE");
                    clearIntent.putExtra("command","clearall");
                    sendBroadcast(clearIntent);

                    missedCallCount++;
                    prefsEditor.putInt("number_missed_call", missedCallCount).commit();
                    showMissedCallNotification();

                }

            }
        }

    }

    class CommandReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Every broadcast on this action is expected to carry a "command" extra.
            String command = intent.getStringExtra("command");

            if(command.equals("clearall")){

                if (Build.VERSION.SDK_INT >= 21){

                    Log.d("_!Key", " = " + notificationKey);

                    // Removes the system notification by key, then chains to "read_notification"
                    // so the call log matches.
                    cancelNotification(notificationKey);

                    Intent intent2 = new Intent("black.caller.id.dialer.ios.iphone.NOTIFICATION_LISTENER_SERVICE_EXAMPLE");
                    intent2.putExtra("command", "read_notification");
                    sendBroadcast(intent2);

                }else if(Build.VERSION.SDK_INT >= 18 && Build.VERSION.SDK_INT<21) {

                    cancelNotification(notificationPackage, notificationTag, 1);

                    Intent intent2 = new Intent("black.caller.id.dialer.ios.iphone.NOTIFICATION_LISTENER_SERVICE_EXAMPLE");
                    intent2.putExtra("command", "read_notification");
                    sendBroadcast(intent2);

                }
            }else if (command.equals("remove_own_notification")) {
              // Clears both the static count and the stored one, then removes the app's
              // notification; the next missed call counts from 1 again.
              missedCallCount = 0;
              prefs = getApplicationContext().getSharedPreferences("missedcall_counter", Context.MODE_PRIVATE);
              prefsEditor = prefs.edit();
              prefsEditor.putInt("number_missed_call", 0).commit();
              notificationManager.cancel(9999);
            }else if(command.equals("read_notification")){

                // Missed-call rows with NEW = 1 get NEW set to 0, and IS_READ set to 1 where that
                // column exists (Ice Cream Sandwich and later).
                ContentValues values = new ContentValues();
                values.put(CallLog.Calls.NEW, 0);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    values.put(CallLog.Calls.IS_READ, 1);
                }
				
                // The single placeholder is bound to MISSED_TYPE, so only missed-call rows that
                // are still new get updated.
                final String where = CallLog.Calls.NEW + " = 1 AND " + CallLog.Calls.TYPE + " = ?";
                getContentResolver().update(CallLog.Calls.CONTENT_URI, values, where, new String[]{Integer.toString(CallLog.Calls.MISSED_TYPE)});
               
			   ContentValues value = new ContentValues();
                value.put(CallLog.Calls.IS_READ, true);
                context.getContentResolver().update(CallLog.Calls.CONTENT_URI, value, where, new String[] {Integer.toString(CallLog.Calls.MISSED_TYPE)});

                Uri callUri = CallLog.Calls.CONTENT_URI;
                ContentValues val = new ContentValues();
                val.put(CallLog.Calls.IS_READ, true);
                // Any exception from this update is caught and printed, so the receiver does not
                // throw.
                try {
                    getContentResolver().update(callUri, val, CallLog.Calls._ID+"=?", new String[] {Integer.toString(CallLog.Calls.MISSED_TYPE)});
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

    }

    public class IncomingNumberReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Only actions other than NEW_OUTGOING_CALL are read. A broadcast without the number
            // extra, such as a later state change, leaves the saved number in place.
            if (!(intent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL"))) {

                if(intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER) != null){
                    phoneNumber = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
                }
            }
        }
    }

    public int notificationId;

    /**
     * Drops the bitmap after posting so a later notification cannot reuse another caller's photo.
     */
    private void clearPhoto() {
        contactPhoto = null;
    }

    /**
     * Builds and posts notification 9999 based on the stored count. A count of 1 gives a
     * per-caller notification with a photo, the contact name and three actions; a count above 1
     * gives a summary.
     */
    public void showMissedCallNotification() {

        // The static counter serves only as the default when the preference is absent.
        if (prefs.getInt("number_missed_call", missedCallCount) == 1) {

            try {
                // The id string from lookupContactId is parsed to a long. When the photo stream
                // cannot be opened, FileNotFoundException selects the layout without a photo.
                contactPhoto = loadContactPhoto(Long.parseLong(lookupContactId(phoneNumber)));
                hasPhoto = true;
            } catch (FileNotFoundException e) {
                hasPhoto = false;
            } catch (IOException e) {
            }

            // All three PendingIntents below use request code 0. Their differing actions keep them
            // distinct, since PendingIntent matching compares actions.
            Intent callback = new Intent(getBaseContext(), CallbackService.class)
                    .setAction("callback");
            callback.putExtra("phoneNo", phoneNumber);

            Intent text = new Intent(getBaseContext(), CallbackService.class)
                    .setAction("text");
            text.putExtra("phoneNo", phoneNumber);

            Intent whatsapp = new Intent(getBaseContext(), CallbackService.class)
                    .setAction("whatsapp");
            whatsapp.putExtra("phoneNo", phoneNumber);

            String name = lookupContactName(phoneNumber);

            // When no contact matches, the raw number is shown instead; both network branches do
            // the same thing.
            if (name == null) {
                if (isNetworkAvailable()) {
                    name = phoneNumber;
                } else {
                    name = phoneNumber;
                }
            }

            // With no captured number, only the title is shown, with no text and no actions.
            if (phoneNumber != null) {
                if (hasPhoto) {
                    notificationBuilder = new NotificationCompat.Builder(
                            getBaseContext())
                            .setContentTitle("Missed call")
                            .setLargeIcon(contactPhoto)
                            .setSmallIcon(R.drawable.stat_notify_missed_call)
                            .setColor(Color.parseColor("#4eda5f"))
                            .setContentText(name)
                            .addAction(0, "CALL BACK", PendingIntent.getService(
                                            getBaseContext(), 0, callback,
                                            Intent.FLAG_ACTIVITY_NEW_TASK
                                    )
                            )
                            .addAction(0, "     TEXT", PendingIntent.getService(
                                            getBaseContext(), 0, text,
                                            Intent.FLAG_ACTIVITY_NEW_TASK
                                    )
                            )
                            .addAction(0, "WHATSAPP", PendingIntent.getService(
                                            getBaseContext(), 0, whatsapp,
                                            Intent.FLAG_ACTIVITY_NEW_TASK
                                    )
                            )
                            .setWhen(System.currentTimeMillis())
                            .setAutoCancel(true);
                } else {
                    notificationBuilder = new NotificationCompat.Builder(
                            getBaseContext())
                            .setContentTitle("Missed call")
                            .setSmallIcon(R.drawable.stat_notify_missed_call)
                            .setColor(Color.parseColor("#4eda5f"))
                            .setContentText(name)
                            .addAction(0, "CALL BACK", PendingIntent.getService(
                                            getBaseContext(), 0, callback,
                                            Intent.FLAG_ACTIVITY_NEW_TASK
                                    )
                            )
                            .addAction(0, "     TEXT", PendingIntent.getService(
                                            getBaseContext(), 0, text,
                                            Intent.FLAG_ACTIVITY_NEW_TASK
                                    )
                            )
                            .addAction(0, "WHATSAPP", PendingIntent.getService(
                                            getBaseContext(), 0, whatsapp,
                                            Intent.FLAG_ACTIVITY_NEW_TASK
                                    )
                            )
                            .setWhen(System.currentTimeMillis())
                            .setAutoCancel(true);
                }
            } else {
                notificationBuilder = new NotificationCompat.Builder(
                        getBaseContext())
                        .setContentTitle("Missed call")
                        .setSmallIcon(R.drawable.stat_notify_missed_call)
                        .setColor(Color.parseColor("#4eda5f"))
                        .setWhen(System.currentTimeMillis())
                        .setAutoCancel(true);
            }
        } else if (prefs.getInt("number_missed_call", missedCallCount) > 1) {

            // Summary form. For example, a stored count of 3 gives the text "3 missed calls".
            notificationBuilder = new NotificationCompat.Builder(
                    getBaseContext())
                    .setSmallIcon(R.drawable.stat_notify_missed_call)
                    .setColor(Color.parseColor("#4eda5f"))
                    .setContentTitle("Missed calls")
                    .setContentText(prefs.getInt("number_missed_call", missedCallCount) + " missed calls")
                    .setWhen(System.currentTimeMillis())
                    .setAutoCancel(true);

        }

        // Tapping opens Starting_Activity with OwnNotification = GotoCallLog. FLAG_UPDATE_CURRENT
        // refreshes the extras of an existing PendingIntent.
        Intent intentBack = new Intent(getBaseContext(), Starting_Activity.class);
        intentBack.putExtra("OwnNotification", "GotoCallLog");

        TaskStackBuilder stackBuilder = TaskStackBuilder
                .create(getBaseContext());

        stackBuilder.addNextIntent(intentBack);

        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0,
                PendingIntent.FLAG_UPDATE_CURRENT);

        notificationBuilder.setContentIntent(resultPendingIntent);

        // A fixed id, so each post replaces the previous one, and "remove_own_notification"
        // cancels it by that same id.
        notificationManager.notify(9999,
                notificationBuilder.build());

        clearPhoto();

    }

    /**
     * Builds the contact's display_photo URI and decodes it through MediaStore. A missing photo
     * surfaces as FileNotFoundException.
     */
    private Bitmap loadContactPhoto(Long contactId) throws IOException {

        Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
        Uri photoUri = Uri.withAppendedPath(contactUri, ContactsContract.Contacts.Photo.DISPLAY_PHOTO);

        Bitmap photo = MediaStore.Images.Media.getBitmap(getContentResolver(), photoUri);

        return photo;

    }

    /**
     * Queries PhoneLookup for the encoded number and keeps the _ID of the last row returned. It
     * returns that id as a decimal string for Long.parseLong.
     */
    String lookupContactId(String phoneNumber) {

        String encodedPhoneNumber = Uri.encode(phoneNumber);
        // Default value is a random number that is very unlikely to be a phone
        // number...just in case we don't get a hit on the CONTENT_FILTER_URI
        int phoneContactID = new Random().nextInt();

        Cursor contactLookupCursor = getContentResolver().query(Uri.withAppendedPath(
                        ContactsContract.PhoneLookup.CONTENT_FILTER_URI, encodedPhoneNumber),
                new String[]{
                        ContactsContract.PhoneLookup.DISPLAY_NAME,
                        ContactsContract.PhoneLookup._ID
                }, null, null, null);

        while (contactLookupCursor.moveToNext()) {
            phoneContactID = contactLookupCursor.getInt(contactLookupCursor
                    .getColumnIndexOrThrow(ContactsContract.PhoneLookup._ID));
        }

        contactLookupCursor.close();

        return "" + phoneContactID;
    }

    /**
     * Returns true only when an active network exists and reports itself as connecting or
     * connected, available and connected.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager)
                getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null
                && netInfo.isConnectedOrConnecting()
                && cm.getActiveNetworkInfo().isAvailable()
                && cm.getActiveNetworkInfo().isConnected()) {
            return true;
        }
        return false;
    }

    /**
     * Removals are ignored; nothing tracks the system notification after it is cancelled.
     */
    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
    }

    /**
     * Returns the display name from the first PhoneLookup match, or null when nothing matches.
     */
    private String lookupContactName(String number) {
        String[] proj = { ContactsContract.PhoneLookup.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER };
        Uri lookUpUri = Uri.withAppendedPath(
                ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                Uri.encode(number));

        Cursor cur = getContentResolver().query(lookUpUri, proj, null, null,
                null);

        String name;
        if (cur.moveToFirst()) {
            int nameIdx = cur.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
            name = cur.getString(nameIdx);
        } else {
            name = null;
        }

        return name;
    }

}
