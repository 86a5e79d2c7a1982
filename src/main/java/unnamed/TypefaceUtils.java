/*
 * Loads font/style3.ttf from assets on every call, the same path as EditorConfig.defaultFonts[0].
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;

public class TypefaceUtils {
    public static Typeface getTypeface(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "font/style3.ttf");
    }
}
