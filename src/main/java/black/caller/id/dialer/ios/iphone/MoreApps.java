/*
 * Screen meant to list other apps. onCreate starts MoreAppsRequest first: its onPreExecute shows a
 * progress dialog at once, its background step queues a Volley POST to a configurable URL, and its
 * onPostExecute dismisses the dialog. The Volley response and error are handled by
 * MoreAppsResponseListener and MoreAppsErrorListener, which receive the task. Meanwhile onCreate
 * themes the background, divider, title and back text.
 */
package black.caller.id.dialer.ios.iphone;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class MoreApps extends Activity {
    ArrayList<HashMap<String,String>> apps;
    /**
     * Filled with this app's package name in onCreate before the request task starts.
     */
    String packageName = "";
    ListView listView;
    ThemeManager themeManager;
    Resources resources;
    RelativeLayout mainContainer;
    Drawable backgroundDrawable;
    int backgroundColor;
    ProgressDialog progressDialog;
    TextView titleText,backText;
    /**
     * Default endpoint. loadApps replaces it with the "moreapps_url" setting when that key is
     * stored.
     */
    String appsUrl = "http://www.moreapps.example/moreapps/apps.php";
    MoreAppsAdapter adManager;
    View divider;
    com.android.volley.RequestQueue requestQueue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.moreapps_listview );
        apps = new ArrayList<>();
        packageName = getApplicationContext().getPackageName();
        // execute() runs onPreExecute synchronously on this thread, so the progress dialog appears
        // before any theming below.
        MoreAppsRequest loadTask = new MoreAppsRequest();
        loadTask.execute();
        themeManager = new ThemeManager(this);
        resources = themeManager.getResources();
        mainContainer = (RelativeLayout)findViewById(R.id.maincontainer);
        Boolean result = themeManager.isDrawableName("appbackground",resources);
        if(result != null){
            if(result == true)
                backgroundDrawable = themeManager.getDrawableByName("appbackground",resources);
            else backgroundColor = themeManager.getColorByName("appbackground",resources);
        }
        else{
            backgroundColor = -999;
            backgroundDrawable = null;
        }
        if(backgroundDrawable != null)
            mainContainer.setBackground(backgroundDrawable);
        else {
            if(backgroundColor != -999) mainContainer.setBackgroundColor(backgroundColor);
            else mainContainer.setBackgroundColor(getResources().getColor(R.color.appbackground));
        }
        divider = findViewById(R.id.view1);
        divider.setBackgroundColor(themeManager.getColorByName("divider_color",resources));
        titleText = (TextView)findViewById(R.id.title_text);
        titleText.setTextColor(themeManager.getColorByName("common_text_title",resources));
        titleText.setText(themeManager.getStringByName("more_app_text",resources));
        backText = (TextView)findViewById(R.id.SMSActivity_btn_Cancel);
        backText.setTextColor(themeManager.getColorByName("common_text_title",resources));
        backText.setText(themeManager.getStringByName("back_text",resources));
        backText.setOnClickListener(new MoreAppsBackClickListener(this));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.hold, R.anim.myslideoutright);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Steps run in order within one try. If any reference is still null, the later steps are
        // skipped silently.
        try{
            listView.setAdapter(null);
            apps.clear();
            themeManager.reset();
            themeManager = null;
            resources = null;
            adManager.release();
            mainContainer.setBackground(null);
        }catch(Exception ignored){
        }
    }
    class MoreAppsRequest extends AsyncTask<Void,Void,Void>{
        final MoreApps moreApps = MoreApps.this;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Uses the platform Material light alert dialog style, not the app theme.
            progressDialog = new ProgressDialog(MoreApps.this,android.R.style.Theme_Material_Light_Dialog_Alert);
            progressDialog.setTitle("Get More Apps");
            progressDialog.setMessage("Loading...");
            progressDialog.setIndeterminate(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Runs on the AsyncTask worker thread.
            loadApps(params);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            dismissProgress(aVoid);
        }
        protected void loadApps(Void... params){

            // A new Volley queue is created on each run, using the application context so the
            // queue does not hold this activity.
            requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(getApplicationContext());
            appsUrl = getSharedPreferences("settings", MODE_PRIVATE).getString("moreapps_url", appsUrl);

            // method 1 is a POST request
            com.android.volley.toolbox.JsonObjectRequest postRequest = new com.android.volley.toolbox.JsonObjectRequest(1, appsUrl, null, new MoreAppsResponseListener(this), new MoreAppsErrorListener(this));

            // add only queues the request. Volley sends it on its own threads and calls the
            // listeners later, so this method returns before any response.
            requestQueue.add(postRequest);
        }
        /**
         * Called from onPostExecute on the main thread once loadApps has returned.
         */
        protected void dismissProgress(Void aVoid){
            progressDialog.dismiss();
        }

    }
}
