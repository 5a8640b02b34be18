package app.menu;

import android.view.View;

/**
 * Kind 0 ends hideMenu: the panel leaves the screen with its top and bottom layouts closed. Kind 1
 * runs on a thread after the Wi-Fi panel opened: it waits, then re-reads the item states.
 */
public final class PanelAction implements Runnable {
    public final PanelView panel;
    public final int kind;

    public PanelAction(PanelView panel, int kind) {
        this.panel = panel;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 1) {
            try {
                // An interrupt only ends the wait early; the states are still re-read.
                Thread.sleep(2000L);
            } catch (InterruptedException ignored) {
            }
            // Item states are views, so the update is posted to the main thread.
            panel.post(() -> panel.centerItem.updateItemStates(panel.service, panel.wifiManager, panel.bluetoothAdapter, panel.audioManager));
            return;
        }
        // Both side layouts are put back at one third size and fully transparent before the panel
        // itself goes.
        for (View layout : new View[]{panel.topItem, panel.bottomItem}) {
            layout.setVisibility(View.GONE);
            layout.setAlpha(0.0f);
            layout.setScaleX(0.33333334f);
            layout.setScaleY(0.33333334f);
        }
        panel.setVisibility(View.GONE);
    }
}
