package black.caller.id.dialer.ios.iphone;

import android.view.View;

/**
 * ReadmeCloseListener
 * <p>
 * Closes Readme with a slide-out animation.
 * </p>
 */
/*internal*/ class ReadmeCloseListener implements View.OnClickListener {
    final Readme outer;

    ReadmeCloseListener(Readme readme) {
        this.outer = readme;
    }

    @Override
    public void onClick(View view) {
        // Finishes first, then sets the transition so the closing uses the hold and
        // slide-out-right animations.
        outer.finish();
        outer.overridePendingTransition(R.anim.hold, R.anim.myslideoutright);
    }
}
