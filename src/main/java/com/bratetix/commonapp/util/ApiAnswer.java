/*
 * Wraps one parsed JSON reply object. parse checks that the reply is an object, and then ok, msg,
 * data and list read its code, msg and data keys on demand without copying them out. Each call
 * reads the held JsonObject again, so callers may use them in any order and as often as they like.
 */
package com.bratetix.commonapp.util;

import com.bratetix.commonapp.constants.ApiUrls;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * One answer of the app API, {"code":"200","msg":"...","data":...}; ok when code is ApiUrls.okCode.
 */
public class ApiAnswer {
    private final JsonObject json;

    private ApiAnswer(JsonObject json) {
        this.json = json;
    }

    /** Throws JsonParseException when the body is not a JSON object. */
    public static ApiAnswer parse(String body) {
        // Malformed text already fails here with Gson's JsonSyntaxException, a JsonParseException
        // subtype; valid JSON that is an array, string, number or null fails on the check below.
        JsonElement json = JsonParser.parseString(body);
        if (!json.isJsonObject()) {
            throw new JsonParseException("not an API answer: " + body);
        }
        return new ApiAnswer(json.getAsJsonObject());
    }

    public boolean ok() {
        return ApiUrls.okCode.equals(string("code"));
    }

    /** The server's message, null when there is none. */
    public String msg() {
        return string("msg");
    }

    /** The data as given (null when missing). */
    public JsonElement data() {
        return json.get("data");
    }

    /** The data as a list of items, empty when missing or null; JsonParseException when it is no list. */
    public <T> ArrayList<T> list(Class<T> item) {
        // Gson turns a missing or JSON null data into a null list, which is replaced below by a
        // new empty one; an object or a primitive makes Gson throw a JsonSyntaxException instead.
        ArrayList<T> list = new Gson().fromJson(data(), TypeToken.getParameterized(ArrayList.class, item).getType());
        return list == null ? new ArrayList<T>() : list;
    }

    private String string(String key) {
        JsonElement value = json.get(key);
        // Missing keys, JSON null, objects and arrays all give null. A numeric code such as 200 is
        // read as its text "200", so it compares with okCode just like the string form.
        return value != null && value.isJsonPrimitive() ? value.getAsString() : null;
    }
}
