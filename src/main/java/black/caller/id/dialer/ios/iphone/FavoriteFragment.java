/*
 * Hosts the favorites page. When its view is created, it inflates a container, adds a new
 * FavoritesFragment into the favorite_list slot, and themes the title and divider through a
 * ThemeManager. applyThemeBackgrounds and refresh let the activity highlight this tab and reload
 * the nested list. The activity's shared AdMob interstitial is requested in onCreate and again
 * after each display. onDestroy resets the theme and removes the nested fragment. Every step that
 * touches Starting_Activity casts getActivity(), so the host must be that activity.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.heyzap.sdk.ads.InterstitialAd;

public class FavoriteFragment
        extends Fragment {

    ThemeManager themeManager;
    Resources resources;
    TextView title;
    View divider;
    FragmentManager fragmentManager;
    FavoritesFragment favoritesFragment;
    FragmentTransaction transaction;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Any exception here is swallowed, including a ClassCastException when the host is not a
        // Starting_Activity, and creation continues without an ad request.
        try {
            ((Starting_Activity)getActivity()).adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                    .addTestDevice(getResources().getString(R.string.deviceid))
                    .build();
            ((Starting_Activity)getActivity()).interstitialAd.loadAd(((Starting_Activity)getActivity()).adRequest);
        } catch (Exception e) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle bundle) {
        View view = inflater.inflate(R.layout.fav_listfrag_container, null);

        fragmentManager = getActivity().getSupportFragmentManager();
        // A new nested fragment is created each time the view is built. The field keeps only the
        // latest one, for refresh and onDestroy.
        favoritesFragment = new FavoritesFragment();
        transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.favorite_list, favoritesFragment);
        // commitAllowingStateLoss lets the transaction commit even after the activity's state is
        // saved, accepting that the addition may be lost on restore.
        transaction.commitAllowingStateLoss();

        // themeManager and resources are only set here, so applyThemeBackgrounds and onDestroy
        // depend on onCreateView having run first.
        themeManager = new ThemeManager(getActivity());
        this.resources = this.themeManager.getResources();

        title = (TextView) view.findViewById(R.id.favorites_text);
        this.divider = view.findViewById(R.id.view1);

        this.title.setTextColor(this.themeManager.getColorByName("favourite_text", this.resources));
        this.title.setText(this.themeManager.getStringByName("favorites_text", this.resources));


        this.divider.setBackgroundColor(this.themeManager.getColorByName("divider_color", this.resources));

        return view;
    }

    /**
     * Marks the favorites tab as current. The favorites tab gets the favorites_s drawable, while
     * the other four tabs get their plain drawables.
     */
    void applyThemeBackgrounds() {
        try {
            Starting_Activity mainActivity = ((Starting_Activity)getActivity());

            // The animation is cleared before hiding the view, so it does not keep running on a
            // view that is gone.
            mainActivity.animatedView.setAnimation(null);
            mainActivity.animatedView.setVisibility(View.GONE);
            // An interstitial is shown here only while AppFlags.secondFlag is true.
            if (AppFlags.secondFlag) {
                showInterstitialAd();
            }
            mainActivity.keypadTab
                    .setBackground(themeManager.getDrawableByName("keypad", resources));
            mainActivity.recentCallsTab
                    .setBackground(themeManager.getDrawableByName("recentcalls", resources));
            mainActivity.favoritesTab
                    .setBackground(themeManager.getDrawableByName("favorites_s", resources));

            mainActivity.contactsTab
                    .setBackground(themeManager.getDrawableByName("contacts", resources));
            mainActivity.voicemailTab
                    .setBackground(themeManager.getDrawableByName("voicemailsettings", resources));
        } catch (Exception e) {
        }
    }

    /**
     * Calls the nested fragment's onResume directly. That requeries the starred contacts and swaps
     * the cursor only if the row count changed.
     */
    void refresh() {
        applyThemeBackgrounds();
        favoritesFragment.onResume();
    }


    /**
     * Shows a Heyzap interstitial, then the activity's AdMob interstitial if one is loaded. It
     * then requests a new AdMob ad so a later call has one ready. Any failure is ignored.
     */
    void showInterstitialAd() {
        try {
            InterstitialAd.display(getActivity());
            if (((Starting_Activity)getActivity()).interstitialAd.isLoaded()) {
                ((Starting_Activity)getActivity()).interstitialAd.show();
            }

            ((Starting_Activity)getActivity()).adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                    .addTestDevice(getResources().getString(R.string.deviceid))
                    .build();
            ((Starting_Activity)getActivity()).interstitialAd.loadAd(((Starting_Activity)getActivity()).adRequest);
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // This removal is wrapped in try/catch because it can fail during teardown. Errors are
            // logged under the onDestroyView fav tag, not rethrown.
            getActivity().getSupportFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        } catch (Exception e) {
            Log.d("_!onDestroyView fav", " = " + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // If onCreateView never ran, themeManager and fragmentManager are null. The resulting
            // exception is logged, and the nested fragment is not removed.
            themeManager.reset();
            themeManager = null;
            resources = null;
            transaction = fragmentManager.beginTransaction();
            transaction.remove(favoritesFragment);
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            Log.d("_!Error fav", " = " + e.getMessage());
            e.printStackTrace();
        }

    }
}
