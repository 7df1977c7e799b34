/*
 * Turns a Facebook Graph response into the friend list screen's data: when the response has no
 * error it shows a "Matching.." progress dialog, reads the "invitable_friends" section and then
 * the "friends" section, and appends one map per person to the screen's friends list. Each map
 * carries first, last and full name, the picture URL and a "myId" taken from the screen's shared
 * counter. Afterwards it builds a FriendMatcher over that list; this callback does not dismiss the
 * dialog.
 */
package black.caller.id.dialer.ios.iphone;

import android.app.ProgressDialog;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

class FriendsGraphCallback2 implements GraphRequest.GraphJSONObjectCallback {

    private final ListOfFacebookFriend friendScreen;

    FriendsGraphCallback2(ListOfFacebookFriend friendScreen) {
        this.friendScreen = friendScreen;
    }

    @Override
    public void onCompleted(JSONObject object, GraphResponse response) {
        // An error response skips everything, including the dialog and the matcher, so the
        // screen's list stays as it was.
        if (response.getError() == null) {
            try {
                // The dialog is stored on the screen, replacing any dialog kept there before.
                friendScreen.progressDialog = new ProgressDialog(friendScreen, android.R.style.Theme_Material_Light_Dialog_Alert);
                friendScreen.progressDialog.setMessage("Matching..");
                friendScreen.progressDialog.show();
                JSONArray rawName = null;
                try {
                    // getJSONObject or getJSONArray throws when the section is absent; the catch
                    // below absorbs that so the "friends" section is still read.
                    rawName = object.getJSONObject("invitable_friends").getJSONArray("data");

                    for (int i = 0; i < rawName.length(); i++) {
                        // Each entry has its own try, so an entry missing a field is printed and
                        // skipped while the remaining entries are still added.
                        try {
                            HashMap<String, String> hashMap = new HashMap<>();
                            JSONObject object1 = rawName.getJSONObject(i);
                            String facebook_name = object1.getString("name");
                            String first_name = object1.getString("first_name");
                            String last_name = object1.getString("last_name");
                            JSONObject picture = object1.getJSONObject("picture").getJSONObject("data");
                            String image_url = picture.getString("url");
                            boolean is_silhouette = picture.getBoolean("is_silhouette");
                            // People whose picture is the default silhouette are left out and use
                            // no counter value. Example: entries with silhouette false, true,
                            // false and a counter at 0 get myId "0" and "1".
                            if (!is_silhouette) {
                                hashMap.put("first_name", first_name);
                                hashMap.put("last_name", last_name);
                                hashMap.put("facebook_name", facebook_name);
                                hashMap.put("image", image_url);
                                // The counter lives on the screen and is not reset in this
                                // callback, so ids keep rising across both sections and across
                                // repeated responses.
                                hashMap.put("myId", "" + friendScreen.counter);
                                friendScreen.counter++;
                                friendScreen.friends.add(hashMap);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }


                } catch (Exception e) {
                    // a missing section is skipped
                }

                try {
                    // rawName is reused for the second section, whose ids continue after those of
                    // the invitable friends.
                    rawName = object.getJSONObject("friends").getJSONArray("data");

                    for (int i = 0; i < rawName.length(); i++) {
                        try {
                            HashMap<String, String> hashMap = new HashMap<>();
                            JSONObject object1 = rawName.getJSONObject(i);

                            String facebook_name = object1.getString("name");
                            String first_name = object1.getString("first_name");
                            String last_name = object1.getString("last_name");
                            JSONObject picture = object1.getJSONObject("picture").getJSONObject("data");
                            String image_url = picture.getString("url");
                            boolean is_silhouette = picture.getBoolean("is_silhouette");
                            if (!is_silhouette) {

                                hashMap.put("first_name", first_name);
                                hashMap.put("last_name", last_name);
                                hashMap.put("facebook_name", facebook_name);
                                hashMap.put("image", image_url);
                                hashMap.put("myId", "" + friendScreen.counter);
                                friendScreen.counter++;
                                friendScreen.friends.add(hashMap);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                } catch (Exception e) {
                    // a missing section is skipped
                }

                // The new matcher is not kept here; it gets the screen's whole list, including
                // entries added by earlier responses.
                friendScreen.new FriendMatcher(friendScreen.friends);

            } catch (Exception e) {
                // A failure outside the section parsing, such as while creating the dialog or the
                // matcher, is only printed.
                e.printStackTrace();
            }
        }
    }
}
