// Stands in for the host's contacts provider (com.android.contacts) and call-log provider (call_log), absent under Robolectric.
package black.caller.id.dialer.ios.iphone.hoststubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.GroupMembership;
import android.provider.ContactsContract.CommonDataKinds.Nickname;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * SQLite-backed contacts and call log. Register once for both authorities, e.g.
 * {@code Robolectric.setupContentProvider(HostProvider.class, HostProvider.AUTHORITIES)}.
 * Each raw contact gets its own contact; the contact's name, phone flag, photo and lookup key
 * are recomputed from the raw contacts and data rows after every write.
 */
public class HostProvider extends ContentProvider {
    public static final String AUTHORITIES = ContactsContract.AUTHORITY + ";" + CallLog.AUTHORITY;

    static final String CONTACT_COLS = "display_name, display_name_alt, sort_key, sort_key_alt, lookup, starred, pinned,"
            + " times_contacted, last_time_contacted, custom_ringtone, send_to_voicemail, has_phone_number, in_visible_group,"
            + " in_default_directory, photo_id, photo_file_id, photo_uri, photo_thumb_uri, name_raw_contact_id";
    /** Contact columns that really live on the raw contacts: a contact update is passed down to them. */
    static final String[] RAW_SHARED = {"starred", "custom_ringtone", "send_to_voicemail"};
    static final Map<String, String> KINDS = new HashMap<String, String>();
    static {
        KINDS.put("phones", Phone.CONTENT_ITEM_TYPE);
        KINDS.put("emails", Email.CONTENT_ITEM_TYPE);
        KINDS.put("postals", StructuredPostal.CONTENT_ITEM_TYPE);
    }

    SQLiteDatabase db;

    /** Table or view to read, base table to write, and the conditions the URI adds. */
    static final class Target {
        String table, writeTable, rawContactId;
        final List<String> where = new ArrayList<String>();
        final List<String> args = new ArrayList<String>();

        Target(String table, String writeTable) {
            this.table = table;
            this.writeTable = writeTable;
        }

        void add(String clause, String... values) {
            where.add(clause);
            args.addAll(Arrays.asList(values));
        }

        String where(String selection) {
            List<String> all = new ArrayList<String>(where);
            if (!TextUtils.isEmpty(selection)) all.add("(" + selection + ")");
            return all.isEmpty() ? "1" : TextUtils.join(" AND ", all);
        }

        String[] args(String[] selectionArgs) {
            List<String> all = new ArrayList<String>(args);
            if (selectionArgs != null) all.addAll(Arrays.asList(selectionArgs));
            return all.toArray(new String[all.size()]);
        }
    }

    @Override
    public boolean onCreate() {
        // Rows live only in memory and are lost with this instance, while the Android provider
        // keeps them in a database file.
        db = SQLiteDatabase.create(null);
        String contactCols = "";
        for (String c : CONTACT_COLS.split(", *")) contactCols += ", contacts." + c + " AS " + c;
        db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, display_name TEXT, display_name_alt TEXT,"
                + " sort_key TEXT, sort_key_alt TEXT, lookup TEXT, starred INTEGER DEFAULT 0, pinned INTEGER DEFAULT 0,"
                + " times_contacted INTEGER DEFAULT 0, last_time_contacted INTEGER DEFAULT 0, custom_ringtone TEXT,"
                + " send_to_voicemail INTEGER DEFAULT 0, has_phone_number INTEGER DEFAULT 0, in_visible_group INTEGER DEFAULT 1,"
                + " in_default_directory INTEGER DEFAULT 1, photo_id INTEGER, photo_file_id INTEGER, photo_uri TEXT,"
                + " photo_thumb_uri TEXT, name_raw_contact_id INTEGER)");
        db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id INTEGER, account_name TEXT,"
                + " account_type TEXT, data_set TEXT, sourceid TEXT, version INTEGER DEFAULT 1, dirty INTEGER DEFAULT 0,"
                + " deleted INTEGER DEFAULT 0, aggregation_mode INTEGER DEFAULT 0, starred INTEGER DEFAULT 0,"
                + " pinned INTEGER DEFAULT 0, times_contacted INTEGER DEFAULT 0, last_time_contacted INTEGER,"
                + " custom_ringtone TEXT, send_to_voicemail INTEGER DEFAULT 0, display_name TEXT, display_name_alt TEXT,"
                + " sort_key TEXT, sort_key_alt TEXT, sync1 TEXT, sync2 TEXT, sync3 TEXT, sync4 TEXT)");
        StringBuilder data = new StringBuilder("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " raw_contact_id INTEGER NOT NULL, mimetype TEXT NOT NULL, is_primary INTEGER DEFAULT 0,"
                + " is_super_primary INTEGER DEFAULT 0, is_read_only INTEGER DEFAULT 0, data_version INTEGER DEFAULT 0");
        for (int i = 1; i <= 15; i++) data.append(", data").append(i).append(" TEXT");
        for (int i = 1; i <= 4; i++) data.append(", data_sync").append(i).append(" TEXT");
        db.execSQL(data + ")");
        db.execSQL("CREATE VIEW view_data AS SELECT data.*, raw_contacts.contact_id AS contact_id,"
                + " raw_contacts.account_name AS account_name, raw_contacts.account_type AS account_type,"
                + " raw_contacts.sourceid AS sourceid, raw_contacts.version AS version, raw_contacts.dirty AS dirty,"
                + " raw_contacts.deleted AS deleted" + contactCols + " FROM data"
                + " JOIN raw_contacts ON data.raw_contact_id = raw_contacts._id JOIN contacts ON raw_contacts.contact_id = contacts._id");
        db.execSQL("CREATE VIEW view_phone_lookup AS SELECT contact_id AS _id, contact_id, _id AS data_id, mimetype, "
                + CONTACT_COLS + ", data1 AS number, data1, data2 AS type, data3 AS label, data4 AS normalized_number FROM view_data");
        db.execSQL("CREATE TABLE groups (_id INTEGER PRIMARY KEY AUTOINCREMENT, account_name TEXT, account_type TEXT,"
                + " data_set TEXT, sourceid TEXT, version INTEGER DEFAULT 1, dirty INTEGER DEFAULT 0, title TEXT, title_res INTEGER,"
                + " res_package TEXT, notes TEXT, system_id TEXT, deleted INTEGER DEFAULT 0, group_visible INTEGER DEFAULT 0,"
                + " should_sync INTEGER DEFAULT 1, auto_add INTEGER DEFAULT 0, favorites INTEGER DEFAULT 0,"
                + " group_is_read_only INTEGER DEFAULT 0, sync1 TEXT, sync2 TEXT, sync3 TEXT, sync4 TEXT)");
        db.execSQL("CREATE TABLE calls (_id INTEGER PRIMARY KEY AUTOINCREMENT, number TEXT, presentation INTEGER NOT NULL DEFAULT 1,"
                + " post_dial_digits TEXT NOT NULL DEFAULT '', via_number TEXT NOT NULL DEFAULT '', date INTEGER, duration INTEGER,"
                + " data_usage INTEGER, type INTEGER, features INTEGER NOT NULL DEFAULT 0, subscription_component_name TEXT,"
                + " subscription_id TEXT, phone_account_address TEXT, new INTEGER, name TEXT, numbertype INTEGER, numberlabel TEXT,"
                + " countryiso TEXT, voicemail_uri TEXT, is_read INTEGER, geocoded_location TEXT, lookup_uri TEXT,"
                + " matched_number TEXT, normalized_number TEXT, photo_id INTEGER NOT NULL DEFAULT 0, photo_uri TEXT,"
                + " formatted_number TEXT, transcription TEXT, last_modified INTEGER DEFAULT 0)");
        return true;
    }

    Target resolve(Uri uri) {
        List<String> s = uri.getPathSegments();
        String first = s.isEmpty() ? "" : s.get(0);
        Target t;
        if (CallLog.AUTHORITY.equals(uri.getAuthority())) {
            if (!"calls".equals(first)) throw new IllegalArgumentException("Unknown URI " + uri);
            t = new Target("calls", "calls");
            if (s.size() > 2 && "filter".equals(s.get(1))) {
                List<String> ids = new ArrayList<String>();
                Cursor c = db.query("calls", new String[]{"_id", "number"}, null, null, null, null, null);
                while (c.moveToNext()) {
                    if (c.getString(1) != null && PhoneNumberUtils.compare(c.getString(1), s.get(2))) ids.add(c.getString(0));
                }
                c.close();
                t.add("_id IN (" + TextUtils.join(",", Collections.nCopies(ids.size(), "?")) + ")", ids.toArray(new String[0]));
            } else if (s.size() > 1) {
                t.add("_id = ?", s.get(1));
            }
            return t;
        }
        if ("contacts".equals(first)) return resolveContacts(uri, s);
        if ("raw_contacts".equals(first)) {
            t = new Target("raw_contacts", "raw_contacts");
            if (s.size() > 2 && "data".equals(s.get(2))) {
                t = new Target("view_data", "data");
                t.rawContactId = s.get(1);
                t.add("raw_contact_id = ?", s.get(1));
            } else if (s.size() > 1) {
                t.add("_id = ?", s.get(1));
            }
            return t;
        }
        if ("data".equals(first)) {
            t = new Target("view_data", "data");
            int i = 1;
            if (s.size() > 1 && KINDS.containsKey(s.get(1))) t.add("mimetype = ?", KINDS.get(s.get(i++)));
            if (s.size() > i && "filter".equals(s.get(i))) {
                filter(t, s.size() > i + 1 ? s.get(i + 1) : "", false);
            } else if (s.size() > i) {
                t.add("_id = ?", s.get(i));
            }
            return t;
        }
        if ("groups".equals(first)) {
            t = new Target("groups", "groups");
            if (s.size() > 1) t.add("_id = ?", s.get(1));
            return t;
        }
        if ("phone_lookup".equals(first) && s.size() > 1) {
            t = new Target("view_phone_lookup", null);
            t.add("mimetype = ?", Phone.CONTENT_ITEM_TYPE);
            List<String> ids = new ArrayList<String>();
            Cursor c = db.query("data", new String[]{"_id", "data1"}, "mimetype = ?", new String[]{Phone.CONTENT_ITEM_TYPE}, null, null, null);
            while (c.moveToNext()) {
                if (PhoneNumberUtils.compare(c.getString(1), s.get(1))) ids.add(c.getString(0));
            }
            c.close();
            t.add("data_id IN (" + TextUtils.join(",", Collections.nCopies(ids.size(), "?")) + ")", ids.toArray(new String[0]));
            return t;
        }
        throw new IllegalArgumentException("Unknown URI " + uri);
    }

    /** contacts, contacts/#, contacts/filter/*, contacts/lookup/*[/#], each optionally followed by data, photo or display_photo. */
    Target resolveContacts(Uri uri, List<String> s) {
        Target t = new Target("contacts", "contacts");
        int i = 1;
        if (s.size() > 1 && "filter".equals(s.get(1))) {
            filter(t, s.size() > 2 ? s.get(2) : "", true);
            return t;
        } else if (s.size() > 2 && "lookup".equals(s.get(1))) {
            t.add("lookup = ?", s.get(2));
            i = 3;
            if (s.size() > 3 && TextUtils.isDigitsOnly(s.get(3))) t.add("_id = ?", s.get(i++));
        } else if (s.size() > 1 && TextUtils.isDigitsOnly(s.get(1))) {
            t.add("_id = ?", s.get(i++));
        } else if (s.size() > 1) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        if (s.size() == i) return t;
        String contactId = "-1";
        Cursor c = db.query("contacts", new String[]{"_id"}, t.where(null), t.args(null), null, null, null);
        if (c.moveToFirst()) contactId = c.getString(0);
        c.close();
        t = new Target("view_data", "data");
        if ("data".equals(s.get(i))) {
            t.add("contact_id = ?", contactId);
        } else if ("photo".equals(s.get(i)) || "display_photo".equals(s.get(i))) {
            t.add("_id = (SELECT photo_id FROM contacts WHERE _id = ?)", contactId);
        } else {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return t;
    }

    /** Name (start of any word) or, when the text has digits, phone number match. */
    void filter(Target t, String text, boolean contacts) {
        String digits = text.replaceAll("[^0-9]", "");
        String name = "display_name LIKE ? OR display_name LIKE ? OR display_name_alt LIKE ?";
        if (digits.isEmpty()) {
            t.add("(" + name + ")", text + "%", "% " + text + "%", text + "%");
        } else if (contacts) {
            t.add("(" + name + " OR _id IN (SELECT contact_id FROM view_data WHERE mimetype = ? AND data4 LIKE ?))",
                    text + "%", "% " + text + "%", text + "%", Phone.CONTENT_ITEM_TYPE, "%" + digits + "%");
        } else {
            t.add("(" + name + " OR data4 LIKE ?)", text + "%", "% " + text + "%", text + "%", "%" + digits + "%");
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if ("photo_dimensions".equals(uri.getLastPathSegment())) {
            // The largest photo this host shows: its screen's shorter side.
            DisplayMetrics screen = getContext().getResources().getDisplayMetrics();
            // Only DISPLAY_MAX_DIM is returned, and it is taken from the screen. The Android
            // provider's cursor for this URI also has THUMBNAIL_MAX_DIM, so a caller asking for
            // that column finds none here.
            MatrixCursor dims = new MatrixCursor(new String[]{ContactsContract.DisplayPhoto.DISPLAY_MAX_DIM});
            dims.addRow(new Object[]{Math.min(screen.widthPixels, screen.heightPixels)});
            return dims;
        }
        Target t = resolve(uri);
        Cursor c = db.query(t.table, projection, t.where(selection), t.args(selectionArgs), null, null, sortOrder,
                uri.getQueryParameter("limit"));
        c.setNotificationUri(getContext().getContentResolver(), changeUri(uri));
        return c;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Target t = resolve(uri);
        ContentValues v = new ContentValues(values);
        if ("data".equals(t.writeTable) && (t.where.isEmpty() || t.rawContactId != null)) {
            if (t.rawContactId != null) v.put("raw_contact_id", t.rawContactId);
            completeData(v);
        } else if ("raw_contacts".equals(t.writeTable) && t.where.isEmpty()) {
            v.put("contact_id", db.insertOrThrow("contacts", "display_name", new ContentValues()));
        } else if ("calls".equals(t.writeTable) && t.where.isEmpty()) {
            v.put("last_modified", System.currentTimeMillis());
        } else if (!"groups".equals(t.writeTable) || !t.where.isEmpty()) {
            throw new UnsupportedOperationException("Cannot insert into " + uri);
        }
        long id = db.insertOrThrow(t.writeTable, null, v);
        changed(uri);
        return ContentUris.withAppendedId(Uri.parse("content://" + uri.getAuthority() + "/" + t.writeTable), id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        Target t = resolve(uri);
        if (t.writeTable == null) throw new UnsupportedOperationException("Cannot update " + uri);
        ContentValues v = new ContentValues(values);
        String rows = "_id IN (SELECT _id FROM " + t.table + " WHERE " + t.where(selection) + ")";
        String[] args = t.args(selectionArgs);
        if ("calls".equals(t.writeTable)) v.put("last_modified", System.currentTimeMillis());
        if ("contacts".equals(t.writeTable)) {
            ContentValues raw = new ContentValues();
            for (String k : RAW_SHARED) {
                if (v.containsKey(k)) raw.put(k, v.getAsString(k));
            }
            if (raw.size() > 0) db.update("raw_contacts", raw, "contact_id IN (SELECT _id FROM contacts WHERE " + rows + ")", args);
        }
        int n = db.update(t.writeTable, v, rows, args);
        changed(uri);
        return n;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Target t = resolve(uri);
        if (t.writeTable == null) throw new UnsupportedOperationException("Cannot delete " + uri);
        String rows = "_id IN (SELECT _id FROM " + t.table + " WHERE " + t.where(selection) + ")";
        String[] args = t.args(selectionArgs);
        // Contacts and raw contacts are removed outright with their data rows. For a caller that
        // is not a sync adapter, the Android provider only sets a raw contact's deleted flag and
        // keeps the row until a sync adapter removes it.
        if ("contacts".equals(t.writeTable)) {
            String raw = "SELECT _id FROM raw_contacts WHERE contact_id IN (SELECT _id FROM contacts WHERE " + rows + ")";
            db.delete("data", "raw_contact_id IN (" + raw + ")", args);
            db.delete("raw_contacts", "_id IN (" + raw + ")", args);
        } else if ("raw_contacts".equals(t.writeTable)) {
            db.delete("data", "raw_contact_id IN (SELECT _id FROM raw_contacts WHERE " + rows + ")", args);
        } else if ("groups".equals(t.writeTable)) {
            List<String> memberArgs = new ArrayList<String>(Arrays.asList(args));
            memberArgs.add(0, GroupMembership.CONTENT_ITEM_TYPE);
            db.delete("data", "mimetype = ? AND data1 IN (SELECT _id FROM groups WHERE " + rows + ")",
                    memberArgs.toArray(new String[0]));
        }
        int n = db.delete(t.writeTable, rows, args);
        changed(uri);
        return n;
    }

    /** What the host fills in on a new data row: the full name from its parts (or the parts from it), the normalized number. */
    static void completeData(ContentValues v) {
        String mimetype = v.getAsString("mimetype");
        String data1 = v.getAsString("data1");
        if (StructuredName.CONTENT_ITEM_TYPE.equals(mimetype)) {
            String given = v.getAsString("data2"), family = v.getAsString("data3");
            if (TextUtils.isEmpty(data1)) {
                List<String> parts = new ArrayList<String>();
                for (String k : new String[]{"data4", "data2", "data5", "data3", "data6"}) {
                    if (!TextUtils.isEmpty(v.getAsString(k))) parts.add(v.getAsString(k));
                }
                if (!parts.isEmpty()) v.put("data1", TextUtils.join(" ", parts));
            } else if (given == null && family == null) {
                int space = data1.trim().lastIndexOf(' ');
                v.put("data2", space > 0 ? data1.trim().substring(0, space) : data1.trim());
                if (space > 0) v.put("data3", data1.trim().substring(space + 1));
            }
        } else if (Phone.CONTENT_ITEM_TYPE.equals(mimetype) && data1 != null && !v.containsKey("data4")) {
            v.put("data4", PhoneNumberUtils.normalizeNumber(data1));
        }
    }

    /** Recomputes each raw contact's and contact's name, then the contact's flags, photo and lookup key. */
    void aggregate() {
        String best = "(SELECT data1 FROM data WHERE raw_contact_id = raw_contacts._id AND mimetype = ? AND data1 <> ''"
                + " ORDER BY is_super_primary DESC, is_primary DESC, _id LIMIT 1)";
        db.execSQL("UPDATE raw_contacts SET display_name = COALESCE(" + TextUtils.join(",", Collections.nCopies(5, best)) + ")",
                new Object[]{StructuredName.CONTENT_ITEM_TYPE, Nickname.CONTENT_ITEM_TYPE, Organization.CONTENT_ITEM_TYPE,
                        Phone.CONTENT_ITEM_TYPE, Email.CONTENT_ITEM_TYPE});
        db.execSQL("UPDATE raw_contacts SET sort_key = display_name, display_name_alt = COALESCE((SELECT data3 || ', ' || data2"
                + " FROM data WHERE raw_contact_id = raw_contacts._id AND mimetype = ? AND data2 <> '' AND data3 <> '' LIMIT 1),"
                + " display_name)", new Object[]{StructuredName.CONTENT_ITEM_TYPE});
        db.execSQL("UPDATE raw_contacts SET sort_key_alt = display_name_alt");
        String raw = "(SELECT %1$s FROM raw_contacts WHERE contact_id = contacts._id ORDER BY _id LIMIT 1)";
        String kind = " FROM data JOIN raw_contacts r ON data.raw_contact_id = r._id WHERE r.contact_id = contacts._id AND mimetype = ?";
        StringBuilder sql = new StringBuilder("UPDATE contacts SET lookup = '0r' || ").append(String.format(raw, "_id"));
        for (String c : new String[]{"name_raw_contact_id:_id", "display_name", "display_name_alt", "sort_key", "sort_key_alt",
                "custom_ringtone", "send_to_voicemail"}) {
            String[] to = c.split(":");
            sql.append(", ").append(to[0]).append(" = ").append(String.format(raw, to[to.length - 1]));
        }
        sql.append(", starred = (SELECT MAX(starred) FROM raw_contacts WHERE contact_id = contacts._id)");
        sql.append(", has_phone_number = EXISTS (SELECT 1").append(kind).append(")");
        sql.append(", photo_id = (SELECT data._id").append(kind).append(" AND data15 IS NOT NULL ORDER BY is_super_primary DESC, data._id LIMIT 1)");
        db.execSQL(sql.toString(), new Object[]{Phone.CONTENT_ITEM_TYPE, Photo.CONTENT_ITEM_TYPE});
        String base = ContactsContract.Contacts.CONTENT_URI + "/";
        // photo_uri always points at display_photo here. The Android provider gives the thumbnail
        // URI when the contact has no full-size display photo.
        db.execSQL("UPDATE contacts SET photo_uri = CASE WHEN photo_id IS NULL THEN NULL ELSE ? || _id || '/display_photo' END,"
                + " photo_thumb_uri = CASE WHEN photo_id IS NULL THEN NULL ELSE ? || _id || '/photo' END", new Object[]{base, base});
        db.execSQL("DELETE FROM contacts WHERE _id NOT IN (SELECT contact_id FROM raw_contacts)");
    }

    Uri changeUri(Uri uri) {
        return CallLog.AUTHORITY.equals(uri.getAuthority()) ? CallLog.CONTENT_URI : ContactsContract.AUTHORITY_URI;
    }

    void changed(Uri uri) {
        if (ContactsContract.AUTHORITY.equals(uri.getAuthority())) aggregate();
        getContext().getContentResolver().notifyChange(changeUri(uri), null);
    }

    /** contacts/.../photo and contacts/.../display_photo: the contact's photo bytes. */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        String last = uri.getLastPathSegment();
        if (!ContactsContract.AUTHORITY.equals(uri.getAuthority()) || !("photo".equals(last) || "display_photo".equals(last))) {
            throw new FileNotFoundException(uri.toString());
        }
        // Both photo and display_photo read the data15 blob, so they give the same bytes. The
        // Android provider serves display_photo from a separate full-size photo file and fails
        // when there is none.
        Cursor c = query(uri, new String[]{Photo.PHOTO}, null, null, null);
        byte[] photo = c.moveToFirst() ? c.getBlob(0) : null;
        c.close();
        if (photo == null) throw new FileNotFoundException(uri.toString());
        try {
            File file = File.createTempFile("photo", ".jpg", getContext().getCacheDir());
            file.deleteOnExit();
            FileOutputStream out = new FileOutputStream(file);
            out.write(photo);
            out.close();
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        } catch (IOException e) {
            throw new FileNotFoundException(e.toString());
        }
    }

    @Override
    public String getType(Uri uri) {
        Target t = resolve(uri);
        boolean item = TextUtils.isDigitsOnly(uri.getLastPathSegment());
        if ("calls".equals(t.writeTable)) return item ? CallLog.Calls.CONTENT_ITEM_TYPE : CallLog.Calls.CONTENT_TYPE;
        if ("contacts".equals(t.writeTable)) return item ? ContactsContract.Contacts.CONTENT_ITEM_TYPE : ContactsContract.Contacts.CONTENT_TYPE;
        if ("raw_contacts".equals(t.writeTable)) return item ? ContactsContract.RawContacts.CONTENT_ITEM_TYPE : ContactsContract.RawContacts.CONTENT_TYPE;
        if ("groups".equals(t.writeTable)) return item ? ContactsContract.Groups.CONTENT_ITEM_TYPE : ContactsContract.Groups.CONTENT_TYPE;
        // Data, phone-lookup, contact-data and contact-photo URIs give null here, while the
        // Android provider returns a MIME type for them.
        return null;
    }
}
