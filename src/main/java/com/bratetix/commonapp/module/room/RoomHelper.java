/*
 * Runs room API requests for a RoomActivity on worker threads and hands results back through the
 * main looper. queryAdminList sends the adminlist query. A failed answer, a network error or bad
 * JSON is reported through the activity's show methods. Otherwise the returned ids are merged into
 * the caller's list.
 */
package com.bratetix.commonapp.module.room;

import android.os.Handler;
import android.os.Looper;

import com.bratetix.commonapp.constants.ApiUrls;
import com.bratetix.commonapp.module.room.common.RoomActivity;
import com.bratetix.commonapp.util.ApiAnswer;
import com.google.gson.JsonParseException;

import lib.okhttp.simple.RequestParam;
import lib.okhttp.simple.SimpleHttp;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Room API calls of a room screen.
 */
public class RoomHelper {
    private final RoomActivity activity;
    /**
     * Bound to the main looper, so the merge into outList runs on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public RoomHelper(RoomActivity activity) {
        this.activity = activity;
    }

    /**
     * Fetches the room's admin ids on a worker thread and adds them to outList on the main thread.
     */
    public void queryAdminList(final ArrayList<String> outList, final String roomNumber) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<String> ids = new ArrayList<>();
                try {
                    ApiAnswer answer = ApiAnswer.parse(SimpleHttp.get(ApiUrls.apiHostValue + ApiUrls.roomAjax,
                            new RequestParam().a("act", "adminlist").a("roomnumber", roomNumber == null ? "" : roomNumber)));
                    if (!answer.ok()) {
                        activity.showApiError(answer.msg());
                        return;
                    }
                    ids.addAll(answer.list(String.class));
                } catch (IOException e) {
                    activity.showNetException();
                    return;
                } catch (JsonParseException e) {
                    activity.showJsonError();
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Ids already present are skipped, so repeated queries add no duplicates.
                        // The list is never cleared here, so ids dropped by the server remain.
                        for (String id : ids) {
                            if (!outList.contains(id)) {
                                outList.add(id);
                            }
                        }
                    }
                });
            }
        }, "room-admins").start();
    }
}
