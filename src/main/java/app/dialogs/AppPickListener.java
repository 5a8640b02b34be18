/*
 * Handles a tap in the app picker by assigning the tapped app to the menu page's selected slot. It
 * first checks that no other slot already holds an app with the same package and class name. If
 * one does, it shows a short toast instead. In both cases the picker then closes.
 */
package app.dialogs;

import android.widget.Toast;

import com.zendevel.easytouch.launcherios.R;
import com.zendevel.easytouch.launcherios.items.AppItems;

import app.menu.AssistItemView;
import app.menu.AssistMenuPage;

import app.ui.picker.SelectionListener;

import java.util.Iterator;

public final class AppPickListener implements SelectionListener {

	public final AppPickDialog dialog;

	public AppPickListener(AppPickDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onSelect(int idx) {
		// The index refers to the dialog's apps list, the same list the picker adapter displays.
		AppItems app = (AppItems) dialog.apps.get(idx);
		AssistMenuPage page = (AssistMenuPage) dialog.listener.view;
		// Scans every slot on the page, skipping slots with no app. The flag is set as soon as one
		// slot matches on both package and class name.
		Iterator iterator = page.grid.items.iterator();
		int countItems = 0;
		while (iterator.hasNext()) {
			AssistItemView conf = (AssistItemView) iterator.next();
			if (conf.getApp() != null) {
				if (conf.getApp().getPkg().equals(app.getPkg())
						&& conf.getApp().getClassName().equals(app.getClassName())) {
					countItems = 1;
					break;
				}
			}
		}

		// Assigns the app only when no match was found, so a given app appears at most once on the
		// page.
		if (countItems == 0) {
			page.selectedItem.setApp(app);
		} else {
			Toast.makeText(page.getContext(), R.string.already_exist, Toast.LENGTH_SHORT).show();
		}
		// Runs after both outcomes, so a duplicate pick still closes the picker.
		dialog.cancel();
	}
}
