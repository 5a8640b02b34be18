/*
 * Builds the background-colour page of the options panel. The page has a square preview drawn from
 * the stored theme colours, and a horizontal RecyclerView of swatches whose clicks come back to
 * this page through an ActionCallback. The preview is a public field, so whoever handles a swatch
 * can repaint it. The tests check that a click repaints it, saves the colours and notifies the
 * service.
 */
package views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendevel.easytouch.launcherios.R;
import com.zendevel.easytouch.launcherios.activities.ActivityBackground;

import app.menu.OptionsPanel;
import app.ui.picker.PickerAdapter;
import app.zentatra.ActionCallback;
import device.DeviceUtils;
import util.DisplayUtils;

/**
 * Background colour page of the menu panel: a preview of the current colours and a row of
 * swatches.
 */
public final class BackgroundSettingsView extends OptionsPanel {
    public final View preview;

    public BackgroundSettingsView(ActivityBackground activity) {
        super(activity);
        Context context = activity;
        setTitle(R.string.title_background);
        int width = DisplayUtils.getScreenWidth(context);
        LinearLayout previewSection = addSection(0);
        previewSection.setGravity(Gravity.CENTER_HORIZONTAL);
        preview = new View(context);
        int[] colors = DeviceUtils.getThemeColors(context).getColors();
        // A one-colour theme becomes a flat fill, because GradientDrawable needs at least two
        // colours. Two or more colours give a diagonal gradient from top-left to bottom-right.
        if (colors.length == 1) {
            preview.setBackgroundColor(colors[0]);
        } else {
            preview.setBackground(new GradientDrawable(GradientDrawable.Orientation.TL_BR, colors));
        }
        // The preview is a square of 60% of the screen width, for example 648 x 648 px on a 1080
        // px wide screen.
        previewSection.addView(preview, width * 60 / 100, width * 60 / 100);
        LinearLayout swatches = addSection(1);
        RecyclerView recyclerView = new RecyclerView(context, null);
        recyclerView.setAdapter(new PickerAdapter(new ActionCallback(5, this)));
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        swatches.addView(recyclerView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }
}
