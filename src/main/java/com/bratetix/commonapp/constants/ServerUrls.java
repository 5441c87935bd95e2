/*
 * One compile-time flag read by ApiUrls; because it is static final, changing it needs a rebuild.
 */
package com.bratetix.commonapp.constants;

/**
 * Chooses between the test and the online hosts in ApiUrls.
 */
public class ServerUrls {
    public static final boolean debugMode = false;
}
