/*
 * Popup menu opened from the floating button. A CardView holds three centred layouts: the main
 * item grid, a favourites layout and a device-toggle overlay. showMenu scales the card up from the
 * button's position and size and records that starting transform; hideMenu reuses it to shrink the
 * card back and fade the button in. Item taps arrive through onItemClick. Types 18 and 22 open the
 * sub-layouts, items of the favourites layout launch apps, and the rest go to performAction, whose
 * return value decides whether the panel closes. service and windowManager are assigned from
 * outside and are used by showMenu and the actions.
 */
package app.menu;

import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.zendevel.easytouch.launcherios.R;
import com.zendevel.easytouch.launcherios.activities.ActivityMain;
import com.zendevel.easytouch.launcherios.activities.SplashActivity;
import com.zendevel.easytouch.launcherios.items.AppItems;
import com.zendevel.easytouch.launcherios.service.AssistiveService;

import com.zendevel.easytouch.launcherios.items.ColorItems;
import controller.ServiceController;
import device.DeviceUtils;
import device.SystemScreens;
import permission.PermissionChecker;
import util.DisplayUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PanelView extends RelativeLayout implements ItemClickListener {
    /**
     * Side of the square card: 75 percent of what DisplayUtils.getScreenSize returns.
     */
    public final int menuSize;
    /**
     * The button passed to showMenu. hideMenu dereferences it, so hideMenu needs a prior showMenu.
     */
    public View fadingView;
    public AssistiveService service;

    public final CardView card;
    public final RelativeLayout content;
    public final WifiManager wifiManager;
    public final AudioManager audioManager;
    public final BluetoothAdapter bluetoothAdapter;

    public final ItemLayout centerItem;
    public final BackButtonView topItem;
    public final AssistOverlay bottomItem;

    public WindowManager windowManager;
    /**
     * Item whose action performAction runs. Each path that returns true clears it; onItemClick
     * clears it when false is returned.
     */
    public AssistItemView selectedItem;

    /**
     * Together with the two translations, the card's collapsed transform over the button, set in
     * showMenu.
     */
    public float scale;
    public float translationX;
    public float translationY;
    public ColorItems theme;


    public PanelView(final Context context) {
        super(context);
        int screenSize = DisplayUtils.getScreenSize(context);
        // For example, a screen size of 1080 gives menuSize 810, a corner radius of about 77.1 and
        // an elevation of 32.4.
        this.menuSize = (screenSize * 75) / 100;
        this.card = new CardView(getContext(), (AttributeSet) null);
        this.card.setCardBackgroundColor(Color.TRANSPARENT);
        this.card.setRadius(((float) screenSize) / 14.0f);
        this.card.setCardElevation(((float) screenSize) * 3.0f / 100.0f);
        // Centre pivots let showMenu compute its translation offsets as (menuSize - size) / 2.
        this.card.setPivotY(((float) this.menuSize) / 2.0f);
        this.card.setPivotX(((float) this.menuSize) / 2.0f);
        // The card starts transparent; showMenu fades it in.
        this.card.setAlpha(0.0f);
        this.content = new RelativeLayout(context);
        applyBackground();
        this.card.addView(this.content, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(this.card, this.menuSize, this.menuSize);


        // Items use 72 percent of the screen size; for 1080 that is 777, slightly smaller than the
        // 810 card.
        int itemSize = (screenSize * 72) / 100;
        this.centerItem = new ItemLayout(context);
        this.centerItem.setId(123);
        this.centerItem.setItemClickResult(this);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(itemSize, itemSize);
        // All three layouts share the card centre.
        params1.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.content.addView(this.centerItem, params1);
        this.centerItem.setModes(DeviceUtils.getMenuItems(context));
        // The main grid starts hidden. showMenu restores its alpha and moves its items into place.
        this.centerItem.hide();


        this.topItem = new BackButtonView(context);
        this.topItem.setId(124);
        // The index passed to OnBackResult tells the two sub-layouts apart: 0 for favourites, 1
        // for the device overlay.
        this.topItem.setBackResult(new OnBackResult(this, 0));
        this.topItem.setItemClickResult(this);
        this.topItem.setPivotY(((float) itemSize) / 2.0f);
        this.topItem.setPivotX(((float) itemSize) / 2.0f);
        // Hidden state is one-third scale, transparent and GONE. Picking type 18 animates it
        // to full size.
        this.topItem.setScaleX(0.33333334f);
        this.topItem.setScaleY(0.33333334f);
        this.topItem.setAlpha(0.0f);
        this.topItem.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(itemSize, itemSize);
        params2.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.content.addView(this.topItem, params2);
        this.topItem.setFavorites(DeviceUtils.getFavoriteItems(context));


        this.bottomItem = new AssistOverlay(context);
        this.bottomItem.setId(125);
        this.bottomItem.setBackResult(new OnBackResult(this, 1));
        this.bottomItem.setItemClickResult(this);
        this.bottomItem.setPivotY(((float) itemSize) / 2.0f);
        this.bottomItem.setPivotX(((float) itemSize) / 2.0f);
        this.bottomItem.setScaleX(0.33333334f);
        this.bottomItem.setScaleY(0.33333334f);
        this.bottomItem.setAlpha(0.0f);
        this.bottomItem.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(itemSize, itemSize);
        params3.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.content.addView(this.bottomItem, params3);
        this.bottomItem.setModes(DeviceUtils.getDeviceItems(context));


        this.wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        // From API 31 the adapter is taken from BluetoothManager; older versions use the static
        // default adapter.
        if (Build.VERSION.SDK_INT >= 31) {
            this.bluetoothAdapter = bluetoothManager.getAdapter();
        } else {
            this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }

    }

    /**
     * Runs the action for selectedItem's type. It returns true when the panel should close, and
     * false for toggles that update the item's icon or alpha in place so the panel stays open. A
     * null selection returns true straight away.
     */
    public final boolean performAction() {
        AssistItemView assistItemView = this.selectedItem;
        if (assistItemView == null) {
            return true;
        }
        switch (assistItemView.getType()) {
            case 1:
            case 2:
            case 3:
            case 8:
            case 20:
            case 31:
                // These types are delegated unchanged to ServiceController.runForType.
                ServiceController.runForType(service, selectedItem.getType());
                break;
            case 4:

                try {
                    Context context = this.service;
                    // Opens the airplane-mode settings screen; if starting it throws,
                    // SystemScreens.openSettings is used instead.
                    Intent intent = new Intent("android.settings.AIRPLANE_MODE_SETTINGS");
                    // Required when starting an activity from a service context.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    break;
                } catch (Exception e) {
                    SystemScreens.openSettings(this.service);
                    break;
                }
            case 5:
                boolean isAllowed;
                // The permission checked depends on the API level: BLUETOOTH_CONNECT from 31,
                // ACCESS_FINE_LOCATION before. If it is not granted, ActivityMain opens with a
                // request_bluetooth extra and the panel closes.
                if (Build.VERSION.SDK_INT >= 31) {
                    AssistiveService assistiveService = this.service;
                    Intent[] intents = PermissionChecker.autoStartIntents;
                    isAllowed = androidx.core.content.PermissionChecker.checkSelfPermission(assistiveService, "android.permission.BLUETOOTH_CONNECT") == PackageManager.PERMISSION_GRANTED;
                } else {
                    AssistiveService assistiveService = this.service;
                    Intent[] intents = PermissionChecker.autoStartIntents;
                    isAllowed = androidx.core.content.PermissionChecker.checkSelfPermission(assistiveService, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED;
                }
                if (!isAllowed) {
                    Intent intent = new Intent(this.service, ActivityMain.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.putExtra("request_permission", "request_bluetooth");
                    this.service.startActivity(intent);
                    this.selectedItem = null;
                    return true;
                } else if (this.bluetoothAdapter.isEnabled()) {
                    this.bluetoothAdapter.disable();
                    break;
                } else {
                    this.bluetoothAdapter.enable();
                    break;
                }
            case 6: {
                Context context = getContext();
                Intent[] intents = PermissionChecker.autoStartIntents;
                // Changing system settings needs the write-settings grant. Without it, the request
                // screen opens and the panel closes.
                if (!Settings.System.canWrite(context)) {
                    SystemScreens.requestWriteSettings(getContext());
                    this.selectedItem = null;
                    return true;
                }
                Context writeContext = getContext();
                // If the read fails, the default of 1 makes the write store 0. For example, a
                // stored mode of 1 (automatic) is written as 0, the re-read gives 0, and the item
                // dims to 0.5.
                int mode = 1;
                try {
                    mode = Settings.System.getInt(writeContext.getContentResolver(), "screen_brightness_mode");
                } catch (Exception e) {
                }
                Settings.System.putInt(writeContext.getContentResolver(), "screen_brightness_mode", mode == 0 ? 1 : 0);
                // The value is read back rather than assumed, so the alpha reflects what was
                // actually stored.
                Context readContext = getContext();
                int newMode = 1;
                try {
                    newMode = Settings.System.getInt(readContext.getContentResolver(), "screen_brightness_mode");
                } catch (Exception e) {
                }
                if (newMode == 1) {
                    this.selectedItem.setAlpha(1.0f);
                } else {
                    this.selectedItem.setAlpha(0.5f);
                }
                return false;
            }
            case 7: {
                Context context = this.service;
                // Starts SplashActivity in a new, cleared task.
                Intent intent = new Intent(context, SplashActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(intent);
                break;
            }
            case 9:
                this.service.toggleTorch();
                // The alpha follows torchHelper.enabled as it is after the toggle: full when on,
                // half when off.
                if (this.service.torchHelper.enabled) {
                    this.selectedItem.setAlpha(1.0f);
                } else {
                    this.selectedItem.setAlpha(0.5f);
                }
                return false;
            case 10:
                // From API 28 locking goes through runForType; older versions use
                // SystemScreens.lockScreen.
                if (Build.VERSION.SDK_INT >= 28) {
                    ServiceController.runForType(this.service, this.selectedItem.getType());
                    break;
                } else {
                    SystemScreens.lockScreen(this.service);
                    break;
                }
            case 11:
            case 12: {
                Context context = getContext();
                Intent[] intents = PermissionChecker.autoStartIntents;
                if (!Settings.System.canWrite(context)) {
                    SystemScreens.requestWriteSettings(getContext());
                    this.selectedItem = null;
                    return true;
                }
                // Rotation counts as enabled only when the stored value is 1; a missing value
                // counts as off.
                boolean rotationEnabled = Settings.System.getInt(getContext().getContentResolver(), "accelerometer_rotation", 0) == 1;
                Context settingsContext = getContext();
                boolean canWrite = Settings.System.canWrite(settingsContext);
                if (!canWrite) {
                    Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.parse("package:" + settingsContext.getPackageName()));
                    settingsContext.startActivity(intent);
                }
                if (canWrite) {
                    Settings.System.putInt(getContext().getContentResolver(), "accelerometer_rotation", rotationEnabled ? 0 : 1);
                }
                // The type is chosen from the state before the toggle. If rotation was on, it is
                // now off and the type becomes 12. If it was off, it is now on and the type
                // becomes 11.
                this.selectedItem.setType(!rotationEnabled ? 11 : 12);
                return false;
            }
            case 13:
            case 26:
            case 27:
            case 28:
                // All four ringer types need notification-policy access. Without it, that settings
                // screen opens and the panel closes.
                if (!((NotificationManager) this.service.getSystemService(Context.NOTIFICATION_SERVICE)).isNotificationPolicyAccessGranted()) {
                    Intent intent = new Intent("android.settings.NOTIFICATION_POLICY_ACCESS_SETTINGS");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    this.service.startActivity(intent);
                    this.selectedItem = null;
                    return true;
                }
                // Cycle the ringer: silent -> vibrate -> normal -> silent
                if (this.audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
                    // Each ringer mode maps to an item type: vibrate to 28, normal to 13, silent
                    // to 27.
                    this.audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
                    this.selectedItem.setType(28);
                } else if (this.audioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) {
                    this.audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                    this.selectedItem.setType(13);
                } else {
                    this.audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                    this.selectedItem.setType(27);
                }
                return false;
            case 14:
                // Returning false keeps the panel open for repeated presses.
                this.audioManager.adjustVolume(AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_VIBRATE);
                return false;
            case 15:
                // Like the raise case, this keeps the panel open.
                this.audioManager.adjustVolume(AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_VIBRATE);
                return false;
            case 16:

                try {
                    Context context = this.service;
                    // From API 29 the Wi-Fi panel opens; older versions open the wireless settings
                    // screen.
                    Intent intent = Build.VERSION.SDK_INT >= 29 ? new Intent("android.settings.panel.action.WIFI") : new Intent("android.settings.WIRELESS_SETTINGS");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } catch (Exception e) {
                    SystemScreens.openSettings(this.service);
                }
                // The alpha comes from the Wi-Fi state before any change: currently enabled gives
                // 0.5, disabled gives 1.0.
                if (this.wifiManager.isWifiEnabled()) {
                    this.selectedItem.setAlpha(0.5f);
                } else {
                    this.selectedItem.setAlpha(1.0f);
                }
                // Runs PanelAction kind 1 on a new thread, then the panel closes.
                new Thread(new PanelAction(this, 1)).start();
                break;
            case 17:
                try {
                    SystemScreens.openMobileDataSettings(this.service);
                    break;
                } catch (Exception e) {
                    SystemScreens.openSettings(this.service);
                    break;
                }
            case 19: {
                Context context = getContext();
                Intent[] intents = PermissionChecker.autoStartIntents;
                if (!Settings.System.canWrite(context)) {
                    SystemScreens.requestWriteSettings(getContext());
                    this.selectedItem = null;
                    return true;
                }
                // The stored timeout (default 30000 ms) is converted to seconds and advanced one
                // step through 15, 30, 60, 120, 300, 600, 1800 and back to 15. For example, 60000
                // ms is 60 s, which is below 70, so 120000 ms is written.
                int seconds = Settings.System.getInt(getContext().getContentResolver(), "screen_off_timeout", 30000) / 1000;
                int timeout = 30;
                if (seconds >= 20) {
                    if (seconds < 40) {
                        timeout = 60;
                    } else if (seconds < 70) {
                        timeout = 120;
                    } else if (seconds < 150) {
                        timeout = 300;
                    } else if (seconds < 350) {
                        timeout = 600;
                    } else if (seconds < 650) {
                        timeout = 1800;
                    } else {
                        timeout = 15;
                    }
                }
                Settings.System.putInt(getContext().getContentResolver(), "screen_off_timeout", timeout * 1000);
                ItemLayout.applyScreenTimeoutIcon(getContext(), this.selectedItem);
                return false;
            }
            case 21:

                try {
                    Context context = this.service;
                    Intent intent = new Intent("android.intent.action.MAIN", null);
                    intent.addCategory("android.intent.category.LAUNCHER");
                    // Targets the tethering screen by explicit component in com.android.settings;
                    // if that fails, the general settings open.
                    intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.TetherSettings"));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    break;
                } catch (Exception e) {
                    SystemScreens.openSettings(this.service);
                    break;
                }
            case 30: {
                Context context = this.service;
                try {
                    Intent intent = new Intent("android.media.action.STILL_IMAGE_CAMERA");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    break;
                } catch (Exception e) {
                    // If no camera activity can start, a toast is shown and the panel still
                    // closes.
                    Toast.makeText(context, R.string.cancel_not_open, Toast.LENGTH_SHORT).show();
                    break;
                }
            }
        }
        // Every case that breaks out of the switch ends here and closes the panel.
        this.selectedItem = null;
        return true;
    }

    @Override
    public final void onItemClick(ItemLayout itemLayout, AssistItemView assistItemView) {
        // Items from the favourites layout are recognised by the layout's id and never reach
        // performAction.
        int id = itemLayout.getId();
        BackButtonView backButtonView = topItem;
        if (id == backButtonView.getId()) {
            if (assistItemView.getApp() != null) {
                Context context = getContext();
                AppItems appInfo = assistItemView.getApp();
                try {
                    // Below API 26, or when the app has no user handle, an explicit launcher
                    // intent is used. Otherwise LauncherApps starts the activity whose
                    // ComponentName.toString() equals the stored component string; if none
                    // matches, nothing starts.
                    if (Build.VERSION.SDK_INT < 26 || appInfo.getUserHandle() == null) {
                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_LAUNCHER);
                        intent.setComponent(new ComponentName(appInfo.getPkg(), appInfo.getClassName()));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } else {
                        LauncherApps launcherApps = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
                        List<LauncherActivityInfo> activityList = launcherApps.getActivityList(appInfo.getPkg(), appInfo.getUserHandle());
                        for (int i = 0; i < activityList.size(); i++) {
                            if (appInfo.getComponentName().equals(activityList.get(i).getComponentName().toString())) {
                                launcherApps.startMainActivity(activityList.get(i).getComponentName(), appInfo.getUserHandle(), null, null);
                                break;
                            }
                        }
                    }
                } catch (ActivityNotFoundException e) {
                    // Only ActivityNotFoundException is caught here, and it shows a toast.
                    Toast.makeText(context, R.string.not_app, Toast.LENGTH_SHORT).show();
                }
            } else {
                // A favourites item without an app opens SplashActivity.
                Context context = this.service;
                Intent intent = new Intent(context, SplashActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(intent);
            }
        } else if (assistItemView.getType() == 22) {
            AssistiveService assistiveService = this.service;
            WifiManager wifi = this.wifiManager;
            BluetoothAdapter bluetooth = this.bluetoothAdapter;
            AudioManager audio = this.audioManager;
            AssistOverlay assistOverlay = this.bottomItem;
            // The overlay's toggle states are refreshed before it animates from the tapped item's
            // location to full size, while the main grid fades out. The method returns, so the
            // panel stays open.
            assistOverlay.updateItemStates(assistiveService, wifi, bluetooth, audio);
            assistOverlay.setPoint(assistItemView.getLocation());
            assistOverlay.setVisibility(View.VISIBLE);
            assistOverlay.animate().alpha(1.0f).scaleX(1.0f).scaleY(1.0f).translationX(0.0f).translationY(0.0f).setDuration(350).withEndAction(null).setInterpolator(DisplayUtils.createInterpolator(0.185d, 0.64d, 0.42d)).start();
            Iterator<AssistItemView> it = assistOverlay.items.iterator();
            while (it.hasNext()) {
                AssistItemView next = it.next();
                next.moveTo(next.x, next.y, true);
            }
            this.centerItem.fadeOut();
            return;
        } else if (assistItemView.getType() == 18) {
            // Same opening sequence as type 22, for the favourites layout.
            backButtonView.setPoint(assistItemView.getLocation());
            backButtonView.setVisibility(View.VISIBLE);
            backButtonView.animate().alpha(1.0f).scaleX(1.0f).scaleY(1.0f).translationX(0.0f).translationY(0.0f).setDuration(350).withEndAction(null).setInterpolator(DisplayUtils.createInterpolator(0.185d, 0.64d, 0.42d)).start();
            Iterator<AssistItemView> it = backButtonView.items.iterator();
            while (it.hasNext()) {
                AssistItemView next = it.next();
                next.moveTo(next.x, next.y, true);
            }
            this.centerItem.fadeOut();
            return;
        } else {
            this.selectedItem = assistItemView;
            // A false result means the item changed in place, so the panel stays open and the
            // selection is dropped.
            if (!performAction()) {
                this.selectedItem = null;
                return;
            }
        }
        // Reached after app launches, SplashActivity starts and performAction results that close
        // the panel.
        hideMenu();
    }

    /**
     * Reverses showMenu using the stored scale and translations. The button fades back to full
     * alpha over 230 ms while the card shrinks over 280 ms, and PanelAction kind 0 runs when the
     * animation ends.
     */
    public final void hideMenu() {
        this.centerItem.hide();
        this.fadingView.animate().alpha(1.0f).setDuration(230).start();
        this.card.animate().scaleX(this.scale).scaleY(this.scale).translationX(this.translationX).translationY(this.translationY).alpha(0.0f).setDuration(280).withEndAction(new PanelAction(this, 0)).start();
    }

    /**
     * Places the card over the button (x, y, size), then animates it to full size at a target
     * spot. The scaled card keeps its centre pivot, so shifting by offset = (menuSize - size) / 2
     * lines its top-left up with (x, y). For example, with menuSize 810, size 150 and x 900: scale
     * is about 0.185, offset is 330 and translationX is 570. The scaled card then spans 900 to
     * 1050.
     */
    public final void showMenu(FloatingButton windowView, int x, int y, int size) {
        this.centerItem.updateItemStates(this.service, this.wifiManager, this.bluetoothAdapter, this.audioManager);
        this.fadingView = windowView;
        float menuSizeF = (float) this.menuSize;
        this.scale = ((float) size) / menuSizeF;
        this.card.setScaleX(this.scale);
        this.card.setScaleY(this.scale);
        float offset = ((float) (this.menuSize - size)) / 2.0f;
        this.translationX = ((float) x) - offset;
        float startY = ((float) y) - offset;
        this.translationY = startY;
        this.card.setTranslationX(this.translationX);
        this.card.setTranslationY(this.translationY);
        Point point = new Point();
        this.windowManager.getDefaultDisplay().getRealSize(point);
        int rotation = this.windowManager.getDefaultDisplay().getRotation();
        // The target is always centred horizontally; vertically it is centred only when the
        // display is rotated.
        float targetX = ((float) (point.x - this.menuSize)) / 2.0f;
        float targetY;
        if (rotation != Surface.ROTATION_0) {
            targetY = ((float) (point.y - this.menuSize)) / 2.0f;
        } else {
            // Keep the menu within a tenth of the screen height from the top and bottom edges
            float screenHeight = (float) point.y;
            float margin = screenHeight / 10.0f;
            // For example, with a height of 2340 the margin is 234 and a card of 810 can go as low
            // as 1296. A startY of 100 becomes 234, and 2000 becomes 1296.
            targetY = startY < margin ? margin : Math.min(startY, screenHeight - (menuSizeF + margin));
        }
        ArrayList<AssistItemView> items = this.centerItem.items;
        // Item positions are reset only when the grid has items.
        if (!(items == null || items.size() == 0)) {
            if (((double) this.centerItem.getAlpha()) != 1.0d) {
                this.centerItem.setAlpha(1.0f);
            }
            Iterator<AssistItemView> it = items.iterator();
            while (it.hasNext()) {
                AssistItemView next = it.next();
                next.moveTo(next.x, next.y, true);
            }
        }
        // The button fades out over 200 ms while the card grows over 250 ms.
        windowView.animate().alpha(0.0f).setDuration(200).start();
        this.card.animate().scaleX(1.0f).scaleY(1.0f).alpha(1.0f).translationX(targetX).translationY(targetY).setDuration(250).withEndAction(null).setInterpolator(DisplayUtils.createInterpolator(0.185d, 0.64d, 0.42d)).start();
    }

    public final void applyBackground() {
        int[] colors = DeviceUtils.getThemeColors(getContext()).getColors();
        // A single theme colour is used as a solid fill; several colours become a diagonal
        // gradient from top-left to bottom-right.
        if (colors.length == 1) {
            this.content.setBackgroundColor(colors[0]);
        } else {
            this.content.setBackground(new GradientDrawable(GradientDrawable.Orientation.TL_BR, colors));
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        // Motion event action codes are not negative, so any touch the panel itself receives,
        // outside its children, starts hideMenu.
        if (motionEvent.getAction() >= 0) {
            hideMenu();
        }
        return super.onTouchEvent(motionEvent);
    }
}
