/*
 * Background job that exports every contact into one timestamped .vcf file under VCFContactFiles
 * on external storage. It then records the file's name, path and a contact count through the
 * activity's helper and refreshes the list on the UI thread. Below API 24 it copies each contact's
 * vCard as served by the contacts provider. From API 24 on it builds a vCard 3.0 entry per contact
 * by hand from separate phone, email, organization and address queries. The progress dialog is
 * shown before the work and dismissed afterwards.
 */
package black.caller.id.dialer.ios.iphone;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.ContactsContract;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashSet;

class ExportContactsVcfTask extends AsyncTask {
    final CreateAllContactVcf activity;
    final ProgressDialog progressDialog;

    ExportContactsVcfTask(CreateAllContactVcf activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    protected void onPreExecute() {
        super.onPreExecute();
        this.progressDialog.show();
    }

    protected Object doInBackground(Object[] params) {
        // The timestamp includes seconds and names both the file and the record, in the form
        // Contacts_dd_MM_yy_hh_mm_ss; hh is the 12-hour clock.
        String timestamp = (new SimpleDateFormat("dd_MM_yy_hh_mm_ss")).format(Calendar.getInstance().getTime());

        try {
            String storagePath = Environment.getExternalStorageDirectory().getPath();
            File folder = new File(storagePath, "VCFContactFiles");
            StringBuilder nameBuilder;
            // The folder is created on the first export, along with any missing parents.
            if (!folder.exists()) {
                folder.mkdirs();
            }

            nameBuilder = new StringBuilder();
            nameBuilder.append("Contacts_");
            nameBuilder.append(timestamp);
            nameBuilder.append(".vcf");
            File vcfFile = new File(folder, nameBuilder.toString());
            StringBuilder lineBuilder;
            int count;
            Uri vcardUri;
            FileInputStream inputStream;
            AssetFileDescriptor descriptor;
            // Devices below API 24 take the provider's vCard export path; newer ones take the
            // hand-built path in the else branch.
            if (Build.VERSION.SDK_INT < 24) {
                // Phone rows, not contacts, are walked here, so a contact appears once for each
                // number it has.
                Cursor phoneCursor = this.activity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, (String[])null, (String)null, (String[])null, (String)null);
                // The loop below runs getCount times and steps the cursor once per pass, after
                // the try, so a row that throws is not read again.
                phoneCursor.moveToFirst();
                // Holds the lookup keys already written; add returns false for a repeat, so a
                // contact with several numbers is copied only once.
                HashSet<String> writtenKeys = new HashSet<String>();

                for(count = 0; count < phoneCursor.getCount(); ++count) {
                    String lookupKey = phoneCursor.getString(phoneCursor.getColumnIndex("lookup"));
                    // Appending the lookup key to CONTENT_VCARD_URI asks the provider for that
                    // contact as vCard text.
                    vcardUri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_VCARD_URI, lookupKey);
                    if (!writtenKeys.add(lookupKey)) {
                        // Skipped rows need their own moveToNext, since continue bypasses the step
                        // at the end of the loop.
                        phoneCursor.moveToNext();
                        continue;
                    }

                    descriptor = null;
                    inputStream = null;
                    FileOutputStream outputStream = null;
                    try {
                        // Each contact's descriptor and streams are opened on every pass and
                        // closed in the finally block, so a failure for one contact is printed and
                        // the loop goes on.
                        descriptor = this.activity.getContentResolver().openAssetFileDescriptor(vcardUri, "r");
                        inputStream = descriptor.createInputStream();
                        // The stream is read to its end, since the declared length may be unknown.
                        ByteArrayOutputStream vcardBytes = new ByteArrayOutputStream();
                        byte[] buffer = new byte[4096];
                        int read;
                        while ((read = inputStream.read(buffer)) != -1) {
                            vcardBytes.write(buffer, 0, read);
                        }
                        // The bytes are decoded with the platform default charset.
                        String vcard = new String(vcardBytes.toByteArray());
                        lineBuilder = new StringBuilder();
                        lineBuilder.append(File.separator);
                        lineBuilder.append(vcfFile);
                        String outputPath = lineBuilder.toString();
                        // Opened in append mode, so each card lands after the earlier ones in the
                        // same file.
                        outputStream = new FileOutputStream(outputPath, true);
                        outputStream.write(vcard.toString().getBytes());
                        new File(outputPath);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            if (outputStream != null) {
                                outputStream.close();
                            }
                            if (inputStream != null) {
                                inputStream.close();
                            }
                            if (descriptor != null) {
                                descriptor.close();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    phoneCursor.moveToNext();
                }

                nameBuilder = new StringBuilder();
                nameBuilder.append("Contacts_");
                nameBuilder.append(timestamp);
                // The stored count is the phone-row total, so rows skipped as duplicates above are
                // still counted; the stored name has no .vcf extension.
                this.activity.contactHelper.insertContactsVcf(nameBuilder.toString(), vcfFile.getAbsolutePath(), "" + phoneCursor.getCount());
                // This runs on a worker thread, so the list refresh is posted to the UI thread.
                this.activity.runOnUiThread(new LegacyVcfRefreshRunnable(this));
                this.activity.cursor.close();
            } else {
                try {
                    // A single FileWriter in append mode receives every card, and lines end in
                    // CRLF as the vCard format uses.
                    FileWriter writer = new FileWriter(vcfFile, true);
                    ContentResolver resolver = this.activity.getContentResolver();
                    Cursor contactCursor = resolver.query(ContactsContract.Contacts.CONTENT_URI, (String[])null, (String)null, (String[])null, (String)null);
                    count = 0;

                    // count tracks the contacts written and becomes the stored count, unlike the
                    // phone-row count of the legacy path.
                    while(contactCursor != null && contactCursor.moveToNext()) {
                        ++count;
                        writer.write("BEGIN:VCARD\r\n");
                        writer.write("VERSION:3.0\r\n");
                        // display_name goes into N as the given-name part after an empty family
                        // name, and into FN.
                        String displayName = contactCursor.getString(contactCursor.getColumnIndex("display_name"));
                        contactCursor.getString(contactCursor.getColumnIndex("photo_thumb_uri"));
                        String contactId = contactCursor.getString(contactCursor.getColumnIndex("_id"));
                        String lookupKey = contactCursor.getString(contactCursor.getColumnIndex("lookup"));
                        StringBuilder nameLine = new StringBuilder();
                        nameLine.append("N:;");
                        nameLine.append(displayName);
                        nameLine.append("\r\n");
                        writer.write(nameLine.toString());
                        StringBuilder fullNameLine = new StringBuilder();
                        fullNameLine.append("FN:");
                        fullNameLine.append(displayName);
                        fullNameLine.append(" \r\n");
                        writer.write(fullNameLine.toString());
                        writer.write("TITLE:\r\n");
                        // has_phone_number is parsed as an int, and only a positive value triggers
                        // the per-contact phone query.
                        if (Integer.parseInt(contactCursor.getString(contactCursor.getColumnIndex("has_phone_number"))) > 0) {
                            // Each phone row of this contact becomes one TEL line.
                            Cursor phoneCursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, (String[])null, "contact_id = ?", new String[]{contactId}, (String)null);

                            while(phoneCursor.moveToNext()) {
                                String number = phoneCursor.getString(phoneCursor.getColumnIndex("data1"));
                                String phoneType = phoneCursor.getString(phoneCursor.getColumnIndex("data2"));
                                // The label is used only for the debug log; the TEL line carries
                                // the numeric type code, so type 2 with number 555 gives
                                // TEL;TYPE=2,VOICE:555.
                                String typeLabel = (String) ContactsContract.CommonDataKinds.Phone.getTypeLabel(this.activity.getResources(), Integer.parseInt(phoneType), "");
                                StringBuilder phoneLine = new StringBuilder();
                                phoneLine.append("TEL;TYPE=");
                                phoneLine.append(phoneType);
                                phoneLine.append(",VOICE:");
                                phoneLine.append(number);
                                phoneLine.append("\r\n");
                                writer.write(phoneLine.toString());
                                StringBuilder logMessage = new StringBuilder();
                                logMessage.append(typeLabel);
                                logMessage.append(" phone: ");
                                logMessage.append(number);
                                Log.d("_!TAG", logMessage.toString());
                            }

                            phoneCursor.close();
                        }

                        // Only the first email row is written, always with TYPE=PREF,INTERNET.
                        Cursor emailCursor = resolver.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, (String[])null, "contact_id = ?", new String[]{contactId}, (String)null);
                        if (emailCursor.moveToNext()) {
                            String email = emailCursor.getString(emailCursor.getColumnIndex("data1"));
                            int emailType = emailCursor.getInt(emailCursor.getColumnIndex("data2"));
                            String emailTypeLabel = (String) ContactsContract.CommonDataKinds.Email.getTypeLabel(this.activity.getResources(), emailType, "");
                            StringBuilder emailLine = new StringBuilder();
                            emailLine.append("EMAIL;TYPE=PREF,INTERNET:");
                            emailLine.append(email);
                            emailLine.append("\r\n");
                            writer.write(emailLine.toString());
                        }

                        emailCursor.close();
                        String organization = null;
                        String[] organizationArgs = new String[]{contactId, "vnd.android.cursor.item/organization"};
                        // Selects this contact's data rows of the organization mimetype; data1 of
                        // the first row, if there is one, becomes ORG.
                        Cursor organizationCursor = this.activity.getContentResolver().query(ContactsContract.Data.CONTENT_URI, (String[])null, "contact_id = ? AND mimetype = ?", organizationArgs, (String)null);
                        if (organizationCursor.moveToNext()) {
                            organization = organizationCursor.getString(organizationCursor.getColumnIndex("data1"));
                        }
                        organizationCursor.close();

                        if (organization != null) {
                            StringBuilder organizationLine = new StringBuilder();
                            organizationLine.append("ORG:");
                            organizationLine.append(organization);
                            organizationLine.append("\r\n");
                            writer.write(organizationLine.toString());
                        }

                        // The id and lookup key are turned into a lookup URI and resolved back to
                        // the contact's URI, and that URI's data sub-path is queried for postal
                        // addresses.
                        Uri lookupUri = ContactsContract.Contacts.getLookupUri(Long.parseLong(contactId), lookupKey);
                        Uri dataUri = Uri.withAppendedPath(ContactsContract.Contacts.lookupContact(this.activity.getContentResolver(), lookupUri), "data");
                        Cursor addressCursor = this.activity.getContentResolver().query(dataUri, ContactDetailFragment.DataProjection.projection, "mimetype='vnd.android.cursor.item/postal-address_v2'", (String[])null, (String)null);
                        // Only the first address is written, taken from column 1 of the projection
                        // with newlines turned into commas, so a two-line street and town give
                        // ADR;TYPE=WORK:;;street,town;;;;.
                        if (addressCursor.moveToFirst()) {
                            lineBuilder = new StringBuilder();
                            lineBuilder.append("ADR;TYPE=WORK:;;");
                            lineBuilder.append(addressCursor.getString(1).replaceAll("\\n", ","));
                            lineBuilder.append(";;;;\r\n");
                            writer.write(lineBuilder.toString());
                        }
                        addressCursor.close();

                        // Each contact's entry is closed even when it has no phone, email,
                        // organization or address.
                        writer.write("END:VCARD\r\n");
                    }

                    contactCursor.close();
                    writer.close();
                    nameBuilder = new StringBuilder();
                    nameBuilder.append("Contacts_");
                    nameBuilder.append(timestamp);
                    this.activity.contactHelper.insertContactsVcf(nameBuilder.toString(), vcfFile.getAbsolutePath(), count + "");
                    this.activity.runOnUiThread(new VcfRefreshRunnable(this));
                    this.activity.cursor.close();
                } catch (Exception e) {
                    // A failure anywhere in this branch ends the export there, without inserting a
                    // record or refreshing the list.
                    e.printStackTrace();
                    StringBuilder logMessage = new StringBuilder();
                    logMessage.append(" = ");
                    logMessage.append(e);
                    Log.d("Exception e", logMessage.toString());
                    return null;
                }
            }
        } catch (Exception e) {
            // Errors not caught inside the branches, such as those from the legacy path's cursor
            // handling, are logged with the class name as the tag.
            e.printStackTrace();
            StringBuilder logMessage = new StringBuilder();
            logMessage.append(" = ");
            logMessage.append(e);
            Log.e(this.getClass().getSimpleName(), logMessage.toString());
        }

        return null;
    }

    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        // Dismissal runs on the UI thread once doInBackground returns, including after either
        // catch.
        this.progressDialog.dismiss();
    }
}
