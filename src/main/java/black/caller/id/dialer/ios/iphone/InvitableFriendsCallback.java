/*
 * Parses a Graph API response holding invitable_friends and friends arrays and picks at most one
 * friend from them. Entries whose picture is a silhouette are skipped. The rest are counted across
 * both arrays in fetchCount, and only the entry whose running index equals myId is stored in
 * friends. The image URL of the list's first entry then goes to the owner's ImageDownloadTask. A
 * response carrying an error is ignored without any output.
 */
package black.caller.id.dialer.ios.iphone;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

class InvitableFriendsCallback implements GraphRequest.GraphJSONObjectCallback {
	final FacebookFriends.FriendsFetcher friendsHolder;
	InvitableFriendsCallback(FacebookFriends.FriendsFetcher friendsHolder){
		this.friendsHolder = friendsHolder;
	}


	@Override
	public void onCompleted(JSONObject object, GraphResponse response) {
		if(response.getError() == null){
        	// For invitable Friends
			try{
				// A missing invitable_friends key throws here and the whole section is skipped
				// silently; a malformed single entry is only logged and the loop goes on.
				JSONArray invitableFriendArray = object.getJSONObject("invitable_friends").getJSONArray("data");
				for(int i = 0; i < invitableFriendArray.length(); ++i){
					try{
						HashMap<String, String> friendHashMap = new HashMap<String, String>();
						JSONObject friend = invitableFriendArray.getJSONObject(i);
						String name = friend.getString("name");
						String first_name = friend.getString("first_name");
						String last_name = friend.getString("last_name");

						JSONObject pictureData = friend.getJSONObject("picture").getJSONObject("data");
						String imageURL = pictureData.getString("url");
						boolean isSilhouette = pictureData.getBoolean("is_silhouette");

						// Ignore silhouette images
						if(!isSilhouette){
							// Example with fetchCount starting at 0 and myId 2: usable entries A,
							// B, C get indices 0, 1, 2, so only C is stored. The index carries
							// into the friends array below, so with just two usable invitable
							// entries, myId 2 picks the first usable regular friend.
							if(friendsHolder.myId == friendsHolder.fetchCount){
								friendHashMap.put("first_name", first_name);
								friendHashMap.put("last_name", last_name);
								friendHashMap.put("facebook_name", name);
								friendHashMap.put("image", imageURL);
								friendsHolder.friends.add(friendHashMap);
							}
							// Incremented only for non-silhouette entries, so silhouettes never
							// take an index.
							friendsHolder.fetchCount++;
						}
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			}catch(Exception e){}


			// Regular friends
			try{
				// Same parsing as above; a missing friends key skips this section without a trace.
				JSONArray friendArray = object.getJSONObject("friends").getJSONArray("data");
				for(int i = 0; i < friendArray.length(); ++i){
					try{
						HashMap<String, String> friendHashMap = new HashMap<String, String>();
						JSONObject friend = friendArray.getJSONObject(i);
						String name = friend.getString("name");
						String first_name = friend.getString("first_name");
						String last_name = friend.getString("last_name");

						JSONObject pictureData = friend.getJSONObject("picture").getJSONObject("data");
						String imageURL = pictureData.getString("url");
						boolean isSilhouette = pictureData.getBoolean("is_silhouette");

						// Ignore silhouette images
						if(!isSilhouette){ 
							if(friendsHolder.myId == friendsHolder.fetchCount){
								friendHashMap.put("first_name", first_name);
								friendHashMap.put("last_name", last_name);
								friendHashMap.put("facebook_name", name);
								friendHashMap.put("image", imageURL);
								friendsHolder.friends.add(friendHashMap);
							}
							friendsHolder.fetchCount++;
						}
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			}catch(Exception e){}

			try{
				// Downloads the image of the first entry in friends; with an empty list get(0)
				// throws and the download is skipped after logging.
				HashMap<String, String> friend = friendsHolder.friends.get(0);
				// owner.new creates the inner-class task bound to that owner instance.
				friendsHolder.owner.new ImageDownloadTask().execute(new String[]{friend.get("image")});
			}catch(Exception e){
        		e.printStackTrace();
        	}
		}
	}
}
