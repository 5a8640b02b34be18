/*
 * Lets the user pick an installed app for a menu slot, in a fixed-size card with a three-column
 * grid. If the shared app list is empty when the dialog is created, a spinner is shown and a
 * LauncherAppsLoader thread is started with that same list and an AppPickListener. Otherwise
 * showGrid runs at once. Taps go to AppPickListener, which reads this dialog's apps and listener
 * fields.
 */
package app.dialogs;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendevel.easytouch.launcherios.R;
import com.zendevel.easytouch.launcherios.customview.TextBold;

import app.menu.ViewRefresher;

import app.ui.picker.PickerAdapter;

import util.DisplayUtils;

import permission.PermissionChecker;

import java.util.ArrayList;

public final class AppPickDialog extends BaseDialog {

	/**
	 * Shared with the loader thread when empty; the same list object is read later by
	 * AppPickListener when resolving a tapped index.
	 */
	public final ArrayList apps;

	public final ViewRefresher listener;

	/**
	 * Inner vertical column holding the title, spinner and grid. It stays null until onCreate
	 * runs, so showGrid must not be called before then.
	 */
	public LinearLayout layout;

	public ProgressBar progressBar;


	public AppPickDialog(Context context, ArrayList apps, ViewRefresher listener) {
		super(context);
		this.apps = apps;
		this.listener = listener;
	}

	/**
	 * Adds the grid to the bottom of the column, below the title and any spinner. The grid has a
	 * bottom margin of width / 30 and is also where the dialog becomes cancelable.
	 */
	public final void showGrid() {
		setCancelable(true);
		RecyclerView recyclerView = new RecyclerView(getContext(), null);
		ViewGroup.MarginLayoutParams marginLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		int margin = getContext().getResources().getDisplayMetrics().widthPixels / 30;
		marginLayoutParams.setMargins(0, 0, 0, margin);
		layout.addView(recyclerView, marginLayoutParams);
		AppPickListener listener = new AppPickListener(this);
		PickerAdapter adapter = new PickerAdapter(apps, listener, 0);
		recyclerView.setAdapter(adapter);

		int spanCount = 3;
		GridLayoutManager grid = new GridLayoutManager(getContext(), spanCount, GridLayoutManager.VERTICAL, false);
		recyclerView.setLayoutManager(grid);

	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int width = getContext().getResources().getDisplayMetrics().widthPixels;
		// This local outer wrapper only centres the card. The field set on the next lines is the
		// column that showGrid later fills.
		LinearLayout layout = new LinearLayout(getContext());
		layout.setGravity(Gravity.CENTER);
		this.layout = new LinearLayout(getContext());
		this.layout.setOrientation(LinearLayout.VERTICAL);
		this.layout.setGravity(Gravity.CENTER_HORIZONTAL);
		// Fixed card size from the screen width: at 1080 px this is 777 × 1188 px, because 1080 *
		// 72 / 100 truncates 777.6.
		layout.addView(this.layout, width * 72 / 100, width * 11 / 10);
		setContentView(layout);

		int padding = width / 30;
		TextBold title = new TextBold(getContext());
		// 4% of width gives 43.2 px at 1080.
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4.0f * (float) width / 100f);
		title.setPadding(padding, padding, padding, padding);
		title.setText(R.string.select_action);
		this.layout.addView(title, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		this.layout.setBackground(DisplayUtils.createRoundedBackground(getContext(), Color.parseColor("#eaffffff")));
		title.setTextColor(Color.BLACK);
		// An empty list is treated as not yet loaded, so a spinner is shown instead of an empty
		// grid.
		if (apps.size() <= 0) {
			// Show a spinner while the app list is loaded on a background thread.
			progressBar = new ProgressBar(getContext());
			// A square spinner of width / 15, which is 72 px at 1080.
			int pSize = width / 15;
			ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(pSize, pSize);
			params.setMargins(0, padding, 0, 0);
			this.layout.addView(progressBar, params);
			Context context = getContext();
			// This listener is handed to the loader thread and ties the thread's work back to this
			// dialog.
			AppPickListener listener = new AppPickListener(this);
			Intent[] intentArray = PermissionChecker.autoStartIntents;
			(new Thread(new LauncherAppsLoader(context, apps, listener, 1))).start();
		} else {
			showGrid();
		}
	}

}
