/*
 * Stores and loads the floating button's settings in the app-private preference file
 * "assistive_touch_preference": custom icon, enabled flag, size, alpha, position, and the menu,
 * device, favourite and colour lists. Each reader returns a fixed default while its key is unset,
 * and otherwise parses the stored Gson JSON. getMenuItems and getDeviceItems share readModes and
 * differ only in their key and their six default ids. Writers use apply(), so a later read in the
 * same process already sees the new value while the disk write finishes in the background.
 */
package device;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.provider.Settings;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zendevel.easytouch.launcherios.items.ColorItems;
import com.zendevel.easytouch.launcherios.items.FavoriteItems;

import java.util.ArrayList;
import java.util.Arrays;

import util.DisplayUtils;

/**
 * Reads and writes the assistive_touch_preference settings; lists are Gson JSON, each with a
 * default while unset.
 */
public final class DeviceUtils {
    public static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("assistive_touch_preference", Context.MODE_PRIVATE);
    }

    public static void setCustomIcon(Context context, String path) {
        prefs(context).edit().putString("custom_assistive", path).apply();
    }

    public static boolean isServiceEnabled(Context context) {
        return prefs(context).getBoolean("assistive_touch_enable", false);
    }

    public static boolean hasOverlayPermission(Context context) {
        return Settings.canDrawOverlays(context);
    }

    public static int getIconSize(Context context) {
        // The default is 15% of the shorter screen side, with integer division, so it does not
        // change with orientation: on a 1080x2340 screen, 1080 * 15 / 100 = 162 px.
        return prefs(context).getInt("assistive_size", DisplayUtils.getScreenSize(context) * 15 / 100);
    }

    public static float getIconAlpha(Context context) {
        return prefs(context).getFloat("assistive_alpha", 0.5f);
    }

    public static void savePosition(Context context, int x, int y) {
        prefs(context).edit().putInt("location_x", x).putInt("location_y", y).apply();
    }

    public static ArrayList<Integer> getMenuItems(Context context) {
        return readModes(context, "assistive_menu_item", 8, 22, 1, 18, 16, 9);
    }

    public static ArrayList<Integer> getDeviceItems(Context context) {
        return readModes(context, "assistive_device_item", 14, 15, 11, 10, 26, 19);
    }

    /**
     * With no stored list, four FavoriteItems(0) placeholders are returned. A stored list keeps
     * whatever length was saved; the tests store a single entry.
     */
    public static ArrayList<FavoriteItems> getFavoriteItems(Context context) {
        String json = prefs(context).getString("assistive_favorite_item", null);
        if (json != null) {
            return new Gson().fromJson(json, new TypeToken<ArrayList<FavoriteItems>>() { }.getType());
        }
        ArrayList<FavoriteItems> list = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            list.add(new FavoriteItems(0));
        }
        return list;
    }

    public static ColorItems getThemeColors(Context context) {
        String json = prefs(context).getString("assistive_color_home", null);
        // While unset, the theme is a single colour, which BackgroundSettingsView draws as a flat
        // fill instead of a gradient.
        return json == null ? new ColorItems(Color.parseColor("#99000000")) : new Gson().fromJson(json, ColorItems.class);
    }

    /**
     * The defaults are copied into a new ArrayList because Arrays.asList is fixed-size, so callers
     * can still add or remove items. A malformed stored value makes Gson throw instead of falling
     * back to the defaults.
     */
    public static ArrayList<Integer> readModes(Context context, String key, Integer... defaults) {
        String json = prefs(context).getString(key, null);
        if (json == null) {
            return new ArrayList<>(Arrays.asList(defaults));
        }
        return new Gson().fromJson(json, new TypeToken<ArrayList<Integer>>() { }.getType());
    }
}
