/*
 * Robolectric tests for the icon-choice screen, ActivityIcons. Each test drives the screen through
 * its views or through activity results, then checks the "assistive_touch_preference" file and the
 * next intent sent to AssistiveService through Screens.assertServiceTold. One test taps an emoji
 * cell in the asset grid. One follows the gallery path through the system chooser and a real uCrop
 * crop activity. One presses the reset control. The prefs field opens the same preferences file
 * the screen writes, so assertions read stored values directly.
 */
package com.zendevel.easytouch.launcherios;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.zendevel.easytouch.launcherios.Screens.assertServiceTold;
import static com.zendevel.easytouch.launcherios.Screens.find;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.view.GestureCropImageView;
import com.yalantis.ucrop.view.UCropView;
import com.zendevel.easytouch.launcherios.activities.ActivityIcons;
import com.zendevel.easytouch.launcherios.customview.TextBold;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.ui.picker.EmojiAdapter;
import app.ui.picker.EmojiHolder;
import util.DisplayUtils;

@RunWith(RobolectricTestRunner.class)
public class IconsScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Mode 0 is private access; the tests check the keys custom_assistive and assistive_rectangle
     * here after each action.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("assistive_touch_preference", 0);

    /**
     * Runs the activity through create, start and resume, then drains the main looper so anything
     * the screen posted during setup has run before the test reads its views.
     */
    private ActivityIcons open() {
        ActivityIcons activity = Robolectric.buildActivity(ActivityIcons.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void pickingAnEmojiStoresItHighlightsItAndTellsService() throws Exception {
        ActivityIcons activity = open();
        // Screens.find returns the first RecyclerView in depth-first order under the container.
        RecyclerView grid = find(activity.findViewById(R.id.container), RecyclerView.class);
        List<String> assets = new ArrayList<>();
        // The expected list is built from the real icons asset folder, so the adapter's paths are
        // checked against what is actually packaged; the fixture holds exactly three files.
        for (String name : app.getAssets().list("icons")) assets.add("file:///android_asset/icons/" + name);
        assertEquals(3, assets.size());
        assertEquals(assets, ((EmojiAdapter) grid.getAdapter()).assetPaths);

        ((EmojiHolder) grid.findViewHolderForAdapterPosition(1)).emojiView.performClick();
        // The click on position 1 stores that cell's asset path, here assets.get(1), under
        // custom_assistive; the empty default makes a missing write fail the comparison.
        assertEquals(assets.get(1), prefs.getString("custom_assistive", ""));
        // After the icon changes, the next service intent must carry 21 in data_id_notification.
        assertServiceTold(21);
        // The highlight change is posted, so the looper is drained first; afterwards only the
        // picked cell has a background and the cell at position 0 has none.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(((EmojiHolder) grid.findViewHolderForAdapterPosition(0)).rootView.getBackground());
        assertNotNull(((EmojiHolder) grid.findViewHolderForAdapterPosition(1)).rootView.getBackground());
    }

    /**
     * Runs under Robolectric's native graphics mode so Bitmap encoding and decoding work on real
     * pixel data, which the crop step reads.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void galleryPickIsCroppedAndStoredAsIcon() throws Exception {
        // The controller is kept, not just the activity, because the test later recreates the
        // screen through it.
        ActivityController<ActivityIcons> screen = Robolectric.buildActivity(ActivityIcons.class).setup();
        ActivityIcons activity = screen.get();
        // The gallery button is the first TextBold in the container; asserting id 2 confirms the
        // search found the intended view.
        TextBold gallery = find(activity.findViewById(R.id.container), TextBold.class);
        assertEquals(2, gallery.getId());
        gallery.performClick();
        ShadowActivity shadow = shadowOf(activity);
        // The click must start, for result with request code 3, a chooser that wraps a GET_CONTENT
        // intent for any image type.
        ShadowActivity.IntentForResult chooser = shadow.getNextStartedActivityForResult();
        assertEquals(3, chooser.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        Intent pick = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        // A 512 by 512 PNG is written to the cache directory so a real file URI can be returned as
        // the gallery pick.
        File picture = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Uri image = Uri.fromFile(picture);
        // Delivering the chooser result with that URI as data makes the screen start the crop
        // activity.
        shadow.receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(image));
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        // The crop request uses code 69, passes the picked URI as input and caps the output at 256
        // by 256 pixels.
        assertEquals(69, crop.requestCode);
        assertEquals(UCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(image, crop.intent.getParcelableExtra("com.yalantis.ucrop.InputUri"));
        assertEquals(256, crop.intent.getIntExtra("com.yalantis.ucrop.MaxSizeX", 0));
        assertEquals(256, crop.intent.getIntExtra("com.yalantis.ucrop.MaxSizeY", 0));

        // The real crop activity is built from the same intent so it produces an actual output
        // file.
        UCropActivity cropScreen = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        GestureCropImageView cropView = ((UCropView) cropScreen.findViewById(com.yalantis.ucrop.R.id.ucrop)).getCropImageView();
        // The crop view loads its bitmap asynchronously, so the test polls until the bitmap is
        // present before cropping.
        await(() -> cropView.getViewBitmap() != null);
        ShadowActivity cropShadow = shadowOf(cropScreen);
        // Tapping the crop menu item starts the save; the activity finishes once it has set its
        // result.
        cropShadow.clickMenuItem(com.yalantis.ucrop.R.id.menu_crop);
        await(cropScreen::isFinishing);
        assertEquals(Activity.RESULT_OK, cropShadow.getResultCode());
        Uri output = cropShadow.getResultIntent().getParcelableExtra("com.yalantis.ucrop.OutputUri");

        // An extra file in the screen's storage folder lets the test check that storing the new
        // icon removes it.
        File older = new File(DisplayUtils.getStoragePath(activity), "older.jpg");
        older.createNewFile();
        // The screen is recreated while the crop screen is open.
        shadowOf(screen.recreate().get()).receiveResult(crop.intent, Activity.RESULT_OK, cropShadow.getResultIntent());
        // The recreated instance must still handle the crop result; the stored icon is the cropped
        // output path, not the picked file, and that file has content.
        assertEquals(output.getPath(), prefs.getString("custom_assistive", ""));
        assertTrue(new File(output.getPath()).length() > 0);
        assertServiceTold(21);
        // The removal happens asynchronously, so the test waits for it before asserting.
        await(() -> !older.exists());
        assertFalse(older.exists());
    }

    /**
     * Polls up to 250 rounds. Each round advances the main looper clock by 100 ms and sleeps 20 ms
     * of real time so background threads can progress, for at most 25 s of looper time and about 5
     * s of real time. On timeout it returns quietly and leaves the following assertion to fail.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    @Test
    public void resetClearsCustomIconAndRectangle() {
        // Seeds a custom icon and the rectangle flag before opening so reset has something to
        // clear; commit writes synchronously.
        prefs.edit().putString("custom_assistive", "file:///android_asset/icons/icon_1.png")
                .putBoolean("assistive_rectangle", true).commit();
        ActivityIcons activity = open();
        // The reset control is looked up by the fixed id 999.
        activity.findViewById(999).performClick();
        // The null default tells a removed key apart from an empty string: reset must write "" and
        // keep the entry.
        assertEquals("", prefs.getString("custom_assistive", null));
        assertFalse(prefs.getBoolean("assistive_rectangle", true));
        assertServiceTold(21);
    }
}
