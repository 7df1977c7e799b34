/*
 * A content provider whose only working operation is openFile: any URI under its authority opens
 * one fixed file, so a camera given CONTENT_URI as its output writes there. Query, insert, delete
 * and update do nothing, and getType always reports JPEG.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Lets the camera app write the captured photo into this app's files/temp_photo.jpg when external
 * storage is not mounted.
 */
public class InternalStorageContentProvider extends ContentProvider {
    public static final Uri CONTENT_URI = Uri.parse("content://black.caller.id.dialer.ios.iphone.internalstorage/");

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The URI is ignored, so every request gets the same file and a new capture overwrites the
        // last one.
        File file = new File(getContext().getFilesDir(), "temp_photo.jpg");
        try {
            // Does nothing when the file already exists; the IOException is rethrown as
            // FileNotFoundException, the only checked exception openFile may declare.
            file.createNewFile();
        } catch (IOException e) {
            throw new FileNotFoundException(e.getMessage());
        }
        // Opened read-write whatever the mode argument asks for.
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_WRITE);
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
