/*
 * Checks ApiUrls end to end under Robolectric: host values come from the saved HostCache after
 * initHosts, the URL builders join those hosts with fixed paths, and the avatar stamp stays fixed
 * until it is reset. The tests share the static ApiUrls state, so each test that changes hosts
 * relies on the @After step to put the defaults back.
 */
package com.bratetix.commonapp.constants;

import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.host.HostCache;
import com.bratetix.commonbase.js.JsCommands;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import lib.okhttp.simple.RequestParam;
import lib.okhttp.simple.SimpleHttp;
import lib.util.DateUtil;
import standin.ApiStandIn;
import standin.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ApiUrlsTest {

    /**
     * Saving alone does not change ApiUrls; initHosts must run after the save to copy the cached
     * values into its static fields.
     */
    private static void useHosts(String img, String ws, String list, String api) {
        HostCache hosts = new HostCache();
        hosts.img_host = img;
        hosts.websocket_host = ws;
        hosts.list_host = list;
        hosts.api_host = api;
        HostCache.save(App.get(), hosts);
        ApiUrls.initHosts();
    }

    @After
    public void backToTheBuiltInHosts() {
        // Saves all nulls, so the next test starts from the fallback values rather than from hosts
        // that an earlier test saved.
        useHosts(null, null, null, null);
    }

    @Test
    public void theAppReachesTheServerAtTheCachedHosts() throws Exception {
        // The server is stopped in finally, so it shuts down even when an assertion fails.
        ApiStandIn api = ApiStandIn.start();
        try {
            Screens.pointAppAt(api, null);
            String detail = SimpleHttp.get(ApiUrls.apiHostValue + ApiUrls.userDetail + Screens.USER_ID,
                    new RequestParam().a("token", Screens.TOKEN));
            // The reply must carry the ok code as a JSON string together with the requested user
            // id.
            assertTrue(detail, detail.contains("\"code\":\"" + ApiUrls.okCode + "\"") && detail.contains(Screens.USER_ID));
            String png = SimpleHttp.get(ApiUrls.avatarUrl(Screens.USER_ID, null), null);
            // The avatar URL is fetched from the same server and must return PNG data; the
            // server's record of the last avatar.php call then shows the uid field it received.
            assertTrue(png.contains("PNG"));
            assertEquals(Screens.USER_ID, api.last("apis/avatar.php").fields.get("uid"));
        } finally {
            api.stop();
        }
    }

    @Test
    public void hostsComeFromTheHostCacheWithFallbacks() {
        HostCache hosts = new HostCache();
        hosts.img_host = "http://img.test";
        hosts.websocket_host = "ws://127.0.0.1:1";
        hosts.websocket_yuyin = "ws://127.0.0.1:2";
        hosts.rtc_url = "ws://127.0.0.1:3";
        hosts.websocket_secret = "ws://127.0.0.1:4";
        hosts.im_host = "im.test";
        hosts.list_host = "http://list.test";
        hosts.room_share_address = "http://share.test/";
        hosts.api_host = "http://api.test/";
        HostCache.save(App.get(), hosts);
        ApiUrls.initHosts();
        assertEquals("http://img.test", ApiUrls.imgHostValue);
        assertEquals("ws://127.0.0.1:1", ApiUrls.websocket);
        assertEquals("ws://127.0.0.1:2", ApiUrls.websocketVoice);
        assertEquals("ws://127.0.0.1:3", ApiUrls.rtc);
        assertEquals("ws://127.0.0.1:4", ApiUrls.websocketSecret);
        assertEquals("im.test", ApiUrls.imHostValue);
        // The list host gains a trailing slash when it is saved without one, while the share and
        // API hosts keep theirs.
        assertEquals("http://list.test/", ApiUrls.listHost);
        assertEquals("http://share.test/", ApiUrls.roomShare);
        assertEquals("http://api.test/", ApiUrls.apiHostValue);
        // With a type given, the type follows the uid after '&' in place of a time stamp.
        assertEquals("http://img.test/apis/avatar.php?uid=7&v=1", ApiUrls.avatarUrl("7", "v=1"));

        // missing entries: the voice, rtc and secret sockets follow the main one, the rest go online
        useHosts("", "ws://127.0.0.1:5", null, null);
        // The empty img_host counts as missing, just like null, since the image host below also
        // falls back.
        assertEquals("ws://127.0.0.1:5", ApiUrls.websocketVoice);
        assertEquals("ws://127.0.0.1:5", ApiUrls.rtc);
        assertEquals("ws://127.0.0.1:5", ApiUrls.websocketSecret);
        assertEquals("http://online.example", ApiUrls.imgHostValue);
        assertEquals("online.example", ApiUrls.imHostValue);
        assertEquals("http://online.example/", ApiUrls.listHost);
        // Unlike the list and API hosts, the share fallback has no trailing slash.
        assertEquals("http://online.example", ApiUrls.roomShare);
        assertEquals("http://online.example/", ApiUrls.apiHostValue);
    }

    @Test
    public void imageUrlsAndTheTenMinuteAvatarStamp() throws Exception {
        useHosts("http://img.test", null, null, null);
        // The size goes into the file name as thumb<width>x<height>_ before the last path part,
        // not into a query.
        assertEquals("http://img.test/up/a/thumb100x80_b.jpg", ApiUrls.thumbUrl("/up/a/b.jpg", 100, 80));
        // A null path leaves only the image host.
        assertEquals("http://img.test", ApiUrls.thumbUrl(null, 1, 1));
        assertEquals("http://img.test/x.png", ApiUrls.imageUrl("/x.png"));
        // A full URL is kept as given and is not prefixed with the image host.
        assertEquals("https://cdn.test/x.png", ApiUrls.imageUrl("https://cdn.test/x.png"));
        assertEquals("http://img.test/static_data/gift/g.png", ApiUrls.giftImageUrl("g.png"));
        assertEquals("http://img.test/static_data/car/mobile_android/c.png", ApiUrls.carImageUrl("c.png"));
        assertEquals("http://img.test/static_data/showGift/mobile/s.png", ApiUrls.showGiftImageUrl("s.png"));
        assertEquals("http://img.test/static_data/showcover/c.png", ApiUrls.showCoverImageUrl("c.png"));
        assertEquals("http://img.test/img/lvv2/userico/u.png", ApiUrls.userIconUrl("u.png"));
        assertEquals("http://img.test/img/lvv2/sfmbg/b.png", ApiUrls.sfmBgUrl("b.png"));
        // By number, the type is appended as given, here the single letter t.
        assertEquals("http://img.test/apis/avatar.php?usernumber=9&t", ApiUrls.avatarUrlByNumber("9", "t"));

        // without a type the URL carries a stamp that stays for ten minutes, until reset
        ApiUrls.resetAvatarTime();
        // The reset just before makes the next call take a fresh stamp, so that stamp must lie
        // between the two clock readings taken around the call.
        long before = DateUtil.getCurrentMS();
        String first = ApiUrls.avatarUrl("7", null);
        long stamp = Long.parseLong(first.substring(first.lastIndexOf('&') + 1));
        assertTrue(stamp >= before && stamp <= DateUtil.getCurrentMS());
        assertEquals("http://img.test/apis/avatar.php?uid=7&" + stamp, first);
        Thread.sleep(5);
        // An empty type behaves like null, and after the 5 ms sleep the cached stamp still gives
        // the identical URL.
        assertEquals(first, ApiUrls.avatarUrl("7", ""));
        ApiUrls.resetAvatarTime();
        // The earlier sleep means the clock has moved on, so the new stamp and URL differ.
        assertNotEquals(first, ApiUrls.avatarUrl("7", null));
    }

    @Test
    public void h5UrlsDeepLinkAndJsCommands() {
        String order = "iumobile/h5/templates/order.html?";
        // Arguments go in as skillid, token, roomnumber, emeccid, customer, showerid, but come out
        // in the order token, roomnumber, from, customer, emeccid, showerid, skillid.
        assertEquals(order + "token=t&roomnumber=88&from=android&customer=c&emeccid=e&showerid=s&skillid=9",
                ApiUrls.buildOrderUrl("9", "t", "88", "e", "c", "s"));
        // Null and empty values drop their key entirely, while token and from=android are always
        // present.
        assertEquals(order + "token=t&from=android&skillid=9", ApiUrls.buildOrderUrl("9", "t", null, null, null, ""));
        assertEquals(order + "token=t&from=android&showerid=s", ApiUrls.buildOrderUrl(null, "t", "", null, null, "s"));
        assertEquals("iumobile/h5/templates/dispatchlist.html?token=t&from=android", ApiUrls.dispatchListUrl("t"));
        assertEquals("iumobile/h5/templates/order_detail.html?token=t&from=android&orderid=5", ApiUrls.orderDetailUrl("t", "5"));
        String list = "iumobile/h5/templates/mylist.html?token=t&";
        assertEquals(list + "roomnumber=88&from=android&type=1", ApiUrls.myListUrlType1("t", "88"));
        assertEquals(list + "from=android&type=2", ApiUrls.myListUrlType2("t"));
        // A null room number leaves the roomnumber key out, matching types 2 and 4, which take no
        // room number.
        assertEquals(list + "from=android&type=3", ApiUrls.myListUrlType3("t", null));
        assertEquals(list + "from=android&type=4", ApiUrls.myListUrlType4("t"));
        assertEquals(list + "roomnumber=8&from=android&type=5", ApiUrls.myListUrlType5("t", "8"));

        assertEquals("commonapp://open/room", ApiUrls.appDeepLink(App.get()));

        // JsCommands inserts the argument verbatim, so quoting a string is the caller's job, as
        // with '5' in win.
        assertEquals("setTime(30)", JsCommands.setTime("30"));
        assertEquals("win('5')", JsCommands.win("'5'"));
    }
}
