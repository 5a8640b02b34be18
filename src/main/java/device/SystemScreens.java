package device;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.zendevel.easytouch.launcherios.activities.ActivityMain;
import com.zendevel.easytouch.launcherios.receiver.AdminReceiver;

/**
 * Settings screens and the screen lock started from the floating menu.
 */
public final class SystemScreens {
    /**
     * Mobile-data settings; throws when the device has no such screen.
     */
    public static void openMobileDataSettings(Context context) {
        // NEW_TASK is required because the context may be a service, and starting an activity from
        // a non-activity context without it throws.
        context.startActivity(new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Fallback: the main settings screen.
     */
    public static void openSettings(Context context) {
        context.startActivity(new Intent(Settings.ACTION_SETTINGS).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Asks for the access to write system settings.
     */
    public static void requestWriteSettings(Context context) {
        // The "package:" URI opens the screen at this app's own entry instead of the full list.
        context.startActivity(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + context.getPackageName()))
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Locks the screen as device admin; without admin, ActivityMain asks for it.
     */
    public static void lockScreen(Context context) {
        DevicePolicyManager manager = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        // lockNow throws SecurityException unless this receiver is an active admin, so it is
        // checked first.
        if (manager.isAdminActive(new ComponentName(context, AdminReceiver.class))) {
            manager.lockNow();
        } else {
            // AssistiveServiceTest expects the value "device_admin" under this extra.
            context.startActivity(new Intent(context, ActivityMain.class).putExtra("request_device_admin", "device_admin")
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
