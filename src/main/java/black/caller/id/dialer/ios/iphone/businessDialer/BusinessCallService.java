/*
 * Runs an automatic dialing session over the members of one group, as a service. onStartCommand
 * opens a member cursor picked by the "filterFlag" extra and moves it to the start "position". It
 * then registers a call-state listener and posts a dial task. When a call ends and the line goes
 * idle, the listener posts the next-call task and broadcasts "beforeNextCall" with the cursor's
 * position and count, so an open screen can show progress. dialNumber reads the SIM settings on
 * every call and logs each placed call in CallDbHelper.
 */
package black.caller.id.dialer.ios.iphone.businessDialer;

import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.WindowManager;
import android.widget.Toast;

import black.caller.id.dialer.ios.iphone.SimSlotHelper;

public class BusinessCallService extends Service {
    TelephonyManager telephonyManager;
    PhoneCallStateListener callStateListener;
    Handler dialHandler, nextCallHandler;
    Runnable dialRunnable, nextCallRunnable;
    CallDbHelper callDbHelper;
    Cursor cursor;
    /**
     * position, groupId and filterFlag come from the start intent. A missing extra reads as -999.
     */
    int index = 0, position, groupId;
    /**
     * dialing is set true on ringing and false on off-hook. The SIM flags are reloaded from
     * preferences at the top of every dialNumber call, so these initial values never decide a
     * call.
     */
    boolean dialing, dualSimEnabled = true, alwaysAskSim = true, sim1Enabled = false, sim2Enabled = false;

    int filterFlag;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The handlers are created here on the service's main thread, so both posted runnables run
        // there too. The same two runnable instances are reused for every post, which lets
        // onDestroy cancel them by reference.
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        callDbHelper = new CallDbHelper(getApplicationContext());
        dialHandler = new Handler();
        nextCallHandler = new Handler();
        dialRunnable = new CursorNumberTask(this);
        nextCallRunnable = new NextCallRunnable(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {

            position = intent.getIntExtra("position", -999);
            groupId = intent.getIntExtra("group_id", -999);
            filterFlag = intent.getIntExtra("filterFlag", -999);

            // filterFlag must be assigned before this call, because queryGroupCursor reads the
            // field rather than taking it as a parameter. A start with no filter extra gives -999,
            // which falls to the default branch and loads all members.
            cursor = queryGroupCursor(groupId);
            cursor.moveToPosition(position);

            // The listener is registered only after the cursor has been positioned, so the first
            // state change already sees the right row.
            callStateListener = new PhoneCallStateListener(this, cursor);
            telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            // A delay of 0 still queues the dial task on the handler, so it runs after
            // onStartCommand returns.
            dialHandler.postDelayed(dialRunnable, 0);
        }
        // The first start (startId 1) returns the default start mode. Any later start returns
        // START_NOT_STICKY, so the system will not recreate the service for it.
        return (startId == 1) ? super.onStartCommand(intent, flags, startId) : (super.START_NOT_STICKY);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // If the service is destroyed before any start with an intent, some of these fields are
        // still null. The first failing step throws, the rest of the cleanup is skipped, and the
        // exception is only printed.
        try {
            telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
            dialHandler.removeCallbacks(dialRunnable);
            nextCallHandler.removeCallbacks(nextCallRunnable);
            callDbHelper.close();
            cursor.close();
            callDbHelper = null;
            callStateListener = null;
            telephonyManager = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class PhoneCallStateListener extends PhoneStateListener {
        Context context;
        Cursor cursor;
        int lastCallState = 0;

        public PhoneCallStateListener(Context context, Cursor cursor) {
            this.cursor = cursor;
            this.context = context;
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            // Repeated reports of the same state are ignored. Because lastCallState starts at 0,
            // which is CALL_STATE_IDLE, the idle state reported right after registration does not
            // trigger a next call.
            if (lastCallState == state) {
                return;
            }
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING:
                    dialing = true;
                    stopService(new Intent(BusinessCallService.this, MembersActivity.class));
                    break;

                case TelephonyManager.CALL_STATE_IDLE:
                    // Each return to idle, for example after a call ends, schedules the next-call
                    // task immediately. The broadcast then reports progress, for example pos 3 of
                    // count 10.
                    nextCallHandler.postDelayed(nextCallRunnable, 0);
                    Intent intent = new Intent("beforeNextCall");
                    // This reads the service's cursor, not the cursor field held by this listener.
                    intent.putExtra("pos", BusinessCallService.this.cursor.getPosition());
                    intent.putExtra("count", BusinessCallService.this.cursor.getCount());
                    LocalBroadcastManager.getInstance(BusinessCallService.this).sendBroadcast(intent);
                    break;

                case TelephonyManager.CALL_STATE_OFFHOOK:
                    dialing = false;
                    break;
            }
            lastCallState = state;
        }
    }

    final void dialNumber(String number, Context context) {
        // An empty number places no call. It only shows a toast.
        if (!number.equals("")) {
            SharedPreferences sp = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
            Intent callIntent = new Intent(Intent.ACTION_CALL);
            callIntent.setData(Uri.parse("tel:" + Uri.encode(number)));
            callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            dualSimEnabled = sp.getBoolean("offondualsimservice", false);
            alwaysAskSim = sp.getBoolean("offonalwaysask", false);
            sim1Enabled = sp.getBoolean("offonsim1", false);
            sim2Enabled = sp.getBoolean("offonsim2", false);
            // If dual SIM is off, a plain ACTION_CALL is started and the system picks the line.
            if (dualSimEnabled) {
                if (alwaysAskSim) {
                    final CharSequence[] accessServices = {"SIM 1", "SIM 2"};
                    // The dialog is built from the service, which has no activity window. Setting
                    // the window type to TYPE_SYSTEM_ALERT lets it appear over other apps.
                    // SimDialogListener receives the intent, the context and the number, so the
                    // call is placed after the user picks a SIM.
                    final AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light_Dialog));
                    builder.setTitle("Select SIM");
                    builder.setItems(accessServices, new SimDialogListener(this, callIntent, context, number));
                    AlertDialog alert = builder.create();
                    alert.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                    alert.show();
                } else {
                    // Without "always ask", slot 0 is used whenever the SIM 1 setting is on, and
                    // slot 1 is used in every other case. The slot is written both as a
                    // phone-account extra and as two plain slot extras.
                    if (sim1Enabled) {
                        new SimSlotHelper().addPhoneAccountExtra(callIntent, 0);
                        callIntent.putExtra("com.android.phone.extra.slot", 0); // For sim 1
                        callIntent.putExtra("simSlot", 0);
                        context.startActivity(callIntent);
                        // The call record is written right after the call activity is started; it
                        // is not tied to whether the call connects.
                        callDbHelper.insertCallRecord(groupId, number, 1);
                    } else {
                        new SimSlotHelper().addPhoneAccountExtra(callIntent, 1);
                        callIntent.putExtra("com.android.phone.extra.slot", 1); // For sim 2
                        callIntent.putExtra("simSlot", 1);
                        context.startActivity(callIntent);
                        Log.d("_!callIntent", " = " + callIntent.getExtras());
                        callDbHelper.insertCallRecord(groupId, number, 1);
                    }
                }
            } else {
                context.startActivity(callIntent);
                callDbHelper.insertCallRecord(groupId, number, 1);
            }
        } else {
            Toast.makeText(context.getApplicationContext(), "Number is not available !", Toast.LENGTH_SHORT).show();
        }
    }

    public Cursor queryGroupCursor(int groupId) {
        Cursor cursor;
        // Filter codes: 0 means all members, 1 means marked members, 2 means pending members. Any
        // other value behaves like 0.
        switch (filterFlag) {
            case 0:
                cursor = callDbHelper.queryAllMembers(groupId);
                break;
            case 1:
                cursor = callDbHelper.queryMarkedMembers(groupId);
                break;
            case 2:
                cursor = callDbHelper.queryPendingMembers(groupId);
                break;
            default:
                cursor = callDbHelper.queryAllMembers(groupId);
        }
        return cursor;
    }
}
