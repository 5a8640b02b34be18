/*
 * Takes the action id chosen in the picker and works out from the clicked view's id which gesture
 * row it belongs to. It saves both the id and its label resource under that gesture's keys, then
 * asks ActivityMain to redraw the row descriptions.
 */
package base;

import android.content.Context;
import android.view.View;

import com.zendevel.easytouch.launcherios.R;
import com.zendevel.easytouch.launcherios.activities.ActivityMain;
import com.zendevel.easytouch.launcherios.items.SettingItems;

import app.ui.picker.SelectionListener;
import util.DisplayUtils;

/**
 * Stores the action picked for the clicked gesture row and its label, then refreshes the rows.
 */
public final class ItemPickerListener implements SelectionListener {
    public final ActivityMain activity;
    public final View clickedView;

    public ItemPickerListener(ActivityMain activity, View clickedView) {
        this.activity = activity;
        this.clickedView = clickedView;
    }

    @Override
    public final void onSelect(int actionId) {
        int id = clickedView.getId();
        // Any view id other than the single- and double-tap rows is treated as the long-press row.
        String key = id == R.id.single_tap ? "single_tap" : id == R.id.double_tap ? "double_tap" : "long_press";
        int text = 0;
        // The label stays 0 when no picker item has this id; with duplicate ids the last match
        // wins.
        for (Object item : DisplayUtils.getPickerItems()) {
            if (((SettingItems) item).getId() == actionId) {
                text = ((SettingItems) item).getText();
            }
        }
        activity.getSharedPreferences("assistive_touch_preference", Context.MODE_PRIVATE).edit()
                .putInt(key, actionId).putInt("mode_" + key, text).apply();
        activity.updateDescriptions();
    }
}
