/*
 * Click handler on the options screen that opens a calculator app and then closes the options
 * screen. It first asks the package manager for the stock Google calculator's launch intent. If
 * that fails, it scans the installed packages for a package name that contains "calcul" and
 * launches the first match. The options screen is closed in every case, whether or not a
 * calculator started.
 */
package black.caller.id.dialer.ios.iphone.quickbubble;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

class CalculatorLaunchListener implements View.OnClickListener {
    final OptionsActivity activity;

    CalculatorLaunchListener(OptionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PackageManager pm = this.activity.getPackageManager();
        try {
            // When the package is not installed this returns null, so the setFlags call below
            // throws a NullPointerException and control goes to the fallback scan. A failing
            // startActivity lands there too.
            Intent launchIntent = pm.getLaunchIntentForPackage("com.google.android.calculator");
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            this.activity.startActivity(launchIntent);
        } catch (Exception e) {
            // Fall back to any installed app whose package name looks like a calculator
            ArrayList<HashMap<String, Object>> matchedPackages = new ArrayList<>();
            for (PackageInfo packageInfo : pm.getInstalledPackages(0)) {
                // The match ignores case, so a package named with "Calculator" or "calculus" also
                // matches.
                if (packageInfo.packageName.toString().toLowerCase().contains("calcul")) {
                    HashMap<String, Object> matchData = new HashMap<>();
                    matchData.put("appName", packageInfo.applicationInfo.loadLabel(pm));
                    matchData.put("packageName", packageInfo.packageName);
                    matchedPackages.add(matchData);
                }
            }
            if (matchedPackages.size() >= 1) {
                // Only the first match found is launched; the others are collected but never used.
                Intent launchIntent = pm.getLaunchIntentForPackage((String) matchedPackages.get(0).get("packageName"));
                if (launchIntent != null) {
                    launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    try {
                        this.activity.startActivity(launchIntent);
                    } catch (Exception ignored) {
                    }
                }
                // The stack trace is printed only when at least one match was found; with no match
                // the failure passes silently.
                e.printStackTrace();
            }
        }
        // Runs after both the direct launch and the fallback, so the options screen always closes.
        this.activity.onBackPressed();
    }
}
