/*
 * Toggles the call-log list between edit and normal mode. Each branch flips editMode, changes the
 * edit button text and the cancel button's visibility, then queries the call log again and sets a
 * new CallLogAdapter built with the new flag. Leaving edit mode also calls showInterstitialAd
 * first.
 */
package black.caller.id.dialer.ios.iphone;

import android.provider.CallLog;
import android.view.View;

class EditToggleClickListener2 implements View.OnClickListener {
    final CallLogFragment3 fragment;

    EditToggleClickListener2(CallLogFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (!this.fragment.editMode) {
            this.fragment.editButton.setText(this.fragment.themeHelper.getStringByName("edit_text", this.fragment.themeResources));
            this.fragment.cancelButton.setVisibility(View.GONE);
            // editMode is set before the adapter is built because the adapter receives the flag
            // when it is constructed.
            this.fragment.editMode = true;
            // The same selection and date DESC order as the other reloads keep row positions in
            // step with the tap and long-press handlers.
            this.fragment.callLogCursor = this.fragment.getActivity().getContentResolver().query(CallLog.Calls.CONTENT_URI, null, this.fragment.callLogSelection, null, "date DESC");
            this.fragment.callLogAdapter = this.fragment.new CallLogAdapter(this.fragment.getActivity().getApplicationContext(), this.fragment.editMode, this.fragment.callLogCursor, this.fragment.alternateRowFlag);
            this.fragment.setListAdapter(this.fragment.callLogAdapter);
        } else {
            this.fragment.showInterstitialAd();
            this.fragment.editButton.setText(this.fragment.themeHelper.getStringByName("done_text", this.fragment.themeResources));
            this.fragment.cancelButton.setVisibility(View.VISIBLE);
            this.fragment.editMode = false;
            this.fragment.callLogCursor = this.fragment.getActivity().getContentResolver().query(CallLog.Calls.CONTENT_URI, null, this.fragment.callLogSelection, null, "date DESC");
            this.fragment.callLogAdapter = this.fragment.new CallLogAdapter(this.fragment.getActivity().getApplicationContext(), this.fragment.editMode, this.fragment.callLogCursor, this.fragment.alternateRowFlag);
            this.fragment.setListAdapter(this.fragment.callLogAdapter);
        }
    }
}
