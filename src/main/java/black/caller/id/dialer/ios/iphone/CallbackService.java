/*
 * Runs the action chosen from this app's own notification for a phone number: calling back,
 * texting by SMS, or opening a WhatsApp chat. Each action broadcasts a request to remove that
 * notification, and the call and text actions also close system dialogs first. The callback action
 * saves the number as "lastdialednumber" and chooses a SIM slot from the dual-SIM settings in the
 * "settings" preferences, or hands the number to Starting_Activity to ask which SIM to use. The
 * text and WhatsApp actions hold a screen wake lock while they launch their target screen.
 */
package black.caller.id.dialer.ios.iphone;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.IBinder;
import android.os.PowerManager;
import android.widget.Toast;

public class CallbackService extends Service
{
    SharedPreferences settings;
    String phoneNo, action;
    /**
     * These initial values are overwritten from preferences, defaulting to false, on each callback
     * request.
     */
    boolean dualSimEnabled = true, alwaysAsk = true, sim1Enabled = false, sim2Enabled = false;

    @Override
    public IBinder onBind(Intent arg0)
    {
        return null;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // A restart of the sticky service may deliver a null intent, which is ignored here.
        if (intent != null && intent.getAction() != null)
        {
            action = intent.getAction();


            if ("callback".equals(action))
            {
                removeOwnNotification();

                // Closing system dialogs collapses the notification shade so the launched call or
                // message screen is visible.
                Intent closeDialog = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
                this.getBaseContext().sendBroadcast(closeDialog);

                phoneNo = intent.getStringExtra("phoneNo");
                settings = getSharedPreferences("settings", MODE_PRIVATE);

                SharedPreferences.Editor edit = settings.edit();
                // commit() writes synchronously, so the number is stored before the call is
                // started.
                edit.putString("lastdialednumber", phoneNo);
                edit.commit();

                Intent dialIntent = new Intent(Intent.ACTION_CALL);
                // Uri.encode escapes characters such as "#", e.g. "*21#" becomes "tel:*21%23", so
                // they are not read as a URI fragment.
                dialIntent.setData(Uri.parse("tel:" + Uri.encode(phoneNo)));
                dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                dualSimEnabled = settings.getBoolean("offondualsimservice", false);
                alwaysAsk = settings.getBoolean("offonalwaysask", false);
                sim1Enabled = settings.getBoolean("offonsim1", false);
                sim2Enabled = settings.getBoolean("offonsim2", false);

                    // Example: dual SIM on, always-ask off and SIM 1 off goes to slot 1, as does
                    // the case where both SIM flags are off.
                    if (dualSimEnabled) {
                    if (alwaysAsk) {
                        // In the always-ask branch, dialIntent is never started; Starting_Activity
                        // receives the number in the "callbackno" extra.
                        Intent simIntent = new Intent(getBaseContext(),
                                Starting_Activity.class);
                        simIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        simIntent.putExtra("callbackno", phoneNo);
                        startActivity(simIntent);
                    } else if (sim1Enabled) {
                        new SimSlotHelper().addPhoneAccountExtra(dialIntent, 0);
                        dialIntent.putExtra("com.android.phone.extra.slot", 0);
                        dialIntent.putExtra("simSlot", 0);
                        startActivity(dialIntent);
                    } else {
                        new SimSlotHelper().addPhoneAccountExtra(dialIntent, 1);
                        dialIntent.putExtra("com.android.phone.extra.slot", 1);
                        dialIntent.putExtra("simSlot", 1);
                        startActivity(dialIntent);
                    }
                } else {
                    // Without dual SIM, only the slot extras for slot 0 are added; no phone
                    // account extra is set.
                    dialIntent.putExtra("com.android.phone.extra.slot", 0);
                    dialIntent.putExtra("simSlot", 0);
                    startActivity(dialIntent);
                }
            }
            else if ("text".equals(action))
            {
                removeOwnNotification();

                Intent closeDialog = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
                this.getBaseContext().sendBroadcast(closeDialog);

                phoneNo = intent.getStringExtra("phoneNo");

                PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
                PowerManager.WakeLock wl = pm.newWakeLock((PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE), "MyWakeLock");
                // The wake lock wakes the screen and is released once the screen has been started.
                wl.acquire();

                Uri uri = Uri.parse("sms:" + phoneNo);
                Intent textIntent = new Intent(Intent.ACTION_SENDTO, uri);
                textIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(textIntent);
                wl.release();
            } else if ("whatsapp".equals(action))
            {
                removeOwnNotification();
                PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
                PowerManager.WakeLock wl = pm.newWakeLock((PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE), "MyWakeLock");
                wl.acquire();

                Intent closeDialog = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
                this.getBaseContext().sendBroadcast(closeDialog);

                phoneNo = intent.getStringExtra("phoneNo");
                openWhatsApp(phoneNo);
                wl.release();

            }
        }

        return super.onStartCommand(intent, flags, startId);
    }

    private void openWhatsApp(String number)
    {
        if (isAppInstalled("com.whatsapp"))
        {
            // One leading zero is dropped, e.g. "0551234" becomes "smsto:551234". setPackage
            // limits the SENDTO intent to the WhatsApp app.
            String m = "smsto:" + (number.startsWith("0") ? number.substring(1) : number);
            Uri uri = Uri.parse(m);
            Intent whatsAppIntent = new Intent(Intent.ACTION_SENDTO, uri);
            whatsAppIntent.setPackage("com.whatsapp");
            whatsAppIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(whatsAppIntent);
        }
    }

    /**
     * Also has side effects when the package is missing: it shows a toast and opens the Play Store
     * listing before returning false.
     */
    private boolean isAppInstalled(String packageName)
    {
        PackageManager pm = getPackageManager();
        try
        {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e)
        {
        }
        Toast.makeText(this, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
        Uri uri = Uri.parse("market://details?id=com.whatsapp");
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
        marketIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(marketIntent);

        return false;
    }


    /**
     * Asks a broadcast receiver listening for this action to remove the app's own notification,
     * using the "command" extra.
     */
    public void removeOwnNotification() {
        Intent i = new Intent("black.caller.id.dialer.ios.iphone.NOTIFICATION_LISTENER_SERVICE_EXAMPLE");
        i.putExtra("command", "remove_own_notification");
        sendBroadcast(i);
    }
}
