package black.caller.id.dialer.ios.iphone;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;

class ShareVcardListener implements View.OnClickListener {
    final ContactDetailFragment fragment;

    ShareVcardListener(ContactDetailFragment contactDetailFragment) {
        this.fragment = contactDetailFragment;
    }

    @Override
    public void onClick(View view) {
        // Before Android 7 the stored vCard is exported; later versions build one from the shown fields
        if (Build.VERSION.SDK_INT < 24) {
            String mimeType = "text/x-vcard";

            String fileName = fragment.collapsingToolbar.getTitle() + ".vcf";
            ContentResolver cr = fragment.getActivity().getContentResolver();
            Cursor pCur = cr.query(fragment.contactUri, null, null, null, null);

            // Only the first row is read, and its lookup column gives the key that
            // CONTENT_VCARD_URI needs.
            pCur.moveToFirst();
            String lookupKey = pCur.getString(pCur.getColumnIndex("lookup"));
            Uri uri;
            uri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_VCARD_URI, lookupKey);

            AssetFileDescriptor fd;
            try {
                fd = fragment.getActivity().getContentResolver().openAssetFileDescriptor(uri, "r");
                FileInputStream fis = fd.createInputStream();
                // The stream is read to its end, since the declared length may be unknown.
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = fis.read(buf)) != -1) {
                    bos.write(buf, 0, n);
                }
                // The bytes are decoded with the platform default charset and re-encoded the same
                // way when written.
                String vCard = new String(bos.toByteArray());
                String path = Environment.getExternalStorageDirectory().toString()
                        + File.separator
                        + fileName;
                FileOutputStream mFileOutputStream;
                // With append set to false, any earlier file with the same title is replaced.
                mFileOutputStream = new FileOutputStream(path, false);
                mFileOutputStream.write(vCard.toString().getBytes());

                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType(mimeType);

                File mFile = new File(path);
                share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + mFile.getAbsolutePath()));
                fragment.getActivity().startActivity(share);
            } catch (Exception e) {

                Log.d("Exception e", " = " + e);
            }

        } else {
            try {

                // Null fields become empty strings, so the card does not contain the text null
                // produced by string concatenation.
                if (fragment.companyName == null)
                    fragment.companyName = "";

                if (fragment.addressText == null)
                    fragment.addressText = "";

                String mimeType = "text/x-vcard";
                // The email view's placeholder, Not set in either spelling, becomes an empty
                // value.
                String emailText = (fragment.emailText.getText().toString().equals("Not set") || fragment.emailText.getText().toString().equals("NOT SET")) ? "" : fragment.emailText.getText().toString();
                File file = new File(fragment.getActivity().getExternalFilesDir(null), fragment.collapsingToolbar.getTitle() + ".vcf");

                FileWriter fw = new FileWriter(file);


                // Each property ends with CRLF, as vCard requires.
                fw.write("BEGIN:VCARD\r\n");
                fw.write("VERSION:3.0\r\n");
                // N leaves the family part empty and puts the title in the given part; FN adds a
                // trailing space.
                fw.write("N:;" + fragment.collapsingToolbar.getTitle() + "\r\n");
                fw.write("FN:" + fragment.collapsingToolbar.getTitle() + " " + "\r\n");
                fw.write("ORG:" + fragment.companyName + "\r\n");
                fw.write("TITLE:" + "" + "\r\n");
                // Both TEL lines carry the first number, one typed WORK and one HOME.
                fw.write("TEL;TYPE=WORK,VOICE:" + fragment.phoneNumbers.get(0) + "\r\n");
                fw.write("TEL;TYPE=HOME,VOICE:" + fragment.phoneNumbers.get(0) + "\r\n");
                // The address sits in the third ADR component, the street, and the other six
                // components are empty.
                fw.write("ADR;TYPE=WORK:;;" + fragment.addressText + ";;;;" + "\r\n");
                fw.write("EMAIL;TYPE=PREF,INTERNET:" + emailText + "\r\n");
                fw.write("END:VCARD\r\n");


                // The writer is closed before sharing, so the whole card is on disk.
                fw.close();

                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType(mimeType);
                share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + file));
                fragment.getActivity().startActivity(share);

            } catch (Exception e) {

                Log.d("Exception e", " = " + e);
            }
        }
    }
}
