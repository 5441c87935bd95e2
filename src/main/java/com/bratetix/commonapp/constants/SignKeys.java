/*
 * Supplies the application key and secret as static string constants.
 */
package com.bratetix.commonapp.constants;

public class SignKeys extends BaseKeys {
    public static final String appKey = "YOUR_APP_KEY";
    public static final String appSecret = "YOUR_APP_SECRET";
}
