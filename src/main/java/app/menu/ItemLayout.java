/*
 * Base layout for the floating menu. It owns a list of item views, builds them from type codes and
 * places them by count in a square of 72 hundredths of the screen size value, with items of 24
 * hundredths. It also refreshes each item's look from the current device state. setModes clears
 * all children and items, creates one item per code through createItem, then picks a placement by
 * count. updateItemStates walks the items and, by type, dims toggles that are off, restores full
 * alpha for toggles that are on, or swaps the type or icon to match rotation lock, ringer mode or
 * screen timeout. The click listener is copied into items when they are created, so
 * setItemClickResult should come before setModes.
 */
package app.menu;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.widget.RelativeLayout;

import com.zendevel.easytouch.launcherios.R;
import com.zendevel.easytouch.launcherios.service.AssistiveService;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;

import util.DisplayUtils;

public class ItemLayout extends RelativeLayout {
    /**
     * Items in layout order. The list is created once and only ever cleared, never replaced.
     */
    public final ArrayList<AssistItemView> items;
    public ItemClickListener itemClickListener;

    /**
     * Reads the screen-off timeout in milliseconds (30000 if the setting is absent) and picks an
     * icon by whole seconds. Example: 45000 ms gives 45, which is not below 40 but is below 70, so
     * it gets the one-minute icon; 19999 ms truncates to 19 and gets the 15-second icon.
     */
    public static void applyScreenTimeoutIcon(final Context context, final AssistItemView assistItemView) {
        final int timeout = Settings.System.getInt(context.getContentResolver(), "screen_off_timeout", 30000);
        assistItemView.setImage(timeout / 1000 < 20 ? R.drawable.action_15s : ((timeout / 1000 < 40) ? R.drawable.action_30s : (((timeout / 1000 < 70) ? R.drawable.action_1m : ((timeout / 1000 < 150) ? R.drawable.action_2m : ((timeout / 1000 < 350) ? R.drawable.action_5m : ((timeout / 1000 < 650) ? R.drawable.action_10m : R.drawable.action_30m)))))));
    }

    public final void fadeOut() {
        this.animate().alpha(0.0f).setDuration(300L).start();
    }

    /**
     * Sends every item back through resetPosition; an empty list does nothing.
     */
    public void hide() {
        if (this.items == null || this.items.size() == 0) {
            return;
        }
        final Iterator<AssistItemView> iterator = this.items.iterator();
        while (iterator.hasNext()) {
            iterator.next().resetPosition();

        }
    }

    public ItemLayout(final Context context) {
        super(context);
        this.items = new ArrayList<>();
    }

    /**
     * Creates an item, gives it this layout as container along with the current click listener,
     * and adds it at item size. The caller still has to place it with moveTo.
     */
    public final AssistItemView createItem(final int type) {
        final int itemSize = DisplayUtils.getScreenSize(this.getContext()) * 24 / 100;
        final AssistItemView view = new AssistItemView(this.getContext());
        view.clickListener = this.itemClickListener;
        view.container = this;
        view.setType(type);
        this.addView(view, itemSize, itemSize);
        return view;
    }

    public final void layoutTwoItems() {
        final int menuSize = DisplayUtils.getScreenSize(this.getContext()) * 72 / 100;
        final int itemSize = DisplayUtils.getScreenSize(this.getContext()) * 24 / 100;
        this.items.get(0).moveTo(itemSize / 10.0f, (menuSize - itemSize) / 2.0f, false);
        this.items.get(1).moveTo(menuSize - itemSize * 11.0f / 10.0f, (menuSize - itemSize) / 2.0f, false);
    }

    public final void layoutThreeItems() {
        this.layoutTwoItems();
        final int itemSize = DisplayUtils.getScreenSize(this.getContext()) * 24 / 100;
        this.items.get(2).moveTo((DisplayUtils.getScreenSize(this.getContext()) * 72 / 100 - itemSize) / 2.0f, itemSize / 10.0f, false);
    }

    /**
     * Places a left pair, one item at top center and a right pair. For a value of 1000, the top
     * item lands at (240, 0) and the right pair at x = 480, y = 360 and 120.
     */
    public final void layoutFiveItems() {
        final int menuSize = DisplayUtils.getScreenSize(this.getContext()) * 72 / 100;
        final int itemSize = DisplayUtils.getScreenSize(this.getContext()) * 24 / 100;
        final float half = menuSize / 2.0f;
        this.items.get(0).moveTo(0.0f, half + itemSize / 10.0f, false);
        this.items.get(1).moveTo(0.0f, half - itemSize, false);
        this.items.get(2).moveTo((menuSize - itemSize) / 2.0f, 0.0f, false);
        this.items.get(3).moveTo(menuSize - itemSize, half, false);
        this.items.get(4).moveTo(menuSize - itemSize, half - itemSize, false);
    }

    /**
     * Each toggle type either dims and continues, which skips the alpha reset at the end of the
     * loop, or breaks to reach setAlpha(1.0f). Types that swap their type or icon, and unlisted
     * types, continue without touching alpha, so they keep whatever alpha they had before.
     */
    public final void updateItemStates(final AssistiveService assistiveService, final WifiManager wifiManager, final BluetoothAdapter bluetoothAdapter, final AudioManager audioManager) {
        final Iterator<AssistItemView> iterator = items.iterator();
        while (iterator.hasNext()) {
            final AssistItemView assistItemView = iterator.next();
            switch (assistItemView.getType()) {
                case 5: {
                    if (!bluetoothAdapter.isEnabled()) {
                        assistItemView.setAlpha(0.5f);
                        continue;
                    }
                    break;
                }
                case 4: {
                    boolean airplaneModeOn;
                    try {
                        // A missing setting counts as airplane mode off, so the item is dimmed.
                        airplaneModeOn = Settings.System.getInt(getContext().getContentResolver(), "airplane_mode_on") == 1;
                    } catch (Settings.SettingNotFoundException e) {
                        airplaneModeOn = false;
                    }
                    if (!airplaneModeOn) {
                        assistItemView.setAlpha(0.5f);
                        continue;
                    }
                    break;
                }
                case 6: {
                    int brightnessMode = 1;
                    try {
                        brightnessMode = Settings.System.getInt(getContext().getContentResolver(), "screen_brightness_mode");
                    } catch (Exception e) {
                        // Treat a missing setting as automatic brightness.
                    }
                    if (brightnessMode != 1) {
                        assistItemView.setAlpha(0.5f);
                        continue;
                    }
                    break;
                }
                case 9: {
                    // Reads the enabled flag from the service's torch helper, so the service
                    // passed in must be non-null.
                    if (!assistiveService.torchHelper.enabled) {
                        assistItemView.setAlpha(0.5f);
                        continue;
                    }
                    break;
                }
                case 17: {
                    final ConnectivityManager connectivityManager = (ConnectivityManager) getContext().getSystemService("connectivity");
                    boolean mobileDataOn = false;
                    try {
                        // Hidden API, reached through reflection.
                        final Method method = Class.forName(connectivityManager.getClass().getName())
                                .getDeclaredMethod("getMobileDataEnabled");
                        method.setAccessible(true);
                        mobileDataOn = (Boolean) method.invoke(connectivityManager);
                    } catch (Exception e) {
                        // Treat an unreadable state as mobile data off.
                    }
                    if (!mobileDataOn) {
                        assistItemView.setAlpha(0.5f);
                        continue;
                    }
                    break;
                }
                case 16: {
                    if (!wifiManager.isWifiEnabled()) {
                        assistItemView.setAlpha(0.5f);
                        continue;
                    }
                    break;
                }
                case 21: {
                    // Gets WifiManager through the application context; a null manager counts as
                    // hotspot off.
                    final WifiManager apManager = (WifiManager) getContext().getApplicationContext().getSystemService("wifi");
                    boolean hotspotOn;
                    if (apManager != null) {
                        try {
                            // Hidden API; states 12 and 13 mean the hotspot is turning on or on.
                            final Method method = apManager.getClass().getDeclaredMethod("getWifiApState");
                            method.setAccessible(true);
                            final int state = (Integer) method.invoke(apManager, (Object[]) null);
                            hotspotOn = state == 12 || state == 13;
                        } catch (Exception e) {
                            e.printStackTrace();
                            hotspotOn = false;
                        }
                    } else {
                        hotspotOn = false;
                    }
                    if (!hotspotOn) {
                        assistItemView.setAlpha(0.5f);
                        continue;
                    }
                    break;
                }
                case 11:
                case 12: {
                    // A rotation setting of 1 switches the item to type 11. Anything else,
                    // including a missing setting read as 0, switches it to type 12. Alpha is left
                    // unchanged.
                    if (Settings.System.getInt(getContext().getContentResolver(), "accelerometer_rotation", 0) == 1) {
                        assistItemView.setType(11);
                        continue;
                    }
                    assistItemView.setType(12);
                    continue;
                }
                case 13:
                case 26:
                case 27:
                case 28: {
                    // A normal ringer gives type 13, vibrate gives 28 and silent gives 27, so a
                    // single item moves among these codes as the mode changes.
                    if (audioManager.getRingerMode() != AudioManager.RINGER_MODE_SILENT) {
                        if (audioManager.getRingerMode() != AudioManager.RINGER_MODE_VIBRATE) {
                            assistItemView.setType(13);
                            continue;
                        }
                        assistItemView.setType(28);
                        continue;
                    } else {
                        assistItemView.setType(27);
                        continue;
                    }
                }
                case 19: {
                    // Only the icon changes; type and alpha stay as they are.
                    applyScreenTimeoutIcon(getContext(), assistItemView);
                    continue;
                }
                default:
                    continue;
            }
            assistItemView.setAlpha(1.0f);
        }
    }

    public void setItemClickResult(final ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Removes the children before clearing the list so that old items are detached. Placement
     * follows the same count rules as the favorites menu, with no animation. An empty list, or
     * more than eight codes, gets no placement.
     */
    public void setModes(final ArrayList<Integer> list) {
        final int menuSize = DisplayUtils.getScreenSize(this.getContext()) * 72 / 100;
        final int itemSize = DisplayUtils.getScreenSize(this.getContext()) * 24 / 100;
        this.removeAllViews();
        this.items.clear();
        for (int i = 0; i < list.size(); i++) {
            this.items.add(this.createItem(list.get(i)));
        }
        switch (this.items.size()) {
            case 1:
                this.items.get(0).moveTo((menuSize - itemSize) / 2.0f, (menuSize - itemSize) / 2.0f, false);
                break;
            case 2:
                this.layoutTwoItems();
                break;
            case 3:
                this.layoutThreeItems();
                break;
            case 4:
                this.layoutThreeItems();
                // The fourth item goes to bottom center, one tenth of an item in from the edge:
                // (240, 456) for a value of 1000.
                this.items.get(3).moveTo((menuSize - itemSize) / 2.0f, menuSize - itemSize * 11.0f / 10.0f, false);
                break;
            case 5:
                this.layoutFiveItems();
                break;
            case 6:
                this.layoutFiveItems();
                this.items.get(5).moveTo((menuSize - itemSize) / 2.0f, menuSize - itemSize, false);
                break;
            case 7:
            case 8:
                for (int i2 = 0; i2 < this.items.size(); ++i2) {
                    // Skip the center cell of the 3x3 grid.
                    int cell;
                    // Example for seven items: indices 0 to 3 fill cells 0 to 3 and indices 4 to 6
                    // fill cells 5 to 7, so cell 8 stays empty.
                    if (i2 >= 4) {
                        cell = i2 + 1;
                    } else {
                        cell = i2;
                    }
                    this.items.get(i2).moveTo(itemSize * (cell % 3), itemSize * (cell / 3), false);
                }
                break;
        }
    }
}
