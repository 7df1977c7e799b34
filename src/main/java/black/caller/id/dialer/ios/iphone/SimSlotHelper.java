/*
 * Detects whether the phone has two SIM slots and lets callers pin a call intent to a slot.
 * detectDualSim runs SimDetectTask off the main thread. Above API 21 the task asks
 * SubscriptionManager for its maximum active subscription count; otherwise it probes
 * TelephonyManager by reflection through a chain of method names. When a second slot is found,
 * onPostExecute sets mobile_is_dual and offondualsimservice to true, and it never writes false.
 * addPhoneAccountExtra separately maps a slot index to a telecom PhoneAccountHandle through
 * SubscriptionManager's hidden getSubId.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.telecom.PhoneAccountHandle;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.lang.reflect.Method;

public class SimSlotHelper {

    /**
     * Returns at once; the result arrives later as preference writes, so settings read right after
     * this call may still hold old values.
     */
    public void detectDualSim(Context context){
        new SimDetectTask(context).execute();
    }

    /**
     * On API 20 and below, or if any reflective step fails, the intent is left unchanged and the
     * failure is only logged.
     */
    public void addPhoneAccountExtra(Intent callshintent, int slot){
        if(Build.VERSION.SDK_INT > 20){
            try{
                // getSubId is looked up by reflection because it is not part of the public
                // SubscriptionManager API; it is invoked as a static method with the slot index.
                Method method = SubscriptionManager.class.getDeclaredMethod("getSubId", new Class[]{int.class});
                method.setAccessible(true);
                // Only the first subscription id for the slot is used; API 21 returns long[], later ones int[].
                Object subId0 = method.invoke(SubscriptionManager.class, new Object[]{slot});
                // The handle pairs the telephony connection service component with the
                // subscription id as a string, e.g. a returned array {3} gives id "3".
                ComponentName component = new ComponentName("com.android.phone", "com.android.services.telephony.TelephonyConnectionService");
                // An empty id array throws ArrayIndexOutOfBoundsException, caught below like the
                // other reflection errors.
                PhoneAccountHandle phoneAccount = new PhoneAccountHandle(component, String.valueOf(subId0 instanceof int[] ? ((int[]) subId0)[0] : ((long[]) subId0)[0]));
                callshintent.putExtra("android.telecom.extra.PHONE_ACCOUNT_HANDLE", phoneAccount);
            }catch(Exception e){
                Log.e("_!Fail", " " + e);
            }
        }
    }

    /**
     * Raw AsyncTask with Object params and result; fields written in doInBackground are read in
     * onPostExecute, which AsyncTask runs afterwards on the main thread.
     */
    class SimDetectTask extends AsyncTask{
        Context context;
        /**
         * Only nullness matters: onPostExecute tests deviceIdSlot2 != null, so the text "notNull"
         * is enough to mark a slot present.
         */
        String deviceIdSlot1 = null;
        String deviceIdSlot2 = null;

        public SimDetectTask(Context context){
            this.context = context;
        }

        @Override
        protected Object doInBackground(Object[] args) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            // API 22 and above, where SubscriptionManager.from is available.
            if(Build.VERSION.SDK_INT > 21){
                try{
                    SubscriptionManager sm = SubscriptionManager.from(context);
                    // The count is the slot capacity rather than inserted SIMs, so a dual-slot
                    // phone with one SIM still reports 2. Any other count, or an exception, leaves
                    // both fields null.
                    int count = sm.getActiveSubscriptionInfoCountMax();
                    if(count == 1){
                        // Single SIM
                        deviceIdSlot1 = "notNull";
                    }else if(count == 2){
                        // Dual SIM
                        deviceIdSlot1 = "notNull";
                        deviceIdSlot2 = "notNull";
                    }

                }catch(Exception e){
                }
            }else{
                // Plain getDeviceId survives only if every reflective probe throws on slot 0;
                // deviceIdSlot2 starts as null.
                deviceIdSlot1 = telephonyManager.getDeviceId();
                deviceIdSlot2 = null;

                // A throw on either slot moves to the next method name. A null return does not
                // throw, so getDeviceId(1) returning null leaves deviceIdSlot2 null and stops the
                // chain.
                try{
                    deviceIdSlot1 = invokeSimMethod(context, "getDeviceId", 0);
                    deviceIdSlot2 = invokeSimMethod(context, "getDeviceId", 1);
                }
                catch (SimLookupException e)
                {
                    e.printStackTrace();
                    try{
                        deviceIdSlot1 = invokeSimMethod(context, "getDeviceIdGemini", 0);
                        deviceIdSlot2 = invokeSimMethod(context, "getDeviceIdGemini", 1);
                    }
                    catch (SimLookupException ex)
                    {
                        ex.printStackTrace();
                        try{
                            deviceIdSlot1 = invokeSimMethod(context, "getDeviceIdDs", 0);
                            deviceIdSlot2 = invokeSimMethod(context, "getDeviceIdDs", 1);
                        }
                        catch (SimLookupException exx)
                        {
                            exx.printStackTrace();
                            try{
                                deviceIdSlot1 = invokeSimMethod(context, "getSimSerialNumberGemini", 0);
                                deviceIdSlot2 = invokeSimMethod(context, "getSimSerialNumberGemini", 1);
                            }
                            catch (SimLookupException ex2)
                            {
                                ex2.printStackTrace();
                            }
                        }
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            // Only a found second slot writes anything; a single-SIM result leaves existing
            // preferences untouched.
            if(deviceIdSlot2 != null){
                SharedPreferences preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("mobile_is_dual", true);
                editor.putBoolean("offondualsimservice", true);
                editor.commit();
            }
        }
    }

    /**
     * Checked exception carrying only the failed method name, which lets doInBackground fall
     * through to the next name.
     */
    private class SimLookupException extends Exception
    {
        private final long serialVersion = -996812356902545308L;
        public SimLookupException(String detailMessage)
        {
            super(detailMessage);
        }
    }


    /**
     * Calls methodName(int) on the runtime TelephonyManager class, so public methods of a
     * device-specific subclass are reachable. Returns the result's toString, or null when the
     * method returns null. Any lookup or invocation error becomes SimLookupException.
     */
    private String invokeSimMethod(Context context, String methodName, int slot) throws SimLookupException
    {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        try
        {
            Class<?> telephonyClass = Class.forName(telephony.getClass().getName());
            Class<?>[] parameter = new Class[1];
            parameter[0] = int.class;
            // getMethod finds only public methods, inherited ones included; a name the class lacks
            // throws NoSuchMethodException.
            Method getSimID = telephonyClass.getMethod(methodName, parameter);

            Object[] obParameter = new Object[1];
            obParameter[0] = slot;
            Object ob_phone = getSimID.invoke(telephony, obParameter);

            if(ob_phone != null)
                return ob_phone.toString();

        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new SimLookupException(methodName);
        }

        return null;
    }
}
