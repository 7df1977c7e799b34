/*
 * On long press, copies the number currently in the dialpad field to the system clipboard under
 * the label "number" and shows a short toast ending in "copied". On Honeycomb and later it uses
 * the content ClipboardManager; below that it uses the older text ClipboardManager.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

class CopyNumberLongClickListener implements View.OnLongClickListener {

    final DialpadFragment dialerFragment;

    CopyNumberLongClickListener(DialpadFragment dialpadFragment) {
        dialerFragment = dialpadFragment;
    }

    @Override
    public boolean onLongClick(View arg0) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            final android.content.ClipboardManager clipboard = (android.content.ClipboardManager) dialerFragment.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            final android.content.ClipData clip = android.content.ClipData.newPlainText("number", dialerFragment.numberText.getText().toString() + "");
            clipboard.setPrimaryClip(clip);
        } else {
            // Gingerbread
            final android.text.ClipboardManager clipboard = (android.text.ClipboardManager) dialerFragment.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(dialerFragment.numberText.getText().toString() + "");
        }
        Toast.makeText(dialerFragment.activity.getApplicationContext(), dialerFragment.numberText.getText().toString() + " copied",
                Toast.LENGTH_SHORT).show();
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }

}
