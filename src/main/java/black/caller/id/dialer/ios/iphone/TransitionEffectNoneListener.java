/*
 * Saves transition effect 0 under "transition_effect" and shows fadeButton as the selected radio.
 * The other four buttons are reset to the off drawable, so exactly one of the five appears on.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.SharedPreferences;
import android.view.View;

/*internal*/ class TransitionEffectNoneListener implements View.OnClickListener {
    final SelectTransitionEffect effect;
    final SharedPreferences.Editor editor;

    TransitionEffectNoneListener(SelectTransitionEffect activity, SharedPreferences.Editor prefsEditor) {
        this.effect = activity;
        this.editor = prefsEditor;
    }

    @Override
    public void onClick(View view) {
        editor.putInt("transition_effect", 0);
        // commit() writes to storage at once, before the drawables change.
        editor.commit();
        // Effect 0 goes with fadeButton; defaultButton is shown as off here.
        effect.fadeButton.setImageDrawable(effect.themeResolver.getDrawableByName("radiobtnon", effect.resources));
        effect.defaultButton.setImageDrawable(effect.themeResolver.getDrawableByName("radiobtnoff", effect.resources));
        effect.depthButton.setImageDrawable(effect.themeResolver.getDrawableByName("radiobtnoff", effect.resources));
        effect.zoomOutButton.setImageDrawable(effect.themeResolver.getDrawableByName("radiobtnoff", effect.resources));
        effect.bookButton.setImageDrawable(effect.themeResolver.getDrawableByName("radiobtnoff", effect.resources));
    }
}
