// Stand-in for the maker's OkHttp wrapper library (lib.okhttp.simple): an ordered list of request parameters.
package lib.okhttp.simple;

import java.util.ArrayList;

/**
 * Request parameters kept in the order they are added.
 */
public class RequestParam {

    private final ArrayList<ParamKV> params = new ArrayList<>();

    /**
     * Adds one parameter and returns this for chaining.
     */
    public RequestParam a(String key, String value) {
        params.add(new ParamKV(key, value));
        return this;
    }

    /**
     * The parameters in insertion order.
     */
    public ArrayList<ParamKV> b() {
        return params;
    }

    public static class ParamKV {
        private final String key;
        private final String value;

        ParamKV(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }
}
