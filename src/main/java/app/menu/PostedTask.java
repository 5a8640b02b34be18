/*
 * Runs one deferred step chosen by kind, casting target to the object that step works on, so each
 * kind must be posted with the matching target type or the cast throws. The steps launch the
 * device-admin request, recreate the icons screen, forward a delayed item tap, hide a view after
 * its animation, drop the last favourite grid item, draw a floating button's default icon and
 * restore the overlay button's position.
 */
package app.menu;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.google.gson.Gson;
import com.zendevel.easytouch.launcherios.R;
import com.zendevel.easytouch.launcherios.activities.ActivityIcons;
import com.zendevel.easytouch.launcherios.activities.ActivityMain;
import com.zendevel.easytouch.launcherios.items.ColorItems;
import com.zendevel.easytouch.launcherios.receiver.AdminReceiver;
import com.zendevel.easytouch.launcherios.service.AssistiveService;

import app.ui.picker.EmojiAdapter;

/**
 * Posted work; kind tells what target is: 7 ActivityMain's device-admin request, 8 ActivityIcons
 * after request 4, 9 an item tap, 10 and 11 the end of a panel layout's hide, 12 the end of a
 * grid item's fade, 13 the default icon of a FloatingButton, 14 the service's overlay position.
 */
public final class PostedTask implements Runnable {
    public final int kind;
    public final Object target;

    public PostedTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 7 -> {
                ActivityMain activity = (ActivityMain) target;
                // The request names AdminReceiver as the component to activate and shows the
                // explanation string on the system consent screen; its result returns through the
                // activity's result launcher.
                Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
                intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, new ComponentName(activity, AdminReceiver.class));
                intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, activity.getString(R.string.device_admin_explanation));
                activity.activityResultLauncher.launch(intent);
            }
            case 8 -> ((ActivityIcons) target).recreate();
            case 9 -> {
                AssistItemView view = (AssistItemView) target;
                // With no click listener set, the posted tap does nothing.
                if (view.clickListener != null) {
                    view.clickListener.onItemClick(view.container, view);
                }
            }
            case 10, 11 -> ((View) target).setVisibility(View.GONE);
            case 12 -> {
                FavoriteMenuLayout layout = (FavoriteMenuLayout) target;
                // The items list must not be empty here, since remove(size - 1) on an empty list
                // throws; the view is removed from both the list and the layout before the rest is
                // relaid out and the lock released.
                layout.removeView(layout.items.remove(layout.items.size() - 1));
                layout.relayout(true);
                layout.locked = false;
            }
            case 13 -> {
                FloatingButton button = (FloatingButton) target;
                Context context = button.getContext();
                SharedPreferences prefs = context.getSharedPreferences("assistive_touch_preference", Context.MODE_PRIVATE);
                String json = prefs.getString("assistive_color", null);
                // Without a stored colour a single dark grey is used; otherwise the saved JSON is
                // parsed into ColorItems with Gson.
                ColorItems colors = json == null ? new ColorItems(Color.parseColor("#3a3a3a")) : new Gson().fromJson(json, ColorItems.class);
                int size = 240;
                Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                // The icon is drawn into a fixed 240 px square bitmap; the fourth argument is the
                // negation of the stored assistive_rectangle flag, so it is true when that flag is
                // unset.
                EmojiAdapter.drawIcon(new Canvas(bitmap), new Paint(Paint.ANTI_ALIAS_FLAG), size,
                        !prefs.getBoolean("assistive_rectangle", false), colors.getColors());
                // The bitmap is stored before the message is sent, so the handler finds it when
                // the message is handled.
                button.bitmap = bitmap;
                button.handler.sendEmptyMessage(0);
            }
            // Any kind not matched above, 14 included, lands here and casts target to
            // AssistiveService; without an overlay controller nothing is restored.
            default -> {
                AssistiveService service = (AssistiveService) target;
                if (service.overlayController != null) {
                    service.overlayController.floatingButton.restorePosition(true);
                }
            }
        }
    }
}
