/*
 * Color swatch holder that sizes its card to a share of the screen width and attaches a
 * ColorClickListener to the swatch view.
 */
package app.ui.picker;

import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import com.zendevel.easytouch.launcherios.R;

import util.DisplayUtils;

import androidx.recyclerview.widget.RecyclerView;

public final class ColorHolder extends RecyclerView.ViewHolder {
	public final PickerAdapter adapter;
	public final View colorView;

	public ColorHolder(PickerAdapter adapter, View itemView) {
		super(itemView);
		this.adapter = adapter;
		int screenWidth = DisplayUtils.getScreenWidth(itemView.getContext());
		// This uses integer math: on a 1080-pixel-wide screen the card is 129 px square, the
		// margin is 21 px and the corner radius is 129 / 5 = 25.
		int itemWidth = (screenWidth * 12) / 100;
		int margin = screenWidth / 50;
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(itemWidth, itemWidth);
		lp.setMargins(margin, margin, margin, margin);
		itemView.findViewById(R.id.cv).setLayoutParams(lp);
		((CardView) itemView.findViewById(R.id.cv)).setRadius(itemWidth / 5);
		colorView = itemView.findViewById(R.id.v_color);
		colorView.setOnClickListener(new ColorClickListener(this, itemView));
	}
}
