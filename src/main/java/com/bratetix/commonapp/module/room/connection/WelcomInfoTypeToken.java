/*
 * Gson TypeToken giving the parser the WelcomInfo type.
 */
package com.bratetix.commonapp.module.room.connection;

import com.google.gson.reflect.TypeToken;
import com.bratetix.live.entity.WelcomInfo;

class WelcomInfoTypeToken extends TypeToken<WelcomInfo> {
}
