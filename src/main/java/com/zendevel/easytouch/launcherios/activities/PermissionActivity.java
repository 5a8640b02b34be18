/*
 * Shows a permission screen with on/off images for overlay drawing, notification listener access
 * and battery-optimization exemption, plus an auto-start row. When initialized is false, onCreate
 * registers a PermissionHost observer on the enabled notification listeners secure setting. It
 * then binds the views, paints the images and attaches PermissionClickListener codes only to rows
 * whose permission is missing. onResume repaints the images and the continue control, so changes
 * made in system settings show on return. startMainActivity replaces the whole task with
 * ActivityMain.
 */
package com.zendevel.easytouch.launcherios.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.zendevel.easytouch.launcherios.R;

import base.BaseActivity;
import base.PermissionClickListener;
import base.PermissionHost;
import base.PermissionResultRunnable;

import permission.PermissionChecker;

public class PermissionActivity extends BaseActivity {

    /**
     * Static, so one value is shared by every instance; while it is false each onCreate registers
     * a new observer.
     */
    public static boolean initialized = false;
    public ImageView overlaySwitch, notificationSwitch, batterySwitch;
    public AppCompatTextView enableControl;
    public RelativeLayout overlayLayout, batteryLayout, notificationLayout, autoStartLayout;
    /**
     * Stays null when onCreate skips registration, which is why onDestroy checks for null before
     * unregistering.
     */
    public PermissionHost notificationObserver;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);
        this.applyWindowsInsert(findViewById(R.id.root_view));
        if (!initialized) {
            this.notificationObserver = new PermissionHost(this, getContentResolver());
            this.notificationObserver.settingName = "enabled_notification_listeners";
            Uri settingUri = Settings.Secure.getUriFor("enabled_notification_listeners");
            // false for notifyForDescendants: only changes to this exact setting URI are
            // delivered.
            this.notificationObserver.resolver.registerContentObserver(settingUri, false, this.notificationObserver);
            // Called directly once so the observer handles the current value without waiting for
            // the first change.
            this.notificationObserver.onChange(true);
        }
        overlayLayout = findViewById(R.id.view_overlay);
        batteryLayout = findViewById(R.id.view_battery_ignore);
        notificationLayout = findViewById(R.id.view_notification);
        enableControl = findViewById(R.id.enable_control);
        autoStartLayout = findViewById(R.id.view_auto_start);
        overlaySwitch = findViewById(R.id.enableOverlay);
        batterySwitch = findViewById(R.id.enableIgnoreBattery);
        notificationSwitch = findViewById(R.id.enableNotification);
        // Must come after the findViewById calls above, because refreshSwitches dereferences all
        // three image views.
        refreshSwitches();

        boolean isOverlayEnabled;
        // Any exception from canDrawOverlays counts as not granted; updateEnableControl and
        // refreshSwitches use the same rule.
        try {
            isOverlayEnabled = Settings.canDrawOverlays(this);
        } catch (Exception e) {
            isOverlayEnabled = false;
        }
        // Listeners go only on rows missing their permission at creation; onResume adds none, so a
        // row granted here stays without a listener until onCreate runs again.
        if (!isOverlayEnabled) {
            overlayLayout.setOnClickListener(new PermissionClickListener(this,3));
        }

        if (PermissionChecker.isBatteryOptimized(this)) {
            batteryLayout.setOnClickListener(new PermissionClickListener(this,2));
        }
        if (!PermissionChecker.isNotificationEnabled(this)) {
            notificationLayout.setOnClickListener(new PermissionClickListener(this,4));
        }
        // Attached unconditionally, even when the row is hidden just below.
        autoStartLayout.setOnClickListener(new PermissionClickListener(this,5));

        updateEnableControl();
        if (!PermissionChecker.isAutoStartAvailable(this)) {
            findViewById(R.id.view_auto_start).setVisibility(View.GONE);
        }

        findViewById(R.id.back_screen).setOnClickListener(new PermissionClickListener(this,1));
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (this.notificationObserver != null) {
            this.notificationObserver.resolver.unregisterContentObserver(this.notificationObserver);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes post a PermissionResultRunnable on the main looper after 1000 ms, with
        // argument 0 for 1234 and 1 for 1235; any other code is ignored.
        if (requestCode == 1234) {
            new Handler(Looper.getMainLooper()).postDelayed(new PermissionResultRunnable(this, 0), 1000L);
        } else if (requestCode == 1235) {
            new Handler(Looper.getMainLooper()).postDelayed(new PermissionResultRunnable(this, 1), 1000L);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        refreshSwitches();
        updateEnableControl();
    }

    @Override
    public final void onPermissionsGranted() {
        startMainActivity();
    }

    /**
     * Shows the continue control only when notification access, overlay drawing and no battery
     * optimization all hold. For example, notification on and overlay granted but battery still
     * optimized gives false, so the control is hidden and disabled. The overlay check is skipped
     * when notification access is off.
     */
    public final void updateEnableControl() {
        boolean allPermissionsGranted = false;
        if (PermissionChecker.isNotificationEnabled(this)) {
            boolean isOverlayGranted;
            try {
                isOverlayGranted = Settings.canDrawOverlays(this);
            } catch (Exception e) {
                isOverlayGranted = false;
            }
            allPermissionsGranted = isOverlayGranted && !PermissionChecker.isBatteryOptimized(this);
        }
        if (allPermissionsGranted) {
            enableControl.setVisibility(View.VISIBLE);
            enableControl.setEnabled(true);
            // A new listener with code 0 is attached on every call that finds everything granted.
            enableControl.setOnClickListener(new PermissionClickListener(this, 0));
        } else {
            enableControl.setVisibility(View.GONE);
            enableControl.setEnabled(false);
        }
    }

    public final void startMainActivity() {
        Intent mainIntent = new Intent(this, ActivityMain.class);
        // NEW_TASK with CLEAR_TASK clears the current task first, so ActivityMain becomes its root
        // and Back does not return here.
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(mainIntent);
    }

    public final void refreshSwitches() {
        // loads PermissionChecker before the checks below
        Intent[] intents = PermissionChecker.autoStartIntents;
        boolean isOverlayGranted;
        try {
            isOverlayGranted = Settings.canDrawOverlays(this);
        } catch (Exception e) {
            isOverlayGranted = false;
        }
        // A granted permission shows the on image and disables the view; a missing one shows off
        // and stays enabled.
        if (isOverlayGranted) {
            overlaySwitch.setImageResource(R.drawable.switch_on);
            overlaySwitch.setEnabled(false);
        } else {
            overlaySwitch.setImageResource(R.drawable.switch_off);
            overlaySwitch.setEnabled(true);
        }

        if (PermissionChecker.isNotificationEnabled(this)) {
            notificationSwitch.setImageResource(R.drawable.switch_on);
            notificationSwitch.setEnabled(false);
        } else {
            notificationSwitch.setImageResource(R.drawable.switch_off);
            notificationSwitch.setEnabled(true);
        }

        // Inverted compared with the other two: being optimized means the exemption is missing, so
        // it shows the off image.
        if (PermissionChecker.isBatteryOptimized(this)) {
            batterySwitch.setImageResource(R.drawable.switch_off);
            batterySwitch.setEnabled(true);
        } else {
            batterySwitch.setImageResource(R.drawable.switch_on);
            batterySwitch.setEnabled(false);
        }
    }
}
