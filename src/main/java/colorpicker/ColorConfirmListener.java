/*
 * Dialog button handler that reads the selected color from the builder's grid. It wraps that color
 * in ColorItems and hands it to the item listener of the adapter held by the callback's
 * ColorHolder target.
 */
package colorpicker;

import android.content.DialogInterface;

import app.ui.picker.ColorHolder;
import app.ui.picker.ItemListener;
import app.zentatra.ActionCallback;
import colorgrid.ColorGridView;
import com.zendevel.easytouch.launcherios.items.ColorItems;

public final class ColorConfirmListener implements DialogInterface.OnClickListener {
    public final ColorPickerBuilder picker;
    public final ActionCallback listener;

    public ColorConfirmListener(ColorPickerBuilder colorPicker, ActionCallback listener) {
        this.picker = colorPicker;
        this.listener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ColorGridView grid = picker.colorGrid;
        int built = grid.getSelectedColor();
        grid.getAllColors();

        // The casts require listener.target to be a ColorHolder whose adapter listener is an
        // ActionCallback; anything else throws ClassCastException.
        ItemListener itemListener = (ItemListener) ((ColorHolder) listener.target).adapter.listener;
        ColorItems colorItems = new ColorItems(built);
        ((ActionCallback) itemListener).applyColors(colorItems);
    }
}
