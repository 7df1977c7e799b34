/*
 * Counts app launches in preferences named after the package and, once the count reaches a
 * threshold given by the caller, shows a star rating dialog unless rating has been disabled. On
 * OK, a rating below the threshold field goes to the listener or to a feedback email, a higher
 * rating goes to the store, and further prompts are disabled. Not Now resets the count to zero, so
 * the prompt waits for that many launches again. The setters return this for chaining; title and
 * cancelable take effect only when buildDialog next runs.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

public class RateAppDialog
        implements DialogInterface.OnClickListener {

    private final String rateTitle = "Rate this app";
    private final String rateMessage = "How much do you love our app?";

    private final String positiveLabel = "Ok";
    private final String negativeLabel = "Not Now";
    private final String neverLabel = "Never";

    private final String accessCountKey = "numOfAccess";
    private final String disabledKey = "disabled";
    final String tag = RateAppDialog.class.getSimpleName();
    boolean forceStore = false;
    boolean cancelable = true;
    OnSelectionListener ratingCallback;
    int threshold;
    private String title = null;
    private String message = null;
    private Context context;
    private AlertDialog dialog;
    private View dialogView;
    private RatingBar ratingBar;
    SharedPreferences prefs;
    private String email;
    private TextView contentText;
    private OnValueSelectedListener ratingListener;

    /**
     * The star threshold defaults to 4, and supportMail becomes the recipient of the feedback
     * email.
     */
    public RateAppDialog(Context context, String supportMail) {
        this.threshold = 4;
        this.context = context;
        prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        email = supportMail;
    }

    private void buildDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        dialogView = LayoutInflater.from(context).inflate(R.layout.stars, null);

        // A null title or message falls back to the built-in default.
        final String titleValue = this.title == null ? rateTitle : title;
        final String messageValue = this.message == null ? rateMessage : message;

        contentText = (TextView) dialogView.findViewById(R.id.text_content);
        ratingBar = (RatingBar) dialogView.findViewById(R.id.ratingBar);
        ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this));
        dialog =
                builder.setTitle(titleValue)
                        .setCancelable(cancelable)
                        .setView(dialogView)
                        .setNegativeButton(negativeLabel, this)
                        .setPositiveButton(positiveLabel, this)
                        .create();
    }

    /**
     * Sets disabled=true in the same package-named preferences that showIfNeeded checks, so the
     * dialog stays hidden on later launches.
     */
    private void disableRating() {
        SharedPreferences prefs = context.getSharedPreferences(context
                .getPackageName(), Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(disabledKey, true);
        editor.apply();
    }

    /**
     * Tries the market: scheme first. If no app handles it, ActivityNotFoundException leads to the
     * Play Store web URL.
     */
    final void openStore() {
        final String appPackage = context.getPackageName();
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + appPackage)));
        } catch (android.content.ActivityNotFoundException activityEx) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse("https://play.google.com/store/apps/details?id="
                            + appPackage)));
        }
    }

    /**
     * Addressed to supportMail, with the package name in the subject and an empty body, offered
     * through a chooser.
     */
    private void sendFeedbackEmail() {
        final Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("text/email");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        emailIntent.putExtra(
                Intent.EXTRA_SUBJECT, "App Report ("
                        + context.getPackageName() + ")");
        emailIntent.putExtra(Intent.EXTRA_TEXT, "");
        context.startActivity(Intent.createChooser(emailIntent, "Send mail..."));
    }

    private void showIfNeeded() {
        if (!this.prefs.getBoolean(disabledKey, false)) {
            buildDialog();
            dialog.show();
        }
    }

    /**
     * This launch threshold is separate from the threshold field, which is the star cutoff. With
     * threshold 3, launches 1 and 2 only store the count; the third stores 3 and shows the dialog,
     * and later launches keep showing it until it is disabled or Not Now resets the count.
     */
    public void recordAccess(int threshold) {
        buildDialog();
        SharedPreferences.Editor editor = prefs.edit();
        int numOfAccess = prefs.getInt(accessCountKey, 0);
        editor.putInt(accessCountKey, ++numOfAccess);
        editor.apply();
        if (numOfAccess >= threshold) {
            showIfNeeded();
        }
    }

    /**
     * With the star threshold at 4, OK on 3 stars sends the feedback email (or calls
     * ratingListener with 3 when one is set), and OK on 4 or 5 opens the store unless forceStore
     * is on. With forceStore on, RatingChangeListener has already opened the store when the stars
     * were set.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (i == AlertDialog.BUTTON_POSITIVE) {
            // The float rating is compared with the int threshold, so 3.5 stars counts as below 4.
            if (ratingBar.getRating() < threshold) {
                if (ratingListener == null) sendFeedbackEmail();
                else
                    ratingListener.onValueSelected((int) ratingBar.getRating());
            } else if (!forceStore) openStore();
            disableRating();
            if (ratingCallback != null)
                ratingCallback.onSelected((int) ratingBar.getRating());
        }
        if (i == AlertDialog.BUTTON_NEUTRAL) {
            disableRating();
        }
        if (i == AlertDialog.BUTTON_NEGATIVE) {
            final SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(accessCountKey, 0);
            editor.apply();
        }
        dialog.hide();
    }

    public RateAppDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public RateAppDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public RateAppDialog setForceStore(boolean force) {
        this.forceStore = force;
        return this;
    }

    public RateAppDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public RateAppDialog setThreshold(int threshold) {
        this.threshold = threshold;
        return this;
    }

    public void detach() {
        context = null;
    }

}
