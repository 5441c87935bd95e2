/*
 * Application subclass that hands a patch-disabled flag to BaseApp and exposes the running
 * instance by casting BaseApp.getApp().
 */
package com.bratetix.commonapp.application;

import com.bratetix.commonbase.application.base.BaseApp;
import com.tencent.tinker.loader.shareutil.ShareConstants;

/**
 * The application. Tinker patching is disabled.
 */
public class App extends BaseApp {

    public App() {
        super(ShareConstants.TINKER_DISABLE);
    }

    /**
     * Null before the application's onCreate has run.
     */
    public static App get() {
        return (App) BaseApp.getApp();
    }
}
