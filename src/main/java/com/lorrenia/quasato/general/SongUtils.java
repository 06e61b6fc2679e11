/*
 * Static helpers that format song metadata into display strings and test whether a song has a
 * description.
 */
package com.lorrenia.quasato.general;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.quasato.general.bean.SongBean;

public class SongUtils {
    public static String joinWithSeparator(String genre, String musician, String album) {
        AppMethodBeat.i(79367);
        // Plain string concatenation, so a null argument prints as "null"; e.g. ("Pop", "Ann",
        // "Blue") gives "Pop | Ann | Blue".
        String joined = genre + " | " + musician + " | " + album;
        AppMethodBeat.o(79367);
        return joined;
    }

    public static boolean hasDescription(SongBean song) {
        AppMethodBeat.i(79370);
        // A null song yields false before its description is read.
        boolean result = song != null && StringUtils.isNotEmpty(song.description);
        AppMethodBeat.o(79370);
        return result;
    }

    public static String getMediaTypeName(boolean isKtvSingerPremium) {
        return isKtvSingerPremium ? "Video" : "Audio";
    }

    public static String getSubscriberLabel(boolean isKtvSubscriber) {
        return isKtvSubscriber ? "Subscriber" : "Non-Subscriber";
    }
}
