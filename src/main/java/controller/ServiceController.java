/*
 * Owns the two overlay windows of AssistiveService, the floating button and a full-screen panel,
 * builds both in the constructor and adds them through show. show and hide use the button's added
 * flag, so the pair is added or removed together and only once. destroy stops the button's
 * animator and queued messages before hiding. runAction turns a gesture's action id into opening
 * the panel at the button's position or running a menu item of that type through the panel.
 */
package controller;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.zendevel.easytouch.launcherios.service.AssistiveService;

import app.menu.AssistItemView;
import app.menu.FloatingButton;
import app.menu.PanelView;
import device.DeviceUtils;
import device.SystemScreens;

/**
 * Puts the floating button and the menu panel over other apps, and runs the gesture actions.
 */
public final class ServiceController {
    public final AssistiveService service;
    public final WindowManager windowManager;
    public final FloatingButton floatingButton;
    public final PanelView panelView;
    public final WindowManager.LayoutParams panelParams;

    public ServiceController(AssistiveService service) {
        this.service = service;
        windowManager = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
        int size = DeviceUtils.getIconSize(service);
        floatingButton = new FloatingButton(service);
        floatingButton.windowManager = windowManager;
        floatingButton.callback = this;
        floatingButton.halfIconSize = size;
        floatingButton.setAlpha(DeviceUtils.getIconAlpha(service));
        floatingButton.layoutParams = overlayParams(size, size);
        floatingButton.restorePosition(false);
        panelView = new PanelView(service);
        panelView.service = service;
        panelView.windowManager = windowManager;
        panelView.setVisibility(View.GONE);
        // The panel window fills the screen but starts hidden, so it shows only when the menu
        // opens.
        panelParams = overlayParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        show();
    }

    /**
     * From API 26 apps may only use TYPE_APPLICATION_OVERLAY for such windows, older releases use
     * TYPE_PHONE; FLAG_NOT_FOCUSABLE leaves key input with the app underneath, and top-start
     * gravity makes x and y offsets from the top-left corner.
     */
    public static WindowManager.LayoutParams overlayParams(int width, int height) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(width, height,
                Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.START;
        return params;
    }

    /**
     * Shows the overlay while the switch is on and overlays are allowed, else hides it.
     */
    public final void show() {
        // Either check failing removes an overlay already shown, so turning the switch off or
        // losing the permission takes effect on the next call.
        if (!DeviceUtils.isServiceEnabled(service) || !DeviceUtils.hasOverlayPermission(service)) {
            hide();
            return;
        }
        if (!floatingButton.added) {
            // The panel is added first so the button, added after it, sits above it.
            windowManager.addView(panelView, panelParams);
            windowManager.addView(floatingButton, floatingButton.layoutParams);
            floatingButton.setAddView(true);
        }
    }

    public final void hide() {
        if (floatingButton.added) {
            floatingButton.setAddView(false);
            windowManager.removeView(floatingButton);
            windowManager.removeView(panelView);
        }
    }

    public final void destroy() {
        floatingButton.animator.cancel();
        // Passing null removes every pending callback and message, so none of them runs against
        // the views once they are removed.
        floatingButton.handler.removeCallbacksAndMessages(null);
        hide();
    }

    /**
     * 29 opens the menu from the button; any other action runs as the menu item of that type.
     */
    public final void runAction(int actionId) {
        // Action 0 is skipped, so an unassigned gesture does nothing; other ids build a throwaway
        // AssistItemView carrying the type, which becomes the panel's selectedItem before
        // performAction reads it.
        if (actionId == 29) {
            panelView.setVisibility(View.VISIBLE);
            panelView.showMenu(floatingButton, floatingButton.layoutParams.x, floatingButton.layoutParams.y, floatingButton.halfIconSize);
        } else if (actionId != 0) {
            AssistItemView item = new AssistItemView(service);
            item.setType(actionId);
            panelView.selectedItem = item;
            panelView.performAction();
        }
    }

    /**
     * Home (1), the notification shade (8) and the screen lock (10).
     */
    public static void runForType(AssistiveService service, int type) {
        if (type == 1) {
            service.startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else if (type == 8) {
            try {
                Object statusBar = service.getSystemService("statusbar");
                // The status bar service has no public API for this, so expandNotificationsPanel
                // is looked up and called by reflection.
                statusBar.getClass().getMethod("expandNotificationsPanel").invoke(statusBar);
            } catch (Exception ignored) {
                // The shade stays closed where the platform hides this call.
            }
        } else if (type == 10) {
            SystemScreens.lockScreen(service);
        }
    }
}
