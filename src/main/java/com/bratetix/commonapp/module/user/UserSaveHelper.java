/*
 * Both public entry points build a form from the cached token and userid plus their fields, wrap
 * it in a SaveTask and hand it to runOffMain. SaveTask posts the form, then fetches the user
 * detail, merges in the old token and 4G setting, saves the result and posts the event. Any
 * failure stops the chain before the cache is touched. Progress opens at the start of the task and
 * closes in finally, dismissed the same way it was shown.
 */
package com.bratetix.commonapp.module.user;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.util.Log;

import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.cache.user.UserInfo;
import com.bratetix.commonapp.constants.ApiUrls;
import com.bratetix.commonapp.module.login.role.YuShangInfoParam;
import com.bratetix.commonapp.util.ApiAnswer;
import com.bratetix.commonbase.activity.abs.AbsActivity;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;

import lib.okhttp.simple.RequestParam;
import lib.okhttp.simple.SimpleHttp;

import org.greenrobot.eventbus.EventBus;

/**
 * Uploads a role form, then refreshes the user from the server, keeps it in UserCache and posts
 * NotifyUserData. The requests run off the main thread; progress and error toasts go to the
 * calling screen when it is an AbsActivity.
 */
public class UserSaveHelper {
    private static final String TAG = "UserSaveHelper";

    /**
     * The application argument is not kept; the helper holds no state.
     */
    public UserSaveHelper(Application application) {
    }

    /**
     * ZW form (called on the main thread): sends player and place with the default progress text.
     */
    public void saveUserInfo(Activity activity, UserSaveParams params) {
        RequestParam form = baseForm(params.player, params.place);
        // A null progress text selects showProgress() and dismissProgress(); no files are
        // attached.
        runOffMain(new SaveTask(asAbs(activity), null, form, null));
    }

    /**
     * YuShang form (called from PhotoCompressTask's worker thread, after the compression steps):
     * sends the fields and the three compressed photos with the given progress text. The
     * compression left its own progress steps open, so this one closes the dialog entirely.
     */
    public void saveYuShangInfo(Activity activity, String progressMsg, YuShangInfoParam params) {
        RequestParam form = baseForm(params.player, params.place);
        form.a("legal_person", params.legal_person);
        form.a("shop_age", params.shop_age);
        LinkedHashMap<String, File> files = new LinkedHashMap<>();
        // Each path is wrapped as a File as given. The keys are the upload field names, and the
        // LinkedHashMap keeps them in this order.
        files.put("business_license", new File(params.business_license));
        files.put("sfz_zm", new File(params.sfz_zm));
        files.put("sfz_fm", new File(params.sfz_fm));
        // A null text becomes empty so the task still takes the given-text path and calls
        // dismissProgressAll, closing the compression steps as well.
        runOffMain(new SaveTask(asAbs(activity), progressMsg == null ? "" : progressMsg, form, files));
    }

    /**
     * A null token or userid is sent as an empty string; player and place are passed as they are.
     */
    private static RequestParam baseForm(String player, String place) {
        UserInfo user = UserCache.getInstance().getCache();
        RequestParam form = new RequestParam();
        form.a("token", user.token == null ? "" : user.token);
        form.a("userid", user.userid == null ? "" : user.userid);
        form.a("player", player);
        form.a("place", place);
        return form;
    }

    /**
     * Any other Activity yields null, and SaveTask then skips every progress dialog and error
     * toast.
     */
    private static AbsActivity asAbs(Activity activity) {
        return activity instanceof AbsActivity ? (AbsActivity) activity : null;
    }

    private static void runOffMain(Runnable task) {
        // Android rejects network calls on the main thread, so a main-thread caller gets a new
        // thread. A worker caller such as the YuShang path runs the task in place and waits for
        // it.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            new Thread(task, TAG).start();
        } else {
            task.run();
        }
    }

    /**
     * One save: POST the form, then GET the user detail. A null progress text means the default
     * one, dismissed once; a given text (the YuShang upload) dismisses every open step.
     */
    private static class SaveTask implements Runnable {
        private final AbsActivity activity;
        private final String progressMsg;
        private final RequestParam form;
        private final LinkedHashMap<String, File> files;

        SaveTask(AbsActivity activity, String progressMsg, RequestParam form, LinkedHashMap<String, File> files) {
            this.activity = activity;
            this.progressMsg = progressMsg;
            this.form = form;
            this.files = files;
        }

        @Override
        public void run() {
            if (activity != null) {
                if (progressMsg == null) {
                    activity.showProgress();
                } else {
                    activity.showProgress(progressMsg);
                }
            }
            try {
                // A non-ok answer shows its message and stops before the detail request, so the
                // cache keeps the old user.
                ApiAnswer saved = ApiAnswer.parse(SimpleHttp.post(ApiUrls.apiHostValue + ApiUrls.userSave, form, files));
                if (!saved.ok()) {
                    apiError(saved);
                    return;
                }
                // The old cache supplies the token for the query and the userid appended straight
                // after the userDetail path.
                UserInfo old = UserCache.getInstance().getCache();
                RequestParam query = new RequestParam();
                query.a("token", old.token == null ? "" : old.token);
                ApiAnswer detail = ApiAnswer.parse(SimpleHttp.get(ApiUrls.apiHostValue + ApiUrls.userDetail + old.userid, query));
                if (!detail.ok()) {
                    apiError(detail);
                    return;
                }
                JsonElement data = detail.data();
                // Missing data, or data that is not a JSON object, counts as unreadable and leaves
                // the cache unchanged.
                UserInfo fresh = data == null || !data.isJsonObject() ? null : new Gson().fromJson(data, UserInfo.class);
                if (fresh == null) {
                    if (activity != null) {
                        activity.showJsonError();
                    }
                    return;
                }
                // The detail may leave out the session token; the local 4G setting is kept.
                if (fresh.token == null || fresh.token.length() == 0) {
                    fresh.token = old.token;
                }
                // The check runs on the raw JSON rather than the parsed field. An absent key keeps
                // the old value, while a value the server sends wins.
                if (data.getAsJsonObject().get("show_4g_tip") == null) {
                    fresh.show_4g_tip = old.show_4g_tip;
                }
                // The event is posted only after the save, so NotifyUserData subscribers read the
                // fresh user.
                UserCache.getInstance().save(fresh);
                EventBus.getDefault().post(new NotifyUserData());
            } catch (IOException e) {
                Log.w(TAG, "user save failed", e);
                if (activity != null) {
                    activity.showNetException();
                }
            } catch (JsonParseException e) {
                Log.w(TAG, "user save answer unreadable", e);
                if (activity != null) {
                    activity.showJsonError();
                }
            } finally {
                // A default-text progress is dismissed once; a given text dismisses every open
                // step, including those left by the compression.
                if (activity != null) {
                    if (progressMsg == null) {
                        activity.dismissProgress();
                    } else {
                        activity.dismissProgressAll();
                    }
                }
            }
        }

        private void apiError(ApiAnswer answer) {
            if (activity != null) {
                activity.showApiError(answer.msg());
            }
        }
    }
}
