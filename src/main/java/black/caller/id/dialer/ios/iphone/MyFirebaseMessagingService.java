/*
 * Receives Firebase data messages and turns them into a notification pointing at another app. The
 * message's data map is converted to JSON, and handlePayload reads six fields whose key names come
 * from string resources. A notification is posted only when the named package is neither this app
 * nor installed. showNotification downloads the large icon synchronously, resolves the small icon
 * by drawable name, and opens NotificationTransparentActivity with the target package name as an
 * extra.
 */
package black.caller.id.dialer.ios.iphone;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage message) {

        // Only messages with a data payload are handled; notification-only messages fall through
        // with nothing done.
        if (message != null) {
            if (message.getData().size() > 0) {
                Log.d("FCM Service", "Data Payload: " + message.getData().toString());
                try {
                    // The string-to-string data map becomes a flat JSONObject, so every field is
                    // read as a string.
                    JSONObject json = new JSONObject(message.getData());
                    handlePayload(json);
                } catch (Exception e) {
                    Log.d("FCM Service", "Exception: " + e.getMessage());
                }
            }
        }

    }

    /**
     * Relies on getPackageInfo throwing NameNotFoundException for a package that is absent.
     */
    boolean isPackageInstalled(String packagename) {
        PackageManager pm = getBaseContext().getPackageManager();
        boolean app_installed;
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        }
        catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * Blocks the calling thread for the whole download. Returns null on any IOException, including
     * a malformed URL, and BitmapFactory also yields null for data it cannot decode.
     */
    public Bitmap downloadBitmap(String url) {
        HttpURLConnection urlConnection = null;
        Bitmap bitmap = null;
        try {
            URL uri = new URL(url);
            urlConnection = (HttpURLConnection) uri.openConnection();
            urlConnection.setDoInput(true);
            urlConnection.connect();
            InputStream inputStream = urlConnection.getInputStream();
            bitmap = BitmapFactory.decodeStream(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
            bitmap = null;
        }


        return bitmap;
    }

    private void showNotification(String message, String redirectPackageName, String title, String picture, String iconName, String bgColor) {

        // Looks up a drawable by the name sent in the message. getIdentifier returns 0 when no
        // drawable has that name.
        int value = getResources().getIdentifier(iconName, "drawable", getPackageName());
        Context context = this;
        // The picture is fetched before the notification is built, so a slow server delays the
        // notification.
        Bitmap smallIconImage = downloadBitmap(picture);

        // The current time truncated to int gives each PendingIntent its own request code, so a
        // new one does not reuse an earlier one's extras.
        int reqCode = (int) System.currentTimeMillis();
        Intent intent = new Intent(getApplicationContext(), NotificationTransparentActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("package", getPackageName());
        intent.putExtra("redirecting_name", redirectPackageName);
        // FLAG_ONE_SHOT allows the pending intent to be sent only once.
        PendingIntent pIntent = PendingIntent.getActivity(this, reqCode, intent, PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // bgColor is sent without the hash. For example, "FF0000" becomes "#FF0000", which is red.
        // A value parseColor rejects throws, the exception is caught in handlePayload, and no
        // notification is posted.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context)
                .setLargeIcon(smallIconImage)
                .setSmallIcon(value)
                .setColor(Color.parseColor("#"+bgColor))
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // A fixed id of 99 means each new notification replaces the previous one instead of
        // stacking.
        notificationManager.notify(99, notificationBuilder.build());
    }

    private void handlePayload(JSONObject response) {
        try {
            // All six fields are required. getString throws JSONException for any missing key, so
            // a partial payload is only logged.
            String redirectPackageName = response.getString(getResources().getString(R.string.notification_key_name));
            String iconImage = response.getString(getResources().getString(R.string.notification_small_icon));
            String bgColor = response.getString(getResources().getString(R.string.notification_smallicon_bgcolor));
            String messageBody = response.getString(getResources().getString(R.string.notification_body));
            String messageTitle = response.getString(getResources().getString(R.string.notification_title));
            String picture = response.getString(getResources().getString(R.string.notification_largeicon));

            // Skips promoting this app itself or an app already present on the device.
            if (!getPackageName().equals(redirectPackageName) && !isPackageInstalled(redirectPackageName)) {
                showNotification(messageBody, redirectPackageName,messageTitle,picture,iconImage,bgColor);
            }
        } catch (Exception e) {
            Log.d("FCM Service", "Json Exception: " + e.getMessage());
        }
    }
}
