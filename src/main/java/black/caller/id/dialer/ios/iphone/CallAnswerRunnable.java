/*
 * Answers a ringing call for IncomingCallerScreen and then decides which screen comes next. It
 * first injects a headset-hook key event through a shell command, and falls back to MEDIA_BUTTON
 * broadcasts if that throws. Two preferences then choose the next step: a global settings flag and
 * a per-number hide-caller-id flag. If neither is set, the system call button is pressed one
 * second later by CallButtonRunnable2. Otherwise CallReceivedScreen opens at once. Both paths
 * remove the overlay view and finish the screen.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.telephony.PhoneNumberUtils;
import android.view.KeyEvent;
import android.content.Context;

class CallAnswerRunnable implements Runnable {
    final IncomingCallerScreen screen;
    CallAnswerRunnable(IncomingCallerScreen screen){
        this.screen = screen;
    }

    @Override
    public void run() {
        // Answer by simulating a headset button press
        try{
            // An exception here also skips the shell command and goes straight to the broadcast
            // fallback.
            black.caller.id.dialer.ios.iphone.util.ContactLookupHelper.refresh();
            if(Build.VERSION.SDK_INT >= 23)
                screen.prepareAnswer();
            String command = "input keyevent " + Integer.toString(KeyEvent.KEYCODE_HEADSETHOOK);
            // exec only launches the process, so a failing input command does not throw here; the
            // fallback runs only when launching itself fails.
            Runtime.getRuntime().exec(command);
        }catch(Exception e){
            e.printStackTrace();
            try{
                Intent mediaButtonIntent = new Intent("android.intent.action.MEDIA_BUTTON");
                mediaButtonIntent.putExtra("android.intent.extra.KEY_EVENT", new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK));
                // The first down event goes to any receiver; the pair below repeats it and adds an
                // up event, limited to receivers holding CALL_PRIVILEGED.
                screen.sendOrderedBroadcast(mediaButtonIntent, null);
                Intent headsetDownIntent = new Intent("android.intent.action.MEDIA_BUTTON").putExtra("android.intent.extra.KEY_EVENT", new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK));
                Intent headsetUpIntent = new Intent("android.intent.action.MEDIA_BUTTON").putExtra("android.intent.extra.KEY_EVENT", new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK));
                screen.sendOrderedBroadcast(headsetDownIntent, "android.permission.CALL_PRIVILEGED");
                screen.sendOrderedBroadcast(headsetUpIntent, "android.permission.CALL_PRIVILEGED");
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }

        // Both flags default to false when the key is absent.
        screen.settingsPreferences = screen.getSharedPreferences("settings", Context.MODE_PRIVATE);
        boolean offoncallreceived = screen.settingsPreferences.getBoolean("offoncallreceived", false);

        screen.hideCallerIdPreferences = screen.getSharedPreferences("hidecallerid", Context.MODE_PRIVATE);
        // Keys in hidecallerid are numbers with separators stripped, e.g. "555-0100" is looked up
        // as "5550100".
        boolean hideCallerId = screen.hideCallerIdPreferences.getBoolean(PhoneNumberUtils.stripSeparators(screen.phoneNumber), false);

        // With neither flag set, a headset-hook up event is broadcast and CALL_BUTTON follows
        // after 1000 ms; if either flag is set, the app's CallReceivedScreen is shown instead.
        if(!offoncallreceived && !hideCallerId){
            Intent releaseIntent = new Intent("android.intent.action.MEDIA_BUTTON");
            releaseIntent.putExtra("android.intent.extra.KEY_EVENT", new KeyEvent(
                    KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK));
            screen.sendOrderedBroadcast(releaseIntent, "android.permission.CALL_PRIVILEGED");

            // new Handler() binds to the calling thread's Looper, so run must execute on a thread
            // that has one, such as the main thread.
            Handler handler = new Handler();
            handler.postDelayed(new CallButtonRunnable2(this), 1000);
        }else{
            Intent callScreenIntent = new Intent(screen, CallReceivedScreen.class);
            callScreenIntent.putExtra("incoming_phone_number", screen.phoneNumber);
            callScreenIntent.putExtra("contactName", screen.contactName);
            callScreenIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            callScreenIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            screen.startActivity(callScreenIntent);

            // Same teardown as CallButtonRunnable2: the overlay is removed, then the screen
            // finishes.
            screen.windowManager.removeView(screen.overlayView);
            screen.finish();
        }
    }

}
