/*
 * Keeps the null getTarget, so starting this route only logs a warning.
 */
package com.bratetix.commonapp.route.page;

import com.bratetix.commonapp.route.base.ActivityBase;

public class MyZuojiaActivity extends ActivityBase {
}
