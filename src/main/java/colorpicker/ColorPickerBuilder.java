/*
 * Assembles an AlertDialog.Builder whose content is a vertical, horizontally centered LinearLayout
 * holding a ColorGridView. Callers read the selection from colorGrid, as ColorConfirmListener
 * does.
 */
package colorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

import colorgrid.ColorGridView;
import com.zendevel.easytouch.launcherios.R;
import slider.AlphaSlider;
import slider.ColorListener;

public final class ColorPickerBuilder {

    public final AlertDialog.Builder dialog;
    public final LinearLayout container;
    public final ColorGridView colorGrid;
    public final Integer[] presetColors = new Integer[5];

    public AlphaSlider colorView;
    public ColorListener dialogListener;

    public ColorPickerBuilder(Context context) {
        int sliderMargin = dpToPx(context, R.dimen.default_slider_margin);
        int marginTop = dpToPx(context, R.dimen.default_margin_top);
        // Theme id 0 leaves the dialog on the context's default alert dialog theme.
        dialog = new AlertDialog.Builder(context, 0);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER_HORIZONTAL);
        container.setPadding(sliderMargin, marginTop,
                sliderMargin, 0);

        // Zero height with weight 1 lets the grid fill the container's remaining vertical space.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        params.weight = 1;

        colorGrid = new ColorGridView(context);
        container.addView(colorGrid, params);

        dialog.setView(container);
    }

    /**
     * Takes a dimension resource id, whose getDimension value is already in pixels; adding 0.5
     * before the int cast rounds, so 12.6 becomes 13.
     */
    public static int dpToPx(Context context, int px) {
        return (int) (context.getResources().getDimension(px) + 0.5f);
    }
}
