/*
 * Settings page that edits one assistive grid: a square FavoriteMenuLayout 72% of the screen wide,
 * a thin divider, and a bottom row holding a reset button, an item count and an UpDownBar. setId
 * picks which grid is edited, loading menu, device or favorite items from DeviceUtils with a
 * three-item minimum. Tapping a cell records it in selectedItem and opens a chooser, either an
 * ActionDialog over a fixed action list or an AppPickDialog. The bar's click listener casts its
 * result back to this page to reach grid and updateCountText.
 */
package app.menu;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import actions.ClickAction;
import app.zentatra.ActionCallback;
import device.DeviceUtils;
import app.dialogs.AppPickDialog;
import app.dialogs.ActionDialog;
import util.DisplayUtils;

import com.zendevel.easytouch.launcherios.R;
import com.zendevel.easytouch.launcherios.activities.ActivityMenu;
import com.zendevel.easytouch.launcherios.customview.TextLight;
import com.zendevel.easytouch.launcherios.customview.TextMedium;
import com.zendevel.easytouch.launcherios.items.SettingItems;

import java.util.ArrayList;

public final class AssistMenuPage extends OptionsPanel implements UpDownResult, ItemClickListener {

    /**
     * Cell the next chooser result belongs to; each tap overwrites it.
     */
    public AssistItemView selectedItem;
    /**
     * Created on the first tap that reaches the app picker, then the same list is passed to every
     * later AppPickDialog.
     */
    public ArrayList customItems;
    /**
     * Set only through setId; until then it matches no R.id, so taps go to the app picker.
     */
    public int menuId;
    public final TextLight countLabel;
    public final FavoriteMenuLayout grid;

    public AssistMenuPage(Context context) {
        super(context);
        // The context must be an ActivityMenu, or this cast throws ClassCastException.
        ActivityMenu activityMenu = (ActivityMenu) context;
        int screenWidth = DisplayUtils.getScreenWidth(context);
        // Spacing unit is 1/25 of the width: for 1080 px, i2 = 43 and i3 = 129, so each bottom-row
        // child gets margins 10 left, 21 top and bottom, and 25 right.
        int i2 = screenWidth / 25;
        int i3 = i2 * 3;
        LinearLayout createSection = addSection(0);
        createSection.setGravity(Gravity.CENTER);
        grid = new FavoriteMenuLayout(context);
        grid.setItemClickResult(this);
        // Square grid, 777 px on each side for a 1080 px screen, matching three 259 px cells.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth * 72 / 100, (screenWidth * 72) / 100);
        createSection.addView(this.grid, layoutParams);
        View view = new View(context);
        view.setAlpha(0.6f);
        view.setBackgroundColor(Color.parseColor("#888888"));
        // Divider is 2 px high across the full width.
        createSection.addView(view, LayoutParams.MATCH_PARENT, 2);
        RelativeLayout relativeLayout = new RelativeLayout(context);
        // The bottom row is 12% of the width high.
        createSection.addView(relativeLayout, LayoutParams.MATCH_PARENT, (screenWidth * 12) / 100);
        // Shared text size of 4% of the width, 43.2 px on a 1080 px screen.
        float f = (4.0f * screenWidth) / 100.0f;
        int i4 = i2 / 2;
        UpDownBar upDownBar = new UpDownBar(context);
        upDownBar.setId(111);
        // UpDownClickListener casts this result back to AssistMenuPage, so this page must be the
        // bar's result.
        upDownBar.setUpDownResult(this);
        upDownBar.setBackgroundResource(R.drawable.bg_gray);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams2.setMargins(i2 / 4, i4, i3 / 5, i4);
        // The bar sits at the end edge, the count to its left, and reset at the start edge.
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_END);
        relativeLayout.addView(upDownBar, layoutParams2);
        this.countLabel = new TextLight(context);
        this.countLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, f);
        this.countLabel.setGravity(Gravity.CENTER);
        this.countLabel.setTextColor(Color.parseColor("#222222"));
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams3.setMargins(i2 / 4, i4, i3 / 5, i4);
        layoutParams3.addRule(RelativeLayout.LEFT_OF, upDownBar.getId());
        relativeLayout.addView(this.countLabel, layoutParams3);
        TextMedium textMedium = new TextMedium(context);
        textMedium.setText(R.string.reset);
        textMedium.setTextSize(TypedValue.COMPLEX_UNIT_PX, f);
        textMedium.setTextColor(Color.parseColor("#3478f6"));
        textMedium.setGravity(Gravity.CENTER);
        textMedium.setOnClickListener(new ClickAction(3, this));
        // Horizontal padding is a fixed 20 px, unlike the width-scaled sizes around it.
        textMedium.setPadding(20, 0, 20, 0);
        textMedium.setBackgroundResource(R.drawable.bg_gray);
        RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams4.setMargins(i2 / 4, i4, i3 / 5, i4);
        layoutParams4.addRule(RelativeLayout.ALIGN_PARENT_START);
        relativeLayout.addView(textMedium, layoutParams4);
    }

    @Override
    public final void onItemClick(ItemLayout itemLayout, AssistItemView assistItemView) {
        this.selectedItem = assistItemView;
        if (this.menuId == R.id.assistive_device) {
            // Device actions: 18 entries, including lock (10) but not favorite (18) or devices
            // (22).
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
            arrayList.add(new SettingItems(26, R.string.a_sound_mode, R.drawable.action_sound_on));
            arrayList.add(new SettingItems(14, R.string.a_volume_up, R.drawable.action_volume_up));
            arrayList.add(new SettingItems(15, R.string.a_volume_down, R.drawable.action_volume_down));
            arrayList.add(new SettingItems(16, R.string.a_wifi, R.drawable.action_wifi));
            arrayList.add(new SettingItems(17, R.string.a_data, R.drawable.action_data));
            arrayList.add(new SettingItems(19, R.string.a_time_out, R.drawable.action_time_out));
            arrayList.add(new SettingItems(21, R.string.a_hotspot, R.drawable.action_hotpost));
            arrayList.add(new SettingItems(30, R.string.camera, R.drawable.ic_camera));
            showItemPicker(arrayList);
        } else if (this.menuId == R.id.assistive_menu) {
            // Menu actions: 19 entries, adding favorite (18) and devices (22) and dropping lock
            // (10).
            ArrayList arrayList2 = new ArrayList();
            arrayList2.add(new SettingItems(0, R.string.a_none_action, R.drawable.action_none));
            arrayList2.add(new SettingItems(1, R.string.a_home, R.drawable.action_home));
            arrayList2.add(new SettingItems(4, R.string.a_air, R.drawable.action_airplane));
            arrayList2.add(new SettingItems(5, R.string.a_bluetooth, R.drawable.action_bluetooth));
            arrayList2.add(new SettingItems(6, R.string.a_brightness, R.drawable.action_brightness));
            arrayList2.add(new SettingItems(7, R.string.a_setting, R.drawable.action_settings));
            arrayList2.add(new SettingItems(8, R.string.a_notification, R.drawable.action_notification));
            arrayList2.add(new SettingItems(9, R.string.a_flash_light, R.drawable.action_flashlight));
            arrayList2.add(new SettingItems(11, R.string.a_rotation, R.drawable.action_lock_rotate_off));
            arrayList2.add(new SettingItems(14, R.string.a_volume_up, R.drawable.action_volume_up));
            arrayList2.add(new SettingItems(15, R.string.a_volume_down, R.drawable.action_volume_down));
            arrayList2.add(new SettingItems(16, R.string.a_wifi, R.drawable.action_wifi));
            arrayList2.add(new SettingItems(17, R.string.a_data, R.drawable.action_data));
            arrayList2.add(new SettingItems(19, R.string.a_time_out, R.drawable.action_time_out));
            arrayList2.add(new SettingItems(18, R.string.a_favorite, R.drawable.action_star));
            arrayList2.add(new SettingItems(21, R.string.a_hotspot, R.drawable.action_hotpost));
            arrayList2.add(new SettingItems(22, R.string.a_devices, R.drawable.action_divice));
            arrayList2.add(new SettingItems(26, R.string.a_sound_mode, R.drawable.action_sound_on));
            arrayList2.add(new SettingItems(30, R.string.camera, R.drawable.ic_camera));
            showItemPicker(arrayList2);
        } else {
            if (this.customItems == null) {
                this.customItems = new ArrayList();
            }
            // The dialog works on customItems directly, so changes stay in that list for the next
            // tap.
            AppPickDialog customItemDialog = new AppPickDialog(getContext(), this.customItems, new ViewRefresher(this));
            customItemDialog.show();
        }
    }

    public final void showItemPicker(ArrayList list) {
        // The choice comes back through ActionCallback with this page as target.
        new ActionDialog(getContext(), list, new ActionCallback(6, this)).show();
    }

    /**
     * Text is the grid size, a space, then the icons_assis string, e.g. "5 " followed by that
     * string.
     */
    public final void updateCountText() {
        FavoriteMenuLayout favoriteMenuLayout = this.grid;
        TextLight textLight = this.countLabel;
        int size = favoriteMenuLayout.getSize();
        StringBuilder sb = new StringBuilder();
        if (size <= 1) {
            sb.append(favoriteMenuLayout.getSize());
            sb.append(" ");
            sb.append(getResources().getString(R.string.icons_assis));
        } else {
            sb.append(favoriteMenuLayout.getSize());
            sb.append(" ");
            sb.append(getResources().getString(R.string.icons_assis));
        }
        textLight.setText(sb.toString());
    }

    @Override // android.view.View
    public void setId(int i) {
        this.menuId = i;
        setTitle(this.menuId);
        FavoriteMenuLayout favoriteMenuLayout = this.grid;
        // Each known id loads its own item source and sets a minimum of 3; any other id only sets
        // the title.
        if (i == R.id.assistive_menu) {
            favoriteMenuLayout.setModes(DeviceUtils.getMenuItems(getContext()));
            favoriteMenuLayout.setMinItem(3);
        }
        if (i == R.id.assistive_device) {
            favoriteMenuLayout.setMinItem(3);
            favoriteMenuLayout.setModes(DeviceUtils.getDeviceItems(getContext()));
        }
        if (i == R.id.assistive_favorites) {
            favoriteMenuLayout.setMinItem(3);
            favoriteMenuLayout.setFavorites(DeviceUtils.getFavoriteItems(getContext()));
        }
        // Runs after loading so the count matches the newly loaded grid.
        updateCountText();
    }
}
