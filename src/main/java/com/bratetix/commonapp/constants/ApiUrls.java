/*
 * Holds relative server endpoint paths and builds absolute URLs for images, avatars and H5 order
 * and list pages. The host bases are mutable static fields. Their initializers pick test or online
 * defaults from ServerUrls.debugMode, and the static block then calls initHosts, which in
 * non-debug mode overwrites each one from HostCache and falls back field by field. The image
 * helpers prefix imgHostValue unless the input already contains a scheme. The H5 helpers return
 * paths without a host and join RequestParam pairs into a query string. avatarUrl and
 * resetAvatarTime share the lastAvatarTime cache-busting timestamp.
 */
package com.bratetix.commonapp.constants;

import android.content.Context;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.host.HostCache;

import java.util.ArrayList;

import lib.okhttp.simple.RequestParam;
import lib.util.DateUtil;
import lib.util.StringUtil;

/**
 * Has only static members: endpoint constants, host fields and URL builders that read those host
 * fields at call time.
 */
public class ApiUrls {

    /*服务器接口*/
    public static final String userCode = "users/code?";
    /**
     * Paths ending in '?' take query parameters appended directly. Paths ending in '/' expect a
     * path segment, such as an id, to be appended first.
     */
    public static final String liveOneToOneList = "live/list/onetoone?";
    public static final String friends = "friends?";
    public static final String exchange = "exchange?";
    public static final String skillOrderStatus = "skillorder/status?";
    public static final String anchorTags = "tags/anchor?";
    public static final String oneToOneList = "onetoone_list?";
    public static final String addressListFriends = "address_list_friends?";
    public static final String userBind = "users/bind?";
    public static final String skillOrderFinish = "skillorder/finish?";
    /**
     * Ends in '/', so the tag value is appended to this path rather than passed as a query
     * parameter.
     */
    public static final String liveAnchorTagList = "live/list/anchor-tag/";
    public static final String oneToOneScore = "onetoone_score?";
    public static final String nextFav = "next/fav?";
    public static final String myShows = "my/shows?";
    public static final String skillOrderConfirm = "skillorder/confirm?";
    public static final String liveVoiceTagList = "live/list/voice-tag/";
    public static final String roomAjax = "ajax/room.php?";
    public static final String filter = "filter?";
    public static final String shareSuccess = "share/success?";
    public static final String skillOrderShowerGet = "skillorder/showerget?";
    public static final String liveHotList = "live/list/hot?";
    public static final String anchorShowcase = "zhuboyingxiang?";
    public static final String personFilter = "person/filter?";
    public static final String userHorse = "users/horse?";
    public static final String skillOrderNewest = "skillorder/newestorder?";
    public static final String liveVoiceHotList = "live/list/voicehot?";
    public static final String hobbyList = "hobby/list?";
    public static final String adBanner = "adbanner?";
    public static final String userHorseActive = "users/horse/active/";
    public static final String personOnMic = "person/onmic?";
    public static final String liveVideoHotList = "live/list/videohot?";
    public static final String anchorShowcaseSet = "zhuboyingxiang_set?";
    public static final String personalFunctionList = "personal_function_list?";
    public static final String userHaoma = "users/haoma?";
    public static final String chatroomOnMic = "chatroom/onmic?";
    public static final String liveGameList = "live/list/game?";
    public static final String personSendGift = "person/sendgift?";
    public static final String haomaList = "haoma/list?";
    public static final String userHaomaActive = "users/haoma/active/";
    public static final String musicMyList = "music/mylist?";
    public static final String liveGameRecommendList = "live/list/game_recommend?";
    public static final String hobbySet = "hobby/set?";
    public static final String personOnline = "person/online?";
    public static final String haomaRenew = "haoma/renew/";
    public static final String musicSearch = "music/search?";
    public static final String liveFollowList = "live/list/follow?";
    public static final String rankActivityGiftList = "rankinglist/activitygiftlist?";
    public static final String personNewPeople = "person/newpeople?";
    public static final String taskList = "task/list?";
    public static final String webrtcDo = "webrtc/do?";
    public static final String systemNotice = "system/notice?";
    public static final String rankGiftStarList = "rankinglist/giftstarlist?";
    public static final String personNearPerson = "person/nearperson?";
    public static final String taskDaily = "task/daily?";
    public static final String fanCard = "fan/fancard?";
    public static final String localNewsList = "localnews/list?";
    public static final String postList = "post/list/";
    public static final String personBluePerson = "person/blueperson?";
    public static final String taskLing = "task/ling?";
    public static final String fanList = "fan/list?";
    public static final String liveNewList = "live/list/new?";
    public static final String postUpset = "post/upset/";
    public static final String personVisitLog = "person/visitlog?";
    public static final String taskLingAlt = "task_ling?";
    public static final String personPkRankInfo = "person/pkrankinfo?";
    public static final String liveXiaoyuanList = "live/list/xiaoyuan?";
    public static final String postDetail = "post/detail/";
    public static final String haomaBuy = "haoma/buy/";
    public static final String seeSignin = "see-signin?";
    public static final String personOpenType = "person/opentype?";
    /**
     * Same path string as adBanner, so both names reach the same endpoint.
     */
    public static final String adBannerAlt = "adbanner?";
    public static final String postIsStar = "post/isstar/";
    public static final String vipList = "vip/list?";
    public static final String signin = "signin?";
    public static final String placeList = "place/list?";
    public static final String adList = "ad/list?";
    public static final String postStar = "post/star/";
    public static final String vipGuard = "vip/guard?";
    public static final String userSwitchPush = "user/switch/push?";
    public static final String mallHotIndex = "mall/hotindex?";
    public static final String liveNearbyList = "live/list/nearby/";
    public static final String postUnstar = "post/unstar/";
    public static final String vipGuard2 = "vip/guard2?";
    public static final String totalRankShow = "totalrank/show?";
    public static final String mallProductList = "mall/productlist?";
    public static final String liveTagList = "live/tag/list?";
    public static final String postCollect = "post/collect?";
    public static final String gameList = "game/list?";
    public static final String privacyOption = "privacy/option?";
    public static final String mallCateList = "mall/catelist?";
    public static final String buyGuardAjax = "ajax/buy_guard.php?";
    public static final String postUncollect = "post/uncollect?";
    public static final String guardList = "guard/list?";
    public static final String protect = "protect?";
    public static final String applyBoat = "apply/boat?";
    public static final String buyGuizhuAjax = "ajax/buy_guizhu.php?";
    public static final String reportPost = "report/post/";
    public static final String myGiftList = "mygift/list?";
    public static final String helpList = "help/list?";
    public static final String applyTran = "apply/tran?";
    public static final String allAgentAjax = "ajax/get_all_agent.php?";
    public static final String reportPerson = "report/person/";
    public static final String game = "game?";
    public static final String noticeNum = "notice/num?";
    public static final String mallAddProduct = "mall/addproduct?";
    public static final String chargeList = "chargelist?";
    public static final String blacklistAdd = "blacklist/add/";
    public static final String fans = "fans?";
    public static final String giftList = "gift/list?";
    public static final String mallEditProduct = "mall/editproduct?";
    public static final String skillOrderChargeList = "skillorder/chargelist?";
    public static final String blacklistDelete = "blacklist/delete/";
    public static final String tuiguangUsers = "tuiguang_users?";
    public static final String giftCate = "gift/cate?";
    public static final String applyShoper = "apply/shoper?";
    public static final String allClanAjax = "ajax/get_all_clan.php?";
    public static final String postTopList = "post_top_list?";
    public static final String follows = "follows?";
    public static final String noticeList = "notice/list?";
    public static final String mallProduct = "mall/product?";
    public static final String userDetail = "users/detail/";
    public static final String liveUnkickout = "live/unkickout/";
    public static final String follow = "follow/";
    /**
     * Same path string as noticeNum.
     */
    public static final String noticeUnread = "notice/num?";
    public static final String groupList = "group/list?";
    public static final String clanList = "clan_list?";
    public static final String blacklistList = "blacklist/list?";
    public static final String unfollow = "unfollow/";
    public static final String userBackpackList = "user/backpack/list?";
    public static final String groupDetail = "group/detail?";
    public static final String leaveRanking = "leave/ranking?";
    public static final String regionCities = "region/cities?";
    public static final String postCate = "post/cate?";
    public static final String groupMembers = "group/members?";
    /**
     * A response status value kept as a string, not an endpoint path, so it compares with string
     * equality.
     */
    public static final String okCode = "200";
    public static final String clanDetail = "clan_detail?";
    public static final String anchorTags2 = "tags/anchor2?";
    public static final String regionCity = "region/city/";
    public static final String totalTimeToday = "total_time_today?";
    /**
     * The key name "sign" for a request parameter, not a path.
     */
    public static final String signParam = "sign";
    public static final String errorCode = "500";
    public static final String applyJoinClanAjax = "ajax/applyjoinclan.php?";
    public static final String waitList = "wait/list?";
    public static final String regionProvince = "region/province?";
    public static final String liveTimeAll = "live_time_all?";
    /**
     * Ends in neither '?' nor '/', so callers add any separator themselves.
     */
    public static final String uploadAvatar = "upload_avatar";
    public static final String applyQuitClanAjax = "ajax/applyquitclan.php?";
    public static final String waitPk = "wait/pk?";
    public static final String autoMatch = "auto-match?";
    public static final String liveAnytime = "live_anytime?";
    public static final String appUpdate = "app_update";
    public static final String liveClanList = "live/list/clan?";
    public static final String postDelete = "post/delete/";
    public static final String userSave = "users/save?";
    public static final String freshAvatar = "fresh_avatar?";
    public static final String feedbackAjax = "ajax/feedback.php?";
    public static final String users = "users?";
    public static final String postLikeList = "post/likelist/";
    public static final String protectValidate = "protect/vaildate?";
    public static final String getRoomNumber = "get_roomnumber";
    public static final String getRoomInfo = "get_room_info";
    public static final String certification = "certification?";
    public static final String commentListPost = "comment/list/post/";
    public static final String userVerify = "userVerify?";
    public static final String getRoomWan = "get_room_wan";
    public static final String startShow = "startshow";
    public static final String aliGetAlirpb = "ali/getalirpb?";
    public static final String skillOrderCommentList = "skillorder/commentlist?";
    public static final String beibeiVerify = "beibeiVerify?";
    public static final String roomWanEdit = "room_wan_edit";
    public static final String endShow = "endshow";
    public static final String aliGetAlirpbResult = "ali/getalirpbresult?";
    public static final String commentDelete = "comment/delete/";
    public static final String chargeZfbAndroid = "charge/zfb/android?";
    public static final String roomWanDel = "room_wan_del";
    public static final String getUserList = "getuserlist";
    public static final String certificationQuery = "certification_query?";
    public static final String shareSuccessQianghongbao = "share_success_qianghongbao?";
    public static final String aliLoginString = "ali/loginstring?";
    public static final String getRoomWanRoom = "get_room_wan_room";
    public static final String emptyString = "";
    public static final String rankPerson = "rankinglist/person?";
    public static final String commentAddPost = "comment/add/post/";
    public static final String chargeWxAndroid = "charge/wx/android?";
    public static final String videoChaojixiu = "video/chaojixiu?";
    /**
     * Timestamp in milliseconds shared by avatarUrl and resetAvatarTime. Zero means no timestamp
     * has been taken yet.
     */
    private static long lastAvatarTime = 0;
    public static final String rankRoomPerson = "rankinglist/roomperson?";
    public static final String passComment = "pass/comment?";
    public static final String chargeHwAndroid = "charge/hw/android?";
    public static final String personVideo = "person/video?";
    public static final String rankPlatformReceive = "rankinglist/plateformreceive?";
    public static final String showListCate = "show_list_cate?";
    public static final String hwSignRsa = "hwsignrsa?";
    public static final String avatar = "avatar";
    public static final String emptyPathOne = "";
    public static final String rankPlatform = "rankinglist/platform?";
    public static final String postMyList = "post/mylist?";
    public static final String chargeLlAndroid = "charge/ll/android?";
    public static final String uploadCover = "upload_cover";
    public static final String emptyPathTwo = "";
    public static final String rankGift = "rankinglist/gift?";
    public static final String post = "post?";
    public static final String userCharge = "usercharge?";
    public static final String oneToOneStatus = "onetoone/status?";
    public static final String emptyPathThree = "";
    public static final String rankOnline = "rankinglist/online?";
    public static final String liveRecord = "live_record?";
    public static final String exchangeList = "exchange/list?";
    public static final String fcmToken = "fcm/token?";
    public static final String emptyPathFour = "";
    public static final String rankCharm = "rankinglist/charm?";
    public static final String liveRecordEnd = "live_record_end?";
    public static final String withdrawList = "withdraw/list?";
    public static final String deviceToken = "device/token?";
    /**
     * A version prefix rather than an endpoint; it has no '?' and ends in '/' so a path can follow
     * it.
     */
    public static final String v4Api = "v4/";
    public static final String rankHero = "rankinglist/yingxiong?";
    public static final String horseList = "horse/list?";
    public static final String userGiftSendList = "user/gift/send/list?";
    /**
     * Same path string as deviceToken.
     */
    public static final String deviceTokenAlt = "device/token?";
    public static final String iumobileApi = "iumobile/apis/index.php?";
    public static final String rankActivityGift = "rankinglist/activitygiftrank?";
    public static final String goodsList = "goods/list?";
    public static final String userGiftReceiveList = "user/gift/receive/list?";
    public static final String skillType = "skill/type?";
    public static final String googlePayApi = "apis/googlepay/index.php?";
    public static final String clanTopMinxing = "clan_top_minxing?";
    public static final String userPointList = "user_point_list?";
    public static final String tuiguangIncome = "tuiguang_shouyi?";
    public static final String skillTypeList = "skill/typelist?";
    public static final String userLogin = "users/login?";
    public static final String clanTopFuhao = "clan_top_fuhao?";
    public static final String lingjiangtaiList = "lingjiangtai/list?";
    public static final String xingtanCommission = "xingtan/yongjin?";
    public static final String skillDetail = "skill/detail?";
    public static final String userLogout = "users/logout?";
    public static final String yinshenSet = "yinshen_set?";
    public static final String guizhuList = "guizhulist?";
    public static final String xingtanDetail = "xingtan/detail?";
    public static final String skillApply = "skill/apply?";
    public static final String iosWelcome = "ios_welcome?";
    public static final String oneToOneSet = "onetoone_set?";
    public static final String horseBuy = "horse/buy/";
    public static final String gameShouyi = "game/shouyi?";
    public static final String skillShowList = "skill/showlist?";
    public static final String config = "config?";
    public static final String oneToOneFail = "onetoone_fail?";
    public static final String vipBuy = "vip/buy/";
    public static final String gameShouyiRecord = "game/shouyi_jilu?";
    public static final String applySignBlue = "applysign/blue?";
    public static final String userOauth = "users/oauth?";
    public static final String liveToutiaoList = "live/list/toutiao?";
    public static final String buyPhoto = "buy/photo?";
    public static final String xingtanTuiguang = "xingtan/tuiguang?";
    public static final String inviteStatistics = "invite/statistics?";
    public static final String userResetPwd = "users/reset-pwd?";
    public static final String rankGiftStarRank = "rankinglist/giftstarrank?";
    public static final String search = "search?";
    public static final String withdrawTime = "withdraw-time?";
    public static final String inviteList = "invite/list?";
    public static final String userSetPwd = "users/set-pwd?";
    public static final String aboutPageList = "about_page_list?";
    public static final String searchFriend = "search-friend?";
    public static final String withdraw = "withdraw?";
    public static final String chatroomValid = "chatroom/vaild?";
    /**
     * These initializers run before the static block below, because Java runs static initializers
     * in textual order, so initHosts can overwrite each value. websocketSecret and rtc are not set
     * in the debug branch of initHosts, so in debug mode they keep the values given here.
     */
    public static String webUrlValue = ServerUrls.debugMode ? "http://test.example/" : "http://online.example/";
    public static String listHost = ServerUrls.debugMode ? "http://test.example/" : "http://online.example/";
    /**
     * Has no trailing slash, so the helpers below add paths that start with '/'. Inputs to
     * imageUrl and thumbUrl need their own leading '/'.
     */
    public static String imgHostValue = ServerUrls.debugMode ? "http://test.example" : "http://online.example";
    public static String websocket = ServerUrls.debugMode ? "ws://test.example:19363" : "ws://online.example:19363";
    public static String websocketSecret = ServerUrls.debugMode ? "ws://test.example:19363" : "ws://online.example:19363";
    public static String websocketVoice = ServerUrls.debugMode ? "ws://test.example:19363" : "ws://online.example:19363";
    public static String rtc = ServerUrls.debugMode ? "ws://test.example:19363" : "ws://online.example:19363";
    /**
     * A bare host name with no scheme or trailing slash, unlike the other host fields.
     */
    public static String imHostValue = ServerUrls.debugMode ? "chat.example" : "online.example";
    public static String roomShare = ServerUrls.debugMode ? "http://test.example/" : "http://online.example";
    /**
     * Starts as the online host even in debug mode. The debug branch of initHosts switches it to
     * the test host when the class loads.
     */
    public static String apiHostValue = "http://online.example/";

    static {
        // Runs on the first use of the class, after every field initializer above. In non-debug
        // mode this reaches HostCache.getCache(App.get()) at that moment.
        initHosts();
    }

    /**
     * Puts "thumb{width}x{height}_" in front of the last path segment and always prefixes
     * imgHostValue, even when url already has a scheme. For example, "/a/b.jpg" with 120 and 80
     * gives imgHostValue + "/a/thumb120x80_b.jpg".
     */
    public static String thumbUrl(String url, int width, int height) {
        String newurl = url == null ? "" : url;

        // With no '/' (including a null or empty url turned into ""), index is -1, and the url is
        // appended unchanged with no thumbnail prefix.
        int index = newurl.lastIndexOf("/");
        if (index >= 0) {
            String newPath = "thumb" + width + "x" + height + "_";
            return imgHostValue + newurl.substring(0, index + 1) + newPath + newurl.substring(index + 1, newurl.length());
        }
        return imgHostValue + newurl;
    }

    public static String carImageUrl(String url) {
        String newurl = url == null ? "" : url;
        // The empty branch keeps an already absolute URL as it is.
        if (newurl.contains("http://") || newurl.contains("https://")) {

        } else {
            newurl = imgHostValue + "/static_data/car/mobile_android/" + newurl;
        }
        return newurl;
    }

    /**
     * A non-empty type is appended verbatim as a bare query token with no key, giving
     * ".../apis/avatar.php?uid=5&" + type.
     */
    public static String avatarUrl(String uid, String type) {
        // With no type, a time bucket stands in for it, so the URL stays the same for at least ten
        // minutes and then changes. For example, lastAvatarTime 0 at now 1,000,000 becomes
        // 1,000,000. A call at 1,300,000 differs by 300,000, which is not over 600,000, so it
        // keeps 1,000,000.
        if (StringUtil.isEmptyOrNull(type)) {
            long current = DateUtil.getCurrentMS();
            // 10 * 60 * 1000 is ten minutes in milliseconds. The stored time moves forward only
            // after that much has passed, so every call within the window yields the same token.
            if (current - lastAvatarTime > 10 * 60 * 1000) {
                lastAvatarTime = current;
            }
            type = String.valueOf(lastAvatarTime);
        }
        return imgHostValue + "/apis/avatar.php?" + "uid=" + uid + "&" + type;
    }

    /**
     * Unlike avatarUrl, no timestamp is substituted. Java string concatenation turns a null type
     * into the text "null".
     */
    public static String avatarUrlByNumber(String usernumber, String type) {
        return imgHostValue + "/apis/avatar.php?" + "usernumber=" + usernumber + "&" + type;
    }

    /**
     * webUrlValue ends in '/', so the result reads host + "/?optuserid=...&userid=...". Both ids
     * are appended unchanged.
     */
    public static String userOptUrl(String optuserid, String userid) {
        return webUrlValue + "?optuserid=" + optuserid + "&userid=" + userid;
    }

    /**
     * Relative names go under "/static_data/gift/". A value already holding a scheme is returned
     * as is.
     */
    public static String giftImageUrl(String url) {
        String newurl = url == null ? "" : url;
        if (newurl.contains("http://") || newurl.contains("https://")) {

        } else {
            newurl = imgHostValue + "/static_data/gift/" + newurl;
        }
        return newurl;
    }

    /**
     * Adds no separator between the host and url. A relative path needs its own leading '/',
     * because imgHostValue has none.
     */
    public static String imageUrl(String url) {
        String newurl = url == null ? "" : url;
        if (newurl.contains("http://") || newurl.contains("https://")) {

        } else {
            newurl = imgHostValue + newurl;
        }
        return newurl;
    }

    /**
     * Relative names go under "/static_data/showGift/mobile/". Absolute values pass through
     * unchanged.
     */
    public static String showGiftImageUrl(String url) {
        String newurl = url == null ? "" : url;
        if (newurl.contains("http://") || newurl.contains("https://")) {

        } else {
            newurl = imgHostValue + "/static_data/showGift/mobile/" + newurl;
        }
        return newurl;
    }

    /**
     * Relative names go under "/static_data/showcover/". Absolute values pass through unchanged.
     */
    public static String showCoverImageUrl(String url) {
        String newurl = url == null ? "" : url;
        if (newurl.contains("http://") || newurl.contains("https://")) {

        } else {
            newurl = imgHostValue + "/static_data/showcover/" + newurl;
        }
        return newurl;
    }

    /**
     * Relative names go under "/img/lvv2/userico/". Absolute values pass through unchanged.
     */
    public static String userIconUrl(String url) {
        String newurl = url == null ? "" : url;
        if (newurl.contains("http://") || newurl.contains("https://")) {

        } else {
            newurl = imgHostValue + "/img/lvv2/userico/" + newurl;
        }
        return newurl;
    }

    /**
     * With the stored time at zero, any real clock is more than ten minutes past it. The next
     * avatarUrl call without a type therefore takes the current time and produces a new URL.
     */
    public static void resetAvatarTime() {
        lastAvatarTime = 0;
    }

    /**
     * Always adds token and from=android. roomnumber, customer, emccid, showerid and skillid are
     * added only when non-empty, in that order. The emccid argument is sent under the key
     * "emeccid".
     */
    public static String buildOrderUrl(String skillid, String token, String roomnumber, String emccid, String customer, String showerid) {
        RequestParam p = new RequestParam();
        p.a("token", token);
        if (!StringUtil.isEmptyOrNull(roomnumber)) {
            p.a("roomnumber", roomnumber);
        }
        p.a("from", "android");
        if (!StringUtil.isEmptyOrNull(customer)) {
            p.a("customer", customer);
        }
        if (!StringUtil.isEmptyOrNull(emccid)) {
            p.a("emeccid", emccid);
        }
        if (!StringUtil.isEmptyOrNull(showerid)) {
            p.a("showerid", showerid);
        }
        if (!StringUtil.isEmptyOrNull(skillid)) {
            p.a("skillid", skillid);
        }
        // Joins the pairs in the order b() returns them, with '&' before every pair but the first.
        // Keys and values are concatenated without encoding.
        ArrayList<RequestParam.ParamKV> kvs = p.b();
        String paramString = "";
        for (int i = 0; i < kvs.size(); i++) {
            RequestParam.ParamKV kv = kvs.get(i);
            if (i == 0) {
                paramString = paramString + kv.getKey() + "=" + kv.getValue();
            } else {
                paramString = paramString + "&" + kv.getKey() + "=" + kv.getValue();
            }
        }
        // Returns a path with no host, so the caller must prepend a base URL.
        return "iumobile/h5/templates/order.html?" + paramString;
    }

    /**
     * Relative names go under "/img/lvv2/sfmbg/". Absolute values pass through unchanged.
     */
    public static String sfmBgUrl(String url) {
        String newurl = url == null ? "" : url;
        if (newurl.contains("http://") || newurl.contains("https://")) {

        } else {
            newurl = imgHostValue + "/img/lvv2/sfmbg/" + newurl;
        }
        return newurl;
    }

    /**
     * Always has exactly two parameters, token and from=android, joined the same way as in
     * buildOrderUrl.
     */
    public static String dispatchListUrl(String token) {
        RequestParam p = new RequestParam();
        p.a("token", token);
        p.a("from", "android");
        ArrayList<RequestParam.ParamKV> kvs = p.b();
        String paramString = "";
        for (int i = 0; i < kvs.size(); i++) {
            RequestParam.ParamKV kv = kvs.get(i);
            if (i == 0) {
                paramString = paramString + kv.getKey() + "=" + kv.getValue();
            } else {
                paramString = paramString + "&" + kv.getKey() + "=" + kv.getValue();
            }
        }
        return "iumobile/h5/templates/dispatchlist.html?" + paramString;
    }

    /**
     * Unlike the optional fields in buildOrderUrl, orderid is added without an empty check, so an
     * empty or null orderid still produces an orderid pair.
     */
    public static String orderDetailUrl(String token, String orderid) {
        RequestParam p = new RequestParam();
        p.a("token", token);
        p.a("from", "android");
        p.a("orderid", orderid);
        ArrayList<RequestParam.ParamKV> kvs = p.b();
        String paramString = "";
        for (int i = 0; i < kvs.size(); i++) {
            RequestParam.ParamKV kv = kvs.get(i);
            if (i == 0) {
                paramString = paramString + kv.getKey() + "=" + kv.getValue();
            } else {
                paramString = paramString + "&" + kv.getKey() + "=" + kv.getValue();
            }
        }
        return "iumobile/h5/templates/order_detail.html?" + paramString;
    }

    /**
     * Type "1" includes roomnumber when it is non-empty.
     */
    public static String myListUrlType1(String token, String roomnumber) {
        return buildMyListUrl(token, roomnumber, "1");
    }

    /**
     * Type "2" passes null for roomnumber, so buildMyListUrl leaves that parameter out.
     */
    public static String myListUrlType2(String token) {
        return buildMyListUrl(token, null, "2");
    }

    public static String myListUrlType3(String token, String roomnumber) {
        return buildMyListUrl(token, roomnumber, "3");
    }

    /**
     * Type "4" passes null for roomnumber, so only token, from and type are sent.
     */
    public static String myListUrlType4(String token) {

        return buildMyListUrl(token, null, "4");
    }

    /**
     * Type "5" includes roomnumber when it is non-empty.
     */
    public static String myListUrlType5(String token, String roomnumber) {
        return buildMyListUrl(token, roomnumber, "5");
    }

    /**
     * Reads scheme, host and path from flavor string resources and inserts only "://". Any '/'
     * between host and path must already be in the path resource.
     */
    public static String appDeepLink(Context context) {
        String scheme = context.getResources().getString(R.string.flav_js_scheme);
        String host = context.getResources().getString(R.string.flav_js_host);
        String path = context.getResources().getString(R.string.flav_js_path);
        return scheme + "://" + host + path;
    }

    /**
     * Shared by the five myListUrlType methods. Parameters go in the order token, optional
     * roomnumber, from=android, type, and the result is a path with no host under the mylist
     * template.
     */
    private static String buildMyListUrl(String token, String roomnumber, String type) {
        RequestParam p = new RequestParam();
        p.a("token", token);
        if (!StringUtil.isEmptyOrNull(roomnumber)) {
            p.a("roomnumber", roomnumber);
        }
        p.a("from", "android");
        p.a("type", type);
        ArrayList<RequestParam.ParamKV> kvs = p.b();
        String paramString = "";
        for (int i = 0; i < kvs.size(); i++) {
            RequestParam.ParamKV kv = kvs.get(i);
            if (i == 0) {
                paramString = paramString + kv.getKey() + "=" + kv.getValue();
            } else {
                paramString = paramString + "&" + kv.getKey() + "=" + kv.getValue();
            }
        }
        return "iumobile/h5/templates/mylist.html?" + paramString;
    }

    /**
     * Being public, it can be called again to reapply the hosts after HostCache changes. Each call
     * overwrites the static fields that every builder above reads.
     */
    public static void initHosts() {
        // The debug branch ignores HostCache entirely and does not touch websocketSecret or rtc.
        if (ServerUrls.debugMode) {
            webUrlValue = "http://test.example/";
            listHost = "http://test.example/";
            imgHostValue = "http://test.example";
            websocket = "ws://test.example:19363";
            websocketVoice = "ws://test.example:19363";
            imHostValue = "chat.example";
            roomShare = "http://test.example/";
            apiHostValue = "http://test.example/";
        } else {
            HostCache hostCache = HostCache.getCache(App.get());
            // A null cache changes nothing, so the fields keep their initializer values or
            // whatever a previous call set.
            if (hostCache != null) {

                if (!StringUtil.isEmptyOrNull(hostCache.img_host)) {
                    imgHostValue = hostCache.img_host;
                } else {
                    imgHostValue = "http://online.example";

                }
                if (!StringUtil.isEmptyOrNull(hostCache.websocket_host)) {
                    websocket = hostCache.websocket_host;
                } else {
                    websocket = "ws://online.example:19363";
                }
                if (!StringUtil.isEmptyOrNull(hostCache.websocket_yuyin)) {
                    websocketVoice = hostCache.websocket_yuyin;
                } else {
                    // The voice, rtc and secret fallbacks copy websocket as resolved just above.
                    // Reordering these blocks would make them copy a stale websocket value.
                    websocketVoice = websocket;
                }
                if (!StringUtil.isEmptyOrNull(hostCache.rtc_url)) {
                    rtc = hostCache.rtc_url;
                } else {
                    rtc = websocket;
                }
                if (!StringUtil.isEmptyOrNull(hostCache.websocket_secret)) {
                    websocketSecret = hostCache.websocket_secret;
                } else {
                    websocketSecret = websocket;
                }

                if (!StringUtil.isEmptyOrNull(hostCache.im_host)) {
                    imHostValue = hostCache.im_host;
                } else {
                    imHostValue = "online.example";
                }

                if (!StringUtil.isEmptyOrNull(hostCache.list_host)) {
                    listHost = hostCache.list_host + "/";
                } else {
                    listHost = "http://online.example/";
                }

                if (!StringUtil.isEmptyOrNull(hostCache.room_share_address)) {
                    roomShare = hostCache.room_share_address;
                } else {
                    roomShare = "http://online.example";
                }

                // Used as stored, with no slash added. The fallback, by contrast, ends in '/'.
                if (!StringUtil.isEmptyOrNull(hostCache.api_host)) {
                    apiHostValue = hostCache.api_host;
                } else {
                    apiHostValue = "http://online.example/";
                }
            }
        }
    }
}
