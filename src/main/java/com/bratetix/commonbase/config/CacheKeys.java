/*
 * Central table of string keys used across the app, each a public static final String. Because
 * these are compile-time constants, javac copies the literal into every class that uses them, so a
 * changed value only takes effect in code rebuilt against it. What reaches a store or an Intent is
 * the value, not the constant name, and the two often differ in spelling and case.
 */
package com.bratetix.commonbase.config;

/**
 * No two keys below share a value, and a new key must keep it that way. Two keys with the same
 * string, written into the same store or Bundle, would overwrite each other.
 */
public class CacheKeys {
    /**
     * This first group uses lower-case or camel-case values such as "lanV" and "pass3". Keys
     * compare as exact strings, so case matters when reading back data written under them.
     */
    public static final String LAN_V = "lanV";
    public static final String WHO = "who";
    public static final String MINE = "mine";
    public static final String BEFRIEND_MORE = "befriend_more";
    public static final String CHANGE_LIST_MODE = "change_list_mode";
    public static final String PASS_3 = "pass3";
    public static final String IS_VERIFY = "isverify";
    public static final String IS_REVIEW_ONCE = "isreviewonce";
    public static final String REVIEW_COUNT = "reviewcount";

    /**
     * MODE, MODE1 and MODE2 are three independent keys whose values equal their names. MODE is
     * matched whole and is not a prefix that the other two extend.
     */
    public static final String MODE = "MODE";
    public static final String MODE1 = "MODE1";
    public static final String MODE2 = "MODE2";


    /**
     * The four BEAUTYCONFIG keys are distinct. Suffixes such as 5_0 and 5_3 are part of the
     * string, so data under one is never found under another.
     */
    public static final String BEAUTYCONFIG_BASE = "BEAUTYCONFIG_BASE";
    public static final String BEAUTYCONFIG_FACEU_5_0 = "BEAUTYCONFIG_FACEU_5_0";
    public static final String BEAUTYCONFIG_FACEU_5_3 = "BEAUTYCONFIG_FACEU_5_3";
    public static final String BEAUTYCONFIG_SENTIME = "BEAUTYCONFIG_SENTIME";
    /**
     * The value keeps one underscore ("CACHE_UPTIME") where the name has two, so a string rebuilt
     * from the constant name would miss it. Refer to it through the constant.
     */
    public static final String CACHE_UP_TIME = "CACHE_UPTIME";
    /**
     * Mixed-case value: "OSSCACHE" would be a different key.
     */
    public static final String OSS_CACHE = "OssCache";
    public static final String USER_CACHE = "USERCACHE";
    public static final String SHARE_CALLBACK = "SHARECALLBACK";
    public static final String LIANGHAO_INFO = "LIANGHAOINFO";
    public static final String LABA_LIST_CACHE = "LABALISTCACHE";
    public static final String TXT_CACHE = "TXTCACHE";
    public static final String PRICE_CACHE = "PRICECACHE";
    public static final String AGORA_CACHE = "AGORACACHE";
    public static final String ZUOJIA_CACHE = "ZUOJIACACHE";
    public static final String SEARCH_PARAM_CACHE = "SEARCHPARAMCACHE";
    public static final String PERSONAL_FUN_CACHE = "PERSONALFUNCACHE";
    public static final String CONFIG_CACHE = "CONFIGCACHE";
    public static final String GIFT_CATE_CACHE = "GIFTCATECACHE";
    public static final String ZIMA_RESULT = "ZIMARESULT";
    public static final String USER_NUMBER = "USERNUMBER";
    public static final String CODE_TIME_CACHE = "CODETIMECACHE";
    public static final String PWD_ENTRY = "PWDENTRY";
    public static final String CHANNEL_CACHE = "CHANNELCAHCE";
    public static final String SCREEN_CACHE = "SCREENCACHE";
    /**
     * Three independent keys. FLOAT_WINDOW_XY is its own entry and is not derived from the X and Y
     * entries, so writing X and Y leaves whatever is stored under XY unchanged.
     */
    public static final String FLOAT_WINDOW_X = "float_window_x";
    public static final String FLOAT_WINDOW_Y = "float_window_y";
    public static final String FLOAT_WINDOW_XY = "float_window_xy";
    /**
     * Three separate keys. Writing one does not update the others, so any code relying on all
     * three must write each of them.
     */
    public static final String CITY_CODE = "CITYCODE";
    public static final String CITY_ID = "CITYID";
    public static final String CITY_NAME = "CITYNAME";
    /**
     * SHARE_PIC through SHARE_URL are five sibling keys whose values just drop the underscore,
     * e.g. SHARE_TITLE is "SHARETITLE".
     */
    public static final String SHARE_PIC = "SHAREPIC";
    public static final String SHARE_TITLE = "SHARETITLE";
    public static final String SHARE_DES = "SHAREDES";
    public static final String SHARE_TYPE = "SHARETYPE";
    public static final String SHARE_URL = "SHAREURL";
    public static final String SHARE_KEY_CACHE = "SHAREKEYCACHE";
    public static final String FG_PAY_INFO = "FGPAYINFO";
    public static final String SHOUHU_PAY_INFO = "SHOUHUPAYINFO";
    /**
     * The value is "TIPCACHE", without the S. It is unrelated to TIP_TXT ("TIPTXT") further down.
     */
    public static final String TIPS_CACHE = "TIPCACHE";
    public static final String GUIZU_PAY_INFO = "GUIZUPAYINFO";
    public static final String CHARGE_PAY_INFO = "CHARGEPAYINFO";
    public static final String VIDEO_TOP_PAY_INFO = "VIDEOTOPPAYINFO";
    public static final String NORMAL_PAY_INFO = "NORMALPAYINFO";
    public static final String HOST_CACHE = "HOSTCACHE";
    /**
     * LQADV and LEVEL_CACHE are whole keys. "LQADVPAYINFO" and "LEVELCACHEANCHOR" merely begin
     * with their strings, and string keys match only in full.
     */
    public static final String LQADV_PAY_INFO = "LQADVPAYINFO";
    public static final String LQADV = "LQADV";
    public static final String LEVEL_CACHE = "LEVELCACHE";
    public static final String LEVEL_CACHE_ANCHOR = "LEVELCACHEANCHOR";
    public static final String BALANCE = "BALANCE";
    /**
     * Unlike most keys in this block, this value keeps its underscores: "BALANCE_DEFAULT_INDEX".
     */
    public static final String BALANCE_DEFAULT_INDEX = "BALANCE_DEFAULT_INDEX";
    public static final String IS_AUDIO_ROOM= "ISAUDIOROOM";


    /**
     * The value equals the constant name, underscores included, unlike the SHARE keys above.
     */
    public static final String SHARE_ACTIVITY_NAME = "SHARE_ACTIVITY_NAME";




    /**
     * LOCATION_CACHE drops its underscore, while LOCATION_LNG and LOCATION_LAT keep theirs.
     * ENABLE_LOCATION becomes "ENABLELOCATION".
     */
    public static final String LOCATION_CACHE = "LOCATIONCACHE";
    public static final String LOCATION_LNG = "LOCATION_LNG";
    public static final String LOCATION_LAT = "LOCATION_LAT";
    public static final String ENABLE_LOCATION = "ENABLELOCATION";




    //跳转页面传值或缓存文件Key
    public static final String USER_INFO_PREF = "userinfo";
    /**
     * USER_INFO ("USERINFO") and USER_INFO_PREF ("userinfo") differ only in case, so they are two
     * different keys. Reading with one finds nothing written under the other.
     */
    public static final String USER_INFO = "USERINFO";
    public static final String VERSION = "VERSION";
    public static final String JOB = "JOB";
    public static final String URL = "URL";
    public static final String ZUOJIA = "ZUOJIA";
    public static final String TITLE = "TITLE";
    public static final String CONTENT = "CONTENT";
    public static final String GIFT_CACHE = "GIFTCACHE";
    public static final String KICKOUT_INFO = "KICKOUTINFO";
    public static final String PICS = "PICS";
    public static final String VIDEOS = "VIDEOS";
    public static final String HEIGHT = "HEIGHT";
    public static final String TIZHONG = "TIZHONG";
    public static final String XINGGE = "XINGGE";
    public static final String HIDE_TOTAL_RANK = "HIDETOTALRANK";
    public static final String GAME_ID = "GAMEID";//游戏Id
    public static final String STAR_ID = "STARID";//明星Id
    public static final String STAR_NAME = "STARNAME";//明星名称
    public static final String COURSE_DETAIL = "COURSEDETAIL";//课程详情
    public static final String COURSE_ID = "COURSEID";//课程Id
    public static final String CLAN_ID = "CLANID";//家族Id
    public static final String VIEWER_COUNT = "VIEWERCOUNT";//在线观众
    public static final String NICKNAME = "NICKNAME";
    public static final String USER_ID = "USERID";
    public static final String MESSAGE = "MESSAGE";
    public static final String CODE = "CODE";
    public static final String NAME = "NAME";
    public static final String VIP = "VIP";
    /**
     * WELCOME_IMG and WELCOME_IMGS are distinct keys one letter apart ("WELCOMIMG" and
     * "WELCOMIMGS"). Both values omit the E of WELCOME.
     */
    public static final String WELCOME_IMG = "WELCOMIMG";
    public static final String WELCOME_IMGS = "WELCOMIMGS";
    public static final String TIP_TXT = "TIPTXT";
    public static final String PASSWORD = "PASSWORD";
    public static final String FRIEND_INDEX = "FRIENDINDEX";
    public static final String STEP_INDEX = "STEPINDEX";
    public static final String IS_FROM_ROOM = "ISFROMROOM";
    public static final String VIDEO_PATH = "VIDEOPATH";
    public static final String PAY_TYPE = "PAYTYPE";
    /**
     * PAY_TYPE and the three keys after it are four separate entries, and none is built from
     * another.
     */
    public static final String WX_PAY_TYPE = "WXPAYTYPE";
    public static final String ALIPAY_TYPE = "ALIPAYTYPE";
    public static final String CHOOSE_PAY_TYPE = "CHOOSEPAYTYPE";
    public static final String IS_CAN_PAY_NOW = "ISCANPAYNOW";

    /**
     * KAIBO_VIEW_TAG keeps both underscores, while KAIBO_TIME_LONG keeps only the first
     * ("KAIBO_TIMELONG").
     */
    public static final String KAIBO_VIEW_TAG = "KAIBO_VIEW_TAG";
    public static final String KAIBO_TIME_LONG = "KAIBO_TIMELONG";
    public static final String VIDEO_COVER = "VIDEOCOVER";
    public static final String THIS_COVER = "THISCOVER";
    public static final String VIEWER_SOURCE = "VIEWERSOURCE";

    public static final String PIC_PATH = "PICPATH";
    public static final String COMMENT_SETTING = "COMMENTSETTING";
    public static final String CHAT_MESSAGE = "CHATMESSAGE";
    /**
     * TAG, TAG_ID and TAG_LIST further down are three separate keys.
     */
    public static final String TAG = "TAG";
    public static final String TAG_ID = "TAGID";
    public static final String SUMMARY = "SUMMARY";
    /**
     * Only the underscore inside START_SHOW is dropped, giving "NEED_STARTSHOW_VIEW".
     */
    public static final String NEED_START_SHOW_VIEW = "NEED_STARTSHOW_VIEW";
    public static final String SHOP_INDEX = "SHOPINDEX";
    public static final String PUBLISH_VIDEO_MODE = "PUBLISHVIDEOMODE";
    public static final String PUSH_PARAM_CACHE = "PUSHPARAMCACHE";
    public static final String CHAT_GROUP_TYPE = "CHATGROUPTYPE";
    public static final String PAY_FROM_GAME = "PAY_FROM_GAME";
    public static final String XMPP_EVENT = "XMPPEVENT";
    public static final String START_SHOW_NOW = "STARTSHOWNOW";
    public static final String REMOTE_USER = "REMOTEUSER";
    public static final String ROOM_QUICK_SKIP = "ROOMQUICKSKIP";
    public static final String SHOW_CATE = "SHOWCATE";
    public static final String FOLLOW_SOURCE = "FOLLOWSOURCE";
    /**
     * Both emoji values are lower case.
     */
    public static final String EMOJI_ARRAY_LIST = "emojiarraylist";
    public static final String EMOJI_HASH_MAP = "emojihashmap";
    public static final String LIST = "LIST";
    public static final String DAOJU_CHECK = "DAOJUCHECK";
    public static final String LAUNCH_CHECK = "LAUNCHCHEKC";
    public static final String GUIDE_CHECK = "GUIDECHECK";
    public static final String NOTIFY_CHECK = "NOTIFYCHECK";
    public static final String IS_ON_MAI = "ISONMAI";
    public static final String PRODUCT_ID = "PRODUCTID";
    public static final String SKILL_INFO = "SKILLINFO";
    public static final String COUNT = "COUNT";
    public static final String CATE_ID = "CATEID";
    public static final String TYPE = "TYPE";
    /**
     * Lower case with an underscore ("is_grid"), unlike the upper-case IS_ keys around it such as
     * IS_LANDSCAPE.
     */
    public static final String IS_GRID = "is_grid";
    public static final String POINT = "POINT";
    public static final String TAG_LIST = "TAGLIST";
    public static final String GROUP_ID = "GROUPID";
    public static final String IS_LANDSCAPE = "ISLANDSCAPE";
    public static final String IS_OWNER = "ISOWNER";
    public static final String ROOM_PWD = "ROOMPWD";
    /**
     * SKILL_TYPE and SKILL_TYPES differ by one letter but are separate entries.
     */
    public static final String SKILL_TYPE = "SKILLTYPE";
    public static final String SKILL_TYPES = "SKILLTYPES";
    public static final String IS_SELF_DYNAMIC = "ISSELFDYNAMIC";
    /**
     * The value is lower case "from", not "FROM".
     */
    public static final String FROM = "from";
    public static final String SHOW_TITLE = "SHOWTITLE";
    public static final String SHOW_GUIDE = "SHOWGUIDE";
    public static final String DYNAMIC = "DYNAMIC";
    public static final String ROOM_PROFILE = "ROOMPROFILE";
    public static final String ROOM_INFO = "ROOMINFO";
    public static final String ROOM_NUMBER = "ROOMNUMBER";
    public static final String DYNAMIC_ID = "DYNAMICID";
    public static final String ROLE = "ROLE";
    public static final String SIGN = "SIGN";
    public static final String PROFILE = "PROFILE";
    public static final String IS_FROM_USER_INFO = "ISFROMUSERINFO";
    public static final String PRICE = "PRICE";
    public static final String POSITION = "POSITION";
    public static final String IS_FROM_CHAT = "ISFROMCHAT";
    public static final String SYS_TYPE = "SYSTYPE";
    public static final String MUSIC_PLAY_MODE = "MUSICPLAYMODE";//音乐播放模式
    public static final String MUSIC_PLAY_LIST = "MUSICPLAYLIST";//音乐播放列表
    public static final String MUSIC_PLAYING = "MUSICPLAYING";//正在播放的音乐
    public static final String MUSICS = "MUSICS";//音乐列表
    public static final String FANS_COUNT = "FANSCOUNT";
    public static final String TUIJIAN_QUANZI = "TUIJIANQUANZI";
    public static final String TASK_ID = "TASKID";
    /**
     * LIANGHAO ("LIANGHAO") and LIANGHAO_INFO ("LIANGHAOINFO") are distinct keys.
     */
    public static final String LIANGHAO = "LIANGHAO";
    public static final String SEARCH_KEY = "SEARCHKEY";
    public static final String IS_PAY_MODE = "ISPAYMODE";
    public static final String RECORD_RECEIVE_INDEX = "RECORDRECEIVEINDEX";
    public static final String ROOM_TYPE= "ROOMTYPE";
    /**
     * The value keeps its underscores ("ROOM_HAS_PWD"), unlike ROOM_PWD, whose value is "ROOMPWD".
     */
    public static final String ROOM_HAS_PWD = "ROOM_HAS_PWD";
    public static final String UPDATE_STATUS = "UPDATESTATUS";
    public static final String AUDIO_MIX_VOLUME = "AUDIOMIXVOLUMN";
    public static final String ROOM_TXT_EDIT = "ROOMTXTEDIT";
}
