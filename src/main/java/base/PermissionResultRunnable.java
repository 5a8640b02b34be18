package base;

import com.zendevel.easytouch.launcherios.activities.PermissionActivity;

/**
 * Re-reads the permission rows after the overlay (0) or battery (1) settings screen returns.
 */
public final class PermissionResultRunnable implements Runnable {
    public final PermissionActivity activity;
    public final int kind;

    public PermissionResultRunnable(PermissionActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Both kinds do the same: the switch rows refresh before the enable control updates.
        activity.refreshSwitches();
        activity.updateEnableControl();
    }
}
