/*
 * Shows friend entries in a filterable list; tapping one downloads that friend's picture, stores
 * it as the photo of the contact given by contactId, and closes the activity. Rows fetch pictures
 * on background AsyncTasks and crop them to circles, and NameFilter narrows shownFriends by a
 * case-insensitive name match. A tap reaches FriendsFetcher through FriendClickListener; it sends
 * one Graph request for two edges, rebuilds the combined list without silhouettes, and takes entry
 * myId. ContactPhotoSaveTask scales that picture to the provider's maximum photo size, writes it
 * as PNG into the raw contact's photo row, and finishes the activity.
 */
package black.caller.id.dialer.ios.iphone;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.RawContacts;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

public class FriendsListAdapter extends BaseAdapter {

    LayoutInflater inflater;
    /**
     * shownFriends backs the rows, allFriends is what an empty filter restores, and sourceFriends
     * is what a non-empty filter searches; the constructor can make these different lists.
     */
    ArrayList<HashMap<String, String>> shownFriends, allFriends, sourceFriends;
    /**
     * contactId must parse as a long when the photo is saved; filterText holds the latest
     * lowercased filter text.
     */
    String contactId, filterText = "";
    ThemeManager prefs;
    Resources resources;
    Activity activity;
    /**
     * Resolved once from the theme in the constructor and applied when each row view is first
     * created.
     */
    int nameColor;
    /**
     * Shared by FriendClickListener and FriendsFetcher, which each assign a new dialog here;
     * finishUpdate dismisses only the one this field holds when it runs.
     */
    ProgressDialog progressDialog;


    /**
     * A non-empty friendsList becomes both the shown and the unfiltered list; otherwise the
     * allFriends argument does, and sourceFriends is always that argument. With a friendsList of 3
     * and an allFriends of 40, 3 rows show, typing searches all 40, and clearing the text returns
     * to the 3.
     */
    public FriendsListAdapter(Activity context, ArrayList<HashMap<String, String>> friendsList, ArrayList<HashMap<String, String>> allFriends, String contactId) {
        if (friendsList.size() > 0) {
            this.shownFriends = friendsList;
            this.allFriends = friendsList;
        } else {
            this.shownFriends = allFriends;
            this.allFriends = allFriends;
        }
        this.contactId = contactId;
        this.activity = context;
        this.sourceFriends = allFriends;

        this.prefs = new ThemeManager(activity);
        this.resources = prefs.getResources();

        nameColor = prefs.getColorByName("contact_name_txt", resources);

    }


    @Override
    public int getCount() {
        return shownFriends != null ? shownFriends.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return shownFriends != null ? shownFriends.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it follows shownFriends and shifts when a filter changes the
        // list.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        FriendRowHolder holder;

        // Only a fresh row inflates the layout and looks up its views; a recycled row reuses the
        // holder kept in its tag.
        if (view == null) {

            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            view = inflater.inflate(R.layout.friends_list_item, parent, false);

            holder = new FriendRowHolder();
            holder.nameText = (TextView) view.findViewById(R.id.contact_name);
            holder.nameText.setTextColor(nameColor);
            holder.photo = (ImageView) view.findViewById(R.id.contact_photo);
            holder.container = (LinearLayout) view.findViewById(R.id.single_friend);

            view.setTag(holder);

        } else {

            holder = (FriendRowHolder) view.getTag();

        }

        // Any exception while binding is caught and ignored, and the view is returned as it
        // stands.
        try {

            HashMap<String, String> map = shownFriends.get(position);

            holder.nameText.setText(map.get("facebook_name"));

            // Each bind starts a new download for this row's ImageView; the circle-cropped picture
            // is set when the task finishes, and nothing is set if the download fails.
            new ImageLoadTask(holder.photo).execute(map.get("image"));

            // The position tag is how FriendClickListener finds this row's map in shownFriends.
            holder.nameText.setTag(position);

            holder.container.setOnClickListener(new FriendClickListener(this, holder));

        } catch (Exception e) {

        }

        return view;
    }

    /**
     * Returns a new NameFilter on each call; running it updates shownFriends through
     * publishResults.
     */
    public Filter createFilter() {
        return new NameFilter();
    }

    private class NameFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            // performFiltering runs on the filter's worker thread; the constraint is lowercased
            // once and kept in filterText.
            String charString = constraint.toString().toLowerCase();
            filterText = charString;

            FilterResults filterResults = new FilterResults();

            if (!filterText.equals("")) {
                final ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();

                for (int i = 0; i < sourceFriends.size(); i++) {
                    HashMap<String, String> contact = sourceFriends.get(i);
                    // Case-insensitive substring match on the name: "an" keeps "Dana Lee" and
                    // "ANNA" but drops "Bob".
                    if (contact.get("facebook_name").toLowerCase().contains(filterText.toLowerCase())) {
                        list.add(contact);
                    }
                }
                filterResults.values = list;
                filterResults.count = list.size();
            } else {
                filterResults.values = allFriends;
                filterResults.count = allFriends.size();
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread, replacing the shown list and redrawing the rows.
            shownFriends = (ArrayList<HashMap<String, String>>) results.values;
            notifyDataSetChanged();
        }
    }

    /**
     * Paints a circle centred on the bitmap with a radius of half its width, then draws the bitmap
     * with SRC_IN so that only pixels inside the circle remain and the rest are transparent. For a
     * 200 by 300 bitmap the circle has radius 100 at (100, 150), so the top 50 rows and the bottom
     * 50 rows are cleared.
     */
    public Bitmap circleCrop(Bitmap bitmap) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                android.graphics.Bitmap.Config.ARGB_8888);

        android.graphics.Canvas canvas = new android.graphics.Canvas(output);

        final android.graphics.Paint paint = new android.graphics.Paint();
        final android.graphics.Rect rect = new android.graphics.Rect(0, 0, bitmap.getWidth(),
                bitmap.getHeight());

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawCircle(bitmap.getWidth() / 2, bitmap.getHeight() / 2,
                bitmap.getWidth() / 2f, paint);

        paint.setXfermode(new android.graphics.PorterDuffXfermode(android.graphics.PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }

    /**
     * Downloads one picture on a background thread and sets it on the UI thread in onPostExecute.
     */
    private class ImageLoadTask extends AsyncTask<String, String, Bitmap> {

        ImageView imageView;

        public ImageLoadTask(ImageView photo) {
            this.imageView = photo;
        }

        @Override
        protected Bitmap doInBackground(String... args) {
            return downloadImage(args);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            applyBitmap(bitmap);
        }

        /**
         * Any failure, such as a bad URL or a stream that does not decode as an image, is logged
         * and yields null.
         */
        protected Bitmap downloadImage(String... args) {

            Bitmap result = null;
            String imageURL = args[0];

            try {
                URL url;
                url = new URL(imageURL);
                result = BitmapFactory.decodeStream(url.openStream());
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

        protected void applyBitmap(Bitmap bitmap) {
            // The download may have failed
            if (bitmap != null) {
                imageView.setImageBitmap(circleCrop(bitmap));
            }
        }


    }

    /**
     * Cached in each row view's tag so that recycled rows skip the view lookups.
     */
    class FriendRowHolder {
        TextView nameText;
        ImageView photo;
        LinearLayout container;
    }

    /**
     * Constructing one starts the request at once; friends is filled only inside the response
     * callback.
     */
    class FriendsFetcher {
        ArrayList<HashMap<String, String>> friends = new ArrayList<>();
        String name;
        int myId, fetchCount;

        public FriendsFetcher(int id, String name) {
            this.name = name;
            this.myId = id;
            this.fetchCount = 0;

            fetchFriends();
        }

        public void fetchFriends() {

            // Requests each person's picture at 720 by 720, along with the name fields and the id.
            final String params = "first_name,last_name,middle_name,name,picture.width(720).height(720),id";
            final String inv = "invitable_friends.limit(50000)";
            final String friendsEdge = "friends.limit(50000)";

            // Uses the current access token; the callback below does all the parsing and starts
            // the photo save.
            GraphRequest request = GraphRequest.newMeRequest(
                    AccessToken.getCurrentAccessToken(),
                    new GraphRequest.GraphJSONObjectCallback() {
                        @Override
                        public void onCompleted(
                                JSONObject object, GraphResponse response) {

                            try {
                                // A missing edge or field throws JSONException, which the catch
                                // turns into a log entry and a toast.
                                JSONArray inv = object.getJSONObject("invitable_friends").getJSONArray("data");
                                JSONArray fri = object.getJSONObject("friends").getJSONArray("data");
                                // Invitable friends come first, so index myId counts across the
                                // invitable list and then the friends list, leaving out silhouette
                                // pictures as FriendsGraphCallback2 does when it numbers them.
                                JSONArray both = new JSONArray();
                                for (int i = 0; i < inv.length(); i++) {
                                    both.put(inv.getJSONObject(i));
                                }
                                for (int i = 0; i < fri.length(); i++) {
                                    both.put(fri.getJSONObject(i));
                                }

                                HashMap<String, String> map;
                                for (int i = 0; i < both.length(); i++) {
                                    JSONObject obj = both.getJSONObject(i);
                                    // Silhouette entries are skipped and take no index, so later
                                    // entries move up.
                                    if (obj.getJSONObject("picture").getJSONObject("data").getBoolean("is_silhouette")) {
                                        continue;
                                    }

                                    map = new HashMap<>();

                                    map.put("facebook_name", obj.getString("name"));
                                    map.put("facebook_id", obj.getString("id"));
                                    map.put("image", obj.getJSONObject("picture").getJSONObject("data").getString("url"));
                                    // Joins myId and name with "#^": myId 7 and name "Ann" give
                                    // "7#^Ann".
                                    map.put("normal_name", myId+"#^"+name);

                                    // Collect the friend

                                    friends.add(map);

                                }

                                // Start saving Facebook photo to contact with this number.

                                progressDialog = new ProgressDialog(activity, android.R.style.Theme_Material_Light_Dialog_Alert);
                                progressDialog.setMessage("Updating..");
                                progressDialog.show();

                                // myId must be a valid index into the rebuilt list, counted after
                                // silhouettes are dropped; the image URL at that index is the one
                                // that gets saved.
                                new ContactPhotoSaveTask().execute(friends.get(myId).get("image"));

                            } catch (JSONException e) {
                                // Something went wrong
                                Log.e("FacebookAPI", e.getMessage());
                                Toast.makeText(activity, "An error occurred whilst getting Facebook contacts.",
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

            Bundle parameters = new Bundle();
            // Nests the field list under each edge, giving
            // "invitable_friends.limit(50000){first_name,...,id},friends.limit(50000){first_name,...,id}".
            parameters.putString("fields", inv + "{" + params + "}," + friendsEdge + "{" + params + "}");
            request.setParameters(parameters);
            // Returns at once; the callback runs when the response arrives.
            request.executeAsync();

        }

    }

    /**
     * Downloads, scales and saves the photo on the background thread and always hands null to
     * onPostExecute, which closes the activity whether or not the save happened.
     */
    class ContactPhotoSaveTask extends AsyncTask<String, String, Bitmap> {

        @Override
        protected Bitmap doInBackground(String... args) {
            return downloadPhoto(args);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            finishUpdate(bitmap);
        }


        protected Bitmap downloadPhoto(String... args) {

            Bitmap result;
            String imageURL = args[0];

            try {
                URL url;
                url = new URL(imageURL);
                result = BitmapFactory.decodeStream(url.openStream());
            } catch (Exception e) {
                result = null;
                e.printStackTrace();
            }

            // On a failed download the save is skipped, but finishUpdate still runs and finishes
            // the activity.
            if (result == null) {
                return null;
            }

            // Save the bitmap.

            int photoSize = getContactPhotoSize(activity);

            // Scale the height and width
            result = Bitmap.createScaledBitmap(result, photoSize, photoSize, false);

            // PNG is lossless, so the quality value of 100 has no effect on the bytes.
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            result.compress(Bitmap.CompressFormat.PNG, 100, stream);
            byte[] byte_arr = stream.toByteArray();

            // Reads the adapter's contactId; a value that does not parse as a long throws on this
            // background thread.
            String contactId = FriendsListAdapter.this.contactId;

            saveContactPhoto(byte_arr, Long.parseLong(contactId));

            return null;
        }

        /**
         * Dismisses whichever dialog progressDialog holds at this moment, sets the exit animation,
         * and ends the activity.
         */
        protected void finishUpdate(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            progressDialog.dismiss();

            activity.overridePendingTransition(R.anim.hold,
                    R.anim.myslideoutright);

            activity.finish();
        }

    }

    /**
     * On API 14 and above, the size comes from the contacts provider's maximum display-photo
     * dimension; older versions use 96. If the provider reports 720, the saved photo is 720 by
     * 720.
     */
    public int getContactPhotoSize(Context context) {
        int photoSize;
        if (Build.VERSION.SDK_INT >= 14) { // Build.VERSION_CODES.ICE_CREAM_SANDWICH
            // Photo hi res on ICS
            Cursor c = context.getContentResolver().query(ContactsContract.DisplayPhoto.CONTENT_MAX_DIMENSIONS_URI,
                    new String[]{ContactsContract.DisplayPhoto.DISPLAY_MAX_DIM}, null, null, null);
            // The cursor is closed even when reading the first row throws.
            try {
                c.moveToFirst();
                photoSize = c.getInt(0);
            } finally {
                c.close();
            }
        } else {
            photoSize = 96;
        }
        return photoSize;

    }

    /**
     * Finds the contact's raw contact, looks for its photo data row, and either updates that row
     * or inserts a new one with the image bytes; any exception is swallowed, so a failed save is
     * not reported to the caller.
     */
    public void saveContactPhoto(byte[] imageData, long contact_id) {
        try {

            ContentValues values = new ContentValues();

            Cursor cursor = activity.getContentResolver().query(RawContacts.CONTENT_URI, null, RawContacts.CONTACT_ID + "=?", new String[]{String.valueOf(contact_id)}, null);
            // Only the first raw contact returned for the contact receives the photo.
            cursor.moveToFirst();
            long raw_contact_id = cursor.getLong(cursor.getColumnIndex(RawContacts._ID));
            cursor.close();

            // Selects the photo rows of that raw contact; both values are built into the SQL text
            // rather than passed as arguments.
            String where = ContactsContract.Data.RAW_CONTACT_ID + " = " + raw_contact_id + " AND " + ContactsContract.Data.MIMETYPE + "=='" + ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE + "'";

            //Get the cursor for the current photo

            Cursor cur = activity.getContentResolver().query(ContactsContract.Data.CONTENT_URI,
                    null, where, null, null);

            // A value of -1 means no photo row exists yet, which selects the insert branch below.
            int photoRow = -1;
            int idIdx = cur.getColumnIndexOrThrow(ContactsContract.Data._ID);
            if (cur.moveToFirst()) {
                photoRow = cur.getInt(idIdx);
            }
            cur.close();

            values.put(ContactsContract.Data.RAW_CONTACT_ID, raw_contact_id);
            // Setting IS_SUPER_PRIMARY to 1 marks this photo as the contact's default.
            values.put(ContactsContract.Data.IS_SUPER_PRIMARY, 1);
            values.put(ContactsContract.CommonDataKinds.Photo.PHOTO, imageData);
            values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE);

            if (photoRow >= 0) {
                activity.getContentResolver().update(
                        ContactsContract.Data.CONTENT_URI, values, ContactsContract.Data._ID
                                + " = " + photoRow, null);
            } else {
                activity.getContentResolver().insert(
                        ContactsContract.Data.CONTENT_URI, values);
            }

        } catch (Exception e) {

        }

    }

    /**
     * Drops the activity and theme references; prefs is reset before it is nulled, so a second
     * call would throw a NullPointerException.
     */
    public void release() {
        this.activity = null;
        this.prefs.reset();
        this.resources = null;
        this.prefs = null;
    }
}
