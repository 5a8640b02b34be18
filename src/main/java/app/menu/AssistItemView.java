/*
 * Builds one grid cell: an icon stacked over a two-line white label, all sized from the screen
 * width. Content comes from setApp with an app item, setApp with a favorite (handed to a loader on
 * a new thread), or setType, which maps a numeric action id to a label and drawable. Touches tint
 * the cell while it is pressed and post a delayed task on the cell's own handler. Position is kept
 * as view translation, set at once or animated by moveTo.
 */
package app.menu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.picker.MessageCallback;
import util.DisplayUtils;

import com.zendevel.easytouch.launcherios.R;
import com.zendevel.easytouch.launcherios.customview.TextLight;
import com.zendevel.easytouch.launcherios.items.AppItems;
import com.zendevel.easytouch.launcherios.items.FavoriteItems;
import com.zendevel.easytouch.launcherios.items.SettingItems;

import java.util.ArrayList;
import java.util.Iterator;

public final class AssistItemView extends LinearLayout {

    public AppItems app;
    /**
     * When true, touch feedback leaves the icon and label colours alone.
     */
    public boolean selected;
    public ItemClickListener clickListener;
    public final ImageView icon;
    public final TextLight label;
    /**
     * Set on ACTION_DOWN and cleared on ACTION_UP.
     */
    public boolean pressed;
    public final Handler handler;
    public final PostedTask longPressAction;
    /**
     * Lets setType show the id 0 entry instead of blanking the cell.
     */
    public boolean noneAllowed;
    /**
     * Stays -1 until setType is called.
     */
    public int type;
    public ItemLayout container;
    /**
     * x and y hold the last target of a non-animated moveTo; animated moves leave them unchanged,
     * so getLocation reports that last immediate position.
     */
    public float x;
    public float y;

    public AssistItemView(Context context) {
        super(context);
        longPressAction = new PostedTask(9, this);
        type = -1;
        setOrientation(VERTICAL);
        int screenWidth = DisplayUtils.getScreenWidth(context);
        // Icon side padding is a fifth of the 24%-of-width cell: for a 1080 px screen, 1080*24/100
        // = 259, and 259/5 = 51 px, with 51*8/12 = 34 px above and below.
        int padding = screenWidth * 24 / 100 / 5;
        ImageView imageView = new ImageView(context);
        this.icon = imageView;
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        int verticalPadding = padding * 8 / 12;
        this.icon.setPadding(padding, verticalPadding, padding, verticalPadding);
        // Height 0 with weight 1 gives the icon all the height the label does not take.
        addView(this.icon, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
        TextLight textLight = new TextLight(context);
        this.label = textLight;
        textLight.setTextColor(Color.WHITE);
        // Text size is 3% of the screen width in pixels, e.g. 32.4 px on a 1080 px screen.
        this.label.setTextSize(TypedValue.COMPLEX_UNIT_PX, (screenWidth * 3.0f) / 100.0f);
        this.label.setGravity(Gravity.CENTER_HORIZONTAL);
        // A fixed two-line height keeps cells with short and long labels the same size.
        this.label.setLines(2);
        int i = screenWidth / 100;
        this.label.setPadding(i, 0, i, i);
        addView(this.label, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Handler(Callback) binds to the Looper of the constructing thread, so the view must be
        // built on a thread that has one.
        this.handler = new Handler(new MessageCallback(1, this));
    }

    /**
     * Sends the cell back to the centre of a 3x3 grid of 24% cells: 1080*48/200 = 259 (integer
     * division), which is one cell width, so the target is (259, 259).
     */
    public final void resetPosition() {
        float screenWidth = (DisplayUtils.getScreenWidth(getContext()) * 48) / 200;
        moveTo(screenWidth, screenWidth, true);
    }

    /**
     * With z false the translation is applied at once and x and y are recorded; with z true only
     * the animation runs.
     */
    public final void moveTo(float f, float f2, boolean z) {
        if (!z) {
            x = f;
            y = f2;
            setTranslationX(f);
            setTranslationY(f2);
            return;
        }
        // 300 ms animation with no start delay; a new call replaces the running translation.
        animate().translationX(f).translationY(f2).setDuration(300L).setStartDelay(0L).setInterpolator(DisplayUtils.createInterpolator(0.185d, 0.64d, 0.42d)).start();
    }

    public AppItems getApp() {
        return this.app;
    }

    public Point getLocation() {
        // Coordinates are truncated toward zero by the int casts.
        return new Point((int) this.x, (int) this.y);
    }

    public int getType() {
        return this.type;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        ImageView imageView = this.icon;
        TextView textView = this.label;
        // A selected item keeps its own colours, so the press tint
        // is skipped for it.
        if (action == MotionEvent.ACTION_DOWN) {
            if (!this.selected) {
                textView.setTextColor(Color.parseColor("#5fa8f6"));
                imageView.setColorFilter(Color.parseColor("#7bc7f0"));
            }
            this.pressed = true;
            // The press task runs 170 ms after the finger goes down.
            this.handler.postDelayed(this.longPressAction, 170L);
        } else if (action == MotionEvent.ACTION_UP) {
            this.pressed = false;
            if (!this.selected) {
                textView.setTextColor(Color.WHITE);
                imageView.clearColorFilter();
            }
        }
        return true;
    }

    public void setApp(AppItems appItems) {
        // appItems must be non-null, since its label is read at once.
        this.app = appItems;
        TextLight textLight = this.label;
        String appItemsLabel = appItems.getLabel();
        textLight.setText(appItemsLabel);
        ImageView imageView = this.icon;
        // Padding is 24/500 of the width, biased toward the top: for 1080 px, i = 51, giving 51
        // left and right, 34 above and 17 below.
        int i = (DisplayUtils.getScreenWidth(getContext()) * 24) / 500;
        imageView.setPadding(i, (i * 2) / 3, i, i / 3);
        // Clears any tint left by an earlier press.
        imageView.clearColorFilter();
        if (appItems.getDraw() != null) {
            imageView.setImageDrawable(appItems.getDraw());
        } else {
            // A missing drawable falls back to the ic_null resource.
            imageView.setImageResource(R.drawable.ic_null);
        }
    }

    public void setApp(FavoriteItems favoriteItems) {
        // Returns as soon as the thread starts; the loader does its work off the calling thread.
        new Thread(new FavoriteAppLoader(this, 4, favoriteItems)).start();
    }

    public void setImage(int i) {
        this.icon.setImageResource(i);
    }

    public void setType(int i) {
        // The type is stored before the lookup, so it is kept even when no entry matches.
        this.type = i;
        // Lookup table from action id to label string and drawable; ids 13 and 26 share the same
        // label and icon.
        ArrayList arrayList = new ArrayList();
        arrayList.add(new SettingItems(0, R.string.a_none_action, R.drawable.action_none));
        arrayList.add(new SettingItems(1, R.string.a_home, R.drawable.action_home));
        arrayList.add(new SettingItems(4, R.string.a_air, R.drawable.action_airplane));
        arrayList.add(new SettingItems(5, R.string.a_bluetooth, R.drawable.action_bluetooth));
        arrayList.add(new SettingItems(6, R.string.a_brightness, R.drawable.action_brightness));
        arrayList.add(new SettingItems(7, R.string.a_setting, R.drawable.action_settings));
        arrayList.add(new SettingItems(8, R.string.a_notification, R.drawable.action_notification));
        arrayList.add(new SettingItems(9, R.string.a_flash_light, R.drawable.action_flashlight));
        arrayList.add(new SettingItems(10, R.string.a_lock, R.drawable.action_lock));
        arrayList.add(new SettingItems(11, R.string.a_rotation, R.drawable.action_lock_rotate_off));
        arrayList.add(new SettingItems(12, R.string.a_rotation_on, R.drawable.action_lock_rotate_on));
        arrayList.add(new SettingItems(13, R.string.a_sound, R.drawable.action_sound_on));
        arrayList.add(new SettingItems(14, R.string.a_volume_up, R.drawable.action_volume_up));
        arrayList.add(new SettingItems(15, R.string.a_volume_down, R.drawable.action_volume_down));
        arrayList.add(new SettingItems(16, R.string.a_wifi, R.drawable.action_wifi));
        arrayList.add(new SettingItems(17, R.string.a_data, R.drawable.action_data));
        arrayList.add(new SettingItems(18, R.string.a_favorite, R.drawable.action_star));
        arrayList.add(new SettingItems(19, R.string.a_time_out, R.drawable.action_time_out));
        arrayList.add(new SettingItems(21, R.string.a_hotspot, R.drawable.action_hotpost));
        arrayList.add(new SettingItems(22, R.string.a_devices, R.drawable.action_divice));
        arrayList.add(new SettingItems(26, R.string.a_sound, R.drawable.action_sound_on));
        arrayList.add(new SettingItems(27, R.string.a_mute, R.drawable.action_sound_off));
        arrayList.add(new SettingItems(28, R.string.a_vibration, R.drawable.action_vibrate));
        arrayList.add(new SettingItems(29, R.string.menu, R.drawable.action_menu));
        arrayList.add(new SettingItems(30, R.string.camera, R.drawable.ic_camera));
        // Scans every entry; an id not in the table leaves the current label and icon as they
        // were.
        Iterator it = arrayList.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            SettingItems settingItems = (SettingItems) it.next();
            if (settingItems.getId() == i) {
                // Id 0 is shown only when noneAllowed is set; otherwise the icon and label are
                // cleared.
                if (settingItems.getId() != 0) {
                    this.label.setText(settingItems.getText());
                    this.icon.setImageResource(settingItems.getImage());
                } else if (this.noneAllowed) {
                    this.label.setText(settingItems.getText());
                    this.icon.setImageResource(settingItems.getImage());
                } else {
                    this.icon.setImageResource(0);
                    this.label.setText("");
                }
            }
        }
    }
}
