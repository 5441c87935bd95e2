package com.bratetix.commonapp.module.city.list;

import android.app.Application;
import android.util.Log;

import com.bratetix.commonapp.constants.ApiUrls;
import com.bratetix.commonapp.module.login.role.xiaqu.XiaQuListData;
import com.bratetix.commonapp.pojo.city.XiaQuItem;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import lib.okhttp.simple.SimpleHttp;

import org.greenrobot.eventbus.EventBus;

/**
 * Fetches the district list on a worker thread and posts it as XiaQuListData. A failed request
 * posts nothing and is only logged.
 */
public class CityListHelper {
    private static final String TAG = "CityListHelper";

    public CityListHelper(Application application) {
    }

    public void queryXiaQuList() {
        new Thread(new QueryTask(), TAG).start();
    }

    private static class QueryTask implements Runnable {
        @Override
        public void run() {
            try {
                String body = SimpleHttp.get(ApiUrls.apiHostValue + ApiUrls.regionCities, null);
                JsonObject json = new JsonParser().parse(body).getAsJsonObject();
                String code = json.has("code") && !json.get("code").isJsonNull() ? json.get("code").getAsString() : null;
                if (!ApiUrls.okCode.equals(code)) {
                    Log.w(TAG, "district list failed: " + body);
                    return;
                }
                ArrayList<XiaQuItem> list = new Gson().fromJson(json.get("data"),
                        new TypeToken<ArrayList<XiaQuItem>>() {
                        }.getType());
                XiaQuListData data = new XiaQuListData();
                data.list = list == null ? new ArrayList<XiaQuItem>() : list;
                EventBus.getDefault().post(data);
            } catch (Exception e) {
                Log.w(TAG, "district list failed", e);
            }
        }
    }
}
