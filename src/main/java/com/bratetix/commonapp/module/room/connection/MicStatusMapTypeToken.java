/*
 * Gson TypeToken capturing a map from String keys to lists of MicStatusInfo.User for JSON parsing.
 */
package com.bratetix.commonapp.module.room.connection;

import com.google.gson.reflect.TypeToken;
import com.bratetix.live.entity.MicStatusInfo;

import java.util.ArrayList;
import java.util.HashMap;

class MicStatusMapTypeToken extends TypeToken<HashMap<String, ArrayList<MicStatusInfo.User>>> {
}
