/*
 * Row holder for app icon lists: it keeps its adapter and AppIconView, and sends clicks on the
 * view to a ClickAction with code 1 and this holder.
 */
package app.ui.picker;

import app.menu.AppIconView;
import actions.ClickAction;
import androidx.recyclerview.widget.RecyclerView;

public final class AppHolder extends RecyclerView.ViewHolder {
	public final PickerAdapter adapter;
	public final AppIconView appView;

	public AppHolder(PickerAdapter adapter, AppIconView itemView) {
		super(itemView);
		this.adapter = adapter;
		this.appView = itemView;
		itemView.setOnClickListener(new ClickAction(1, this));
	}
}
