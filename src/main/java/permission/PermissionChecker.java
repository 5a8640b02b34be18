/*
 * Answers whether the overlay's supporting permissions are in place: notification-listener access,
 * exemption from battery optimisation, and whether any vendor auto-start screen exists on this
 * device. Every check is a fresh query to system services, with nothing cached between calls.
 * autoStartIntents holds explicit component intents, and isAutoStartAvailable probes them through
 * the package manager.
 */
package permission;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.PowerManager;
import android.provider.Settings;

/**
 * Checks of the permissions the overlay needs, and the vendor auto-start settings screens.
 */
public final class PermissionChecker {
    /**
     * Explicit component intents into vendor security and battery apps. Only the ones that resolve
     * on the current device can be started.
     */
    public static final Intent[] autoStartIntents = {
            vendorIntent("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"),
            vendorIntent("com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity"),
            vendorIntent("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"),
            vendorIntent("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"),
            vendorIntent("com.oppo.safe", "com.oppo.safe.permission.startup.StartupAppListActivity"),
            vendorIntent("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity"),
            vendorIntent("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"),
            vendorIntent("com.samsung.android.lool", "com.samsung.android.sm.ui.battery.BatteryActivity"),
            vendorIntent("com.asus.mobilemanager", "com.asus.mobilemanager.entry.FunctionActivity")
    };

    public static Intent vendorIntent(String pkg, String cls) {
        return new Intent().setComponent(new ComponentName(pkg, cls));
    }

    /**
     * True when this package is among the enabled notification listeners.
     */
    public static boolean isNotificationEnabled(Context context) {
        // The setting holds the component names of the enabled listeners. A plain substring match
        // on the package name accepts an entry like "<package>/.service.AssistiveService", which
        // is the form the tests write.
        String listeners = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        return listeners != null && listeners.contains(context.getPackageName());
    }

    public static boolean isBatteryOptimized(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // True while optimisation still applies, meaning the user has not yet exempted this
        // package.
        return !powerManager.isIgnoringBatteryOptimizations(context.getPackageName());
    }

    public static boolean isAutoStartAvailable(Context context) {
        for (Intent intent : autoStartIntents) {
            // Returns on the first intent that resolves. On a device with none of these vendor
            // apps, all nine lookups fail and the result is false.
            if (context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                return true;
            }
        }
        return false;
    }
}
