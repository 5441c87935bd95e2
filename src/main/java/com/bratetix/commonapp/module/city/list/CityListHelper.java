/*
 * Each query starts its own thread. The thread GETs the region-city endpoint, checks the reply
 * through ApiAnswer and posts the items as one event on the default EventBus. Subscribers receive
 * the event on the thread their own subscription mode selects.
 */
package com.bratetix.commonapp.module.city.list;

import android.app.Application;
import android.util.Log;

import com.bratetix.commonapp.constants.ApiUrls;
import com.bratetix.commonapp.module.login.role.xiaqu.XiaQuListData;
import com.bratetix.commonapp.pojo.city.XiaQuItem;
import com.bratetix.commonapp.util.ApiAnswer;

import lib.okhttp.simple.SimpleHttp;

import org.greenrobot.eventbus.EventBus;

/**
 * Fetches the district list on a worker thread and posts it as XiaQuListData. A failed request
 * posts nothing and is only logged.
 */
public class CityListHelper {
    private static final String TAG = "CityListHelper";

    /**
     * The application argument is not kept.
     */
    public CityListHelper(Application application) {
    }

    public void queryXiaQuList() {
        // Each call makes a new thread, so repeated calls can post several results in any order.
        new Thread(new QueryTask(), TAG).start();
    }

    private static class QueryTask implements Runnable {
        @Override
        public void run() {
            try {
                // The request carries no query parameters.
                String body = SimpleHttp.get(ApiUrls.apiHostValue + ApiUrls.regionCities, null);
                ApiAnswer answer = ApiAnswer.parse(body);
                if (!answer.ok()) {
                    Log.w(TAG, "district list failed: " + body);
                    return;
                }
                XiaQuListData data = new XiaQuListData();
                data.list = answer.list(XiaQuItem.class);
                // Posted from the worker thread.
                EventBus.getDefault().post(data);
            } catch (Exception e) {
                Log.w(TAG, "district list failed", e);
            }
        }
    }
}
