/*
 * Selects the default page transition. It stores effect 4 in preferences, then redraws the five
 * radio images so that only the default one shows as on.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.SharedPreferences.Editor;
import android.view.View;
import android.view.View.OnClickListener;

class TransitionEffectClickListener implements OnClickListener {
    final SelectTransitionEffect effect;
    final Editor editor;

    TransitionEffectClickListener(SelectTransitionEffect effect,
                                  Editor editor) {
        this.effect = effect;
        this.editor = editor;
    }

    public void onClick(View v) {
        // Value 4 is not one of the fade, depth, zoom-out or book codes, so the starting pager's
        // transformer treats it as default. The commit writes it synchronously before the UI
        // updates.
        editor.putInt("transition_effect", 4);
        editor.commit();
        effect.fadeButton.setImageDrawable(effect.themeResolver.getDrawableByName(
                "radiobtnoff", effect.resources));
        // Only the default button gets "radiobtnon". The other four are reset to off, so exactly
        // one choice looks selected.
        effect.defaultButton.setImageDrawable(effect.themeResolver.getDrawableByName(
                "radiobtnon", effect.resources));
        effect.depthButton.setImageDrawable(effect.themeResolver.getDrawableByName(
                "radiobtnoff", effect.resources));
        effect.zoomOutButton.setImageDrawable(effect.themeResolver.getDrawableByName(
                "radiobtnoff", effect.resources));
        effect.bookButton.setImageDrawable(effect.themeResolver.getDrawableByName(
                "radiobtnoff", effect.resources));
    }
}
