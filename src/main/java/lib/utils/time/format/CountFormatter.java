package lib.utils.time.format;

import java.text.DateFormat;
import java.util.Date;

/**
 * Formats a moment given in epoch seconds for display in the default locale: the time of day
 * alone (as on a notification), or the date with the time.
 */
public final class CountFormatter {
    private CountFormatter() {
    }

    public static String format(boolean timeOnly, long epochSeconds) {
        Date date = new Date(epochSeconds * 1000L);
        DateFormat format = timeOnly
                ? DateFormat.getTimeInstance(DateFormat.SHORT)
                : DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
        return format.format(date);
    }
}
