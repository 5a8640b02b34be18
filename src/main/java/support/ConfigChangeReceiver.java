package support;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zendevel.easytouch.launcherios.service.AssistiveService;

/**
 * On a configuration change, such as a rotation, puts the floating button back on screen.
 */
public final class ConfigChangeReceiver extends BroadcastReceiver {
    public final AssistiveService service;

    public ConfigChangeReceiver(AssistiveService service) {
        this.service = service;
    }

    /**
     * The receiver does no work itself. The restore runs later on service.handler's queue.
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        // Posted, so the display already has its new size when the position is restored.
        service.handler.post(service.actionRunner);
    }
}
