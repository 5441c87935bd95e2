// Stand-in for the maker's lib.util utility library: string checks.
package lib.util;

public class StringUtil {

    /**
     * True when the string is null or has no characters.
     */
    public static boolean isEmptyOrNull(String str) {
        return str == null || str.length() == 0;
    }
}
