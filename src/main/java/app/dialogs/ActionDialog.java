/*
 * Shows a cancelable card with a bold title and a three-column grid of choices, laid out entirely
 * in code and sized from the screen width. The items go to a PickerAdapter whose taps reach an
 * ActionCallback built with type 8. That callback passes the chosen option to the listener given
 * here and then closes the dialog.
 */
package app.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendevel.easytouch.launcherios.R;
import com.zendevel.easytouch.launcherios.customview.TextBold;

import app.zentatra.ActionCallback;

import app.ui.picker.PickerAdapter;
import app.ui.picker.SelectionListener;

import util.DisplayUtils;

import java.util.ArrayList;

public final class ActionDialog extends BaseDialog {


	/**
	 * Choices shown in the grid, in display order. The list is used as given, not copied.
	 */
	public final ArrayList items;

	/**
	 * Receives the picked option before the dialog is cancelled.
	 */
	public final SelectionListener listener;


	public ActionDialog(Context context, ArrayList items, SelectionListener listener) {
		super(context);
		this.listener = listener;
		this.items = items;
		setCancelable(true);
	}

	/**
	 * Everything is built here, so the views exist only after the dialog is first shown.
	 */
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int width = DisplayUtils.getScreenWidth(getContext());
		LinearLayout view = new LinearLayout(getContext());
		view.setGravity(Gravity.CENTER);
		view.setOrientation(LinearLayout.VERTICAL);
		setContentView(view);
		// All spacing scales with screen width, for example 1080 / 30 = 36 px of padding.
		int padding = width / 30;
		TextBold title = new TextBold(getContext());
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4F * (float) width / 100F);
		title.setPadding(padding, padding, padding, padding);
		title.setText(R.string.select_action);
		view.addView(title, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		RecyclerView recyclerview = new RecyclerView(getContext(), null);
		TypedValue typedvalue = new TypedValue();
		getContext().getResources().getValue(R.dimen.dialog_mode_margin_ratio, typedvalue, true);
		// The side margin is width times the float in dialog_mode_margin_ratio, so the grid width
		// follows that resource rather than a fixed size.
		int margin = (int) ((float) width * typedvalue.getFloat());
		ViewGroup.MarginLayoutParams margins = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		margins.setMargins(margin, 0, margin, padding);
		view.addView(recyclerview, margins);
		// Type 8 has no case of its own in ActionCallback.onSelect, so it takes the default
		// branch, which casts the target to ActionDialog.
		ActionCallback proxy = new ActionCallback(8, this);
		PickerAdapter adapter = new PickerAdapter(items, proxy, 1);
		recyclerview.setAdapter(adapter);

		GridLayoutManager grid = new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false);
		recyclerview.setLayoutManager(grid);
		// The colour string includes an alpha byte, so the rounded card is slightly translucent.
		view.setBackground(DisplayUtils.createRoundedBackground(getContext(), Color.parseColor("#eaffffff")));
		title.setTextColor(Color.BLACK);
	}
}
