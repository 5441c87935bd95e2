// Part of the README's start and of the tests, not of the app: points the app at the stand-ins
// (as the server's host list and a login would), lets the app's threads finish, reads and draws
// the screen.
package standin;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.host.HostCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.cache.user.UserInfo;
import com.bratetix.commonapp.constants.ApiUrls;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

public final class Screens {
    public static final String USER_ID = "10001";
    public static final String USER_NUMBER = "20001";
    public static final String TOKEN = "tok-10001";

    private Screens() {
    }

    /**
     * Writes the stand-ins' loopback URLs into HostCache and a signed-in user into UserCache,
     * then makes ApiUrls read the hosts again.
     */
    public static void pointAppAt(ApiStandIn api, RoomStandIn room) {
        HostCache hosts = new HostCache();
        hosts.api_host = api.url();
        hosts.img_host = api.url().substring(0, api.url().length() - 1);
        hosts.list_host = hosts.img_host;
        hosts.room_share_address = api.url() + "share";
        if (room != null) {
            hosts.websocket_host = room.url();
            hosts.websocket_yuyin = room.url();
        }
        HostCache.save(App.get(), hosts);
        ApiUrls.initHosts();

        api.putUser(USER_ID, "Tester", USER_NUMBER, TOKEN);
        UserInfo user = new UserInfo();
        user.userid = USER_ID;
        user.nickname = "Tester";
        user.usernumber = USER_NUMBER;
        user.token = TOKEN;
        UserCache.getInstance().save(user);
    }

    /**
     * Runs the main looper, and lets worker threads run, until the condition holds or the time
     * is up; returns whether it held.
     */
    public static boolean waitFor(Callable<Boolean> condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                if (Boolean.TRUE.equals(condition.call())) {
                    return true;
                }
            } catch (Exception ignored) {
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    /**
     * The texts of the shown TextViews (buttons and edits included), in layout order.
     */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /**
     * Draws the activity's window into target/screens/NAME.png (needs the native graphics mode).
     */
    public static File screenshot(Activity activity, String name) throws IOException {
        View decor = activity.getWindow().getDecorView();
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
