// The README's start, not a test (its name is outside surefire's default test names): runs the
// app under Robolectric, its host here, against the stand-ins, prints the screen's texts and
// saves a screenshot.
package standin;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.bratetix.commonapp.module.room.viewer.audio.AudioRoomActivity;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    private ApiStandIn api;
    private RoomStandIn room;

    @Before
    public void startStandIns() throws Exception {
        api = ApiStandIn.start();
        room = new RoomStandIn();
        room.start();
        Screens.pointAppAt(api, room);
    }

    @After
    public void stopStandIns() throws Exception {
        room.stop();
        api.stop();
    }

    /**
     * Opens the manifest's launcher screen.
     */
    @Test
    public void launcher() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> screen = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        show(Robolectric.buildActivity(screen, launch).setup().get(), "launcher");
    }

    /**
     * Opens the room screen for the room number given by -Droom (1001 by default). -Dvoicetype
     * picks the seat panel (0 eight seats, 1 order, 2 guard, 3 marriage game); -Dpush names a
     * file of server messages, one JSON a line, that the room server then pushes into the room;
     * -Dtap lists views (by id name, comma-separated) that the user then taps, e.g. micuser1CL;
     * after tv_room_minimise the same room is opened again.
     */
    @Test
    public void room() throws Exception {
        String roomNumber = System.getProperty("room", "1001");
        room.setVoiceType(roomNumber, System.getProperty("voicetype", "0"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AudioRoomActivity.class);
        intent.putExtra("ROOMNUMBER", roomNumber);
        ActivityController<AudioRoomActivity> controller = Robolectric.buildActivity(AudioRoomActivity.class, intent).setup();
        AudioRoomActivity activity = controller.get();
        Screens.waitFor(() -> false, 1500);
        if (System.getProperty("push") != null) {
            for (String line : Files.readAllLines(Paths.get(System.getProperty("push")), StandardCharsets.UTF_8)) {
                if (!line.trim().isEmpty()) {
                    room.push(roomNumber, line);
                }
            }
        }
        for (String name : System.getProperty("tap", "").split(",")) {
            if (!name.trim().isEmpty()) {
                Screens.waitFor(() -> false, 1000);
                activity.findViewById(activity.getResources().getIdentifier(name.trim(), "id", activity.getPackageName())).performClick();
            }
        }
        if (activity.isFinishing()) {
            // Minimised (tv_room_minimise): the user opens the same room again.
            controller.pause().stop().destroy();
            Screens.waitFor(() -> false, 1000);
            activity = Robolectric.buildActivity(AudioRoomActivity.class, intent).setup().get();
        }
        show(activity, "room");
    }

    /**
     * Opens the README's example screen with the comment panel for the target given by -Dtarget
     * (1001 by default) and waits for its comments.
     */
    @Test
    public void comments() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentsExample.class);
        intent.putExtra(CommentsExample.TARGET, System.getProperty("target", "1001"));
        CommentsExample example = Robolectric.buildActivity(CommentsExample.class, intent).setup().get();
        Screens.waitFor(() -> !Screens.texts(example.panel).isEmpty(), 5000);
        show(example, "comments");
    }

    private void show(Activity activity, String name) throws Exception {
        Screens.waitFor(() -> false, 1500);
        System.out.println("Screen " + activity.getClass().getName() + " shows:");
        for (String text : Screens.texts(activity.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
        System.out.println("Screenshot: " + Screens.screenshot(activity, name).getAbsolutePath());
    }
}
