/*
 * Reacts to outgoing-call and phone-state broadcasts using switches read from the "settings"
 * preferences. For an outgoing call it checks the SIM, may schedule OutgoingCallLaunchTask after a
 * delay, and when child lock is on cancels the dial and opens Childlock. For an incoming call it
 * ends the call if the number is stored as blocked; otherwise it may schedule
 * IncomingCallLaunchTask. When the quick tool or call recording is enabled, it registers
 * CallStateListener, which starts and stops ChatHeadService and CallRecordService as a call rings,
 * goes off-hook and returns to idle.
 */
package black.caller.id.dialer.ios.iphone;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.telephony.PhoneNumberUtils;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import black.caller.id.dialer.ios.iphone.quickbubble.ChatHeadService;

public class BroadcastReceiver extends android.content.BroadcastReceiver {

	SharedPreferences prefs;

	SharedPreferences.Editor prefsEditor;

	private String phoneNumber;

	private String incomingNumber;

	Boolean offOnOutgoing, offOnIncoming, hideId, blockId,childLock,hideAllId,realIdService,quickTool,callRecord;

	boolean keyguardRestricted = true;

	boolean hiddenNumber;

	TelephonyManager telephony;

	Intent chatHeadIntent;

	Intent callRecordIntent;

	boolean inCall;

	int simState;

	// 1 = ringing, 2 = off-hook, 3 = idle after a ringing call
	static int callState;

	CallStateListener callStateListener;

	Boolean childLockPassed;

	int outgoingDelay,incomingDelay;

	@Override
	public void onReceive(Context context, Intent intent) {

		telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		simState = telephony.getSimState();

		KeyguardManager kgMgr = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
		boolean isLocked = kgMgr.inKeyguardRestrictedInputMode();

		// The listener is created once per receiver instance and keeps the context and intent of
		// the broadcast that created it; its off-hook branch reads extras from that first intent.
		if(callStateListener == null){
			callStateListener = new CallStateListener(context,intent);
		}

		// The service intents are rebuilt on each broadcast; the listener reuses these fields when
		// it starts or stops the services.
		chatHeadIntent =new Intent(context, ChatHeadService.class);

		callRecordIntent =new Intent(context, CallRecordService.class);

		if(isLocked) {
			keyguardRestricted = true;
		}else{
			keyguardRestricted = false;
		}

		prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();

		offOnOutgoing = prefs.getBoolean("offonoutgoing", false);
		offOnIncoming = prefs.getBoolean("offonincoming", false);
		hideId = prefs.getBoolean("hideid", false);
		blockId = prefs.getBoolean("blockid", false);
		childLock = prefs.getBoolean("childlock",false);
		hideAllId = prefs.getBoolean("hideallid",false);
		realIdService = prefs.getBoolean("real_id_service", false);
		quickTool = prefs.getBoolean("quickTool",false);
		callRecord = prefs.getBoolean("callRecord",false);

		childLockPassed =false;

		// Delays in milliseconds for the launch tasks: 600 for outgoing and 500 for incoming calls
		// unless the preferences override them.
		outgoingDelay =prefs.getInt("outgoingdelay", 600);

		incomingDelay =prefs.getInt("incomingdelay", 500);

		incomingNumber = intent.getStringExtra("incoming_number");

		phoneNumber  = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);

		// Any other action, phone-state changes included, goes to the incoming branch.
		if (intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)) {

			if (simState != TelephonyManager.SIM_STATE_ABSENT) {


						// A null getResultData() means an earlier ordered receiver cancelled the
						// call, so no overlay is scheduled; numbers containing "*" are skipped,
						// and an empty number only gets a toast.
						if (offOnOutgoing && getResultData() != null && intent.getExtras() != null) {
							phoneNumber = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
							if (!phoneNumber.contains("*")) {
								if (phoneNumber.contentEquals("")) {
									Toast.makeText(context, "This call is not Allowed", Toast.LENGTH_LONG).show();

								} else {
									new Handler().postDelayed(new OutgoingCallLaunchTask(this,context,intent), outgoingDelay);

								}
							}
						}
				if (childLock ) {
					// "correct" defaults to true, so with child lock on, a call is intercepted:
					// setResultData(null) cancels it and Childlock opens with the number. When
					// "correct" is false, the else branch sets it back to true and lets this one
					// call through, so the next call is intercepted again.
					if (prefs.getBoolean("correct", true)) {

						setResultData(null);
						Intent i = new Intent(context, Childlock.class);
						i.putExtra("phoneNo", phoneNumber);
						// NEW_TASK is required to start an activity from a receiver's context.
						i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

						if (prefs.getBoolean("vibrate", true)) {
							Vibrator vibe = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
							vibe.vibrate(600);
						}
						context.startActivity(i);

				} else {

					prefsEditor.putBoolean("correct", true).commit();

					childLockPassed =true;

						setResultData(phoneNumber);
				}

				} else {
					// Without child lock the number goes on unchanged.
					setResultData(phoneNumber);
				}
			} else {

				// With no SIM the call is cancelled by clearing the result data.
				setResultData(null);

				Toast.makeText(context, "Please Insert SIM to Make Call!", Toast.LENGTH_SHORT).show();

			}
		} else {

			// Blocked numbers are boolean keys in "settings" with separators stripped, so
			// "555-0100" is looked up as "5550100"; the call is ended only if blockId is also on.
			if (prefs.getBoolean(PhoneNumberUtils.stripSeparators(incomingNumber), false) && blockId) {
					try {
						black.caller.id.dialer.ios.iphone.util.ContactLookupHelper.endCall();
					} catch (Exception e) {
						e.printStackTrace();
					}

			}else{
				// Per-number hide flags sit in a separate "hidecallerid" store opened with
				// MODE_MULTI_PROCESS and use the same stripped keys.
				SharedPreferences hideCallerIdPrefs = context.getSharedPreferences("hidecallerid",
						Context.MODE_MULTI_PROCESS);

				hiddenNumber = hideCallerIdPrefs.getBoolean(
						PhoneNumberUtils.stripSeparators(incomingNumber), false);

				// Hide-all marks every number as hidden, and a hidden number is handled as if the
				// screen were locked.
				if (hideAllId || hiddenNumber) {
					hiddenNumber = true;
					keyguardRestricted = true;
				}

				Bundle bundle = intent.getExtras();

				if (bundle != null) {

					String state = bundle.getString(TelephonyManager.EXTRA_STATE);

					if (state.equals(TelephonyManager.EXTRA_STATE_RINGING)) {

						String number = bundle.getString("incoming_number");

							// The incoming overlay is scheduled when it is enabled for all calls,
							// or when the number is hidden and hide-id is on.
							if ( offOnIncoming || (hiddenNumber && hideId) ) {

								new Handler().postDelayed(new IncomingCallLaunchTask(this,context,number), incomingDelay);

							}

					}
				}

			}
			}

					// The listener is registered on every broadcast while either feature is on,
					// and it unregisters itself on idle.
					if(quickTool || callRecord)
			telephony.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);

		// Apart from the listener, an idle broadcast stops whichever of the two services is
		// running.
		if (TelephonyManager.EXTRA_STATE_IDLE.equals(intent.getStringExtra(TelephonyManager.EXTRA_STATE))){
			if(isServiceRunning(ChatHeadService.class, context))
				context.stopService(chatHeadIntent);
			if( isServiceRunning(CallRecordService.class, context))
				context.stopService(callRecordIntent);
		}

	}


	/**
	 * Handles each call-state change once, tracks the phase in the static callState, and starts or
	 * stops the overlay and recording services using the outer receiver's preferences and intents.
	 */
	public class CallStateListener extends PhoneStateListener {

		Context context;

		Intent intent;

		int lastState;

		public CallStateListener(Context context, Intent intent){
			// LISTEN_NONE and CALL_STATE_IDLE are both 0, so a first report of idle counts as no
			// change and is ignored.
			lastState = PhoneStateListener.LISTEN_NONE;
			this.context = context;
			this.intent = intent;
		}

		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			if(lastState != state) {
				switch (state) {

					case TelephonyManager.CALL_STATE_IDLE:
						try {
							// inCall is set on ringing and cleared on off-hook, so callState
							// becomes 3 only when a ringing call ends without being answered;
							// after an answered call it stays 2.
							if(inCall){
								callState = 3;
							}
							// It unregisters itself so it stays silent until the receiver
							// registers it again; failures during this cleanup are ignored.
							telephony.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
							if (isServiceRunning(ChatHeadService.class, context))
								context.stopService(chatHeadIntent);
							if( isServiceRunning(CallRecordService.class, context))
								context.stopService(callRecordIntent);
						}catch (Exception e){
						}
						break;

					case TelephonyManager.CALL_STATE_RINGING:
						inCall = true;
						callState = 1;

						if (!isServiceRunning(ChatHeadService.class, context) && quickTool ) {

							chatHeadIntent.putExtra("number", incomingNumber);

							context.startService(chatHeadIntent);
						}

						// This is the same blocked-number check as in onReceive; a blocked call is
						// ended and never recorded.
						if (prefs.getBoolean(PhoneNumberUtils.stripSeparators(incomingNumber),false) && blockId){

							try {
								black.caller.id.dialer.ios.iphone.util.ContactLookupHelper.endCall();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}else {
							if(!isServiceRunning(CallRecordService.class, context) && callRecord){
								callRecordIntent.putExtra("number" , incomingNumber);
								context.startService(callRecordIntent);
							}
						}
						break;

					case TelephonyManager.CALL_STATE_OFFHOOK:
						inCall = false;
						callState = 2;
						// The incoming number from the captured intent takes priority; the
						// outgoing EXTRA_PHONE_NUMBER is used only when that extra is absent, and
						// an empty value starts nothing.
						String outgoingText = intent.getExtras().getString("incoming_number");
						String outgoingNumber = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
						if(!isServiceRunning(ChatHeadService.class, context) && quickTool) {
								chatHeadIntent.putExtra("number", "null"); // dummy value
								if (outgoingText != null) {
									if (outgoingText.length() > 0) {
										chatHeadIntent.putExtra("number", outgoingText);
										context.startService(chatHeadIntent);
									}
								} else {
									if (outgoingNumber != null) {
										if (outgoingNumber.length() > 0) {
											chatHeadIntent.putExtra("number", outgoingNumber);
											context.startService(chatHeadIntent);
										}
									}
								}
							}
						if(!isServiceRunning(CallRecordService.class, context) && callRecord) {
							if (outgoingText != null) {
								if (outgoingText.length() > 0) {
									callRecordIntent.putExtra("number", outgoingText);
									context.startService(callRecordIntent);
								}
							} else {
								if (outgoingNumber != null) {
									if (outgoingNumber.length() > 0) {
										callRecordIntent.putExtra("number", outgoingNumber);
										context.startService(callRecordIntent);
									}
								}
							}
						}
						break;

					default:
						break;
				}
				lastState = state;
			}
		}
	}

	/**
	 * Scans every running service the system reports and matches on the fully qualified class
	 * name.
	 */
	private boolean isServiceRunning(Class<?> serviceClass, Context context) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
			if (serviceClass.getName().equals(service.service.getClassName())) {
				return true;
			}
		}
		return false;
	}

}
