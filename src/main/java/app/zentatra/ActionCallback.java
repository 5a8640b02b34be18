/*
 * Gathers several callbacks in one class: activity results, item clicks, option selection, colour
 * application and IME content commits. Each entry point casts the stored target to a different
 * class. type 6 means an AssistMenuPage for onSelect, type 5 means a BackgroundSettingsView for
 * applyColors, and other values take the default branches. onActivityResult needs an ActivityMain,
 * onItemClick a SettingHolder, and commitDelegate a View, so a mismatched type and target pairing
 * fails with a cast exception.
 */
package app.zentatra;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputContentInfo;
import android.widget.Toast;

import com.zendevel.easytouch.launcherios.R;
import com.zendevel.easytouch.launcherios.activities.ActivityMain;
import com.zendevel.easytouch.launcherios.items.ColorItems;
import com.zendevel.easytouch.launcherios.items.SettingItems;

import common.CommittedContent;

import app.menu.AssistItemView;
import app.menu.AssistMenuPage;
import views.BackgroundSettingsView;
import app.menu.ItemClickListener;
import app.menu.ItemLayout;
import app.menu.SizeSettingsView;

import app.dialogs.ActionDialog;

import app.ui.picker.PickerAdapter;
import app.ui.picker.ItemListener;
import app.ui.picker.SelectionListener;
import app.ui.picker.SettingHolder;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;

import java.util.Iterator;
import java.util.List;

// The type value selects which target this callback serves.
public final class ActionCallback implements androidx.activity.result.ActivityResultCallback,
		ItemClickListener, ItemListener, SelectionListener {
	/**
	 * Checked only by onSelect and applyColors. Other methods ignore it.
	 */
	public final int type;
	public final Object target;

	public ActionCallback(int type, Object t) {
		this.type = type;
		this.target = t;
	}

	@Override
	public final void onActivityResult(Object obj) {
		ActivityMain context = (ActivityMain) target;
		androidx.activity.result.ActivityResult result = (androidx.activity.result.ActivityResult) obj;
		// Other results show nothing.
		if (result.getResultCode() == Activity.RESULT_OK) {
			Toast.makeText(context, context.getString(R.string.message_request_device_admin_ok), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * The layout and view arguments are not read. The item is resolved from the holder's current
	 * adapter position, and its setting id is forwarded to the adapter's own listener.
	 */
	@Override
	public final void onItemClick(ItemLayout layout, AssistItemView view) {
		SettingHolder holder = (SettingHolder) target;
		PickerAdapter adapter = holder.adapter;
		SelectionListener listener = (SelectionListener) adapter.listener;
		List items = adapter.items;
		int position = holder.getAdapterPosition();
		Object obj = items.get(position);
		listener.onSelect(((SettingItems) obj).getId());
	}

	/**
	 * For type 6 the option is a slot type on the menu page. For other types it is passed straight
	 * on to the dialog's listener.
	 */
	@Override
	public final void onSelect(int option) {
		switch (type) {
			case 6 -> {
				AssistMenuPage page = (AssistMenuPage) target;
				boolean exists = false;
				Iterator iterator = page.grid.items.iterator();
				while (iterator.hasNext()) {
					if (option == ((AssistItemView) iterator.next()).getType()) {
						exists = true;
						break;
					}
				}

				// Type 0 bypasses the duplicate check and may be assigned to several slots. Any
				// other type may be used only once, so choosing 3 when a slot already has type 3
				// shows a toast.
				if (!exists || option == 0) {
					page.selectedItem.setType(option);
				} else {
					Toast.makeText(page.getContext(), R.string.already_exist, Toast.LENGTH_SHORT).show();
				}
			}
			// Reached by ActionDialog's type 8. It forwards the option and then closes the dialog.
			default -> {
				ActionDialog dialog = (ActionDialog) target;
				dialog.listener.onSelect(option);
				dialog.cancel();
			}
		}
	}

	/**
	 * Both branches save the colour set as Gson JSON under a different preference key and then
	 * start a service with a different request code.
	 */
	public final void applyColors(ColorItems items) {
		switch (type) {
			case 5 -> {
				BackgroundSettingsView view = (BackgroundSettingsView) target;
				int[] colors = items.getColors();
				// One colour gives a solid preview. Two or more give a gradient from top-left to
				// bottom-right.
				if (colors.length == 1) {
					view.preview.setBackgroundColor(colors[0]);
				} else {
					view.preview.setBackground(new GradientDrawable(GradientDrawable.Orientation.TL_BR, colors));
				}
				view.getContext()
						.getSharedPreferences("assistive_touch_preference", Context.MODE_PRIVATE)
						.edit().putString("assistive_color_home", new com.google.gson.Gson().toJson(items))
						.apply();
				// The preference is written with apply, so the write may still be pending when the
				// service starts.
				view.getContext().startService(view.createServiceIntent(20));
			}
			default -> {
				SizeSettingsView view = (SizeSettingsView) target;
				view.getContext()
						.getSharedPreferences("assistive_touch_preference", Context.MODE_PRIVATE)
						.edit().putString("assistive_color", new com.google.gson.Gson().toJson(items))
						.apply();
				view.getContext().startService(view.createServiceIntent(21));
				// Only this branch refreshes an icon after saving.
				view.icon.loadIcon();
			}
		}
	}

	public final boolean commitDelegate(CommittedContent committedContent, int i, Bundle bundle) {
		// Target must be a View, and committedContent.content a ContentInfo.
		View view = (View) target;
		Bundle bundle1;
		// Flag bit 1 is InputConnectionCompat's grant-read-URI flag, and only then is permission
		// requested. If the request throws, the method returns false so the caller passes the
		// commit to the wrapped connection.
		if ((android.os.Build.VERSION.SDK_INT >= 25) && ((i & 1) != 0)) {
			try {
				((ContentInfo) committedContent.content).requestPermission();
			} catch (Exception exception) {
				Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", exception);
				return false;
			}
			InputContentInfo inputcontentinfo = (InputContentInfo) ((ContentInfo) committedContent.content).getInfoObject();
			// The extras are copied before adding the content info, so the caller's Bundle is left
			// unchanged.
			if (bundle == null) {
				bundle1 = new Bundle();
			} else {
				bundle1 = new Bundle(bundle);
			}
			bundle1.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputcontentinfo);
			bundle = bundle1;
		}
		ContentInfoCompat.Builder builder;
		// The content URI becomes the single clip item, and the link URI and extras travel on the
		// payload.
		ClipDescription clipDescription = ((ContentInfo) committedContent.content).getDescription();
		Uri uri = ((ContentInfo) committedContent.content).getContentUri();
		ClipData clipData = new ClipData(clipDescription, new ClipData.Item(uri));
		// Source 2 is ContentInfoCompat's SOURCE_INPUT_METHOD.
		builder = new ContentInfoCompat.Builder(clipData, 2);
		Uri uri2 = ((ContentInfo) committedContent.content).getLinkUri();
		builder.setLinkUri(uri2);
		builder.setExtras(bundle);
		// A null remainder means the view consumed everything, which counts as handled. Anything
		// left over returns false.
		if (ViewCompat.performReceiveContent(view, builder.build()) == null) {
			return true;
		} else {
			return false;
		}
	}
}
