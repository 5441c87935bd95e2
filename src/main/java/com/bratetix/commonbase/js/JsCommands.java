package com.bratetix.commonbase.js;

public class JsCommands {

    public static final String REFRESH_BALANCE = "refreshBalanceFromNative()";
    public static final String GET_LIFE = "getLife()";
    public static final String GET_SHARE = "fromAppGetShare()";
    public static final String NOTIFY_TS = "jsNotifyTs()";

    /**
     * The argument is inserted unquoted, e.g. setTime("30") gives "setTime(30)". A string
     * argument must carry its own quotes. win works the same way.
     */
    public static final String setTime(String time) {
        return "setTime(" + time + ")";
    }

    public static final String win(String price) {
        return "win(" + price + ")";
    }
}
