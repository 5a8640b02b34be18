/*
 * Robolectric tests for the shortcut editor, ActivityMenu, opened the way the main screen opens
 * it: a row click whose started intent is replayed into a new activity. Each test works on the
 * AssistMenuPage. The bar with id 111 adds cells with child 2 and removes them with child 0, and a
 * tap on a cell opens a picker dialog that cell() lays out so a position can be clicked. Pausing
 * and stopping the controller saves the list to preferences and sends a service intent. The tests
 * check the id list from getArrMode, the count label, the toasts for refused edits and the saved
 * strings.
 */
package com.zendevel.easytouch.launcherios;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.zendevel.easytouch.launcherios.Screens.assertServiceTold;
import static com.zendevel.easytouch.launcherios.Screens.find;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zendevel.easytouch.launcherios.activities.ActivityMain;
import com.zendevel.easytouch.launcherios.activities.ActivityMenu;
import com.zendevel.easytouch.launcherios.customview.TextMedium;
import com.zendevel.easytouch.launcherios.items.AppItems;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.dialogs.AppPickDialog;
import app.menu.AssistMenuPage;

@RunWith(RobolectricTestRunner.class)
public class MenuEditorTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Opens the editor the way ActivityMain's row does. */
    private ActivityController<ActivityMenu> open(int row) {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        main.findViewById(row).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        // Clears services the main screen started, so assertServiceTold later reads the editor's
        // own intent.
        shadowOf(app).clearStartedServices();
        return Robolectric.buildActivity(ActivityMenu.class, next).setup();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** A tap on an AssistItemView: DOWN, UP, then its 170 ms post. */
    private static void tap(View v) {
        // Both events share the current uptime so the gesture takes no time; the 200 ms idle
        // covers the 170 ms post.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        idle(200);
    }

    /** The cell at a position of the latest dialog's grid, once laid out. */
    private static View cell(int position) {
        // The list gets an exact 1000 by 4000 size so it binds holders far enough down for
        // positions such as 17; a position with no holder would make the lookup return null.
        RecyclerView list = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), RecyclerView.class);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Clicks a bar child, then runs 400 ms of looper time so the posted change settles.
     */
    private static void click(ViewGroup bar, int child) {
        bar.getChildAt(child).performClick();
        idle(400);
    }

    /**
     * Reads a list the editor saved, or null if the key is absent.
     */
    private String stored(String key) {
        return app.getSharedPreferences("assistive_touch_preference", 0).getString(key, null);
    }

    @Test
    public void menuPageAddsRemovesPicksResetsAndSaves() {
        ActivityController<ActivityMenu> controller = open(R.id.assistive_menu);
        AssistMenuPage page = controller.get().menuPage;
        ViewGroup bar = page.findViewById(111);
        // The default menu list holds six ids.
        assertEquals("[8, 22, 1, 18, 16, 9]", page.grid.getArrMode().toString());
        assertEquals("6 icons", page.countLabel.getText().toString());

        // Child 2 appends a cell with id 0.
        click(bar, 2);
        assertEquals("[8, 22, 1, 18, 16, 9, 0]", page.grid.getArrMode().toString());
        // Four removals from seven cells remove from the end and leave three, the minimum.
        for (int i = 0; i < 4; i++) click(bar, 0);
        assertEquals("[8, 22, 1]", page.grid.getArrMode().toString());
        assertEquals("3 icons", page.countLabel.getText().toString());
        // A fifth removal is refused: three cells remain and the toast names the minimum of 3.
        click(bar, 0);
        assertEquals(3, page.grid.getChildCount());
        assertEquals(app.getString(R.string.min_item) + " 3", ShadowToast.getTextOfLatestToast());

        // Tapping the first cell opens the picker; choosing position 2 replaces id 8 with 4 and
        // closes the dialog.
        tap(page.grid.items.get(0));
        tap(cell(2)); // airplane, id 4
        assertEquals("[4, 22, 1]", page.grid.getArrMode().toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Reset restores the six defaults, so one add gives seven.
        find(page, TextMedium.class).performClick(); // Reset
        click(bar, 2);
        assertEquals("7 icons", page.countLabel.getText().toString());

        controller.pause().stop();
        // The saved form is a JSON array without spaces, unlike the List.toString output checked
        // above.
        assertEquals("[8,22,1,18,16,9,0]", stored("assistive_menu_item"));
        assertServiceTold(23);
    }

    @Test
    public void fullGridAndRepeatedActionAreRefused() {
        AssistMenuPage page = open(R.id.assistive_menu).get().menuPage;
        ViewGroup bar = page.findViewById(111);
        // The first two adds reach eight cells, the maximum; the third is refused with the
        // max_item toast.
        for (int i = 0; i < 3; i++) click(bar, 2);
        assertEquals(8, page.grid.items.size());
        assertEquals(app.getString(R.string.max_item), ShadowToast.getTextOfLatestToast());

        // Id 6 is accepted for the first cell; choosing it again for the second cell is refused
        // and leaves 22 there, while the two 0 cells show that zero may repeat.
        tap(page.grid.items.get(0));
        tap(cell(4)); // brightness, id 6
        tap(page.grid.items.get(1));
        tap(cell(4)); // id 6 again: refused
        assertEquals("[6, 22, 1, 18, 16, 9, 0, 0]", page.grid.getArrMode().toString());
        assertEquals(app.getString(R.string.already_exist), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void devicePageOffersDeviceActionsAndSaves() {
        ActivityController<ActivityMenu> controller = open(R.id.assistive_device);
        AssistMenuPage page = controller.get().menuPage;
        // The device list starts from its own defaults, and its fourth cell shows the lock label.
        assertEquals("[14, 15, 11, 10, 26, 19]", page.grid.getArrMode().toString());
        assertEquals(app.getString(R.string.a_lock), page.grid.items.get(3).label.getText().toString());
        tap(page.grid.items.get(0));
        tap(cell(17)); // camera, id 30, last of the device list
        controller.pause().stop();
        // The device list is saved under its own key, and the service is told 24.
        assertEquals("[30,15,11,10,26,19]", stored("assistive_device_item"));
        assertServiceTold(24);
    }

    @Test
    public void favouritesPagePicksAnInstalledAppOnceAndSaves() throws InterruptedException {
        // Registers a launcher activity so the app picker has a known entry to list.
        ComponentName notes = new ComponentName("com.example.notes", "com.example.notes.Main");
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.addActivityIfNotPresent(notes);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(notes, launcher);

        ActivityController<ActivityMenu> controller = open(R.id.assistive_favorites);
        AssistMenuPage page = controller.get().menuPage;
        assertEquals("4 icons", page.countLabel.getText().toString());

        tap(page.grid.items.get(0));
        AppPickDialog dialog = (AppPickDialog) ShadowDialog.getLatestDialog();
        // The picker loads apps in the background, so the loop waits up to 500 rounds of 20 ms
        // looper time plus 20 ms of real sleep for its RecyclerView to appear.
        for (int i = 0; i < 500 && find(dialog.layout, RecyclerView.class) == null; i++) {
            idle(20);
            Thread.sleep(20);
        }
        // Walks the dialog's app list until the package matches, giving the adapter position to
        // click.
        int at = 0;
        while (!((AppItems) dialog.apps.get(at)).getPkg().equals("com.example.notes")) at++;
        cell(at).performClick();
        assertEquals("com.example.notes.Main", page.grid.items.get(0).getApp().getClassName());

        // Choosing the same app for the second cell is refused with a toast, and that cell stays
        // empty.
        tap(page.grid.items.get(1));
        cell(at).performClick();
        assertNull(page.grid.items.get(1).getApp());
        assertEquals(app.getString(R.string.already_exist), ShadowToast.getTextOfLatestToast());

        controller.pause().stop();
        String json = stored("assistive_favorite_item");
        // Empty cells are saved as objects that carry only id 0.
        assertTrue(json.startsWith("[{\"className\":\"com.example.notes.Main\",\"id\":0,\"pkg\":\"com.example.notes\"},{\"id\":0}"));
        assertServiceTold(25);
    }
}
