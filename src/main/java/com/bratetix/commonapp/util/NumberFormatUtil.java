/*
 * Turns count strings into short display text: formatCount parses the string and picks a unit, and
 * tenths prints a count of tenths with one decimal.
 */
package com.bratetix.commonapp.util;

/**
 * Short forms of counts.
 */
public class NumberFormatUtil {

    /**
     * Below 10000 the count is shown as given; from 10000 in 万 and from 100000000 in 亿, with
     * one decimal cut off (not rounded), e.g. "12345" gives "1.2万". Null or empty gives "0";
     * anything that is not a whole number is returned as given.
     */
    public static String formatCount(String num) {
        if (num == null || num.trim().length() == 0) {
            return "0";
        }
        long count;
        try {
            count = Long.parseLong(num.trim());
        } catch (NumberFormatException e) {
            return num;
        }
        if (count >= 100000000L) {
            // 123456789 / 10000000 = 12 tenths, printed "1.2亿"; exactly 100000000 gives 10 tenths,
            // "1.0亿".
            return tenths(count / 10000000L) + "亿";
        }
        if (count >= 10000L) {
            // 99999 / 1000 = 99 tenths, printed "9.9万", because integer division drops the
            // remainder.
            return tenths(count / 1000L) + "万";
        }
        // Negative and small counts come back exactly as passed, untrimmed, so " 42 " stays " 42
        // ".
        return num;
    }

    private static String tenths(long tenths) {
        return (tenths / 10) + "." + (tenths % 10);
    }
}
