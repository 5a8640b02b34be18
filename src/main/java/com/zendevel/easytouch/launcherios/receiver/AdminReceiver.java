/*
 * Device admin receiver whose enable and disable callbacks only pass through to the base class and
 * add no behavior.
 */
package com.zendevel.easytouch.launcherios.receiver;

import android.app.admin.DeviceAdminReceiver;
import android.content.Context;
import android.content.Intent;

public class AdminReceiver extends DeviceAdminReceiver {
    @Override
    public final void onDisabled(Context context, Intent intent) {
        super.onDisabled(context, intent);
    }

    @Override
    public final void onEnabled(Context context, Intent intent) {
        super.onEnabled(context, intent);
    }
}
