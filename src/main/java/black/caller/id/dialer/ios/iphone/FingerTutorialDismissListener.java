/*
 * On click, closes the fragment's intro popup, then clears the bitmaps of the two finger images
 * found in the given view, so those image views stop holding the tutorial images.
 */
package black.caller.id.dialer.ios.iphone;

import android.view.View;
import android.widget.ImageView;

class FingerTutorialDismissListener implements View.OnClickListener {

    final DialpadFragment dialerFragment;
    final View view;

    FingerTutorialDismissListener(DialpadFragment dialpadFragment, View flowView) {
        dialerFragment = dialpadFragment;
        view = flowView;
    }

    @Override
    public void onClick(View v) {
        dialerFragment.introPopup.dismiss();
        ((ImageView) view.findViewById(R.id.first_finger)).setImageBitmap(null);
        ((ImageView) view.findViewById(R.id.second_finger)).setImageBitmap(null);
    }

}
