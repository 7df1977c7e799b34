/*
 * Backs a list of promoted apps, where each item is a map of name, link, icon and subtitle
 * strings. For each row it inflates a new view, applies ThemeManager colors, fills in the texts,
 * starts a background download that fades the icon in, and attaches a listener that opens the
 * link. release drops the context and theme references.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

public class MoreAppsAdapter extends BaseAdapter {

	   Context context;
	   ArrayList<HashMap<String, String>> items;
	   /**
	    * Holds the map of the row bound or clicked most recently; both getView and
	    * MoreAppsItemClickListener overwrite it.
	    */
	   HashMap<String, String> current = new HashMap<String, String>();
	   LayoutInflater inflater;
	   /**
	    * These keys match the ones MoreAppsResponseListener fills.
	    */
	   String nameKey = "name";
	   String linkKey = "link";
	   String iconKey = "icon";
	   String subtitleKey = "subtitle";
	   /**
	    * These refer only to the most recently bound row.
	    */
	   TextView nameView;
	   TextView subtitleView;
	   ImageView iconView;
	   View dividerView;
	   ThemeManager themeManager;
	   Resources resources;
	   
	   public MoreAppsAdapter(Context context, ArrayList<HashMap<String, String>> items) {
	      this.context = context;
	      this.items = items;
	      themeManager = new ThemeManager(context);
	      resources = themeManager.getResources();
	   }

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int index) {
		// getItem and getItemId return the same value for every position, so callers read items
		// directly.
		return null;
	}

	@Override
	public long getItemId(int index) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so every call inflates a new view and starts a new icon
		// download.
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.moreapps_list_item, parent, false);
        current = items.get(position);
        
        nameView = (TextView) itemView.findViewById(R.id.name);
        nameView.setTextColor(themeManager.getColorByName("more_app_txt", resources));
        subtitleView = (TextView) itemView.findViewById(R.id.subtitle);
        subtitleView.setTextColor(themeManager.getColorByName("more_app_subtext", resources));
        dividerView = itemView.findViewById(R.id.blackV);
        dividerView.setBackgroundColor(themeManager.getColorByName("divider_color", resources));
        iconView = (ImageView) itemView.findViewById(R.id.icon);

        nameView.setText(current.get(nameKey));
        subtitleView.setText(current.get(subtitleKey));
        new IconLoadTask(iconView).execute(current.get(iconKey));

        itemView.setOnClickListener(new MoreAppsItemClickListener(this, position));

		return itemView;
	}

	private class IconLoadTask extends AsyncTask<String, Integer, Bitmap> {

		ImageView target;
		Animation fadeIn = AnimationUtils.loadAnimation(context, R.anim.fadein);
		
		public IconLoadTask(ImageView target) {
			this.target = target;
		}
		
		@Override
		protected Bitmap doInBackground(String... params) {
			return decodeBitmap(params);
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			showBitmap(result);
		}
		
		/**
		 * Runs on the background thread. On any failure it logs the error and returns null.
		 */
		protected Bitmap decodeBitmap(String... params) {
			
			String imgUrl = params[0];
        	Bitmap bmp = null;
            try {
                URL imgUrl2 = new URL(imgUrl);
                bmp = BitmapFactory.decodeStream(imgUrl2.openStream());    
            } catch (Exception e) {
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }
		     return bmp;
		}
		
		/**
		 * Runs on the UI thread. A null bitmap clears the image, and the fade-in plays either way.
		 */
		protected void showBitmap(Bitmap bmp) {
			target.setImageBitmap(bmp);
			target.startAnimation(fadeIn);
		}
		
	}
	
	/**
	 * Any exception stops the remaining steps and is ignored; for example, a second call throws at
	 * themeManager.reset because the field is already null.
	 */
	public void release(){
		try{
			context = null;   
		    themeManager.reset();
		    themeManager = null;
			resources = null;
			iconView.setImageBitmap(null);
		}catch(Exception ignore){
			
		}
	}
	
}
