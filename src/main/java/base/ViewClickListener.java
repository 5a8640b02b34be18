/*
 * Opens the system settings screen for whichever permission step ActivityRequest shows at the
 * moment of the tap; the step is read from the activity, not from kind.
 */
package base;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.zendevel.easytouch.launcherios.activities.ActivityRequest;

/**
 * Continue button of ActivityRequest: opens the settings screen of the step on show.
 */
public final class ViewClickListener implements View.OnClickListener {
    public final int kind;
    public final ActivityRequest activity;

    public ViewClickListener(int kind, ActivityRequest activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent;
        // The overlay screen is opened for this app's own package; any step other than
        // OVERLAY_STEP opens the notification-listener settings.
        if (activity.currentPermission == ActivityRequest.OVERLAY_STEP) {
            intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName()));
        } else {
            intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
        }
        activity.startActivity(intent);
    }
}
