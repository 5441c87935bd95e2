/*
 * Gson TypeToken capturing ArrayList<MicStatusInfo.User>, so a parsed JSON array keeps its element
 * type.
 */
package com.bratetix.commonapp.module.room.connection;

import com.google.gson.reflect.TypeToken;
import com.bratetix.live.entity.MicStatusInfo;

import java.util.ArrayList;

class MicStatusListTypeToken extends TypeToken<ArrayList<MicStatusInfo.User>> {
}
