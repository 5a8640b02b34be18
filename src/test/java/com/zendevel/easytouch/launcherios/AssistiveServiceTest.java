/*
 * Tests AssistiveService end to end under Robolectric. Each test writes preferences, connects the
 * service as a notification listener, then drives the floating button and the menu panel with
 * synthetic touches. The paused main looper is advanced by hand so that tap timeouts and posted
 * actions run. Results are read from started intents, window-manager views, layout params and the
 * saved preferences. Shared helpers keep the order fixed: connect() must run first, because it
 * fills service, button, panel and size.
 */
package com.zendevel.easytouch.launcherios;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

import com.zendevel.easytouch.launcherios.service.AssistiveService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import app.menu.AssistItemView;
import app.menu.FloatingButton;
import app.menu.ItemLayout;
import app.menu.PanelView;

@RunWith(RobolectricTestRunner.class)
public class AssistiveServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private AssistiveService service;
    private FloatingButton button;
    private PanelView panel;
    /**
     * The real display size, filled by connect(). It is the base for the percentage positions.
     */
    private final Point size = new Point();

    private SharedPreferences saved() {
        return app.getSharedPreferences("assistive_touch_preference", 0);
    }

    /**
     * commit() writes synchronously, so the service reads the enabled flag and the 50%/40%
     * position when it is created. onListenerConnected is what adds the overlay windows.
     */
    private void connect() {
        ShadowSettings.setCanDrawOverlays(true);
        saved().edit().putBoolean("assistive_touch_enable", true).putInt("location_x", 50).putInt("location_y", 40).commit();
        service = Robolectric.buildService(AssistiveService.class).create().get();
        service.onListenerConnected();
        button = service.overlayController.floatingButton;
        panel = service.overlayController.panelView;
        button.windowManager.getDefaultDisplay().getRealSize(size);
    }

    private List<View> windows() {
        return ((ShadowWindowManagerImpl) Shadow.extract(button.windowManager)).getViews();
    }

    /**
     * Down time is now and event time is now + at, so the view sees "at" ms pass between events.
     * This is how tap and long-press timing is simulated without any real waiting.
     */
    private static void touch(View view, int action, float x, float y, long at) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + at, action, x, y, 0));
    }

    /**
     * Moves the paused main-looper clock forward and runs every task posted within that span.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void tapButton() {
        touch(button, MotionEvent.ACTION_DOWN, 10, 10, 0);
        touch(button, MotionEvent.ACTION_UP, 10, 10, 50);
        idle(400); // the double-tap timeout confirms the single tap
    }

    private static void tap(AssistItemView item) {
        touch(item, MotionEvent.ACTION_DOWN, 5, 5, 0);
        touch(item, MotionEvent.ACTION_UP, 5, 5, 50);
        // Waits past the 170 ms item delay, so the item's action has already run by the time the
        // caller checks.
        idle(600); // the item runs 170 ms after DOWN
    }

    /**
     * Fails with the missing type as the message when no item in the layout has it.
     */
    private static AssistItemView item(ItemLayout layout, int type) {
        for (AssistItemView view : layout.items) if (view.getType() == type) return view;
        throw new AssertionError(type);
    }

    private static List<Integer> types(ItemLayout layout) {
        List<Integer> types = new ArrayList<>();
        layout.items.forEach(view -> types.add(view.getType()));
        return types;
    }

    /**
     * Opens the menu with a single tap, taps the given item, and returns the next intent it
     * started, or null if it started none.
     */
    private Intent choose(int type) {
        tapButton();
        tap(item(panel.centerItem, type));
        return shadowOf(app).getNextStartedActivity();
    }

    private void command(int id) {
        // The id travels in the "data_id_notification" extra. The flags are 0 and the startId is
        // 1.
        service.onStartCommand(new Intent(app, AssistiveService.class).putExtra("data_id_notification", id), 0, 1);
    }

    @Test
    public void connectingPutsButtonAtSavedPercentAndConfigChangeRestoresIt() {
        connect();
        assertTrue(windows().contains(button));
        assertTrue(windows().contains(panel));
        // The saved percentages map to pixels, for example 50% of 1080 = 540.
        assertEquals(size.x * 50 / 100, button.layoutParams.x);
        assertEquals(size.y * 40 / 100, button.layoutParams.y);
        button.layoutParams.x = 3;
        // After the test moves the button to x = 3, the broadcast reaches ConfigChangeReceiver,
        // which posts the restore. idle(0) runs that posted task.
        app.sendBroadcast(new Intent(Intent.ACTION_CONFIGURATION_CHANGED));
        idle(0);
        assertEquals(size.x * 50 / 100, button.layoutParams.x);
    }

    @Test
    public void singleTapOpensStoredMenuAndHomeGoesHome() {
        // A stored list replaces the default ids, and its order is kept in the panel.
        saved().edit().putString("assistive_menu_item", "[1,16,9,18]").commit();
        connect();
        tapButton();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(Arrays.asList(1, 16, 9, 18), types(panel.centerItem));
        tap(item(panel.centerItem, 1));
        assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void menuItemsOpenWifiFlipTorchAndShowFavourites() throws Exception {
        String splash = "com.zendevel.easytouch.launcherios.activities.SplashActivity";
        // The favourite JSON uses the "pkg" and "className" fields and points at this app's own
        // splash activity, so launching it can be checked.
        saved().edit().putString("assistive_favorite_item", "[{\"pkg\":\"" + app.getPackageName()
                + "\",\"className\":\"" + splash + "\"}]").commit();
        CameraManager camera = app.getSystemService(CameraManager.class);
        // A camera "0" is registered so the torch item has a device to switch.
        shadowOf(camera).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        connect();
        assertEquals("android.settings.panel.action.WIFI", choose(16).getAction());
        choose(9);
        assertTrue(service.torchHelper.enabled);
        assertTrue(shadowOf(camera).getTorchMode("0"));
        // A second tap on the torch item must turn the torch back off, both in the service state
        // and on the camera.
        tap(item(panel.centerItem, 9));
        assertFalse(service.torchHelper.enabled);
        assertFalse(shadowOf(camera).getTorchMode("0"));
        tap(item(panel.centerItem, 18));
        assertEquals(View.VISIBLE, panel.topItem.getVisibility());
        panel.topItem.getChildAt(0).performClick(); // back
        idle(600);
        assertEquals(View.GONE, panel.topItem.getVisibility());
        AssistItemView favourite = panel.topItem.items.get(0);
        // The favourite's app info is loaded on another thread, so the test polls up to 100 x 20
        // ms = 2 s for it.
        for (int i = 0; i < 100 && favourite.getApp() == null; i++) Thread.sleep(20); // loaded on a thread
        tap(item(panel.centerItem, 18));
        tap(favourite);
        assertEquals(splash, shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void startCommandsReloadMenuAndHideButtonWhenSwitchedOff() {
        connect();
        saved().edit().putString("assistive_menu_item", "[7,30]").commit();
        // Command 23 makes the service reread the menu list just written.
        command(23);
        assertEquals(Arrays.asList(7, 30), types(panel.centerItem));
        saved().edit().putBoolean("assistive_touch_enable", false).commit();
        // With the enabled flag cleared, command 19 must remove the button and leave no overlay
        // windows.
        command(19);
        assertFalse(button.added);
        assertTrue(windows().isEmpty());
    }

    @Test
    public void gatedActionsOpenTheirAccessScreenFirst() {
        saved().edit().putString("assistive_menu_item", "[6,13,10]").commit();
        connect();
        AppOpsManager ops = app.getSystemService(AppOpsManager.class);
        // Denies write-settings access, so action 6 must first open that access screen and close
        // the panel.
        shadowOf(ops).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, choose(6).getAction());
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals("android.settings.NOTIFICATION_POLICY_ACCESS_SETTINGS", choose(13).getAction());
        // With no device admin active, SystemScreens.lockScreen opens ActivityMain with the admin
        // request extra instead of locking.
        assertEquals("device_admin", choose(10).getStringExtra("request_device_admin"));
    }

    @Test
    public void dragSnapsToEdgeSavesPercentAndTapAfterSnapKeepsButtonHidden() {
        connect();
        // A drag 140 px to the right over 1 s, released at x = 150, must snap the button to the
        // right edge, where x = width - halfIconSize.
        touch(button, MotionEvent.ACTION_DOWN, 10, 200, 0);
        touch(button, MotionEvent.ACTION_MOVE, 60, 200, 100);
        touch(button, MotionEvent.ACTION_MOVE, 150, 210, 200);
        touch(button, MotionEvent.ACTION_UP, 150, 210, 1000);
        idle(600);
        assertEquals(size.x - button.halfIconSize, button.layoutParams.x);
        // Positions are saved as percentages of the display: the right edge is 100, and y is
        // layoutParams.y * 100 / size.y.
        assertEquals(100, saved().getInt("location_x", -1));
        assertEquals(button.layoutParams.y * 100 / size.y, saved().getInt("location_y", -1));
        tapButton();
        idle(2500);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // After the snap, opening the menu leaves the button fully transparent while the panel
        // shows.
        assertEquals(0f, button.getAlpha(), 0f);
    }
}
