/*
 * Checks the background screen's full swatch round trip. A stored single colour must appear as a
 * flat preview. Clicking the third swatch must then turn the preview into a three-colour gradient,
 * save those colours as ColorItems JSON, and start AssistiveService with update id 20.
 */
package com.zendevel.easytouch.launcherios;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zendevel.easytouch.launcherios.activities.ActivityBackground;
import com.zendevel.easytouch.launcherios.items.ColorItems;
import com.zendevel.easytouch.launcherios.service.AssistiveService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ui.picker.ColorHolder;
import views.BackgroundSettingsView;

@RunWith(RobolectricTestRunner.class)
public class BackgroundScreenTest {
    @Test
    public void swatchRepaintsPreviewStoresColoursAndTellsService() {
        Application app = RuntimeEnvironment.getApplication();
        // Stores a single colour, which BackgroundSettingsView draws as a ColorDrawable.
        app.getSharedPreferences("assistive_touch_preference", 0).edit()
                .putString("assistive_color_home", new Gson().toJson(new ColorItems(0xff112233))).commit();

        ActivityBackground activity = Robolectric.buildActivity(ActivityBackground.class).setup().get();
        BackgroundSettingsView page = (BackgroundSettingsView) ((ViewGroup) activity.findViewById(R.id.container)).getChildAt(0);
        assertEquals(0xff112233, ((ColorDrawable) page.preview.getBackground()).getColor());

        View decor = activity.getWindow().getDecorView();
        // Measures and lays out the window by hand, because without a layout pass the RecyclerView
        // creates no view holders and findViewHolderForAdapterPosition returns null.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 4000);
        // The swatch RecyclerView is the first child of the page's child at index 2.
        RecyclerView swatches = (RecyclerView) ((ViewGroup) page.getChildAt(2)).getChildAt(0);
        ColorHolder holder = (ColorHolder) swatches.findViewHolderForAdapterPosition(2);
        holder.colorView.performClick();

        // The three colours expected from the swatch at adapter position 2, in gradient order.
        int[] picked = {Color.parseColor("#274b74"), Color.parseColor("#8233c5"), Color.parseColor("#e863fd")};
        assertArrayEquals(picked, ((GradientDrawable) page.preview.getBackground()).getColors());
        String json = app.getSharedPreferences("assistive_touch_preference", 0).getString("assistive_color_home", null);
        assertArrayEquals(picked, new Gson().fromJson(json, ColorItems.class).getColors());
        Intent sent = shadowOf(app).getNextStartedService();
        assertEquals(AssistiveService.class.getName(), sent.getComponent().getClassName());
        // The extra carries 20, the id the service receives for this update.
        assertEquals(20, sent.getIntExtra("data_id_notification", -1));
    }
}
