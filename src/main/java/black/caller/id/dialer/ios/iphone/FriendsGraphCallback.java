/*
 * Builds the host's friends list from a Graph API response once the request completes, then hands
 * it to a new ContactMatcher inner object of the host. A progress dialog is shown first. Entries
 * from the invitable_friends array, then from the friends array, each become a map of first_name,
 * last_name, name and url. Only entries whose picture is not a silhouette are kept. Nothing
 * happens when the response carries an error.
 */
package black.caller.id.dialer.ios.iphone;

import android.app.ProgressDialog;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @class FriendsGraphCallback
 * Callback created to listen to completion of fetching the user's friend list
 * via facebook. Friends with a real profile picture are collected and handed
 * to the friends list task.
 */

class FriendsGraphCallback implements GraphRequest.GraphJSONObjectCallback {
	
	final FacebookLoginClass host;
	FriendsGraphCallback(FacebookLoginClass host) {
		this.host = host;
	}
	
	@Override
	public void onCompleted(JSONObject object, GraphResponse response) {
		if (response.getError() == null) {
			try {
				// A fresh list is made on each completion, so results from an earlier response are
				// replaced rather than merged.
				host.friends = new ArrayList<HashMap<String, String>>();
				String name;
				String first_name;
				String last_name;
				String image_url;

				JSONObject jsonObj;
				JSONArray arr = null;
				int count;
				try {
					host.progressDialog = new ProgressDialog(host,
							android.R.style.Theme_Material_Light_Dialog_Alert);
					host.progressDialog.setMessage("Matching..");
					host.progressDialog.show();
					// If invitable_friends is absent, the surrounding catch swallows the error and
					// parsing moves on to the friends array.
					arr = object.getJSONObject("invitable_friends").getJSONArray(
							"data");
					for (count = 0; count < arr.length(); count++) {
						// A malformed entry, such as one missing last_name, is skipped on its own
						// without stopping the loop over the rest.
						try {
							HashMap<String, String> h = new HashMap<String, String>();

							jsonObj = arr.getJSONObject(count);
							name = jsonObj.getString("name");
							first_name = jsonObj.getString("first_name");
							last_name = jsonObj.getString("last_name");
							JSONObject pictureData = jsonObj.getJSONObject(
									"picture").getJSONObject("data");
							image_url = pictureData.getString("url");

							boolean is_silhouette_z = pictureData
									.getBoolean("is_silhouette");
							if (!is_silhouette_z) {
								h.put("first_name", first_name);
								h.put("last_name", last_name);
								h.put("name", name);
								h.put("url", image_url);

								host.friends.add(h);
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				} catch (Exception e) {
				}

				try {
					arr = object.getJSONObject("friends").getJSONArray("data");
					for (count = 0; count < arr.length(); count++) {
						try {
							HashMap<String, String> h = new HashMap<String, String>();

							jsonObj = arr.getJSONObject(count);
							name = jsonObj.getString("name");
							first_name = jsonObj.getString("first_name");
							last_name = jsonObj.getString("last_name");
							JSONObject pictureData = jsonObj.getJSONObject(
									"picture").getJSONObject("data");
							image_url = pictureData.getString("url");

							boolean is_silhouette_z = pictureData
									.getBoolean("is_silhouette");
							if (!is_silhouette_z) {
								h.put("first_name", first_name);
								h.put("last_name", last_name);
								h.put("name", name);
								h.put("url", image_url);

								host.friends.add(h);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} catch (Exception e) {
				}
				// ContactMatcher receives the list even when both arrays were missing and it is
				// empty.
				host.new ContactMatcher(host.friends);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}

//end class
