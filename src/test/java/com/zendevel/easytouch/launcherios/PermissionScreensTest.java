/*
 * Robolectric tests for the two permission flows. ActivityRequest is a step-by-step walk through
 * overlay and then notification access that ends by opening the main screen. PermissionActivity is
 * a list of rows with switch images plus an enable control. Permissions are granted by setting
 * Robolectric shadows, followed by a resume, a returned result or a looper run, which are the
 * points where the screens check again. PermissionActivity.initialized is static and is reset
 * before each test so one test's state cannot leak into the next.
 */
package com.zendevel.easytouch.launcherios;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import com.zendevel.easytouch.launcherios.activities.ActivityMain;
import com.zendevel.easytouch.launcherios.activities.ActivityRequest;
import com.zendevel.easytouch.launcherios.activities.PermissionActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import base.PermissionFragment;
import permission.PermissionChecker;

@RunWith(RobolectricTestRunner.class)
public class PermissionScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void resetSharedFlag() {
        PermissionActivity.initialized = false;
    }

    /**
     * Lists this package's AssistiveService in the secure setting for enabled notification
     * listeners.
     */
    private void grantNotificationAccess() {
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/.service.AssistiveService");
    }

    /**
     * Reads the current step from the PermissionFragment held in the permission_page container.
     */
    private static int step(ActivityRequest a) {
        return ((PermissionFragment) a.getSupportFragmentManager().findFragmentById(R.id.permission_page)).step;
    }

    /**
     * Returns the drawable resource an ImageView was created from, which tells the on and off
     * switch images apart.
     */
    private static int image(Activity a, int id) {
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void requestWalksOverlayThenNotificationThenOpensMain() {
        ActivityRequest left = Robolectric.buildActivity(ActivityRequest.class).setup().get();
        // Pressing back on the first screen finishes it.
        left.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(left.isFinishing());

        ActivityController<ActivityRequest> c = Robolectric.buildActivity(ActivityRequest.class).setup();
        ActivityRequest a = c.get();
        // Step 0 asks for overlay access, and continue opens the overlay settings.
        assertEquals(0, step(a));
        a.findViewById(R.id.continue_button).performClick();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(app).getNextStartedActivity().getAction());

        // After the grant, a pause and resume advances to step 1 and shows a toast.
        ShadowSettings.setCanDrawOverlays(true);
        c.pause().resume();
        assertEquals(1, step(a));
        assertEquals(a.getString(R.string.toast_overlay_message), ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.continue_button).performClick();
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS",
                shadowOf(app).getNextStartedActivity().getAction());

        // Once notification access is granted, resuming shows a success toast, opens the main
        // screen and finishes.
        grantNotificationAccess();
        c.pause().resume();
        assertEquals(a.getString(R.string.toast_notification_success), ShadowToast.getTextOfLatestToast());
        assertEquals(ActivityMain.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void permissionScreenShowsMissingRowsAndEnablesOnceGranted() {
        ActivityController<PermissionActivity> c = Robolectric.buildActivity(PermissionActivity.class).setup();
        PermissionActivity a = c.get();
        ShadowActivity sa = shadowOf(a);
        // With nothing granted, all three switches show off, the enable control is hidden, and the
        // auto-start row is hidden because no vendor screen resolves.
        assertEquals(R.drawable.switch_off, image(a, R.id.enableOverlay));
        assertEquals(R.drawable.switch_off, image(a, R.id.enableNotification));
        assertEquals(R.drawable.switch_off, image(a, R.id.enableIgnoreBattery));
        assertEquals(View.GONE, a.findViewById(R.id.enable_control).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.view_auto_start).getVisibility());

        // The overlay and battery rows start for result with codes 1234 and 1235; after the grant
        // and the result, one second of looper time lets the switch image update.
        a.findViewById(R.id.view_overlay).performClick();
        ShadowActivity.IntentForResult overlay = sa.getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.intent.getAction());
        assertEquals(1234, overlay.requestCode);
        ShadowSettings.setCanDrawOverlays(true);
        sa.receiveResult(overlay.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(R.drawable.switch_on, image(a, R.id.enableOverlay));

        a.findViewById(R.id.view_battery_ignore).performClick();
        ShadowActivity.IntentForResult battery = sa.getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, battery.intent.getAction());
        assertEquals(1235, battery.requestCode);
        shadowOf(app.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        sa.receiveResult(battery.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(R.drawable.switch_on, image(a, R.id.enableIgnoreBattery));
        // Notification access is still missing, so the enable control stays hidden.
        assertEquals(View.GONE, a.findViewById(R.id.enable_control).getVisibility());

        a.findViewById(R.id.view_notification).performClick();
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", sa.getNextStartedActivity().getAction());
        grantNotificationAccess();
        // The notification row starts settings without expecting a result; after access is
        // granted, running the looper makes the screen start a new PermissionActivity.
        shadowOf(Looper.getMainLooper()).idle();
        Intent restart = sa.getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), restart.getComponent().getClassName());

        // The new instance shows notification access on and reveals the enable control, whose
        // click opens the main screen.
        PermissionActivity again = Robolectric.buildActivity(PermissionActivity.class, restart).setup().get();
        assertEquals(R.drawable.switch_on, image(again, R.id.enableNotification));
        View enable = again.findViewById(R.id.enable_control);
        assertEquals(View.VISIBLE, enable.getVisibility());
        enable.performClick();
        assertEquals(ActivityMain.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void autoStartRowShowsAndOpensVendorScreenWhenOneResolves() {
        // Making the third vendor auto-start component resolvable is enough to show the row, and
        // its click starts that exact component.
        Intent vendor = PermissionChecker.autoStartIntents[2];
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(vendor.getComponent());
        PermissionActivity a = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        View row = a.findViewById(R.id.view_auto_start);
        assertEquals(View.VISIBLE, row.getVisibility());
        row.performClick();
        assertEquals(vendor.getComponent(), shadowOf(a).getNextStartedActivity().getComponent());
    }
}
