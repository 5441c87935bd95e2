/*
 * Narrows AbsApp for callers: getApp returns the shared instance typed as BaseApp, and each
 * constructor hands its arguments unchanged to AbsApp.
 */
package com.bratetix.commonbase.application.base;

import com.bratetix.commonbase.application.abs.AbsApp;

public abstract class BaseApp extends AbsApp {
    public static BaseApp getApp() {
        // Yields null until AbsApp.onCreate has run.
        return (BaseApp) BaseApp.getInstance();
    }

    public BaseApp(int integratedFlags, String delegateClassName, String loaderClassName, boolean tinkerLoadVerifyFlag) {
        super(integratedFlags, delegateClassName, loaderClassName, tinkerLoadVerifyFlag);
    }

    public BaseApp(int integratedFlags, String delegateClassName) {
        super(integratedFlags, delegateClassName);
    }

    public BaseApp(int integratedFlags) {
        super(integratedFlags);
    }
}
