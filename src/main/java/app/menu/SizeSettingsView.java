/*
 * Settings panel that previews the floating button and lets the user change its size and opacity
 * with two seek bars, and pick an icon from a horizontal list. The constructor reads the stored
 * size and alpha and builds the preview container. It then adds labelled seek bars with ids 123
 * and 124, and dims and disables the icon list when a custom icon URL is saved. Both seek bars
 * report to onProgressChanged, which tells them apart by id and updates iconSize or opacity on the
 * preview.
 */
package app.menu;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.picker.PickerAdapter;
import app.zentatra.ActionCallback;
import com.zendevel.easytouch.launcherios.R;
import com.zendevel.easytouch.launcherios.activities.ActivitySetup;
import com.zendevel.easytouch.launcherios.customview.TextBold;
import com.zendevel.easytouch.launcherios.customview.TextMedium;
import device.DeviceUtils;
import util.DisplayUtils;

public final class SizeSettingsView extends OptionsPanel implements SeekBarListener {

    /* Preview of the floating button */
    public final LinearLayout container;
    public final FloatingButton icon;
    public final int minSize;

    /* Current size and opacity of the floating button */
    public int iconSize;
    public float opacity;

    public SizeSettingsView(Context context) {
        super(context);
        ActivitySetup setupActivity = (ActivitySetup) context;

        setTitle(R.string.icon_assistive_touch);

        // This is the smallest icon size in pixels; seek bar progress is added to it, so progress
        // 0 gives minSize.
        minSize = DisplayUtils.getScreenSize(context) / 10;
        int trackHeight = DisplayUtils.getScreenSize(context) / 7;
        iconSize = DeviceUtils.getIconSize(context);

        int screenSize = DisplayUtils.getScreenSize(getContext());
        int w = screenSize / 25;
        // The preview area spans the full width minus side margins and is a third of the screen
        // size tall.
        int h = screenSize / 3;
        int marginVertical = screenSize / 20;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, h);
        params.setMargins(w, marginVertical, w, marginVertical);

        container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER);
        addView(container, params);

        // This replaces the CENTER gravity set above with horizontal centering only.
        container.setGravity(Gravity.CENTER_HORIZONTAL);
        icon = new FloatingButton(context);
        LinearLayout.LayoutParams paramIcon = new LinearLayout.LayoutParams(iconSize, iconSize);
        // The icon was just created, so the add branch runs here; onProgressChanged repeats the
        // same add-or-update check.
        if (container.indexOfChild(icon) == -1) {
            container.addView(icon, paramIcon);
        } else {
            icon.setLayoutParams(paramIcon);
        }

        LinearLayout ll = addSection(2);

        TextMedium labelSize = new TextMedium(context);
        labelSize.setText(R.string.size_icon);
        labelSize.setTextColor(Color.BLACK);
        labelSize.setTextSize(TypedValue.COMPLEX_UNIT_PX, 3 * DisplayUtils.getScreenSize(context) / 100f);
        int s5 = DisplayUtils.getScreenSize(context) / 25;
        labelSize.setPadding(s5, 0, s5, 0);

        ll.addView(labelSize, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        final SeekBarView seekBarSize = new SeekBarView(context);
        // Ids 123 and 124 are how onProgressChanged tells the size bar from the opacity bar.
        seekBarSize.setId(123);
        // The range scales with the screen: at size 1000 the max is 130, so icon sizes run from
        // 100 to 230 px.
        seekBarSize.setMax(13 * DisplayUtils.getScreenSize(context) / 100);
        // Progress holds the excess over minSize, the inverse of the mapping in onProgressChanged.
        seekBarSize.setProgress(iconSize - minSize);
        seekBarSize.trackMode = 1;
        seekBarSize.invalidate();

        seekBarSize.setOnSeekBarChange(this);
        ll.addView(seekBarSize, LayoutParams.MATCH_PARENT, trackHeight);

        opacity = DeviceUtils.getIconAlpha(context);

        /*setup opacity seekbar_progress*/
        TextBold labelOpacity = new TextBold(context);
        labelOpacity.setText(R.string.opacity_icon);
        labelOpacity.setTextColor(Color.BLACK);
        labelOpacity.setTextSize(TypedValue.COMPLEX_UNIT_PX, 3 * DisplayUtils.getScreenSize(context) / 100f);
        labelOpacity.setPadding(s5, 0, s5, 0);
        ll.addView(labelOpacity, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        final SeekBarView seekBarOpacity = new SeekBarView(context);
        seekBarOpacity.setId(124);
        // Opacity is 0.2 plus progress/100, so a max of 60 covers 0.2 to 0.8.
        seekBarOpacity.setMax(60);
        seekBarOpacity.setProgress((long) ((opacity - 0.2f) * 100f));
        seekBarOpacity.trackMode = 1;
        seekBarOpacity.invalidate();
        seekBarOpacity.setOnSeekBarChange(this);

        ll.addView(seekBarOpacity, LayoutParams.MATCH_PARENT, trackHeight);

        String url = getContext().getSharedPreferences("assistive_touch_preference", Context.MODE_PRIVATE)
                .getString("custom_assistive", "");

        /*chon icon*/
        LinearLayout lineItem = addSection(1);
        lineItem.setGravity(Gravity.CENTER);
        RecyclerView recyclerView = new RecyclerView(context, null);
        // Icon picks come back through an ActionCallback in mode 7 bound to this panel.
        PickerAdapter adapter = new PickerAdapter(new ActionCallback(7, this));
        recyclerView.setAdapter(adapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        int m = DisplayUtils.getScreenSize(context) / 50;
        params.setMargins(m, m, 0, m);
        lineItem.addView(recyclerView, params);

        // The icon list is only usable while no custom icon is set
        if (url.isEmpty()) {
            lineItem.setEnabled(true);
            lineItem.setClickable(true);
            lineItem.setAlpha(1f);
        } else {
            lineItem.setEnabled(false);
            lineItem.setClickable(false);
            lineItem.setAlpha(0.5f);
        }
    }

    @Override
    public final void onProgressChanged(View seekBar, long progress) {
        int id = seekBar.getId();
        View view = icon;
        if (id == 123) {
            // Progress 30 with minSize 100 gives a 130 px square preview.
            iconSize = (int) ((long) minSize + progress);
            LinearLayout.LayoutParams paramIcon = new LinearLayout.LayoutParams(iconSize, iconSize);
            if (container.indexOfChild(view) == -1) {
                container.addView(view, paramIcon);
            } else {
                view.setLayoutParams(paramIcon);
            }
        } else {
            // id 124: opacity
            float alpha = ((float) progress) / 100f;
            // Progress 25 gives opacity 0.45, applied only to the preview icon.
            opacity = 0.2f + alpha;
            view.setAlpha(opacity);
        }
    }
}
