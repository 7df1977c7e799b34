/*
 * Parses the more-apps JSON response. Each entry of the Application array whose package differs,
 * ignoring case, from this app's own package becomes a map of name, link, icon and subtitle, which
 * is appended to the activity's list. After the loop it builds a MoreAppsAdapter over that list
 * and sets it on the list view.
 */
package black.caller.id.dialer.ios.iphone;

import android.widget.ListView;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MoreAppsResponseListener implements com.android.volley.Response.Listener<JSONObject >{

	final MoreApps.MoreAppsRequest owner;
	
	MoreAppsResponseListener(MoreApps.MoreAppsRequest owner) {
		this.owner = owner;
	}

	@Override
	public void onResponse(JSONObject response) {
		
			try {
				JSONArray jsonArray = response.getJSONArray("Application");
				for (int i = 0; i < jsonArray.length(); i++) {
	                JSONObject jsonObject = jsonArray.getJSONObject(i);
	                HashMap<String, String> item = new HashMap<String, String>();
	                // If an entry lacks package or any of the four fields, JSONException ends the
	                // whole loop; entries already added stay in the list, but the adapter is never
	                // set.
	                if(!owner.moreApps.packageName.equalsIgnoreCase(jsonObject.getString("package"))){
                	item.put("name",jsonObject.getString("name"));
	                item.put("link",jsonObject.getString("link"));
	                item.put("icon",jsonObject.getString("icon"));
	                item.put("subtitle",jsonObject.getString("subtitle"));
	                owner.moreApps.apps.add(item);
	                }
	                
	            }
				 owner.moreApps.listView = (ListView) owner.moreApps.findViewById(R.id.listview);
				 owner.moreApps.adManager = new MoreAppsAdapter(owner.moreApps, owner.moreApps.apps);
				 owner.moreApps.listView.setAdapter(owner.moreApps.adManager);
				 
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
}
