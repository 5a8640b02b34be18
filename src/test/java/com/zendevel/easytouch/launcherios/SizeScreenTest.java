/*
 * Robolectric tests that open ActivitySetup, take the SizeSettingsView it shows, and drive its two
 * seek bars and its colour swatch row with synthetic touches and clicks. After each action they
 * check three things: the value written to the shared preferences file, the live preview icon, and
 * the code passed to Screens.assertServiceTold. The open, touch and waitFor helpers are shared by
 * every test. The last test writes a preference before calling open, so that setting is already
 * there when the view is built.
 */
package com.zendevel.easytouch.launcherios;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.zendevel.easytouch.launcherios.Screens.assertServiceTold;
import static com.zendevel.easytouch.launcherios.Screens.find;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zendevel.easytouch.launcherios.activities.ActivitySetup;
import com.zendevel.easytouch.launcherios.items.ColorItems;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.function.BooleanSupplier;

import app.menu.SeekBarView;
import app.menu.SizeSettingsView;
import app.ui.picker.ColorHolder;
import app.ui.picker.PickerAdapter;
import colorgrid.ColorGridView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SizeScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Mode 0 is Context.MODE_PRIVATE. The tests read assistive_size, assistive_alpha and
     * assistive_color from this file, and write custom_assistive to it.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("assistive_touch_preference", 0);

    /**
     * setup() takes the activity through create, start, resume and visible. The idle that follows
     * runs whatever those steps posted to the main looper, so the views are laid out before any
     * test reads their sizes. The cast assumes the size screen is child 0 of the container.
     */
    private SizeSettingsView open() {
        ActivitySetup activity = Robolectric.buildActivity(ActivitySetup.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return (SizeSettingsView) ((LinearLayout) activity.findViewById(R.id.container)).getChildAt(0);
    }

    private static void touch(View view, int action, float x, float y) {
        // Both downTime and eventTime are 0 and metaState is 0. dispatchTouchEvent sends the event
        // through any touch listener and then onTouchEvent. The event is recycled straight after,
        // so no view may keep it.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Polls up to 250 times, 20 ms apart, which is about 5 seconds. Each pass idles the main
     * looper so results posted from other threads get delivered. It never fails on a timeout; the
     * asserts that follow each call catch that. The last idle runs tasks posted after the final
     * check.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void releasingSlidersStoresSizeAndAlphaAndTellsService() {
        SizeSettingsView view = open();
        SeekBarView size = view.findViewById(123);
        // The extra half step keeps the touch inside step 10 however the bar maps x to progress.
        // For example, a 600 px bar with max 60 gives x = 105.
        float y = size.getHeight() / 2f, x = size.getWidth() * 10.5f / size.max; // progress 10
        touch(size, MotionEvent.ACTION_DOWN, 0, y);
        touch(size, MotionEvent.ACTION_MOVE, x, y);
        touch(size, MotionEvent.ACTION_MOVE, x, y);
        // While dragging, before release, the icon's width already follows minSize plus the
        // progress.
        assertEquals(view.minSize + 10, view.icon.getLayoutParams().width);
        touch(size, MotionEvent.ACTION_UP, x, y);
        assertEquals(view.minSize + 10, prefs.getInt("assistive_size", -1));
        assertServiceTold(22);

        SeekBarView alpha = view.findViewById(124);
        // A lone ACTION_UP must set and store the alpha, with no DOWN or MOVE before it. This
        // reuses y from the size bar, so it assumes both bars have the same height. The 60 is
        // written here as the alpha bar's step count.
        touch(alpha, MotionEvent.ACTION_UP, alpha.getWidth() * 15.5f / 60, y); // progress 15
        assertEquals(0.35f, prefs.getFloat("assistive_alpha", -1), 0.001f);
        assertEquals(0.35f, view.icon.getAlpha(), 0.001f);
        assertServiceTold(22);
    }

    @Test
    public void swatchStoresColoursTellsServiceAndRedrawsPreview() throws Exception {
        SizeSettingsView view = open();
        RecyclerView row = find(view, RecyclerView.class);
        assertTrue(((View) row.getParent()).isEnabled());
        // The preview bitmap may still be null right after open, so the test polls until it exists
        // before clicking a swatch.
        waitFor(() -> view.icon.bitmap != null);
        ColorHolder black = (ColorHolder) row.findViewHolderForAdapterPosition(1);
        black.colorView.performClick();
        ColorItems picked = (ColorItems) ((PickerAdapter) row.getAdapter()).items.get(1);
        // The stored colour is the Gson JSON of the adapter's ColorItems at the clicked position,
        // not a plain int.
        assertEquals(new Gson().toJson(picked), prefs.getString("assistive_color", null));
        assertServiceTold(21);
        // Between the outer edge (radius 120) and the first white ring (radius 90) of the 240 px icon.
        waitFor(() -> view.icon.bitmap.getPixel(120, 10) == Color.BLACK
                && ((BitmapDrawable) view.icon.getDrawable()).getBitmap() == view.icon.bitmap);
        // These repeat the wait condition as asserts because waitFor does not fail on its own if
        // it times out.
        assertEquals(Color.BLACK, view.icon.bitmap.getPixel(120, 10));
        assertSame(view.icon.bitmap, ((BitmapDrawable) view.icon.getDrawable()).getBitmap());
    }

    @Test
    public void firstSwatchOpensPickerAndOkStoresPickedColour() {
        SizeSettingsView view = open();
        RecyclerView row = find(view, RecyclerView.class);
        ((ColorHolder) row.findViewHolderForAdapterPosition(0)).colorView.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Idling lets the dialog lay out, so the grid has a non-zero size before it is touched.
        shadowOf(Looper.getMainLooper()).idle();
        ColorGridView grid = find(dialog.getWindow().getDecorView(), ColorGridView.class);
        int before = grid.getSelectedColor();
        // The touch lands near the top-right of the grid. assertNotEquals proves the touch
        // actually changed the selection, so the OK check below is not passing on the default
        // colour.
        touch(grid, MotionEvent.ACTION_DOWN, grid.getWidth() * 0.9f, grid.getHeight() * 0.1f);
        touch(grid, MotionEvent.ACTION_UP, grid.getWidth() * 0.9f, grid.getHeight() * 0.1f);
        int picked = grid.getSelectedColor();
        assertNotEquals(before, picked);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Pressing OK must store the grid's selected colour in the same Gson form that a swatch
        // click stores.
        assertEquals(new Gson().toJson(new ColorItems(picked)), prefs.getString("assistive_color", null));
        assertServiceTold(21);
    }

    @Test
    public void swatchRowIsDimmedAndDisabledWhileCustomIconIsSet() {
        // commit() writes synchronously, so the custom icon is already set when open builds the
        // screen.
        prefs.edit().putString("custom_assistive", "file:///android_asset/icons/icon_1.png").commit();
        View row = (View) find(open(), RecyclerView.class).getParent();
        assertFalse(row.isEnabled());
        // A delta of 0 means the dimmed row's alpha must be exactly 0.5.
        assertEquals(0.5f, row.getAlpha(), 0f);
    }
}
