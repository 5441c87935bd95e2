// Stand-in for the maker's lib.util utility library: current time and date formatting.
package lib.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    public static long getCurrentMS() {
        return System.currentTimeMillis();
    }

    /**
     * Formats a time in milliseconds with a SimpleDateFormat pattern such as "yyyy-MM-dd HH:mm:ss",
     * in the default time zone.
     */
    public static String formatDate(long ms, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        return format.format(new Date(ms));
    }
}
