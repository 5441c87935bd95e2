/*
 * Drives the shop-role form end to end against ApiStandIn. It sets the district through an
 * EventBus post, fills the two text fields, answers the three photo slots with generated PNG files
 * and then submits. The first test steps the main looper one task at a time to record every label
 * the progress dialog shows, then checks the multipart save request, the cached role, and the
 * sign-out that confirming the tip triggers. The second test presses submit with one more field
 * filled each time, proving the validation order and that nothing reaches the server. Each test
 * starts only after the form has wired its submit button.
 */
package com.bratetix.commonapp.module.login.role;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Random;

import standin.ApiStandIn;
import standin.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h800dp")
public class RoleYuShangNextActivityTest {
    /**
     * Indexed by photo slot: slot i is tapped through PHOTO_VIEWS[i], and its upload must arrive
     * under the multipart field PHOTO_FIELDS[i], so the two arrays must stay in the same order.
     */
    private static final String[] PHOTO_FIELDS = {"business_license", "sfz_zm", "sfz_fm"};
    private static final int[] PHOTO_VIEWS = {R.id.iv_yyzz, R.id.iv_frsfz_1, R.id.iv_frsfz_2};

    private ApiStandIn api;
    private ActivityController<RoleYuShangNextActivity> controller;
    private RoleYuShangNextActivity form;

    @Before
    public void openForm() {
        api = ApiStandIn.start();
        Screens.pointAppAt(api, null);
        controller = Robolectric.buildActivity(RoleYuShangNextActivity.class).setup();
        form = controller.get();
        final View submit = form.findViewById(R.id.tv_submit);
        // Waiting for the submit listener keeps a test from clicking before the form has wired the
        // button.
        assertTrue(Screens.waitFor(submit::hasOnClickListeners, 5000));
    }

    @After
    public void stop() {
        // Takes the form through its whole lifecycle to destroy before the API server stops, so no
        // test leaves a live form behind.
        controller.pause().stop().destroy();
        api.stop();
    }

    private void chooseDistrict() {
        // Posting a chosen XiaQuData on the default EventBus is how a district reaches the form;
        // the code 110105 is what the save request must carry as place.
        XiaQuData chosen = new XiaQuData();
        chosen.isChoosed = true;
        chosen.cityCode = "110105";
        chosen.cityName = "朝阳区";
        EventBus.getDefault().post(chosen);
    }

    /** A noisy PNG photo of the given size, as a gallery would hold it. */
    private File photo(int width, int height) throws Exception {
        int[] pixels = new int[width * height];
        // Seeding with the width gives each size its own fixed noise, so the three files differ
        // and reruns produce the same bytes; noise also keeps PNG from shrinking much, so the
        // form's compressed copy is measurably smaller.
        Random random = new Random(width);
        for (int i = 0; i < pixels.length; i++) {
            // The alpha byte is forced to 0xff so every pixel is opaque, with random colour in the
            // low 24 bits.
            pixels[i] = 0xff000000 | random.nextInt(0xffffff);
        }
        File file = new File(form.getCacheDir(), "gallery_" + width + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Taps a photo slot and answers the gallery request it starts with the file. */
    private void pick(int slot, File file) throws Exception {
        form.findViewById(PHOTO_VIEWS[slot]).performClick();
        // The tap must start an ACTION_PICK request for a result; receiveResult then hands the
        // file URI back to the form as a gallery would.
        Intent request = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, request.getAction());
        shadowOf(form).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Thread.sleep(2); // the form names each compressed output by the current millisecond
    }

    @Test
    public void submitCompressesThePhotosAndUploadsRole4WithTheFields() throws Exception {
        chooseDistrict();
        ((EditText) form.findViewById(R.id.et_faren)).setText("张三");
        ((EditText) form.findViewById(R.id.et_shopage)).setText("5");
        // The three sizes give source files of different byte lengths, which the distinct-size
        // check at the end depends on.
        File[] photos = {photo(640, 480), photo(400, 300), photo(200, 150)};
        for (int i = 0; i < 3; i++) {
            pick(i, photos[i]);
        }
        // A condition that never holds turns waitFor into a 1.5 s pause that lets the previews
        // decode before the screenshot.
        Screens.waitFor(() -> false, 1500); // the previews load
        Screens.screenshot(form, "yushang_form");

        form.findViewById(R.id.tv_submit).performClick();
        // The main thread's tasks run one at a time to see each text the progress dialog shows.
        List<String> labels = new ArrayList<>();
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        View tip = form.findViewById(R.id.submittipRL);
        // The loop ends once the submitted tip is visible or after 15 s; it sleeps only when the
        // looper is idle, leaving time for background compression and upload to post their next
        // task.
        for (long end = System.currentTimeMillis() + 15000; tip.getVisibility() != View.VISIBLE
                && System.currentTimeMillis() < end; ) {
            if (main.isIdle()) {
                Thread.sleep(5);
            } else {
                main.runOneTask();
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Only a dialog that is showing counts, and the first text in its window is taken as
            // the label.
            String label = dialog == null || !dialog.isShowing() ? null : Screens.texts(dialog.getWindow().getDecorView()).get(0);
            // A label is added only when it differs from the last one recorded, so each change
            // appears once, in the order shown.
            if (label != null && (labels.isEmpty() || !label.equals(labels.get(labels.size() - 1)))) {
                labels.add(label);
            }
        }
        // The expected list is the compression counter from 0/3 through 3/3, one step per photo,
        // followed by the upload label.
        assertEquals(Arrays.asList("正在压缩图片0/3", "正在压缩图片1/3", "正在压缩图片2/3", "正在压缩图片3/3", "Uploading…"), labels);
        assertEquals(View.VISIBLE, tip.getVisibility());
        // A successful save stores role 6 in the user cache, although the request itself sends
        // player=4.
        assertEquals(6, UserCache.getInstance().getCache().user_role);
        Screens.screenshot(form, "yushang_submitted");

        ApiStandIn.Request save = api.last("users/save");
        // Compared as the fields map's string form, so both the values and their order must match.
        assertEquals("{token=" + Screens.TOKEN + ", userid=" + Screens.USER_ID
                + ", player=4, place=110105, legal_person=张三, shop_age=5}", save.fields.toString());
        // photo_out_1 to photo_out_3 are the paths the form wrote its compressed copies to; each
        // must be the very file sent under its slot's field, with the same name and byte length.
        String[] outs = {form.photo_out_1, form.photo_out_2, form.photo_out_3};
        for (int i = 0; i < 3; i++) {
            File out = new File(outs[i]);
            assertEquals(out.getName(), save.fileNames.get(PHOTO_FIELDS[i]));
            assertEquals((int) out.length(), (int) save.fileSizes.get(PHOTO_FIELDS[i]));
            // Each output must be non-empty, under 501 KB and smaller than the photo it was made
            // from.
            assertTrue(out.length() > 0 && out.length() < 501 * 1024 && out.length() < photos[i].length());
        }
        assertEquals(3, new HashSet<>(save.fileSizes.values()).size()); // three photos, not one sent thrice

        // Confirming the tip finishes the form, clears the cached userid and sends a logout
        // carrying the old userid.
        form.findViewById(R.id.tv_submit_ok).performClick();
        assertTrue(form.isFinishing());
        assertNull(UserCache.getInstance().getCache().userid);
        assertEquals(Screens.USER_ID, api.await("users/logout", 0, 5000).fields.get("userid"));
    }

    @Test
    public void eachMissingFieldGivesItsOwnToastInOrderAndSendsNothing() throws Exception {
        final File file = photo(40, 30);
        // fills[i] supplies the field that toast i asked for, so the next click moves on to the
        // next check.
        Runnable[] fills = {
                this::chooseDistrict,
                () -> ((EditText) form.findViewById(R.id.et_faren)).setText("张三"),
                () -> ((EditText) form.findViewById(R.id.et_shopage)).setText("5"),
                () -> pickQuietly(0, file),
                () -> pickQuietly(1, file),
        };
        // Six clicks but only five fills: after the fifth click only slots 0 and 1 hold photos, so
        // the sixth click repeats the ID card toast for the empty slot 2.
        String[] toasts = {"Please choose a district", "Please enter the legal person", "Please enter the shop age",
                "Please add a photo of the business license", "Please add both ID card photos",
                "Please add both ID card photos"};
        for (int i = 0; i < toasts.length; i++) {
            form.findViewById(R.id.tv_submit).performClick();
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            // The count rising by exactly one per click shows that each click raises a single
            // toast, the one for the first failing check.
            assertEquals(i + 1, ShadowToast.shownToastCount());
            if (i < fills.length) {
                fills[i].run();
            }
        }
        // The pause gives any stray request time to arrive before asserting that none did.
        Screens.waitFor(() -> false, 300);
        assertEquals(0, api.requests("users/").size());

        form.onBackPressed(); // nothing was submitted: closing keeps the user signed in
        assertTrue(form.isFinishing());
        assertEquals(Screens.USER_ID, UserCache.getInstance().getCache().userid);
    }

    /**
     * A Runnable cannot throw checked exceptions, so pick's failures are rethrown as
     * AssertionError and still fail the test.
     */
    private void pickQuietly(int slot, File file) {
        try {
            pick(slot, file);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
