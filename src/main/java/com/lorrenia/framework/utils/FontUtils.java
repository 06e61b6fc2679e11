/*
 * Loads font files from the app's assets folder "fonts" and keeps each loaded Typeface in a static
 * table for the process lifetime, so every font is read from assets once; setTypeface applies one
 * to a TextView and ignores missing fonts.
 */
package com.lorrenia.framework.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.Hashtable;

public class FontUtils {

    private static Hashtable<String, Typeface> typefaceCache;

    static {
        AppMethodBeat.i(64236);
        typefaceCache = new Hashtable<String, Typeface>();
        AppMethodBeat.o(64236);
    }

    public static Typeface getTypeface(String fontname, Context context) {
        AppMethodBeat.i(64234);
        // The name is normalised before lookup, so "Roboto" and "Roboto.ttf" share one cache
        // entry.
        if (!fontname.endsWith(".ttf")) fontname += ".ttf";
        Typeface typeface = typefaceCache.get(fontname);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontname);
                typefaceCache.put(fontname, typeface);
            } catch (Exception e) {
                AppMethodBeat.o(64234);
                return null;
            }
        }
        AppMethodBeat.o(64234);
        return typeface;
    }

    public static void setTypeface(TextView textView, String fontname, Context context) {
        AppMethodBeat.i(64230);
        // A null font name does nothing; a font that cannot be loaded leaves the TextView's
        // current typeface in place.
        if (fontname == null) {
            AppMethodBeat.o(64230);
            return;
        }
        Typeface typeface = getTypeface(fontname, context);
        if (typeface != null) {
            textView.setTypeface(typeface);
        }
        AppMethodBeat.o(64230);
    }

}
