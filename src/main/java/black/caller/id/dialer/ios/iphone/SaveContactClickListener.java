/*
 * Gathers the add-contact form into activity.batchOperations and applies it to the contacts
 * provider in one applyBatch call. The first operation inserts the raw contact, and addData
 * appends data rows that take its ID from result 0. addPhone maps a label to a phone type before
 * calling addData. Optional popup fields are read with fieldValue from rows tagged with their
 * entry's label. On success the screen closes; on failure a toast shows and the form stays open.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.ContentProviderOperation;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Event;
import android.provider.ContactsContract.CommonDataKinds.GroupMembership;
import android.provider.ContactsContract.CommonDataKinds.Note;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.Website;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * Done: inserts the form as one raw contact (in the chosen Google account, or on the phone) with
 * its data rows, group memberships, photo and ringtone, then closes the screen.
 */
class SaveContactClickListener implements View.OnClickListener {
    final AddNewContactActivity activity;

    SaveContactClickListener(AddNewContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String name = activity.nameEdit.getText().toString().trim();
        String lastName = activity.lastNameEdit.getText().toString().trim();
        String number = activity.numberEdit.getText().toString().trim();
        // After trimming, at least one of first name, last name or number must be non-blank;
        // otherwise nothing is saved.
        if (name.length() == 0 && lastName.length() == 0 && number.length() == 0) {
            Toast.makeText(activity, "Enter Name or Number", Toast.LENGTH_SHORT).show();
            return;
        }
        // Each optional field gives "" when its row was never added, so the length checks below
        // skip it.
        activity.noteValue = fieldValue(activity.notesView);
        activity.websiteValue = fieldValue(activity.websiteView);
        activity.jobTitleValue = fieldValue(activity.jobView);
        activity.faxValue = fieldValue(activity.faxView);
        TextView ringtoneView = (TextView) activity.addedFieldsLayout.findViewWithTag("ringtone");
        // The stored ringtone path is used only when the ringtone row shows text; otherwise null
        // means no custom ringtone.
        activity.ringtoneValue = ringtoneView != null && ringtoneView.getText().length() > 0 ? activity.ringtoneName : null;
        TextView groupView = (TextView) activity.addedFieldsLayout.findViewWithTag("contact_group");
        activity.groupValue = groupView != null ? groupView.getText().toString() : "";

        String account = "" + activity.accountSelectView.getText();
        // "Phone" saves a local contact with a null account type and name; any other choice is
        // taken as a Google account name.
        activity.selectedAccountType = "Phone".equals(account) ? null : "com.google";
        activity.selectedAccountName = "Phone".equals(account) ? null : account;

        // The list is reused across taps, so a retry after a failed save starts empty instead of
        // adding a second raw contact.
        activity.batchOperations.clear();
        // This insert must stay at index 0, because every data row refers back to its result.
        ContentProviderOperation.Builder raw = ContentProviderOperation.newInsert(RawContacts.CONTENT_URI)
                .withValue(RawContacts.ACCOUNT_TYPE, activity.selectedAccountType)
                .withValue(RawContacts.ACCOUNT_NAME, activity.selectedAccountName);
        if (activity.ringtoneValue != null) {
            raw.withValue(RawContacts.CUSTOM_RINGTONE, Uri.fromFile(new File(activity.ringtoneValue)).toString());
        }
        activity.batchOperations.add(raw.build());

        if (name.length() > 0 || lastName.length() > 0) {
            addData(StructuredName.CONTENT_ITEM_TYPE, StructuredName.GIVEN_NAME, name, StructuredName.FAMILY_NAME, lastName);
        }
        // The main number, filed under the label shown in takeNumberView.
        addPhone(number, "" + activity.takeNumberView.getText());
        for (int i = 0; i < activity.addNewNumberLayout.getChildCount(); i++) {
            View row = activity.addNewNumberLayout.getChildAt(i);
            if (!(row instanceof LinearLayout)) {
                continue;
            }
            // Checks every EditText child of each extra number row; children that are not
            // LinearLayout rows, such as separators, are skipped.
            for (int j = 0; j < ((LinearLayout) row).getChildCount(); j++) {
                View child = ((LinearLayout) row).getChildAt(j);
                // Added number fields are tagged "<label><counter>", e.g. "Home3".
                if (child instanceof EditText && child.getTag() instanceof String) {
                    // Trailing digits are stripped to get the label: tag "Work12" gives "Work" and
                    // TYPE_WORK, while "Pager2" gives "Pager" as a custom label.
                    addPhone(((EditText) child).getText().toString().trim(), ((String) child.getTag()).replaceAll("\\d+$", ""));
                }
            }
        }
        // An empty fax value adds nothing, because addPhone skips blank numbers.
        addPhone(activity.faxValue, "Fax");
        String email = activity.emailEdit.getText().toString().trim();
        if (email.length() > 0) {
            addData(Email.CONTENT_ITEM_TYPE, Email.ADDRESS, email, Email.TYPE, Email.TYPE_HOME);
        }
        String company = activity.companyNameEdit.getText().toString().trim();
        // One organization row holds both company and job title; it is added when either one is
        // set.
        if (company.length() > 0 || activity.jobTitleValue.length() > 0) {
            addData(Organization.CONTENT_ITEM_TYPE, Organization.COMPANY, company, Organization.TITLE, activity.jobTitleValue,
                    Organization.TYPE, Organization.TYPE_WORK);
        }
        String birthday = activity.dobView.getText().toString().trim();
        if (birthday.length() > 0) {
            // The birthday text is stored as typed; no date format is enforced here.
            addData(Event.CONTENT_ITEM_TYPE, Event.START_DATE, birthday, Event.TYPE, Event.TYPE_BIRTHDAY);
        }
        if (activity.noteValue.length() > 0) {
            addData(Note.CONTENT_ITEM_TYPE, Note.NOTE, activity.noteValue);
        }
        if (activity.websiteValue.length() > 0) {
            addData(Website.CONTENT_ITEM_TYPE, Website.URL, activity.websiteValue, Website.TYPE, Website.TYPE_HOMEPAGE);
        }
        if (activity.selectedGroupId != null) {
            // selectedGroupId holds a group row ID as a string and is parsed back to long.
            addData(GroupMembership.CONTENT_ITEM_TYPE, GroupMembership.GROUP_ROW_ID, Long.parseLong(activity.selectedGroupId));
        }
        if (activity.groupValue.length() > 0) {
            // 999 means no group has this title.
            long groupId = activity.getGroupIdByTitle(activity.groupValue);
            // Skips an unknown title and a group already added above: with selectedGroupId "5" and
            // a title that resolves to 5, only one membership row is written.
            if (groupId != 999 && !String.valueOf(groupId).equals(activity.selectedGroupId)) {
                addData(GroupMembership.CONTENT_ITEM_TYPE, GroupMembership.GROUP_ROW_ID, groupId);
            }
        }
        if (activity.photoBitmap != null) {
            ByteArrayOutputStream photo = new ByteArrayOutputStream();
            // Compressed to JPEG at quality 90, because the PHOTO column holds encoded image
            // bytes.
            activity.photoBitmap.compress(Bitmap.CompressFormat.JPEG, 90, photo);
            addData(Photo.CONTENT_ITEM_TYPE, Photo.PHOTO, photo.toByteArray());
        }

        try {
            // Every operation goes to the contacts authority in one call; on any exception the
            // form stays open and unchanged so the user can try again.
            activity.getContentResolver().applyBatch(ContactsContract.AUTHORITY, activity.batchOperations);
        } catch (Exception e) {
            Log.e(activity.logTag, "Error while saving contact", e);
            Toast.makeText(activity, "Contact not saved", Toast.LENGTH_SHORT).show();
            return;
        }
        activity.finish();
        activity.overridePendingTransition(R.anim.hold, R.anim.bottom_popup_dialog_exit);
    }

    /** The value typed into the added field row for this popup entry, or "" when not added. */
    private String fieldValue(TextView popupEntry) {
        // Added rows are found by a tag equal to the popup entry's label; a missing view, or one
        // that is not an EditText, gives "".
        View field = activity.addedFieldsLayout.findViewWithTag("" + popupEntry.getText());
        return field instanceof EditText ? ((EditText) field).getText().toString().trim() : "";
    }

    private void addPhone(String number, String label) {
        // Blank numbers add no row, which lets callers pass empty optional values.
        if (number.length() == 0) {
            return;
        }
        int type;
        // Standard labels match regardless of case, but "Fax" must match exactly, so "fax" falls
        // through to a custom label.
        if (label.equalsIgnoreCase("Mobile")) {
            type = Phone.TYPE_MOBILE;
        } else if (label.equalsIgnoreCase("Home")) {
            type = Phone.TYPE_HOME;
        } else if (label.equalsIgnoreCase("Work")) {
            type = Phone.TYPE_WORK;
        } else if (label.equalsIgnoreCase("Other")) {
            type = Phone.TYPE_OTHER;
        } else if (label.equals("Fax")) {
            type = Phone.TYPE_OTHER_FAX;
        } else {
            // Any other label is kept as custom label text with TYPE_CUSTOM.
            addData(Phone.CONTENT_ITEM_TYPE, Phone.NUMBER, number, Phone.TYPE, Phone.TYPE_CUSTOM, Phone.LABEL, label);
            return;
        }
        addData(Phone.CONTENT_ITEM_TYPE, Phone.NUMBER, number, Phone.TYPE, type);
    }

    /** One data row of the new raw contact; keyValues are column/value pairs. */
    private void addData(String mimeType, Object... keyValues) {
        // Back reference 0 fills RAW_CONTACT_ID from the raw-contact insert, which must therefore
        // be the first operation in the batch.
        ContentProviderOperation.Builder op = ContentProviderOperation.newInsert(Data.CONTENT_URI)
                .withValueBackReference(Data.RAW_CONTACT_ID, 0)
                .withValue(Data.MIMETYPE, mimeType);
        // keyValues must alternate String column names and their values; an odd count would read
        // past the end of the array.
        for (int i = 0; i < keyValues.length; i += 2) {
            op.withValue((String) keyValues[i], keyValues[i + 1]);
        }
        activity.batchOperations.add(op.build());
    }
}
