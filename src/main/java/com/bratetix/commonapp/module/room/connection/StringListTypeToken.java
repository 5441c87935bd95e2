/*
 * Gson TypeToken capturing ArrayList<String> for parsing JSON string arrays.
 */
package com.bratetix.commonapp.module.room.connection;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class StringListTypeToken extends TypeToken<ArrayList<String>> {
}
