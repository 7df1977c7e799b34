/*
 * Removes the last typed character from the dialpad's number field on each click and refreshes the
 * contact search and name label from what remains. Resetting the speed dial index, the add button
 * image and the speed dial view happens on every click, even when the field is already empty.
 */
package black.caller.id.dialer.ios.iphone;

import android.view.View;

import black.caller.id.dialer.ios.iphone.search.SearchRecord;

/**
 * @class DeleteKeyClickListener
 * Listens for a click on keypad's delete key. This will delete the typed
 * search phrase one letter at a time.
 */


class DeleteKeyClickListener implements View.OnClickListener {
    final DialpadFragment host;

    DeleteKeyClickListener(DialpadFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        String toBeSearchedString = host.numberText.getText().toString();
        host.speedDialIndex = 0;
        host.addButton.setImageDrawable(host.themeResources.getDrawableByName("d_add",
                host.resources));
        host.showSpeedDial();

        // An empty field skips the trim, key sound, search and call button reset.
        if (toBeSearchedString.length() >= 1) {
            toBeSearchedString = toBeSearchedString.substring(0,
                    toBeSearchedString.length() - 1);
            host.numberText.setText(toBeSearchedString);
            host.playKeySound("9", host.keypadPlayer);

            // Deleting the final character, for example "5" becoming "", clears the name and
            // searches with null rather than an empty string.
            if (toBeSearchedString.length() == 0) {
                host.nameText.setText("");
                host.contactList.search((String) null);
            } else {
                host.contactList.search(toBeSearchedString);

                // Only the first result's name is shown; with no results the name label keeps its
                // previous text.
                if (host.contactList.getResults().size() > 0) {
                    SearchRecord p = host.contactList.getResults().get(0);
                    String displayText = p.getName();
                    host.nameText.setText(displayText);
                }
            }
            host.resetCallButton();
        }
    }

}

//end class
