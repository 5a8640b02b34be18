package actions;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zendevel.easytouch.launcherios.R;
import com.zendevel.easytouch.launcherios.service.AssistiveService;

import app.menu.AssistMenuPage;
import app.menu.AssistOverlay;
import app.menu.BackButtonView;
import app.ui.picker.AppHolder;
import app.ui.picker.EmojiHolder;
import app.ui.picker.SelectionListener;
import device.DeviceUtils;

/**
 * Click handler shared by several views; kind tells what target is: 0 the rate dialog, 1 an app
 * cell, 2 an emoji cell, 3 a menu page's reset, 4 and 5 the back buttons of the panel layouts.
 */
public final class ClickAction implements View.OnClickListener {
    /**
     * Decides how target is cast in onClick; a wrong pairing of kind and target throws
     * ClassCastException on the first tap.
     */
    public final int kind;
    public final Object target;

    public ClickAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0 -> ((Dialog) target).dismiss();
            case 1 -> {
                // The position is read at tap time, so it follows any moves in the adapter since
                // the holder was bound.
                AppHolder holder = (AppHolder) target;
                ((SelectionListener) holder.adapter.listener).onSelect(holder.getAdapterPosition());
            }
            case 2 -> {
                EmojiHolder holder = (EmojiHolder) target;
                Context context = holder.adapter.context;
                // The icon is stored first, then the grid redraws and the service is asked, with
                // id 21, to reload the overlay.
                DeviceUtils.setCustomIcon(context, (String) holder.adapter.assetPaths.get(holder.getAdapterPosition()));
                holder.adapter.notifyDataSetChanged();
                context.startService(new Intent(context, AssistiveService.class).putExtra("data_id_notification", 21));
            }
            case 3 -> {
                // Dropping the stored list brings back its default on the next load.
                AssistMenuPage page = (AssistMenuPage) target;
                // Any menuId other than the menu and device ids clears the favourite list.
                String key = page.menuId == R.id.assistive_menu ? "assistive_menu_item"
                        : page.menuId == R.id.assistive_device ? "assistive_device_item" : "assistive_favorite_item";
                DeviceUtils.prefs(page.getContext()).edit().remove(key).apply();
                page.setId(page.menuId);
            }
            // Kind 5 and any unknown kind reach default, which treats target as a BackButtonView.
            case 4 -> ((AssistOverlay) target).backResult.onBack();
            default -> ((BackButtonView) target).backResultListener.onBack();
        }
    }
}
