/*
 * Holder for one setting entry. It marks its AssistItemView selected, tints the icon and label the
 * same dark color, sets noneAllowed, sends clicks to an ActionCallback with code 4 and clears the
 * view's container.
 */
package app.ui.picker;

import android.graphics.Color;

import app.menu.AssistItemView;

import app.zentatra.ActionCallback;

import androidx.recyclerview.widget.RecyclerView;

public final class SettingHolder extends RecyclerView.ViewHolder {
	public final AssistItemView settingView;
	public final PickerAdapter adapter;

	public SettingHolder(PickerAdapter adapter, AssistItemView itemView) {
		super(itemView);
		this.adapter = adapter;
		itemView.selected = true;
		itemView.icon.setColorFilter(Color.parseColor("#222222"));
		itemView.label.setTextColor(Color.parseColor("#222222"));
		itemView.noneAllowed = true;
		settingView = itemView;
		settingView.clickListener = new ActionCallback(4, this);
		itemView.container = null;
	}
}
