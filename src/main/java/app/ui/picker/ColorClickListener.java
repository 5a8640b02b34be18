/*
 * Click handler for a color swatch. Tapping any row except the first hands that row's preset
 * ColorItems to the adapter's ActionCallback. The first row opens a color picker dialog built from
 * a ColorPickerBuilder's parts: a color grid plus a lightness slider and an alpha slider, which
 * are created, linked to the grid and added to the builder's container before the dialog is shown.
 * Confirming goes through ColorConfirmListener to an ActionCallback with code 3 and the holder.
 */
package app.ui.picker;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import com.zendevel.easytouch.launcherios.R;
import com.zendevel.easytouch.launcherios.items.ColorItems;

import colorpicker.ColorConfirmListener;
import colorpicker.ColorPickerBuilder;

import android.app.AlertDialog;

import common.ColorRenderer;

import util.DisplayUtils;

import colorgrid.ColorGridView;

import app.zentatra.ActionCallback;

import slider.AlphaSlider;
import slider.ColorListener;

public final class ColorClickListener implements View.OnClickListener {
	public final ColorHolder holder;
	public final View view;

	@Override
	public final void onClick(View v) {
		// Row 0 is the custom-color entry, and every other position is applied directly as a
		// preset.
		if (holder.getPosition() != 0) {
			ActionCallback listener = (ActionCallback) holder.adapter.listener;
			// The adapter's listener field is typed as Object, so it must be an ActionCallback for
			// this cast to succeed.
			listener.applyColors((ColorItems) holder.adapter.items.get(holder.getPosition()));
		} else {
			final Context context = view.getContext();
			final ColorPickerBuilder colorPickerBuilder = new ColorPickerBuilder(context);
			final AlertDialog.Builder alertBuilder = colorPickerBuilder.dialog;
			alertBuilder.setTitle(alertBuilder.getContext().getText(R.string.selected_icon_color));
			Integer[] initialColors = colorPickerBuilder.presetColors;
			// Slot 0 is overwritten, so it holds a color before the selection loop below runs.
			initialColors[0] = Color.YELLOW;

			ColorRenderer colorWheelRenderer = DisplayUtils.createRenderer(1);

			ColorGridView colorView = colorPickerBuilder.colorGrid;
			colorView.setRenderer(colorWheelRenderer);
			colorView.setDensity(12);

			alertBuilder.setPositiveButton(context.getString(R.string.ok), new ColorConfirmListener(colorPickerBuilder, new ActionCallback(3, holder)));
			alertBuilder.setNegativeButton(context.getString(R.string.cancel), new DismissListener());
			final Context dialogContext = alertBuilder.getContext();

			// selects the middle one of the leading non-null preset colors
			int checkedCount = 0;

			for (int i = 0; i < initialColors.length; i++) {
				if (initialColors[i] == null) break;
				// Example: with five leading non-null colors the last pass has i = 4, giving (4 +
				// 1) / 2 = 2. With only slot 0 filled the result is 0.
				checkedCount = (i + 1) / 2;
			}

			colorView.colors = initialColors;
			colorView.selectedIndex = checkedCount;
			colorView.setSelectedColor(initialColors[checkedCount] == null ? Color.WHITE : initialColors[checkedCount], true);
			colorView.setShowBorder(true);

			LinearLayout.LayoutParams lp;

			ColorListener dialogListener = new ColorListener(dialogContext);
			lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ColorPickerBuilder.dpToPx(dialogContext, R.dimen.default_slider_height));
			dialogListener.setLayoutParams(lp);

			colorPickerBuilder.dialogListener = dialogListener;
			colorPickerBuilder.container.addView(dialogListener);
			colorView.setLightnessSlider(dialogListener);
			// Both sliders start from the same preset color the grid selects, so all three agree
			// when the dialog opens.
			dialogListener.setColor(initialColors[checkedCount]);
			dialogListener.setShowBorder(true);

			AlphaSlider alphaSlider = new AlphaSlider(dialogContext);
			lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ColorPickerBuilder.dpToPx(dialogContext, R.dimen.default_slider_height));
			alphaSlider.setLayoutParams(lp);

			colorPickerBuilder.colorView = alphaSlider;
			colorPickerBuilder.container.addView(alphaSlider);
			colorView.setAlphaSlider(alphaSlider);
			alphaSlider.setColor(initialColors[checkedCount]);
			alphaSlider.setShowBorder(true);

			alertBuilder.create().show();
		}
	}

	public ColorClickListener(ColorHolder holder, View view) {
		this.holder = holder;
		this.view = view;
	}
}
