/*
 * Asks Icon_Create.createShortcut for a contacts shortcut, passing its label, a packaged drawable
 * id and the current theme's contacts_shortcut bitmap looked up by name.
 */
package black.caller.id.dialer.ios.iphone;

import android.view.View;

class ContactShortcutClickListener implements View.OnClickListener {
    final Icon_Create activity;
    ContactShortcutClickListener(Icon_Create activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.createShortcut(activity.contactsLabel, R.drawable.contacts_shortcut, activity.themeResolver.getBitmapByName("contacts_shortcut", activity.resources));
    }
}
