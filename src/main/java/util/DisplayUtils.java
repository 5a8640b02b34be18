/*
 * Gathers small stateless helpers shared across the screens. They read display metrics for sizes,
 * build a rounded background whose radius scales with screen width, create a cubic ease
 * interpolator, and locate the cropped-icon folder in internal storage. They also supply the fixed
 * list of actions a button gesture can be bound to. Display-based values are read on each call, so
 * they follow the current orientation.
 */
package util;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

import com.zendevel.easytouch.launcherios.R;
import com.zendevel.easytouch.launcherios.items.SettingItems;

import common.ColorRenderer;

import java.io.File;
import java.util.ArrayList;

/**
 * Screen measures and small shared builders.
 */
public final class DisplayUtils {
    public static int getScreenWidth(Context context) {
        // Width in the current orientation, so it swaps with the height on rotation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The shorter screen side, so sizes stay the same in both orientations.
     */
    public static int getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // On a 1080x2340 display this gives 1080 in both portrait and landscape.
        return Math.min(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * A cubic ease curve through (x1, y1) and (x2, 1).
     */
    public static Interpolator createInterpolator(double x1, double y1, double x2) {
        // PathInterpolator draws a cubic Bezier from (0,0) to (1,1). The first control point is
        // (x1, y1), and the second is pinned at y = 1, so the curve ends with a flat ease-out.
        return new PathInterpolator((float) x1, (float) y1, (float) x2, 1.0f);
    }

    public static GradientDrawable createRoundedBackground(Context context, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        // The radius is a fraction of the current width: 1080 / 25 = 43.2 px in portrait, and
        // larger in landscape.
        drawable.setCornerRadius(getScreenWidth(context) / 25f);
        return drawable;
    }

    /**
     * Folder of the cropped icons; made when missing.
     */
    public static String getStoragePath(Context context) {
        // Lives under the app's internal files folder. mkdirs does nothing when the folder already
        // exists, so every call is safe to repeat before the path is used.
        File folder = new File(context.getFilesDir(), "crop");
        folder.mkdirs();
        return folder.getAbsolutePath();
    }

    /**
     * The actions offered for single tap, double tap and long press.
     */
    public static ArrayList getPickerItems() {
        // Returns a raw list of SettingItems in display order. Each entry pairs an action id with
        // its label and icon, and the "none" action (id 0) comes first. The ids are not sorted, so
        // code must match on the id, not on the list position.
        ArrayList list = new ArrayList();
        list.add(new SettingItems(0, R.string.a_none_action, R.drawable.action_none));
        list.add(new SettingItems(29, R.string.menu, R.drawable.action_menu));
        list.add(new SettingItems(1, R.string.a_home, R.drawable.action_home));
        list.add(new SettingItems(8, R.string.a_notification, R.drawable.action_notification));
        list.add(new SettingItems(10, R.string.a_lock, R.drawable.action_lock));
        list.add(new SettingItems(7, R.string.a_setting, R.drawable.action_settings));
        list.add(new SettingItems(4, R.string.a_air, R.drawable.action_airplane));
        list.add(new SettingItems(5, R.string.a_bluetooth, R.drawable.action_bluetooth));
        list.add(new SettingItems(6, R.string.a_brightness, R.drawable.action_brightness));
        list.add(new SettingItems(9, R.string.a_flash_light, R.drawable.action_flashlight));
        list.add(new SettingItems(11, R.string.a_rotation, R.drawable.action_lock_rotate_off));
        list.add(new SettingItems(14, R.string.a_volume_up, R.drawable.action_volume_up));
        list.add(new SettingItems(15, R.string.a_volume_down, R.drawable.action_volume_down));
        list.add(new SettingItems(16, R.string.a_wifi, R.drawable.action_wifi));
        list.add(new SettingItems(17, R.string.a_data, R.drawable.action_data));
        list.add(new SettingItems(19, R.string.a_time_out, R.drawable.action_time_out));
        list.add(new SettingItems(21, R.string.a_hotspot, R.drawable.action_hotpost));
        list.add(new SettingItems(26, R.string.a_sound_mode, R.drawable.action_sound_on));
        list.add(new SettingItems(30, R.string.camera, R.drawable.ic_camera));
        return list;
    }

    public static ColorRenderer createRenderer(int type) {
        return new ColorRenderer(type);
    }
}
