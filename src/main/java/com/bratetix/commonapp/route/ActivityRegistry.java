/*
 * Resolves string keys to page objects: activity pages typed as ActivityBase, and a fragment page
 * typed as FragmentBase. Each lookup first checks a static map filled through the register
 * methods, then falls back to a switch that builds a new page for each known key. An unknown
 * activity key yields a new AboutActivity, while an unknown fragment key yields null. Both maps
 * are created lazily by whichever register or get call runs first, so no setup call is needed. A
 * registration affects only lookups made after it.
 */
package com.bratetix.commonapp.route;

import com.bratetix.commonapp.route.page.EditRecoverActivity;
import com.bratetix.commonapp.route.page.MyTuiguangDetailActivity;
import com.bratetix.commonapp.route.page.UpdateActivity;
import com.bratetix.commonapp.route.page.EditInfoActivity;
import com.bratetix.commonapp.route.page.MyVideoTopActivity;
import com.bratetix.commonapp.route.page.UserCheckVisitorActivity;
import com.bratetix.commonapp.route.page.ExchangeActivity;
import com.bratetix.commonapp.route.page.MyYxtZhengshuActivity;
import com.bratetix.commonapp.route.page.UserGiftListActivity;
import com.bratetix.commonapp.route.page.FavVideoListActivity;
import com.bratetix.commonapp.route.page.MyZuojiaActivity;
import com.bratetix.commonapp.route.page.UserInfoActivity;
import com.bratetix.commonapp.route.page.FeedbackActivity;
import com.bratetix.commonapp.route.page.NoFriendMsgActivity;
import com.bratetix.commonapp.route.page.UserSkillDetailActivity;
import com.bratetix.commonapp.route.page.ForgetActivity;
import com.bratetix.commonapp.route.page.OtoJudgeActivity;
import com.bratetix.commonapp.route.page.VideoTopBuyActivity;
import com.bratetix.commonapp.route.page.FriendListActivity;
import com.bratetix.commonapp.route.page.OtoUserInfoActivity;
import com.bratetix.commonapp.route.page.VideoTopDetailActivity;
import com.bratetix.commonapp.route.page.PIdentityActivity;
import com.bratetix.commonapp.route.page.StartVoiceShowActivity;
import com.bratetix.commonapp.route.page.FullScreenPullActivity;
import com.bratetix.commonapp.route.page.PayChooseActivity;
import com.bratetix.commonapp.route.page.WebActivity;
import com.bratetix.commonapp.route.page.FullScreenPushActivity;
import com.bratetix.commonapp.route.page.PersonalMyRoomActivity;
import com.bratetix.commonapp.route.page.WelcomeActivity;
import com.bratetix.commonapp.route.page.GroupUserSelectActivity;
import com.bratetix.commonapp.route.page.PersonalActivity;
import com.bratetix.commonapp.route.page.XiaquChooseActivity;
import com.bratetix.commonapp.route.page.GroupSetActivity;
import com.bratetix.commonapp.route.page.PlusFunctionActivity;
import com.bratetix.commonapp.route.page.XingtanRecordActivity;
import com.bratetix.commonapp.route.page.GuizuActivity;
import com.bratetix.commonapp.route.page.ProductFbActivity;
import com.bratetix.commonapp.route.page.YushangNextActivity;
import com.bratetix.commonapp.route.page.GuideActivity;
import com.bratetix.commonapp.route.page.ProductSearchActivity;
import com.bratetix.commonapp.route.page.ZhuanfaChooseActivity;
import com.bratetix.commonapp.route.page.HelpActivity;
import com.bratetix.commonapp.route.page.PublishPicActivity;
import com.bratetix.commonapp.route.page.ZwNextActivity;
import com.bratetix.commonapp.route.page.LiveHistoryActivity;
import com.bratetix.commonapp.route.page.PublishTxtActivity;
import com.bratetix.commonapp.route.page.HotFragment;
import com.bratetix.commonapp.route.page.HomeTopLeftActivity;
import com.bratetix.commonapp.route.page.PublishVideoActivity;
import com.bratetix.commonapp.route.page.PwdShareActivity;
import com.bratetix.commonapp.route.page.HomeTopRightActivity;
import com.bratetix.commonapp.route.page.QrScanActivity;
import com.bratetix.commonapp.route.page.IdVerifingActivity;
import com.bratetix.commonapp.route.page.RankListActivity;
import com.bratetix.commonapp.route.page.IdVerifyActivity;
import com.bratetix.commonapp.route.page.EditRecommendActivity;
import com.bratetix.commonapp.route.page.IdentityActivity;
import com.bratetix.commonapp.route.page.RecordVideoActivity;
import com.bratetix.commonapp.route.page.JiazuDetailActivity;
import com.bratetix.commonapp.route.page.RegistEditActivity;
import com.bratetix.commonapp.route.page.JiazuListActivity;
import com.bratetix.commonapp.route.page.RegistActivity;
import com.bratetix.commonapp.route.page.JiazuRankActivity;
import com.bratetix.commonapp.route.page.RoomChatActivity;
import com.bratetix.commonapp.route.page.JoinFgActivity;
import com.bratetix.commonapp.route.page.RoomGameShouyiRecordActivity;
import com.bratetix.commonapp.route.page.RoomNoFriendMsgActivity;
import com.bratetix.commonapp.route.page.AboutActivity;
import com.bratetix.commonapp.route.page.KaishouhuActivity;
import com.bratetix.commonapp.route.page.RoomPrivateActivity;
import com.bratetix.commonapp.route.page.AccountAnquanActivity;
import com.bratetix.commonapp.route.page.LabaListActivity;
import com.bratetix.commonapp.route.page.RoomRankActivity;
import com.bratetix.commonapp.route.page.AccountVerifyActivity;
import com.bratetix.commonapp.route.page.LargePicActivity;
import com.bratetix.commonapp.route.page.RoomSettingActivity;
import com.bratetix.commonapp.route.page.AddYinxiangActivity;
import com.bratetix.commonapp.route.page.LiveTimeActivity;
import com.bratetix.commonapp.route.page.RoomTxtEditActivity;
import com.bratetix.commonapp.route.page.AmapSearchPoiActivity;
import com.bratetix.commonapp.route.page.LoginActivity;
import com.bratetix.commonapp.route.page.SearchResultActivity;
import com.bratetix.commonapp.route.page.BalanceRecordActivity;
import com.bratetix.commonapp.route.page.MainAActivity;
import com.bratetix.commonapp.route.page.SearchUserActivity;
import com.bratetix.commonapp.route.page.BalanceActivity;
import com.bratetix.commonapp.route.page.MainBActivity;
import com.bratetix.commonapp.route.page.SelfHobbyActivity;
import com.bratetix.commonapp.route.page.BindMobileActivity;
import com.bratetix.commonapp.route.page.MainCActivity;
import com.bratetix.commonapp.route.page.SetPwdActivity;
import com.bratetix.commonapp.route.page.BindWxActivity;
import com.bratetix.commonapp.route.page.MainDActivity;
import com.bratetix.commonapp.route.page.SettingActivity;
import com.bratetix.commonapp.route.page.BlackListActivity;
import com.bratetix.commonapp.route.page.MainEActivity;
import com.bratetix.commonapp.route.page.ShareChooseActivity;
import com.bratetix.commonapp.route.page.BtmMorePlusActivity;
import com.bratetix.commonapp.route.page.MainActivity;
import com.bratetix.commonapp.route.page.ShopSingleActivity;
import com.bratetix.commonapp.route.page.BuyLianghaoActivity;
import com.bratetix.commonapp.route.page.MobileLoginActivity;
import com.bratetix.commonapp.route.page.SignActivity;
import com.bratetix.commonapp.route.page.BuyVipActivity;
import com.bratetix.commonapp.route.page.MusicScanActivity;
import com.bratetix.commonapp.route.page.MessageSingleActivity;
import com.bratetix.commonapp.route.page.BuyZuojiaActivity;
import com.bratetix.commonapp.route.page.MusicSearchActivity;
import com.bratetix.commonapp.route.page.SkillPriceActivity;
import com.bratetix.commonapp.route.page.CyczNextActivity;
import com.bratetix.commonapp.route.page.MusicShareActivity;
import com.bratetix.commonapp.route.page.SkillTypeUsersActivity;
import com.bratetix.commonapp.route.page.CatesProductActivity;
import com.bratetix.commonapp.route.page.MyAdListActivity;
import com.bratetix.commonapp.route.page.SkillTypesMoreActivity;
import com.bratetix.commonapp.route.page.ChatActivity;
import com.bratetix.commonapp.route.page.MyAdManageActivity;
import com.bratetix.commonapp.route.page.SkillUpActivity;
import com.bratetix.commonapp.route.page.ChooseRoleActivity;
import com.bratetix.commonapp.route.page.MyDaojuActivity;
import com.bratetix.commonapp.route.page.SkillUserMainActivity;
import com.bratetix.commonapp.route.page.CityChooseActivity;
import com.bratetix.commonapp.route.page.MyDynamicActivity;
import com.bratetix.commonapp.route.page.StarMatchActivity;
import com.bratetix.commonapp.route.page.CityLiveActivity;
import com.bratetix.commonapp.route.page.MyLevelActivity;
import com.bratetix.commonapp.route.page.StartGameShowActivity;
import com.bratetix.commonapp.route.page.ClearCacheActivity;
import com.bratetix.commonapp.route.page.MyLianghaoActivity;
import com.bratetix.commonapp.route.page.StartShowActivity;
import com.bratetix.commonapp.route.page.ContactsActivity;
import com.bratetix.commonapp.route.page.QrCodeActivity;
import com.bratetix.commonapp.route.page.SysListActivity;
import com.bratetix.commonapp.route.page.UserContributionActivity;
import com.bratetix.commonapp.route.page.MyShouyiActivity;
import com.bratetix.commonapp.route.page.TagLiveActivity;
import com.bratetix.commonapp.route.page.DaojuTipActivity;
import com.bratetix.commonapp.route.page.MySignActivity;
import com.bratetix.commonapp.route.page.TixianRecordActivity;
import com.bratetix.commonapp.route.page.DuihuanRecordActivity;
import com.bratetix.commonapp.route.page.MySkillListActivity;
import com.bratetix.commonapp.route.page.TuiguangRecordActivity;
import com.bratetix.commonapp.route.page.DynamicDetailActivity;
import com.bratetix.commonapp.route.page.MyTaskActivity;
import com.bratetix.commonapp.route.page.TuiguangActivity;
import com.bratetix.commonapp.route.base.ActivityBase;
import com.bratetix.commonapp.route.base.FragmentBase;

import java.util.HashMap;

/**
 * Holds only static state and static methods, so every caller in the process shares the same two
 * maps and key set. Routing is by exact, case-sensitive string equality: the maps use
 * String.equals through HashMap, and a switch on a String compares with equals as well.
 */
public class ActivityRegistry {

    /**
     * Starts as null and is created on the first registerActivity or getActivity call. An entry
     * here takes priority over the switch in getActivity for the same key, so registering an
     * object under a built-in key replaces the built-in page for every later lookup. Because the
     * field is public and not final, outside code can reassign it. Setting it to null loses all
     * registrations, and the next register or get call then starts a new empty map.
     */
    public static HashMap<String, ActivityBase> activityMap;
    /**
     * Fragment counterpart of activityMap, created lazily by registerFragment or getFragment. An
     * entry here takes priority over the HOTFRAGMENT case in getFragment. As with the activity
     * map, a null entry counts as absent, because the lookup tests the result for null rather than
     * calling containsKey.
     */
    public static HashMap<String, FragmentBase> fragmentMap;
    /**
     * The built-in routing keys follow. These constants double as case labels in getActivity, so
     * each must stay a compile-time constant with a distinct value, or the switch will not
     * compile. Apart from MYTUIGUANGDETAILACTIVITY, the value of each shown here is the same text
     * as its constant name. Callers should pass the constant itself rather than retyping the text.
     */
    public static final String MAINACTIVITY = "MAINACTIVITY";
    public static final String LOGINACTIVITY = "LOGINACTIVITY";
    public static final String MOBILELOGINACTIVITY = "MOBILELOGINACTIVITY";
    public static final String GUIDEACTIVITY = "GUIDEACTIVITY";
    public static final String WELCOMEACTIVITY = "WELCOMEACTIVITY";
    public static final String CONTACTSACTIVITY = "CONTACTSACTIVITY";
    public static final String ACCOUNTVERIFYACTIVITY = "ACCOUNTVERIFYACTIVITY";
    public static final String ROOMRANKACTIVITY = "ROOMRANKACTIVITY";
    public static final String JIAZURANKACTIVITY = "JIAZURANKACTIVITY";
    public static final String ROOMNOFRIENDMSGACTIVITY = "ROOMNOFRIENDMSGACTIVITY";
    public static final String NOFRIENDMSGACTIVITY = "NOFRIENDMSGACTIVITY";
    public static final String REGISTEDITACTIVITY = "REGISTEDITACTIVITY";
    public static final String GUIZUACTIVITY = "GUIZUACTIVITY";
    public static final String PERSONALMYROOMACTIVITY = "PERSONALMYROOMACTIVITY";
    public static final String ROOMPRIVATEACTIVITY = "ROOMPRIVATEACTIVITY";
    public static final String LABALISTACTIVITY = "LABALISTACTIVITY";
    public static final String SIGNACTIVITY = "SIGNACTIVITY";
    public static final String MYSIGNACTIVITY = "MYSIGNACTIVITY";
    public static final String USERGIFTLISTACTIVITY = "USERGIFTLISTACTIVITY";
    public static final String PWDSHAREACTIVITY = "PWDSHAREACTIVITY";
    public static final String STARTVOICESHOWACTIVITY = "STARTVOICESHOWACTIVITY";
    public static final String PUBLISHPICACTIVITY = "PUBLISHPICACTIVITY";
    public static final String PUBLISHTXTACTIVITY = "PUBLISHTXTACTIVITY";
    public static final String PUBLISHVIDEOACTIVITY = "PUBLISHVIDEOACTIVITY";
    public static final String PLUSFUNCTIONACTIVITY = "PLUSFUNCTIONACTIVITY";
    public static final String MUSICSHAREACTIVITY = "MUSICSHAREACTIVITY";
    public static final String BALANCERECORDACTIVITY = "BALANCERECORDACTIVITY";
    public static final String LIVETIMEACTIVITY = "LIVETIMEACTIVITY";
    public static final String LIVEHISTORYACTIVITY = "LIVEHISTORYACTIVITY";
    public static final String MYTASKACTIVITY = "MYTASKACTIVITY";
    public static final String MYZUOJIAACTIVITY = "MYZUOJIAACTIVITY";
    public static final String MYLIANGHAOACTIVITY = "MYLIANGHAOACTIVITY";
    public static final String MYDAOJUACTIVITY = "MYDAOJUACTIVITY";
    public static final String MYLEVELACTIVITY = "MYLEVELACTIVITY";
    public static final String PIDENTITYACTIVITY = "PIDENTITYACTIVITY";
    public static final String ACCOUNTANQUANACTIVITY = "ACCOUNTANQUANACTIVITY";
    public static final String IDENTITYACTIVITY = "IDENTITYACTIVITY";
    public static final String BALANCEACTIVITY = "BALANCEACTIVITY";
    public static final String KAISHOUHUACTIVITY = "KAISHOUHUACTIVITY";
    public static final String TIXIANRECORDACTIVITY = "TIXIANRECORDACTIVITY";
    public static final String MESSAGESINGLEACTIVITY = "MESSAGESINGLEACTIVITY";
    public static final String EXCHANGEACTIVITY = "EXCHANGEACTIVITY";
    public static final String JOINFGACTIVITY = "JOINFGACTIVITY";
    public static final String DUIHUANRECORDACTIVITY = "DUIHUANRECORDACTIVITY";
    public static final String MYYXTZHENGSHUACTIVITY = "MYYXTZHENGSHUACTIVITY";
    public static final String DAOJUTIPACTIVITY = "DAOJUTIPACTIVITY";
    public static final String ROOMGAMESHOUYIRECORDACTIVITY = "ROOMGAMESHOUYIRECORDACTIVITY";
    public static final String MYSHOUYIACTIVITY = "MYSHOUYIACTIVITY";
    public static final String XINGTANRECORDACTIVITY = "XINGTANRECORDACTIVITY";
    public static final String TUIGUANGRECORDACTIVITY = "TUIGUANGRECORDACTIVITY";
    public static final String MYDYNAMICACTIVITY = "MYDYNAMICACTIVITY";
    public static final String ADDYINXIANGACTIVITY = "ADDYINXIANGACTIVITY";
    public static final String SELFHOBBYACTIVITY = "SELFHOBBYACTIVITY";
    public static final String TUIGUANGACTIVITY = "TUIGUANGACTIVITY";
    public static final String MYSKILLLISTACTIVITY = "MYSKILLLISTACTIVITY";
    public static final String EDITRECOVERACTIVITY = "EDITRECOVERACTIVITY";
    public static final String EDITRECOMMENDACTIVITY = "EDITRECOMMENDACTIVITY";
    public static final String SKILLUSERMAINACTIVITY = "SKILLUSERMAINACTIVITY";
    public static final String SKILLTYPESMOREACTIVITY = "SKILLTYPESMOREACTIVITY";
    public static final String BLACKLISTACTIVITY = "BLACKLISTACTIVITY";
    public static final String ABOUTACTIVITY = "ABOUTACTIVITY";
    public static final String FEEDBACKACTIVITY = "FEEDBACKACTIVITY";
    public static final String SKILLUPACTIVITY = "SKILLUPACTIVITY";
    public static final String BTMMOREPLUSACTIVITY = "BTMMOREPLUSACTIVITY";
    public static final String PERSONALACTIVITY = "PERSONALACTIVITY";
    public static final String SKILLPRICEACTIVITY = "SKILLPRICEACTIVITY";
    public static final String USERSKILLDETAILACTIVITY = "USERSKILLDETAILACTIVITY";
    public static final String SKILLTYPEUSERSACTIVITY = "SKILLTYPEUSERSACTIVITY";
    public static final String JIAZULISTACTIVITY = "JIAZULISTACTIVITY";
    public static final String JIAZUDETAILACTIVITY = "JIAZUDETAILACTIVITY";
    public static final String HELPACTIVITY = "HELPACTIVITY";
    public static final String BINDWXACTIVITY = "BINDWXACTIVITY";
    public static final String BINDMOBILEACTIVITY = "BINDMOBILEACTIVITY";
    public static final String SETPWDACTIVITY = "SETPWDACTIVITY";
    public static final String ROOMSETTINGACTIVITY = "ROOMSETTINGACTIVITY";
    public static final String MUSICSCANACTIVITY = "MUSICSCANACTIVITY";
    public static final String MUSICSEARCHACTIVITY = "MUSICSEARCHACTIVITY";
    public static final String ROOMTXTEDITACTIVITY = "ROOMTXTEDITACTIVITY";
    public static final String CLEARCACHEACTIVITY = "CLEARCACHEACTIVITY";
    public static final String SETTINGACTIVITY = "SETTINGACTIVITY";
    public static final String EDITINFOACTIVITY = "EDITINFOACTIVITY";
    public static final String USERCONTRIBUTIONACTIVITY = "USERCONTRIBUTIONACTIVITY";
    public static final String MYADLISTACTIVITY = "MYADLISTACTIVITY";
    public static final String MYVIDEOTOPACTIVITY = "MYVIDEOTOPACTIVITY";
    public static final String MYADMANAGEACTIVITY = "MYADMANAGEACTIVITY";
    public static final String FRIENDLISTACTIVITY = "FRIENDLISTACTIVITY";
    public static final String CHATACTIVITY = "CHATACTIVITY";
    public static final String VIDEOTOPDETAILACTIVITY = "VIDEOTOPDETAILACTIVITY";
    public static final String VIDEOTOPBUYACTIVITY = "VIDEOTOPBUYACTIVITY";
    public static final String ROOMCHATACTIVITY = "ROOMCHATACTIVITY";
    public static final String SYSLISTACTIVITY = "SYSLISTACTIVITY";
    public static final String SHARECHOOSEACTIVITY = "SHARECHOOSEACTIVITY";
    public static final String PAYCHOOSEACTIVITY = "PAYCHOOSEACTIVITY";
    public static final String BUYVIPACTIVITY = "BUYVIPACTIVITY";
    public static final String BUYLIANGHAOACTIVITY = "BUYLIANGHAOACTIVITY";
    public static final String FAVVIDEOLISTACTIVITY = "FAVVIDEOLISTACTIVITY";
    public static final String BUYZUOJIAACTIVITY = "BUYZUOJIAACTIVITY";
    public static final String SHOPSINGLEACTIVITY = "SHOPSINGLEACTIVITY";
    public static final String HOMETOPLEFTACTIVITY = "HOMETOPLEFTACTIVITY";
    public static final String RANKLISTACTIVITY = "RANKLISTACTIVITY";
    public static final String HOMETOPRIGHTACTIVITY = "HOMETOPRIGHTACTIVITY";
    public static final String LARGEPICACTIVITY = "LARGEPICACTIVITY";
    public static final String DYNAMICDETAILACTIVITY = "DYNAMICDETAILACTIVITY";
    public static final String STARMATCHACTIVITY = "STARMATCHACTIVITY";
    public static final String SEARCHRESULTACTIVITY = "SEARCHRESULTACTIVITY";
    public static final String CITYLIVEACTIVITY = "CITYLIVEACTIVITY";
    public static final String CITYCHOOSEACTIVITY = "CITYCHOOSEACTIVITY";
    public static final String XIAQUCHOOSEACTIVITY = "XIAQUCHOOSEACTIVITY";
    public static final String TAGLIVEACTIVITY = "TAGLIVEACTIVITY";
    public static final String UPDATEACTIVITY = "UPDATEACTIVITY";
    public static final String USERINFOACTIVITY = "USERINFOACTIVITY";
    public static final String OTOUSERINFOACTIVITY = "OTOUSERINFOACTIVITY";
    public static final String OTOJUDEGACTIVITY = "OTOJUDEGACTIVITY";
    /**
     * The key text matches the constant as spelled here, not the class name. Building the key from
     * the class name ("IDVERIFINGACTIVITY") would miss this case and land on the default
     * AboutActivity. The same applies to OTOJUDEGACTIVITY and IDVERIFYACTVITY.
     */
    public static final String IDVERIFINGACTVITY = "IDVERIFINGACTVITY";
    public static final String IDVERIFYACTVITY = "IDVERIFYACTVITY";
    public static final String SEARCHUSERACTIVITY = "SEARCHUSERACTIVITY";
    /**
     * Has its own key but routes to the same page class as SEARCHUSERACTIVITY. Both
     * getActivity("FILTERUSERACTIVITY") and getActivity("SEARCHUSERACTIVITY") build a new
     * SearchUserActivity unless something has been registered under either key. Registering under
     * one key does not change what the other returns.
     */
    public static final String FILTERUSERACTIVITY = "FILTERUSERACTIVITY";
    public static final String QRSCANACTIVITY = "QRSCANACTIVITY";
    public static final String QRCODEACTIVITY = "QRCODEACTIVITY";
    public static final String STARTGAMESHOWACTIVITY = "STARTGAMESHOWACTIVITY";
    public static final String STARTSHOWACTIVITY = "STARTSHOWACTIVITY";
    public static final String FULLSCREENPUSHACTIVITY = "FULLSCREENPUSHACTIVITY";
    public static final String FULLSCREENPULLACTIVITY = "FULLSCREENPULLACTIVITY";
    public static final String RECORDVIDEOACTIVITY = "RECORDVIDEOACTIVITY";
    public static final String MAINDACTIVITY = "MAINDACTIVITY";
    public static final String MAINEACTIVITY = "MAINEACTIVITY";
    public static final String MAINCACTIVITY = "MAINCACTIVITY";
    public static final String MAINBACTIVITY = "MAINBACTIVITY";
    public static final String MAINAACTIVITY = "MAINAACTIVITY";
    public static final String WEBACTIVITY = "WEBACTIVITY";
    public static final String FORGETACTIVITY = "FORGETACTIVITY";
    public static final String CHOOSEROLEACTIVITY = "CHOOSEROLEACTIVITY";
    public static final String ZWNEXTACTIVITY = "ZWNEXTACTIVITY";
    public static final String YUSHANGNEXTACTIVITY = "YUSHANGNEXTACTIVITY";
    public static final String CYCZNEXTACTIVITY = "CYCZNEXTACTIVITY";
    public static final String REGISTACTIVITY = "REGISTACTIVITY";
    /**
     * Declared like the other keys, but getActivity has no page class for it. Unless
     * registerActivity has stored an object under this key, getActivity returns null here rather
     * than the AboutActivity fallback. Callers passing this key must handle a null result.
     */
    public static final String AMAPGETLOCATIONACTIVITY = "AMAPGETLOCATIONACTIVITY";
    public static final String USERCHECKVISITORACTIVITY = "USERCHECKVISITORACTIVITY";
    public static final String AMAPSEARCHPOIACTIVITY = "AMAPSEARCHPOIACTIVITY";
    /**
     * Unlike the other keys, the value is lowercase. Because matching is case-sensitive,
     * getActivity("mytuiguangdetailactivity") builds a MyTuiguangDetailActivity. By contrast,
     * getActivity("MYTUIGUANGDETAILACTIVITY") matches no case and returns a new AboutActivity.
     * Code that builds keys by upper-casing a class name must treat this key separately.
     */
    public static final String MYTUIGUANGDETAILACTIVITY = "mytuiguangdetailactivity";
    public static final String GROUPUSERSELECTACTIVITY = "GROUPUSERSELECTACTIVITY";
    public static final String ZHUANFACHOOSEACTIVITY = "ZHUANFACHOOSEACTIVITY";
    public static final String GROUPSETACTIVITY = "GROUPSETACTIVITY";
    public static final String PRODUCTFBACTIVITY = "PRODUCTFBACTIVITY";
    public static final String CATESPRODUCTACTIVITY = "CATESPRODUCTACTIVITY";
    public static final String PRODUCTSEARCHACTIVITY = "PRODUCTSEARCHACTIVITY";

    /**
     * Stores a page object under the key; a later lookup with an equal key gets back exactly this
     * object, not a new one. A second call with the same key replaces the earlier object. Passing
     * null as the activity stores a null value, which getActivity treats as absent, so the switch
     * fallback applies again for that key. A null key is accepted, since HashMap allows one null
     * key.
     */
    public static void registerActivity(String key, ActivityBase activity) {
        // Lazy creation lets registration run before any lookup without a separate init step. The
        // map is never recreated while it is non-null, so earlier entries survive.
        if (activityMap == null) {
            activityMap = new HashMap<>();
        }
        // put overwrites any earlier entry for an equal key. For example, calling
        // registerActivity(CHATACTIVITY, a) and then registerActivity(CHATACTIVITY, b) leaves b as
        // the object returned by every later getActivity(CHATACTIVITY).
        activityMap.put(key, activity);
    }

    /**
     * Key for the one fragment that getFragment can build by itself. Its value matches its name
     * and is case-sensitive, so "hotfragment" does not match.
     */
    public static final String HOTFRAGMENT = "HOTFRAGMENT";

    /**
     * Returns the registered fragment for the key if there is one, otherwise a new HotFragment for
     * HOTFRAGMENT, otherwise null. For example, with nothing registered, getFragment(HOTFRAGMENT)
     * gives a different new HotFragment on each call. After registerFragment(HOTFRAGMENT, f), it
     * gives f every time. A key that is neither registered nor HOTFRAGMENT, including an empty
     * one, gives null. A null key passes the map lookup but then makes the switch throw
     * NullPointerException, unless a fragment was registered under null.
     */
    public static FragmentBase getFragment(String key) {
        // Creating the map here as well as in registerFragment means the first call can be either
        // method without a null map access.
        if (fragmentMap == null) {
            fragmentMap = new HashMap<>();
        }
        // A registered entry is checked before the built-in case, which is what lets registration
        // override HOTFRAGMENT.
        FragmentBase fragment = fragmentMap.get(key);
        // Testing for null rather than using containsKey means that a key registered with a null
        // fragment behaves as unregistered and falls through to the switch.
        if (fragment != null) {
            return fragment;
        }
        // Switching on a String calls hashCode on the key, so this is where a null key throws
        // NullPointerException. The earlier map lookup does not throw for null.
        switch (key) {
            case HOTFRAGMENT:
                // A new instance per call. Nothing built here is stored in fragmentMap, so only
                // registered fragments are shared between callers.
                return new HotFragment();
        }
        // Unlike getActivity, there is no default page. Callers must check for null when the key
        // may not be registered or may not be HOTFRAGMENT.
        return null;
    }

    /**
     * Stores a fragment so that getFragment returns that same object for an equal key. A later
     * call with the same key replaces it. Registering null makes the key fall back to the built-in
     * switch again.
     */
    public static void registerFragment(String key, FragmentBase fragment) {
        if (fragmentMap == null) {
            fragmentMap = new HashMap<>();
        }
        // Overwrites any earlier fragment for an equal key. For example, with
        // registerFragment(HOTFRAGMENT, f1) followed by registerFragment(HOTFRAGMENT, f2), later
        // lookups return f2.
        fragmentMap.put(key, fragment);
    }

    /**
     * Resolves a key in three steps. First, an object registered for the key is returned as is.
     * Second, for a key with a built-in case, a new page is built on each call, except that
     * AMAPGETLOCATIONACTIVITY gives null. Third, any other key, including an empty or misspelled
     * one, gives a new AboutActivity. For example, with nothing registered,
     * getActivity(CHATACTIVITY) returns a new ChatActivity, and two calls return two distinct
     * objects. getActivity("chatactivity") returns an AboutActivity. A null key throws
     * NullPointerException at the switch unless something was registered under null.
     */
    public static ActivityBase getActivity(String key) {
        // The lazy creation matches registerActivity, so the first call to either method sets up
        // the map.
        if (activityMap == null) {
            activityMap = new HashMap<>();
        }
        // The registry is consulted before the switch, so registered objects shadow built-in pages
        // for the same key.
        ActivityBase activity = activityMap.get(key);
        // A registered null value counts as absent here, so such a key continues to the switch and
        // gets its built-in page or the fallback.
        if (activity != null) {
            return activity;
        }
        // Every built-in case returns a new object, except AMAPGETLOCATIONACTIVITY, which returns
        // null. Nothing returned from this switch is put into activityMap, so repeated lookups of
        // an unregistered key never share an instance. A case label is matched only when the key
        // equals the constant's text exactly.
        switch (key) {
            // MAINACTIVITY and the lettered keys further down, such as MAINAACTIVITY, are separate
            // strings. Each maps to its own class, and none falls back to another.
            case MAINACTIVITY:
                return new MainActivity();
            case LOGINACTIVITY:
                return new LoginActivity();
            case MOBILELOGINACTIVITY:
                return new MobileLoginActivity();
            case GUIDEACTIVITY:
                return new GuideActivity();
            case WELCOMEACTIVITY:
                return new WelcomeActivity();
            case CONTACTSACTIVITY:
                return new ContactsActivity();
            case ACCOUNTVERIFYACTIVITY:
                return new AccountVerifyActivity();
            case ROOMRANKACTIVITY:
                return new RoomRankActivity();
            case JIAZURANKACTIVITY:
                return new JiazuRankActivity();
            case ROOMNOFRIENDMSGACTIVITY:
                return new RoomNoFriendMsgActivity();
            case NOFRIENDMSGACTIVITY:
                return new NoFriendMsgActivity();
            case REGISTEDITACTIVITY:
                return new RegistEditActivity();
            case GUIZUACTIVITY:
                return new GuizuActivity();
            case PERSONALMYROOMACTIVITY:
                return new PersonalMyRoomActivity();
            case ROOMPRIVATEACTIVITY:
                return new RoomPrivateActivity();
            case LABALISTACTIVITY:
                return new LabaListActivity();
            case SIGNACTIVITY:
                return new SignActivity();
            case MYSIGNACTIVITY:
                return new MySignActivity();
            case USERGIFTLISTACTIVITY:
                return new UserGiftListActivity();
            case PWDSHAREACTIVITY:
                return new PwdShareActivity();
            case STARTVOICESHOWACTIVITY:
                return new StartVoiceShowActivity();
            case PUBLISHPICACTIVITY:
                return new PublishPicActivity();
            case PUBLISHTXTACTIVITY:
                return new PublishTxtActivity();
            case PUBLISHVIDEOACTIVITY:
                return new PublishVideoActivity();
            case PLUSFUNCTIONACTIVITY:
                return new PlusFunctionActivity();
            case MUSICSHAREACTIVITY:
                return new MusicShareActivity();
            case BALANCERECORDACTIVITY:
                return new BalanceRecordActivity();
            case LIVETIMEACTIVITY:
                return new LiveTimeActivity();
            case LIVEHISTORYACTIVITY:
                return new LiveHistoryActivity();
            case MYTASKACTIVITY:
                return new MyTaskActivity();
            case MYZUOJIAACTIVITY:
                return new MyZuojiaActivity();
            case MYLIANGHAOACTIVITY:
                return new MyLianghaoActivity();
            case MYDAOJUACTIVITY:
                return new MyDaojuActivity();
            case MYLEVELACTIVITY:
                return new MyLevelActivity();
            case PIDENTITYACTIVITY:
                return new PIdentityActivity();
            case ACCOUNTANQUANACTIVITY:
                return new AccountAnquanActivity();
            case IDENTITYACTIVITY:
                return new IdentityActivity();
            case BALANCEACTIVITY:
                return new BalanceActivity();
            case KAISHOUHUACTIVITY:
                return new KaishouhuActivity();
            case TIXIANRECORDACTIVITY:
                return new TixianRecordActivity();
            case MESSAGESINGLEACTIVITY:
                return new MessageSingleActivity();
            case EXCHANGEACTIVITY:
                return new ExchangeActivity();
            case JOINFGACTIVITY:
                return new JoinFgActivity();
            case DUIHUANRECORDACTIVITY:
                return new DuihuanRecordActivity();
            case MYYXTZHENGSHUACTIVITY:
                return new MyYxtZhengshuActivity();
            case DAOJUTIPACTIVITY:
                return new DaojuTipActivity();
            case ROOMGAMESHOUYIRECORDACTIVITY:
                return new RoomGameShouyiRecordActivity();
            case MYSHOUYIACTIVITY:
                return new MyShouyiActivity();
            case XINGTANRECORDACTIVITY:
                return new XingtanRecordActivity();
            case TUIGUANGRECORDACTIVITY:
                return new TuiguangRecordActivity();
            case MYDYNAMICACTIVITY:
                return new MyDynamicActivity();
            case ADDYINXIANGACTIVITY:
                return new AddYinxiangActivity();
            case SELFHOBBYACTIVITY:
                return new SelfHobbyActivity();
            case TUIGUANGACTIVITY:
                return new TuiguangActivity();
            case MYSKILLLISTACTIVITY:
                return new MySkillListActivity();
            case EDITRECOVERACTIVITY:
                return new EditRecoverActivity();
            case EDITRECOMMENDACTIVITY:
                return new EditRecommendActivity();
            case SKILLUSERMAINACTIVITY:
                return new SkillUserMainActivity();
            case SKILLTYPESMOREACTIVITY:
                return new SkillTypesMoreActivity();
            case BLACKLISTACTIVITY:
                return new BlackListActivity();
            case ABOUTACTIVITY:
                return new AboutActivity();
            case FEEDBACKACTIVITY:
                return new FeedbackActivity();
            case SKILLUPACTIVITY:
                return new SkillUpActivity();
            case BTMMOREPLUSACTIVITY:
                return new BtmMorePlusActivity();
            case PERSONALACTIVITY:
                return new PersonalActivity();
            case SKILLPRICEACTIVITY:
                return new SkillPriceActivity();
            case USERSKILLDETAILACTIVITY:
                return new UserSkillDetailActivity();
            case SKILLTYPEUSERSACTIVITY:
                return new SkillTypeUsersActivity();
            case JIAZULISTACTIVITY:
                return new JiazuListActivity();
            case JIAZUDETAILACTIVITY:
                return new JiazuDetailActivity();
            case HELPACTIVITY:
                return new HelpActivity();
            case BINDWXACTIVITY:
                return new BindWxActivity();
            case BINDMOBILEACTIVITY:
                return new BindMobileActivity();
            case SETPWDACTIVITY:
                return new SetPwdActivity();
            case ROOMSETTINGACTIVITY:
                return new RoomSettingActivity();
            case MUSICSCANACTIVITY:
                return new MusicScanActivity();
            case MUSICSEARCHACTIVITY:
                return new MusicSearchActivity();
            case ROOMTXTEDITACTIVITY:
                return new RoomTxtEditActivity();
            case CLEARCACHEACTIVITY:
                return new ClearCacheActivity();
            case SETTINGACTIVITY:
                return new SettingActivity();
            case EDITINFOACTIVITY:
                return new EditInfoActivity();
            case USERCONTRIBUTIONACTIVITY:
                return new UserContributionActivity();
            case MYADLISTACTIVITY:
                return new MyAdListActivity();
            case MYVIDEOTOPACTIVITY:
                return new MyVideoTopActivity();
            case MYADMANAGEACTIVITY:
                return new MyAdManageActivity();
            case FRIENDLISTACTIVITY:
                return new FriendListActivity();
            case CHATACTIVITY:
                return new ChatActivity();
            case VIDEOTOPDETAILACTIVITY:
                return new VideoTopDetailActivity();
            case VIDEOTOPBUYACTIVITY:
                return new VideoTopBuyActivity();
            case ROOMCHATACTIVITY:
                return new RoomChatActivity();
            case SYSLISTACTIVITY:
                return new SysListActivity();
            case SHARECHOOSEACTIVITY:
                return new ShareChooseActivity();
            case PAYCHOOSEACTIVITY:
                return new PayChooseActivity();
            case BUYVIPACTIVITY:
                return new BuyVipActivity();
            case BUYLIANGHAOACTIVITY:
                return new BuyLianghaoActivity();
            case FAVVIDEOLISTACTIVITY:
                return new FavVideoListActivity();
            case BUYZUOJIAACTIVITY:
                return new BuyZuojiaActivity();
            case SHOPSINGLEACTIVITY:
                return new ShopSingleActivity();
            case HOMETOPLEFTACTIVITY:
                return new HomeTopLeftActivity();
            case RANKLISTACTIVITY:
                return new RankListActivity();
            case HOMETOPRIGHTACTIVITY:
                return new HomeTopRightActivity();
            case LARGEPICACTIVITY:
                return new LargePicActivity();
            case DYNAMICDETAILACTIVITY:
                return new DynamicDetailActivity();
            case STARMATCHACTIVITY:
                return new StarMatchActivity();
            case SEARCHRESULTACTIVITY:
                return new SearchResultActivity();
            case CITYLIVEACTIVITY:
                return new CityLiveActivity();
            case CITYCHOOSEACTIVITY:
                return new CityChooseActivity();
            case XIAQUCHOOSEACTIVITY:
                return new XiaquChooseActivity();
            case TAGLIVEACTIVITY:
                return new TagLiveActivity();
            case UPDATEACTIVITY:
                return new UpdateActivity();
            case USERINFOACTIVITY:
                return new UserInfoActivity();
            case OTOUSERINFOACTIVITY:
                return new OtoUserInfoActivity();
            case OTOJUDEGACTIVITY:
                return new OtoJudgeActivity();
            case IDVERIFINGACTVITY:
                return new IdVerifingActivity();
            case IDVERIFYACTVITY:
                return new IdVerifyActivity();
            case SEARCHUSERACTIVITY:
                return new SearchUserActivity();
            // Deliberately returns the same class as the SEARCHUSERACTIVITY case above. Anything
            // that must tell the two keys apart cannot do so from the returned page's class alone.
            case FILTERUSERACTIVITY:
                return new SearchUserActivity();
            case QRSCANACTIVITY:
                return new QrScanActivity();
            case QRCODEACTIVITY:
                return new QrCodeActivity();
            case STARTGAMESHOWACTIVITY:
                return new StartGameShowActivity();
            case STARTSHOWACTIVITY:
                return new StartShowActivity();
            case FULLSCREENPUSHACTIVITY:
                return new FullScreenPushActivity();
            case FULLSCREENPULLACTIVITY:
                return new FullScreenPullActivity();
            case RECORDVIDEOACTIVITY:
                return new RecordVideoActivity();
            case MAINDACTIVITY:
                return new MainDActivity();
            case MAINEACTIVITY:
                return new MainEActivity();
            case MAINCACTIVITY:
                return new MainCActivity();
            case MAINBACTIVITY:
                return new MainBActivity();
            case MAINAACTIVITY:
                return new MainAActivity();
            case WEBACTIVITY:
                return new WebActivity();
            case FORGETACTIVITY:
                return new ForgetActivity();
            case CHOOSEROLEACTIVITY:
                return new ChooseRoleActivity();
            case ZWNEXTACTIVITY:
                return new ZwNextActivity();
            case YUSHANGNEXTACTIVITY:
                return new YushangNextActivity();
            case CYCZNEXTACTIVITY:
                return new CyczNextActivity();
            case REGISTACTIVITY:
                return new RegistActivity();
            case AMAPGETLOCATIONACTIVITY:
                // no built-in route for this key unless one was registered
                return null;
            // This case follows the null-returning AMAPGETLOCATIONACTIVITY case. Because each case
            // returns, there is no fall-through between neighbouring cases.
            case USERCHECKVISITORACTIVITY:
                return new UserCheckVisitorActivity();
            case AMAPSEARCHPOIACTIVITY:
                return new AmapSearchPoiActivity();
            // Matches only the lowercase text held by this constant. The uppercase spelling of the
            // same name falls through to the AboutActivity default.
            case MYTUIGUANGDETAILACTIVITY:
                return new MyTuiguangDetailActivity();
            case GROUPUSERSELECTACTIVITY:
                return new GroupUserSelectActivity();
            case ZHUANFACHOOSEACTIVITY:
                return new ZhuanfaChooseActivity();
            case GROUPSETACTIVITY:
                return new GroupSetActivity();
            case PRODUCTFBACTIVITY:
                return new ProductFbActivity();
            case CATESPRODUCTACTIVITY:
                return new CatesProductActivity();
            case PRODUCTSEARCHACTIVITY:
                return new ProductSearchActivity();
        }
        // Fallback for any key that is neither registered nor a case label. This means a typo in a
        // key string produces an AboutActivity instead of null or an exception. Callers cannot
        // tell a fallback from a genuine ABOUTACTIVITY request by the returned type.
        return new AboutActivity();
    }
}
