/*
 * Robolectric tests for the main settings screen, ActivityMain. They tap its switch and rows,
 * drive its dialogs and feed it launch extras, then check the activities started, service intents,
 * stored preferences and toasts. Started activities are popped one at a time from the application
 * shadow's queue through next(). Each assertion therefore consumes the intent the preceding action
 * produced, and null means nothing was started. Permission state is set through Robolectric
 * shadows before a screen is built, and one test changes the static SDK level and restores it in
 * finally.
 */
package com.zendevel.easytouch.launcherios;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zendevel.easytouch.launcherios.activities.*;
import com.zendevel.easytouch.launcherios.service.AssistiveService;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds the activity with the given launch intent and runs it through create, start and
     * resume.
     */
    private ActivityMain start(Intent intent) {
        return Robolectric.buildActivity(ActivityMain.class, intent).setup().get();
    }

    private final SharedPreferences prefs = app.getSharedPreferences("assistive_touch_preference", 0);

    /**
     * Sends DOWN at time 0 and UP at 50 ms at point (1,1), so views that react to raw touch events
     * rather than click listeners see a short tap.
     */
    private static void tap(View v) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    private static void idle(Duration d) {
        shadowOf(Looper.getMainLooper()).idleFor(d);
    }

    /**
     * Pops the oldest activity intent started through the application; it returns null when none
     * is queued.
     */
    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void switchStartsServiceOnlyWithPermissions() {
        ActivityMain main = start(null);
        tap(main.findViewById(R.id.swipe_on_off));
        // Without the needed permissions, the switch opens PermissionActivity and stays unchecked.
        assertEquals(PermissionActivity.class.getName(), next().getComponent().getClassName());
        assertFalse(main.swipeSwitch.checked);
        // Consumes the next queued service intent so the check below reads one started by the
        // later tap.
        shadowOf(app).getNextStartedService();

        // Grants overlay drawing, lists this package's AssistiveService as a notification listener
        // and exempts the package from battery optimization.
        ShadowSettings.setCanDrawOverlays(true);
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/.service.AssistiveService");
        shadowOf(app.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        // A fresh activity is started so it reads the granted state when it is created.
        tap(start(null).findViewById(R.id.swipe_on_off));
        assertTrue(prefs.getBoolean("assistive_touch_enable", false));
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(AssistiveService.class.getName(), service.getComponent().getClassName());
        // The service is started with 19 in data_id_notification, and no activity start follows.
        assertEquals(19, service.getIntExtra("data_id_notification", 0));
        assertEquals(null, next());
    }

    @Test
    public void assistiveRowsOpenTheirScreens() {
        ActivityMain main = start(null);
        // Rows and screens are matched by position. Only the first three rows, which all open
        // ActivityMenu, pass their own view id as data_pkg, so one screen can serve three lists.
        int[] rows = {R.id.assistive_menu, R.id.assistive_device, R.id.assistive_favorites,
                R.id.assistive_size, R.id.assistive_background, R.id.assistive_emoji};
        Class<?>[] screens = {ActivityMenu.class, ActivityMenu.class, ActivityMenu.class,
                ActivitySetup.class, ActivityBackground.class, ActivityIcons.class};
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            Intent intent = next();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            if (i < 3) assertEquals(rows[i], intent.getIntExtra("data_pkg", 0));
        }
    }

    @Test
    public void pickingHomeForDoubleTapStoresAndShowsIt() {
        ActivityMain main = start(null);
        main.findViewById(R.id.double_tap).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View decor = dialog.getWindow().getDecorView();
        // The dialog decor is measured at exactly 1080 wide and laid out, because RecyclerView
        // creates view holders only after layout; without it the holder lookup returns null.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        decor.layout(0, 0, 1080, decor.getMeasuredHeight());
        // The list is the second child of the first child of the dialog's content frame.
        RecyclerView list = (RecyclerView) ((ViewGroup) ((ViewGroup) decor.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        // Position 2 is the Home choice; the 200 ms idle runs the selection work posted by the
        // tap.
        tap(list.findViewHolderForAdapterPosition(2).itemView);
        idle(Duration.ofMillis(200));
        // double_tap stores 1, while mode_double_tap stores the label's string resource, and the
        // row's description shows that label.
        assertEquals(1, prefs.getInt("double_tap", -1));
        assertEquals(R.string.a_home, prefs.getInt("mode_double_tap", 0));
        assertEquals("Home", ((TextView) main.doubleTapItem.findViewById(R.id.description)).getText().toString());
        assertFalse(dialog.isShowing());
    }

    /**
     * Opens the rating dialog, checks its decor's system UI visibility, sets the stars and clicks
     * the given button. idle(ZERO) runs only tasks that are already due, so flags applied by a
     * post at show time are in place before the check.
     */
    private Dialog rate(ActivityMain main, float stars, int button) {
        main.findViewById(R.id.rating).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        idle(Duration.ZERO);
        assertEquals(0x1302, dialog.getWindow().getDecorView().getSystemUiVisibility());
        ((RatingBar) dialog.findViewById(R.id.content)).setRating(stars);
        dialog.findViewById(button).performClick();
        return dialog;
    }

    @Test
    public void ratingFeedbackActsOnStarsAndCloses() {
        ActivityMain main = start(null);
        // Five stars opens the market details URI for this package and closes the dialog.
        Dialog dialog = rate(main, 5, R.id.feedback_button);
        assertEquals("market://details?id=" + app.getPackageName(), next().getDataString());
        assertFalse(dialog.isShowing());

        // Two stars starts nothing, shows the thanks toast and also closes the dialog.
        dialog = rate(main, 2, R.id.feedback_button);
        assertEquals(null, next());
        assertEquals(main.getString(R.string.thanks_feedback), ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());

        // Cancel closes the dialog even with five stars set, and it opens nothing.
        assertFalse(rate(main, 5, R.id.cancel_button).isShowing());
        assertEquals(null, next());
    }

    @Test
    public void linksStartViewIntentsAndDownloadFallsBackToBrowser() {
        ActivityMain main = start(null);
        main.findViewById(R.id.download).performClick();
        Intent store = next();
        // With activity checking off, the intent is recorded whether or not anything resolves it;
        // it is pinned to a single package.
        assertEquals("com.android.vending", store.getPackage());
        assertEquals("market://dev?id=YOUR_DEVELOPER_ID", store.getDataString());
        main.findViewById(R.id.policy).performClick();
        assertEquals("https://t.me/sample_developer", next().getDataString());
        main.findViewById(R.id.facebook).performClick();
        assertTrue(next().getDataString().startsWith("https://www.facebook.com/"));

        ComponentName browser = new ComponentName("b.rowser", "b.rowser.Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, filter);
        shadowOf(app).checkActivities(true);
        main.findViewById(R.id.download).performClick();
        assertEquals("https://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID", next().getDataString());
    }

    @Test
    public void deviceAdminExtraAsksForAdminAndOkShowsToast() {
        ActivityMain main = start(new Intent(app, ActivityMain.class).putExtra("request_device_admin", "device_admin"));
        // The device-admin request is posted, so one second of looper time is run before the
        // started intent is read.
        idle(Duration.ofSeconds(1));
        Intent request = next();
        assertEquals("android.app.action.ADD_DEVICE_ADMIN", request.getAction());
        // A RESULT_OK from the admin screen yields the success toast.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, null);
        assertEquals(main.getString(R.string.message_request_device_admin_ok), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bluetoothExtraAsksForBluetoothPermissions() {
        ActivityMain main = start(new Intent(app, ActivityMain.class).putExtra("request_permission", "request_bluetooth"));
        // At the test's default SDK level the screen requests BLUETOOTH_PERMISSIONS and leaves the
        // adapter off.
        assertArrayEquals(ActivityMain.BLUETOOTH_PERMISSIONS, shadowOf(main).getLastRequestedPermission().requestedPermissions);
        assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());
    }

    @Test
    public void bluetoothExtraBelowApi31TogglesAdapter() {
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is a static field, so it is forced to 30 only inside try and restored in finally
        // to keep later tests in the same JVM unaffected.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 30);
        try {
            ActivityMain main = start(new Intent(app, ActivityMain.class).putExtra("request_permission", "request_bluetooth"));
            // Below SDK 31 the screen requests LOCATION_PERMISSIONS instead and enables the
            // adapter itself.
            assertArrayEquals(ActivityMain.LOCATION_PERMISSIONS, shadowOf(main).getLastRequestedPermission().requestedPermissions);
            assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
