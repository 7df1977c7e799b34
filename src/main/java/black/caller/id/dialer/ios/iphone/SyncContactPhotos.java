/*
 * Runs a screen that takes matched entries from its launch intent, downloads each entry's photo
 * from its URL, shows it clipped to a circle with the entry's name and number, and writes a scaled
 * PNG copy into the matching device contact's photo row. onCreate applies theme colors and strings
 * to the views and collects image URLs and names from the entries. If at least one is found, it
 * posts SyncPhotosRunnable to a main-thread Handler; otherwise it shows a no-match dialog.
 * LoadPhotoTask downloads a photo in the background and updates the labels and progress on the UI
 * thread, handing each decoded bitmap to SavePhotoTask, which finds the contact by number and
 * stores the photo through the contacts provider. The syncing and dialogShown flags decide whether
 * a back press asks to cancel, shows a completion dialog, or returns to Starting_Activity.
 */
package black.caller.id.dialer.ios.iphone;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * This activity is used to update facebook profile photo to contacts
 */

public class SyncContactPhotos extends Activity{
    ImageView newContactImage, innerRing;
    ImageView outerRing, infoImage;
    TextView contactName, contactNumber;
    TextView syncText, progressIndicator,backText,titleText;
    Handler handler;
    /**
     * Count of finished entries, set to 0 in onCreate and given to the progress bar as its
     * starting value.
     */
    int progress = 0;
    ThemeManager themeHelper;
    Resources resources;
    /**
     * Holds the dialog most recently shown, so that each new dialog can dismiss one that is still
     * showing before it appears.
     */
    AlertDialog dialog = null;
    LinearLayout mainContainer;
    /**
     * Set to -999 when the theme gives no background, which makes onCreate fall back to the app's
     * own appbackground color.
     */
    int backgroundColor;
    Drawable backgroundDrawable;
    View rootView;
    /**
     * True from the start of a non-empty sync until showContact handles the last position;
     * onBackPressed branches on it.
     */
    boolean syncing;
    ProgressBar progressBar;
    /**
     * photoUrls and names are parallel lists filled together in onCreate, so index i in one
     * belongs to index i in the other.
     */
    ArrayList<String> photoUrls;
    ArrayList<String> names;
    HashMap<String,String> contactData;
    /**
     * Set true whenever any dialog is shown; once it is set, a back press while not syncing leaves
     * for Starting_Activity instead of opening the completion dialog.
     */
    boolean dialogShown = false;
    /**
     * Cleared just before this screen navigates back to Starting_Activity.
     */
    boolean active = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sync_contact_photo);
        progress = 0;
        themeHelper = new ThemeManager(this);
        resources = themeHelper.getResources();
        newContactImage = (ImageView) findViewById(R.id.contact_new_img);
        contactName = (TextView) findViewById(R.id.contact_name);
        contactNumber = (TextView) findViewById(R.id.contact_number);
        syncText = (TextView) findViewById(R.id.synctext);
        innerRing = (ImageView) findViewById(R.id.processring_in);
        outerRing = (ImageView) findViewById(R.id.processring_out);
        infoImage = (ImageView) findViewById(R.id.info_image);
        progressBar = (ProgressBar) findViewById(R.id.processBar);
        progressIndicator = (TextView) findViewById(R.id.process_indicator);
        titleText = (TextView) findViewById(R.id.title_text);
        titleText.setTextColor(themeHelper.getColorByName("common_text_title", resources));
        titleText.setText(themeHelper.getStringByName("sync_photo_text", resources));
        backText = (TextView) findViewById(R.id.back_text);
        backText.setTextColor(themeHelper.getColorByName("common_text_title", resources));
        backText.setText(themeHelper.getStringByName("back_text", resources));
        contactNumber.setTextColor(themeHelper.getColorByName("common_text_color", resources));
        syncText.setTextColor(themeHelper.getColorByName("common_text_color", resources));
        progressIndicator.setTextColor(themeHelper.getColorByName("common_text_color", resources));
        contactName.setTextColor(themeHelper.getColorByName("common_text_title", resources));
        // tintDivider finds the divider by id in the activity's layout and does not read its view
        // argument, so passing rootView, which is still null here, has no effect.
        tintDivider(rootView,R.id.view1);
        mainContainer = (LinearLayout) findViewById(R.id.maincontainer);
        // The Boolean has three states: true takes the themed drawable, false takes the themed
        // color, and null leaves neither, marking the color with -999.
        Boolean isDrawable = themeHelper.isDrawableName("appbackground", resources);
        if (isDrawable!=null) {
            if (isDrawable) {
                backgroundDrawable = themeHelper.getDrawableByName("appbackground", resources);
            } else {
                backgroundColor = themeHelper.getColorByName("appbackground", resources);
            }
        } else {
            backgroundColor = -999;
            backgroundDrawable = null;
        }
        // Background precedence is the themed drawable, then the themed color unless it is -999,
        // then the app's own appbackground color resource.
        if (backgroundDrawable != null) {
            mainContainer.setBackground(backgroundDrawable);
        } else {
            if (backgroundColor!=-999) {
                mainContainer.setBackgroundColor(backgroundColor);
            } else {
                mainContainer.setBackgroundColor(getResources().getColor(R.color.appbackground));
            }
        }
        backText.setOnClickListener(new SyncBackClickListener(this));
        infoImage.setImageDrawable(themeHelper.getDrawableByName("contactdetailicon",resources));
        infoImage.setOnClickListener(new SyncInfoClickListener(this));
        progressBar.getIndeterminateDrawable().setColorFilter(themeHelper.getColorByName("common_text_title", resources), PorterDuff.Mode.MULTIPLY);
        photoUrls = new ArrayList<String>();
        names = new ArrayList<String>();
        contactData = new HashMap<>();
        // The "data" extra is a list of groups of string maps, cast without a type check. Only
        // groups with at most one entry contribute their first map's "image" and "name" values, so
        // groups of two or more are skipped.
        ArrayList<ArrayList<HashMap<String,String>>> externalData = (ArrayList<ArrayList<HashMap<String,String>>>) getIntent().getSerializableExtra("data");
        for (int i=0;i<externalData.size();i++) {
            ArrayList<HashMap<String,String>> innerArray =
                    externalData.get(i);
            if (innerArray.size() <= 1) {
                HashMap<String,String> firstNode =
                        innerArray.get(0);
                photoUrls.add(firstNode.get("image"));
                names.add(firstNode.get("name"));
            }
        }
        // The bar's maximum equals the number of names, so a position counts entries directly;
        // with 4 names, position 3 fills three quarters of the bar.
        progressBar.setMax(names.size());
        progressBar.setProgress(progress);
        progressIndicator.setText("0%");
        if (names.size() >= 1) {
            syncing = true;
            try {
                handler = new Handler();
                // A zero delay still defers the runnable to a later turn of the main loop, after
                // onCreate has returned.
                handler.postDelayed(new SyncPhotosRunnable(this), 0);
                // The two rings spin in opposite directions; fillAfter keeps each at its final
                // rotation when its animation ends.
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotate);
                animation.setFillAfter(true);
                outerRing.startAnimation(animation);
                Animation revAnimation = AnimationUtils.loadAnimation(this, R.anim.rev_rotate);
                revAnimation.setFillAfter(true);
                innerRing.startAnimation(revAnimation);
            } catch (Exception e) {

            }
        } else {
            // With nothing to sync, the progress widgets and contact labels are hidden, and
            // setting dialogShown makes a later back press return straight to Starting_Activity.
            syncText.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            progressIndicator.setVisibility(View.GONE);
            contactNumber.setVisibility(View.GONE);
            contactName.setVisibility(View.GONE);
            AlertDialog.Builder builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert);
            builder.setTitle("Sync Completed");
            builder.setMessage("We have not found any match for your contacts.");
            builder.setPositiveButton("Ok",new SyncCompleteListener(this));
            try {
                if (dialog!=null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                dialog = builder.show();
                dialog.show();
                dialogShown = true;
            } catch (Exception e) {

            }
        }
    }

    /**
     * Draws an opaque circle, with a diameter equal to the bitmap's width, centered in a
     * transparent ARGB_8888 canvas of the same size, then draws the bitmap with SRC_IN so only
     * pixels inside the circle remain. For a 200x100 bitmap the radius is 100 around (100,50), so
     * only the left and right sides are rounded.
     */
    public static Bitmap toCircle(Bitmap bitmap) {
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawCircle(bitmap.getWidth() / 2, bitmap.getHeight() / 2,
                bitmap.getWidth() / 2f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return result;
    }

    // Downloads a photo and shows the contact while updating the progress
    class LoadPhotoTask extends AsyncTask {
        ImageView imageView;
        String name;
        String number;
        /**
         * Number of entries done once this one is shown; showContact compares it with names.size()
         * to detect the last entry.
         */
        int position;

        public LoadPhotoTask(ImageView imageView, String name, String number, int position) {
            this.imageView = imageView;
            this.name = name;
            this.number = number;
            this.position = position;
        }

        /**
         * Called on the UI thread from onPostExecute. A null bitmap means the download failed:
         * nothing is saved and the image view keeps its previous picture, but the labels and
         * progress still advance.
         */
        protected void showContact(Bitmap result) {
            if (result != null) {
                // The full-size bitmap is saved in a separate background task; only the circular
                // copy is shown on screen.
                SavePhotoTask task = new SavePhotoTask(number,result);
                task.execute();
                imageView.setImageBitmap(toCircle(result));
            }
            contactName.setVisibility(View.VISIBLE);
            contactNumber.setVisibility(View.VISIBLE);
            contactName.setText(name);
            contactNumber.setText(number);
            // The percentage is truncated: position 2 of 3 gives 66.66, which becomes 66%.
            double tot1 = (double) position*(double) 100;
            double tot2 = tot1/names.size();
            int percent = (int) tot2;
            progressIndicator.setText(""+percent+"%");
            progressBar.setProgress(position);
            // On the last entry the ring animations are cleared and syncing is turned off, so
            // onBackPressed shows the completion dialog, or returns to Starting_Activity if a
            // dialog has already been shown.
            if (position >= (names.size())) {
                syncText.setText("Completed");
                outerRing.setAnimation(null);
                innerRing.setAnimation(null);
                syncing = false;
                onBackPressed();
            }
        }

        /**
         * Any exception from building the URL, connecting or reading is printed and leaves the
         * result null; decodeStream also yields null for data it cannot decode.
         */
        protected Bitmap downloadPhoto(String... urls) {
            String imageUrl = urls[0];
            Bitmap image = null;
            try {
                InputStream in = new URL(imageUrl).openStream();
                image = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return image;
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            return downloadPhoto((String) objects[0]);
        }

        @Override
        protected void onPostExecute(Object o) {
            showContact((Bitmap) o);
        }
    }

    // Scales the photo and stores it on the contact with the given number
    class SavePhotoTask extends AsyncTask {
        String number;
        Bitmap photo;

        public SavePhotoTask(String number, Bitmap photo) {
            this.number = number;
            this.photo = photo;
        }

        /**
         * Scales the photo to a square of the provider's maximum display-photo size without
         * keeping its aspect ratio, so a 300x200 photo becomes 720x720 when the maximum is 720.
         * PNG is lossless, so the quality value of 100 does not change the output.
         */
        @Override
        protected Object doInBackground(Object[] objects) {
            int size = getMaxPhotoDimension(SyncContactPhotos.this);
            Bitmap bitmap = Bitmap.createScaledBitmap(photo, size, size, false);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            byte[] blob = baos.toByteArray();
            String contactId = getContactIdByNumber(SyncContactPhotos.this,number);
            savePhotoToContact(blob,Long.parseLong(contactId));
            return null;
        }
    }

    /**
     * The PhoneLookup filter URI matches contacts by phone-number comparison rather than by exact
     * string. The loop keeps the last row's _ID, so with several matches the last one in localized
     * display-name order wins, and the result is an empty string when no row matches.
     */
    public String getContactIdByNumber(Context context, String number) {
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        String[] projection = new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.PhoneLookup._ID};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, "display_name COLLATE LOCALIZED ASC");
        String contactId = "";
        while (cursor.moveToNext()) {
            contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup._ID));
        }
        cursor.close();
        return contactId;
    }

    /**
     * Scans every phone row and returns the number of the first row whose display name equals the
     * given name, ignoring case, with hyphens removed; for example "555-0100" becomes "5550100".
     * It returns an empty string when no name matches.
     */
    public String findNumberByName(String name, Context context) {
        String number = "";
        Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        String[] projection = new String[] {
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER
        };
        Cursor people = context.getContentResolver().query(uri, projection, null, null, null);
        int indexName = people.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
        int indexNumber = people.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
        people.moveToFirst();
        do {
            String Name = people.getString(indexName);
            String Number = people.getString(indexNumber);
            if (Name.equalsIgnoreCase(name)) {
                return Number.replace("-","");
            }
        } while (people.moveToNext());

        if (!number.equalsIgnoreCase("")) {
            return number.replace("-", "");
        }
        return number;
    }

    /**
     * Finds the contact's raw contact, then that raw contact's photo data row, and updates the row
     * or inserts a new one. Any exception, for example when no raw contact exists, is swallowed,
     * leaving the contact unchanged.
     */
    public void savePhotoToContact(byte[] photo,long contactId) {
        try {
            ContentValues values = new ContentValues();
            // When the contact aggregates several raw contacts, only the first row returned
            // receives the photo.
            Cursor c = getContentResolver().query(ContactsContract.RawContacts.CONTENT_URI,null, ContactsContract.RawContacts.CONTACT_ID + "=?",new String[]{String.valueOf(contactId)},null);
            c.moveToFirst();
            long rawContactId = c.getLong(c.getColumnIndex(ContactsContract.RawContacts._ID));
            c.close();

            // The selection is built by concatenation from a numeric id and a fixed MIME-type
            // constant, so it takes no selection arguments.
            String where = ContactsContract.Data.RAW_CONTACT_ID + " = " + rawContactId + " AND " + ContactsContract.CommonDataKinds.Photo.MIMETYPE + "==" + "'" + ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE + "'";

            Cursor cursor = getContentResolver().query(ContactsContract.Data.CONTENT_URI, null, where, null, null);

            int idIdx = cursor.getColumnIndexOrThrow(ContactsContract.Data._ID);
            // A value of -1 means the raw contact has no photo row yet.
            int photoId = -1;
            if (cursor.moveToFirst()) {
                photoId = cursor.getInt(idIdx);
            }
            cursor.close();

            values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
            // IS_SUPER_PRIMARY 1 marks this photo row as the default across the aggregate contact.
            values.put(ContactsContract.Data.IS_SUPER_PRIMARY, 1);
            values.put(ContactsContract.CommonDataKinds.Photo.PHOTO, photo);
            values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE);
            // An existing photo row is updated; a contact with no photo row gets a new one.
            if (photoId >= 0) {
                getContentResolver().update(ContactsContract.Data.CONTENT_URI, values, ContactsContract.Data._ID + " = " + photoId, null);
            } else {
                getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Returns 96 on platforms older than ICE_CREAM_SANDWICH. On newer ones it reads
     * DISPLAY_MAX_DIM from the provider, and the finally block closes the cursor even when reading
     * fails.
     */
    public int getMaxPhotoDimension(Context context) {
        int photoDim = 96;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            Cursor cursor = context.getContentResolver().query(
                    ContactsContract.DisplayPhoto.CONTENT_MAX_DIMENSIONS_URI,
                    new String[] {ContactsContract.DisplayPhoto.DISPLAY_MAX_DIM},
                    null, null, null);
            try{
                cursor.moveToFirst();
                photoDim = cursor.getInt(0);
            }
            finally {
                cursor.close();
            }
        }
        return photoDim;
    }

    /**
     * Paints the view with the given id in the activity's layout with the theme's divider_color.
     */
    public void tintDivider(View v,int id) {
        View viewLine = findViewById(id);
        viewLine.setBackgroundColor(themeHelper.getColorByName("divider_color", resources));
    }

    @Override
    public void onBackPressed(){
        if (syncing) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert);
            builder.setTitle("Cancel Sync");
            builder.setMessage("Are you sure do you really want to stop syncing process?");
            builder.setPositiveButton("yes",new SyncCancelListener(this)).setNegativeButton("No",new SyncDismissListener(this));
            try {
                // Dismissing any dialog that is still showing keeps two dialogs from stacking.
                if (dialog!=null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                dialog = builder.show();
                dialog.show();
                dialogShown = true;
            } catch (Exception e) {

            }
        } else if (!syncing) {
            if (dialogShown) {
                Intent returnIntent = new Intent(this.getApplicationContext(), Starting_Activity.class);
                // CLEAR_TOP finishes the activities above an existing Starting_Activity in the
                // task, including this one, instead of stacking a new copy.
                returnIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                active = false;
                startActivity(returnIntent);
                // The app's own animations replace the default transition for this exit.
                overridePendingTransition(R.anim.hold, R.anim.myslideoutright);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert);
                builder.setTitle("Sync Completed");
                builder.setMessage("We have successfully synced facebook profile pics.");
                builder.setPositiveButton("Ok",new SyncErrorListener(this));
                try {
                    if (dialog!=null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    dialog = builder.show();
                    dialog.show();
                    dialogShown = true;
                } catch (Exception e) {

                }
            }
        } else {
            Intent returnIntent = new Intent(this.getApplicationContext(), Starting_Activity.class);
            returnIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            active = false;
            startActivity(returnIntent);
            overridePendingTransition(R.anim.hold, R.anim.myslideoutright);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            newContactImage.setImageBitmap(null);
            innerRing.setImageBitmap(null);
            outerRing.setImageBitmap(null);
            infoImage.setImageBitmap(null);
            themeHelper.reset();
            themeHelper = null;
            resources = null;
        } catch (Exception e) {

        }
    }

}
