/*
 * Swaps two app speed-dial slots when the app named in msgText is chosen from the popup for the
 * clicked slot. The image that already holds that app takes the clicked slot's old app, both slots
 * are redrawn and saved under "app_pos" keys, then the popup closes.
 */
package black.caller.id.dialer.ios.iphone;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

class AppSelectionFourthClickListener implements OnClickListener {
    final SpeedDialForApps apps;
    final ImageView imageView;
    final TextView textView;
    final int position;

    AppSelectionFourthClickListener(SpeedDialForApps apps, ImageView imageView,
                                    TextView textView, int position) {
        this.apps = apps;
        this.imageView = imageView;
        this.textView = textView;
        this.position = position;
    }

    public void onClick(View v) {
        this.apps.headerImage = this.apps.findImageByTag(this.apps.msgText.getText().toString());
        int headerIndex = this.apps.indexOfTag(this.apps.msgText.getText().toString());
        // The other image must take the clicked slot's current tag before the next line overwrites
        // it, or the slot's old app would be lost.
        this.apps.headerImage.setTag(this.imageView.getTag().toString());
        this.imageView.setTag(this.apps.msgText.getText());
        this.apps.setIconForTag(this.imageView.getTag().toString(), this.imageView);
        this.apps.setLabelForTag(this.imageView.getTag().toString(), this.textView);
        this.apps.setIconForTag(this.apps.headerImage.getTag().toString(), this.apps.headerImage);
        this.apps.setLabelForTag(this.apps.headerImage.getTag().toString(), this.apps.posTexts[headerIndex]);
        // Both slots are saved. For example, choosing the app held in slot 4 for slot 0 writes
        // app_pos4 as slot 0's old app and app_pos0 as the chosen app.
        this.apps.settingsEditor.putString("app_pos" + headerIndex,
                this.apps.headerImage.getTag().toString());
        this.apps.settingsEditor.putString("app_pos" + this.position,
                this.apps.msgText.getText().toString());
        this.apps.settingsEditor.commit();
        this.apps.popup.dismiss();
    }
}
