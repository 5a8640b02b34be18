/*
 * Notification listener service that hosts a floating overlay and a torch toggle. onCreate
 * prepares the torch state, a configuration-change receiver and a handler. The overlay controller
 * is built only once the listener connects, so every path that touches it checks for null first.
 * onStartCommand reads an id extra from each intent and refreshes the matching part of the
 * overlay, such as the button icon, the button size and alpha, or one panel row. onDestroy
 * unregisters the receiver and tears the overlay down.
 */
package com.zendevel.easytouch.launcherios.service;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.camera2.CameraManager;
import android.os.Handler;
import android.service.notification.NotificationListenerService;
import android.view.WindowManager;
import android.widget.Toast;

import app.menu.FloatingButton;
import app.menu.PanelView;
import app.menu.PostedTask;

import com.zendevel.easytouch.launcherios.R;

import support.ConfigChangeReceiver;

import device.DeviceUtils;
import device.TorchState;

import controller.ServiceController;


public class AssistiveService extends NotificationListenerService {
    public static final int DEFAULT_MODE = 0;
    /**
     * Null until onListenerConnected runs, and null again after onDestroy.
     */
    public ServiceController overlayController;
    public ConfigChangeReceiver configReceiver;
    public final PostedTask actionRunner = new PostedTask(14, this);
    public TorchState torchHelper;
    public Handler handler;

    /**
     * Flips the torch state held in torchHelper.enabled, always using the first camera id.
     */
    public final void toggleTorch() {
        // The enabled flag is the only record of whether the torch is on; it is never read back
        // from the camera.
        TorchState torchHelper = this.torchHelper;
        if (torchHelper.enabled) {
            Context context = torchHelper.context;
            // Cleared before the attempt, so the flag reads off even when switching the torch off
            // fails.
            torchHelper.enabled = false;
            try {
                // "camera" is the CameraManager service name; the manager is looked up again on
                // every toggle and stored on torchHelper.
                CameraManager cameraManager = (CameraManager) context.getSystemService("camera");
                torchHelper.cameraManager = cameraManager;
                if (cameraManager != null) {
                    // A device that reports no camera ids makes index 0 throw, and the catch below
                    // turns that into the error toast.
                    cameraManager.setTorchMode(cameraManager.getCameraIdList()[0], false);
                }
            } catch (Exception e) {
                Toast.makeText(context, R.string.error_splash_light, Toast.LENGTH_SHORT).show();
            }
        } else {
            Context context = torchHelper.context;
            try {
                CameraManager cameraManager = (CameraManager) context.getSystemService("camera");
                torchHelper.cameraManager = cameraManager;
                if (cameraManager != null) {
                    cameraManager.setTorchMode(cameraManager.getCameraIdList()[0], true);
                    // Set only after setTorchMode returns, so a missing manager or any exception
                    // leaves the flag off.
                    torchHelper.enabled = true;
                } else {
                    torchHelper.enabled = false;
                }
            } catch (Exception e) {
                torchHelper.enabled = false;
                Toast.makeText(context, R.string.error_splash_light, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public final void onDestroy() {
        // Balances the registration made in onCreate.
        unregisterReceiver(this.configReceiver);
        ServiceController overlayController = this.overlayController;
        if (overlayController != null) {
            // Hidden before it is destroyed; the field is then nulled so later null checks skip
            // the torn-down overlay.
            overlayController.hide();
            overlayController.destroy();
            this.overlayController = null;
        }
        super.onDestroy();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, as when the system restarts the service, carries no id, so nothing is
        // refreshed.
        if (intent == null) {
            return super.onStartCommand(null, flags, startId);
        }
        // The extra tells which part of the overlay has to be reloaded
        int notificationId = intent.getIntExtra("data_id_notification", -1);
        l1:
        {
            // Id 15 and any unknown id reload nothing. Ids 19 and 21 to 25 reload one part and
            // skip the panel background; 20, or 19 with no overlay yet, fall through to repaint
            // the panel background.
            if (notificationId != 15) {
                switch (notificationId) {
                    case 19:
                        // Shows or hides the overlay depending on whether the overlay permission
                        // is still granted.
                        if (this.overlayController != null) {
                            if (!DeviceUtils.hasOverlayPermission(this)) {
                                this.overlayController.hide();
                                break l1;
                            }
                            this.overlayController.show();
                            break l1;
                        }
                        break;
                    case 20:
                        break;
                    case 21:
                        {
                            ServiceController overlayController = this.overlayController;
                            if (overlayController != null) {
                                overlayController.floatingButton.loadIcon();
                            }
                            break l1;
                        }
                    case 22:
                        {
                            ServiceController overlayController = this.overlayController;
                            if (overlayController != null) {
                                FloatingButton floatingButton = overlayController.floatingButton;
                                // Size and alpha are read fresh from DeviceUtils; the width and
                                // height of the button's layout params change in place before
                                // restorePosition(true) runs.
                                int iconSize = DeviceUtils.getIconSize(floatingButton.getContext());
                                floatingButton.halfIconSize = iconSize;
                                WindowManager.LayoutParams layoutParams = floatingButton.layoutParams;
                                layoutParams.width = iconSize;
                                layoutParams.height = iconSize;
                                floatingButton.setAlpha(DeviceUtils.getIconAlpha(floatingButton.getContext()));
                                floatingButton.restorePosition(true);
                            }
                            break l1;
                        }
                    case 23:
                        {
                            ServiceController overlayController = this.overlayController;
                            if (overlayController != null) {
                                PanelView panelView = overlayController.panelView;
                                // Case 23 reloads the center row's modes, case 24 the bottom row's
                                // modes and case 25 the top row's favorites, each read from
                                // DeviceUtils with the panel's context.
                                panelView.centerItem.setModes(DeviceUtils.getMenuItems(panelView.getContext()));
                            }
                            break l1;
                        }
                    case 24:
                        {
                            ServiceController overlayController = this.overlayController;
                            if (overlayController != null) {
                                PanelView panelView = overlayController.panelView;
                                panelView.bottomItem.setModes(DeviceUtils.getDeviceItems(panelView.getContext()));
                            }
                            break l1;
                        }
                    case 25:
                        {
                            ServiceController overlayController = this.overlayController;
                            if (overlayController != null) {
                                PanelView panelView = overlayController.panelView;
                                panelView.topItem.setFavorites(DeviceUtils.getFavoriteItems(panelView.getContext()));
                            }
                            break l1;
                        }
                    default:
                        break l1;
                }
                ServiceController overlayController = this.overlayController;
                if (overlayController != null) {
                    overlayController.panelView.applyBackground();
                }
            }
        }
        // Every path, including ids that reload nothing, ends here and returns the base class's
        // result.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // Must exist before toggleTorch runs, because that method reads torchHelper without a null
        // check.
        this.torchHelper = new TorchState(this, 1);
        this.configReceiver = new ConfigChangeReceiver(this);
        IntentFilter filter = new IntentFilter();
        // CONFIGURATION_CHANGED is delivered only to receivers registered at run time, so the
        // receiver has to be registered here; onDestroy unregisters it.
        filter.addAction("android.intent.action.CONFIGURATION_CHANGED");
        registerReceiver(this.configReceiver, filter);
        // Created on the thread running onCreate, which is the main thread for a service, so
        // anything posted to it runs on that thread's looper.
        this.handler = new Handler();
    }

    @Override
    public final void onListenerConnected() {
        super.onListenerConnected();
        // Overlay needs the listener connection, so it is built here rather than in onCreate. A
        // reconnect replaces it, so the previous overlay leaves the screen first.
        if (this.overlayController != null) {
            this.overlayController.destroy();
        }
        this.overlayController = new ServiceController(this);
    }
}
