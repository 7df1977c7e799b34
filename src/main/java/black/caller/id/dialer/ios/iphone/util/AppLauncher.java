package black.caller.id.dialer.ios.iphone.util;

import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.Data;
import android.widget.Toast;

/**
 * Opens a chat or call for a number in WhatsApp, Hike, Viber, Skype or the SMS app; an app that is
 * not installed gets its Play-store page instead.
 */
public class AppLauncher {

    private static final String WHATSAPP = "com.whatsapp";
    /**
     * MIME type of the contacts data row that holds the app's call action. It is used both to find
     * that row and to type the view intent, so the two must stay equal.
     */
    private static final String WHATSAPP_CALL_MIME = "vnd.android.cursor.item/vnd.com.whatsapp.voip.call";

    private final Context context;

    public AppLauncher(Context context) {
        this.context = context;
    }

    /** As CalllogDetailActivity.sendWhatsAppMessage: one leading "0" is dropped. */
    public void openWhatsappChat(String number) {
        String num = number.startsWith("0") ? number.substring(1) : number;
        open("WhatsApp", WHATSAPP, new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + num)));
    }

    /** Calls through the WhatsApp call row of the saved contact; without one, opens the chat. */
    public void startWhatsappCall(String number) {
        // Finds the call data row of the contact with this number through that contact's lookup
        // key; only the first row's _ID is used.
        Cursor cursor = context.getContentResolver().query(Data.CONTENT_URI, new String[]{Data._ID},
                Data.LOOKUP_KEY + "=? AND " + Data.MIMETYPE + "=?",
                new String[]{ContactLookupHelper.getLookupKey(context, number), WHATSAPP_CALL_MIME}, null);
        // -1 means no row was found, and it stays -1 when the query returns a null cursor, so both
        // cases fall back to the chat.
        long dataId = -1;
        if (cursor != null) {
            if (cursor.moveToFirst()) dataId = cursor.getLong(0);
            cursor.close();
        }
        if (dataId == -1) {
            openWhatsappChat(number);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The view URI is the data row's own URI, typed with the call MIME rather than the row's
        // generic type.
        intent.setDataAndType(ContentUris.withAppendedId(Data.CONTENT_URI, dataId), WHATSAPP_CALL_MIME);
        open("WhatsApp", WHATSAPP, intent);
    }

    public void openHikeMessage(String number) {
        open("Hike", "com.bsb.hike", new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number)));
    }

    public void openViberMessage(String number) {
        open("Viber", "com.viber.voip",
                new Intent(Intent.ACTION_VIEW, Uri.parse("viber://chat?number=" + Uri.encode(number))));
    }

    public void openSkypeMessage(String number) {
        open("Skype", "com.skype.raider", new Intent(Intent.ACTION_VIEW, Uri.parse("skype:" + number + "?chat")));
    }

    public void sendSms(String number) {
        // Unlike the other entry points, SMS skips open: whichever app handles smsto: gets it, and
        // there is no package check or store fallback.
        start(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number)));
    }

    /**
     * getPackageInfo throwing NameNotFoundException is the only installed check made. When it
     * passes, setPackage keeps other apps from taking the intent.
     */
    private void open(String appName, String packageName, Intent intent) {
        try {
            context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            intent.setPackage(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(context, appName + " not Installed", Toast.LENGTH_SHORT).show();
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        }
        start(intent);
    }

    private void start(Intent intent) {
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "No app found to open this", Toast.LENGTH_SHORT).show();
        }
    }
}
