/*
 * Serves every row of the permission screen with one listener class, kind choosing the action. A
 * row can call onPermissionsGranted, finish the screen, or open the system page for battery
 * exemption, overlay drawing or notification access, or a vendor auto-start screen.
 */
package base;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.zendevel.easytouch.launcherios.activities.PermissionActivity;

import permission.PermissionChecker;

/**
 * Rows of PermissionActivity: 0 enable control, 1 back, 2 battery exemption, 3 overlay,
 * 4 notification access, 5 vendor auto start.
 */
public final class PermissionClickListener implements View.OnClickListener {
    public final PermissionActivity activity;
    public final int kind;

    public PermissionClickListener(PermissionActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        Uri packageUri = Uri.parse("package:" + activity.getPackageName());
        switch (kind) {
            case 0 -> activity.onPermissionsGranted();
            case 1 -> activity.finish();
            // The request codes 1235 and 1234 tag the battery and overlay results when they return
            // to the activity.
            case 2 -> activity.startActivityForResult(new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, packageUri), 1235);
            case 3 -> activity.startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, packageUri), 1234);
            case 4 -> activity.startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
            default -> {
                // Candidates are tried in order and only the first that resolves to an installed
                // activity is started; when none resolves, the tap does nothing.
                for (Intent intent : PermissionChecker.autoStartIntents) {
                    if (activity.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                        activity.startActivity(intent);
                        return;
                    }
                }
            }
        }
    }
}
