package black.caller.id.dialer.ios.iphone;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import java.lang.reflect.Field;

/**
 * Resolves colors, drawables, strings and bitmaps by name. Lookups write to shared fields
 * themeClass, themeField and themeBitmap, so one instance must not be used from several threads at
 * once.
 */
public class ThemeManager {
    public Context context;
    public String themeText;
    public Drawable backgroundDrawable;
    public Bitmap themeBitmap;
    public Class themeClass;
    public AssetManager themeAssets;
    public Field themeField;
    public String packageName;
    public String themeKey = "theme";
    public String themePackageKey = "theme_package";
    public String ownPackage = "black.caller.id.dialer.ios.iphone";
    public Resources packageResources;

    /*
        Keeps the application context of the given context and its package name.
     */
    public ThemeManager(Context context) {
        this.context = context.getApplicationContext();
        packageName = this.context.getPackageName();
    }

    public Resources getResources() {
        return context.getResources();
    }

    /*
        Looks up a color of this app by its resource field name; returns -999 when it is not found.
     */
    public int getColorByName(String name, Resources resources) {
        int color = -999;
        try {
            themeClass = R.color.class;
            // getInt is given the Field itself as the instance; this only works because the field
            // is static, where the instance is ignored.
            themeField = themeClass.getDeclaredField(name);
            color = context.getResources().getColor(themeField.getInt(themeField));
        } catch (Exception ignored) {
        }
        return color;
    }

    /*
        Looks up a drawable of this app by its resource field name; returns null when it is not found.
     */
    public Drawable getDrawableByName(String name, Resources resources) {
        Drawable drawable = null;
        try {
            themeClass = R.drawable.class;
            themeField = themeClass.getDeclaredField(name);
            drawable = context.getResources().getDrawable(themeField.getInt(themeField));
        } catch (Exception ignored) {
        }
        return drawable;
    }

    /*
        Looks up a string of this app by its resource field name; returns null when it is not found.
     */
    public String getStringByName(String name, Resources resources) {
        String text = null;
        try {
            themeClass = R.string.class;
            themeField = themeClass.getDeclaredField(name);
            text = context.getResources().getString(themeField.getInt(themeField));
        } catch (Exception ignored) {
        }
        return text;
    }

    /*
        This function checks if a resource is either a Drawable, a Color or neither, in the given resources.
        If the resource is a drawable we return true, if it is a color we return false, otherwise null.
     */
    public Boolean isDrawableName(String name, Resources resources) {
        Boolean isDrawable;
        try {
            // getIdentifier returns 0 for an unknown name, and getDrawable(0) throws, which moves
            // on to the color check.
            resources.getDrawable(resources.getIdentifier(name, "drawable", packageName));
            // It's drawable
            isDrawable = true;
        } catch (Exception e) {
            try {
                resources.getColor(resources.getIdentifier(name, "color", packageName));
                // It's a color
                isDrawable = false;
            } catch (Exception ee) {
                // It's null
                isDrawable = null;
            }
        }
        return isDrawable;
    }

    /*
        Decodes a drawable by name from the given resources, falling back to this app's own resources.
     */
    public Bitmap getBitmapByName(String name, Resources resources) {
        try {
            int resId = resources.getIdentifier(name, "drawable", packageName);
            themeBitmap = BitmapFactory.decodeResource(resources, resId);
            if (themeBitmap != null) {
                return themeBitmap;
            }
        } catch (Exception exception) {
        }
        try {
            int resId = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
            themeBitmap = BitmapFactory.decodeResource(context.getResources(), resId);

            return themeBitmap;
        } catch (Exception exception) {
            return null;
        }
    }

    public AssetManager getAssets() {
        return (context.getAssets());
    }

    /**
     * After reset context is null, so any further lookup fails into its catch and returns the
     * not-found value.
     */
    public void reset() {
        try {
            context = null;
            themeBitmap = null;
            themeText = null;
            backgroundDrawable = null;
            themeAssets = null;
            packageResources = null;
            themeField = null;
        } catch (Exception exception) {

        }
    }
}
