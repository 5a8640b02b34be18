/*
 * Adapter that shows one kind of picker row, chosen by its viewType: 0 binds AppItems into
 * AppIconView holders, 1 binds SettingItems ids into AssistItemView holders, and any other value
 * binds ColorItems as gradient swatches. Holders keep a back reference to the adapter so their
 * click handlers can read items and listener. The ActionCallback constructor fixes viewType to 2
 * and fills seven preset gradients, and ColorClickListener treats the first of these as the
 * custom-color slot.
 */
package app.ui.picker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zendevel.easytouch.launcherios.R;
import com.zendevel.easytouch.launcherios.items.AppItems;
import com.zendevel.easytouch.launcherios.items.ColorItems;
import com.zendevel.easytouch.launcherios.items.SettingItems;

import app.menu.AppIconView;
import app.menu.AssistItemView;

import app.zentatra.ActionCallback;

import java.util.ArrayList;

public final class PickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * Elements must match viewType (AppItems, SettingItems or ColorItems), because binding casts
	 * them without checks.
	 */
	public final ArrayList items;
	public final int viewType;
	/**
	 * This is declared as Object so the listener from either constructor fits, and users cast it
	 * back to the type they expect.
	 */
	public final Object listener;

	public PickerAdapter(ArrayList items, SelectionListener listener, int viewType) {
		this.viewType = viewType;
		this.items = items;
		this.listener = listener;
	}

	@Override
	public final int getItemCount() {
		switch (viewType) {
			default: return items.size();
		}
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
		switch (viewType) {
			case 0: AppHolder appHolder = (AppHolder) holder;
				AppItems app = (AppItems) items.get(i);
				appHolder.appView.setApp(app);
				return;
			case 1: SettingHolder settingHolder = (SettingHolder) holder;
				int settingId = ((SettingItems) items.get(i)).getId();
				settingHolder.settingView.setType(settingId);
				return;
			default: ColorHolder colorHolder = (ColorHolder) holder;
				int[] colors = ((ColorItems) items.get(i)).getColors();
				// Each swatch gets a fresh diagonal gradient from top-left to bottom-right, built
				// from the item's colors.
				GradientDrawable bg = new GradientDrawable(GradientDrawable.Orientation.TL_BR, colors);
				colorHolder.colorView.setBackground(bg);
		}
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
		final Context context = parent.getContext();
		switch (viewType) {
			case 0: return new AppHolder(this, new AppIconView(context));
			case 1: return new SettingHolder(this, new AssistItemView(context));
			default: return new ColorHolder(this, LayoutInflater.from(context).inflate(R.layout.item_color, parent, false));
		}
	}

	public PickerAdapter(ActionCallback listener) {
		this.viewType = 2;
		this.listener = listener;
		this.items = new ArrayList();
		// Position 0 opens the custom picker instead of applying these colors, so its preset only
		// sets how that swatch looks.
		this.items.add(new ColorItems(Color.parseColor("#f54242"), Color.parseColor("#ecf542"), Color.parseColor("#4278f5")));
		this.items.add(new ColorItems(Color.parseColor("#000000"), Color.parseColor("#000000"), Color.parseColor("#000000")));
		this.items.add(new ColorItems(Color.parseColor("#274b74"), Color.parseColor("#8233c5"), Color.parseColor("#e863fd")));
		this.items.add(new ColorItems(Color.parseColor("#574bcd"), Color.parseColor("#2999ad"), Color.parseColor("#41e975")));
		this.items.add(new ColorItems(Color.parseColor("#363553"), Color.parseColor("#903775"), Color.parseColor("#e8458b")));
		this.items.add(new ColorItems(Color.parseColor("#5c2774"), Color.parseColor("#335cc5"), Color.parseColor("#637ffd")));
		this.items.add(new ColorItems(Color.parseColor("#ea5a6f"), Color.parseColor("#de791e"), Color.parseColor("#fccf3a")));
	}
}
