package black.caller.id.dialer.ios.iphone;

import android.view.View;

/**
 * @class ClearKeyLongClickListener
 * Listens for a long click on the keypad's delete key. It will clear all typed
 * numbers and/or letters.
 */

class ClearKeyLongClickListener implements View.OnLongClickListener {
    final DialpadFragment host;

    ClearKeyLongClickListener(DialpadFragment host) {
        this.host = host;
    }

    @Override
    public boolean onLongClick(View view) {
        // Clears everything at once, the same end state the delete key reaches after its last
        // character.
        host.numberText.setText("");
        host.nameText.setText("");
        host.addButton.setImageDrawable(host.themeResources.getDrawableByName("d_add",
                host.resources));
        host.showSpeedDial();
        host.contactList.search((String) null);
        host.playKeySound("9", host.keypadPlayer);
        host.speedDialIndex = 0;
        host.resetCallButton();
        host.fadeInCallButton();
        // Returning false leaves the long click unconsumed, so the view may still deliver a normal
        // click afterwards.
        return false;
    }
}

//end class
