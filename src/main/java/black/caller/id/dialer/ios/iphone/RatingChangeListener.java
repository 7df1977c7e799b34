/*
 * Handles star changes in the rating dialog. Each change is logged, and when forceStore is set,
 * reaching the threshold opens the store immediately and reports the whole-star rating to the
 * callback, without waiting for OK.
 */
package black.caller.id.dialer.ios.iphone;

import android.util.Log;
import android.widget.RatingBar;

class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {

    final RateAppDialog dialog;

    RatingChangeListener(RateAppDialog rateAppDialog) {
        this.dialog = rateAppDialog;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
        Log.d(dialog.tag, "Rating changed : " + v);
        if (dialog.forceStore && v >= dialog.threshold) {
            dialog.openStore();
            if (dialog.ratingCallback != null)
                dialog.ratingCallback.onSelected((int) ratingBar.getRating());
        }
    }
}
