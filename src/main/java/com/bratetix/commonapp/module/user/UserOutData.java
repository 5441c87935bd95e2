/*
 * loginOut reads the session from UserCache, builds the logout form, clears the cache and starts a
 * named thread that posts the form. Nothing waits for the result or reacts to it.
 */
package com.bratetix.commonapp.module.user;

import android.util.Log;

import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.cache.user.UserInfo;
import com.bratetix.commonapp.constants.ApiUrls;

import lib.okhttp.simple.RequestParam;
import lib.okhttp.simple.SimpleHttp;

/**
 * Signs the current user out: the local cache is cleared at once, and the server is told on a
 * worker thread (its answer is only logged).
 */
public class UserOutData {
    private static final String TAG = "UserOutData";

    public void loginOut() {
        UserInfo info = UserCache.getInstance().getCache();
        final RequestParam form = new RequestParam();
        // Token and userid are captured before clear() below, so the request still names the
        // session being ended. Null fields are sent as empty strings.
        form.a("token", info.token == null ? "" : info.token);
        form.a("userid", info.userid == null ? "" : info.userid);
        UserCache.getInstance().clear();
        new Thread(new LogoutTask(form), TAG).start();
    }

    private static class LogoutTask implements Runnable {
        private final RequestParam form;

        LogoutTask(RequestParam form) {
            this.form = form;
        }

        @Override
        public void run() {
            try {
                String body = SimpleHttp.post(ApiUrls.apiHostValue + ApiUrls.userLogout, form, null);
                Log.i(TAG, "logout: " + body);
            } catch (Exception e) {
                // Any failure is only logged. The local sign-out has already happened and is
                // neither undone nor retried.
                Log.w(TAG, "logout failed", e);
            }
        }
    }
}
