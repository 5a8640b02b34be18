/*
 * Handles the minus and plus buttons of an UpDownBar by resizing the grid of the AssistMenuPage
 * held as the bar's upDownResult. Any other UpDownResult makes the cast throw.
 */
package app.menu;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.zendevel.easytouch.launcherios.R;

import java.util.ArrayList;

public final class UpDownClickListener implements View.OnClickListener {

    // 0 removes the last grid item, any other value adds one
    public final int mode;
    public final UpDownBar bar;

    public UpDownClickListener(UpDownBar bar, int i) {
        this.mode = i;
        this.bar = bar;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                UpDownBar upDownBar = this.bar;
                AssistMenuPage assistMenuPage = (AssistMenuPage) upDownBar.upDownResult;
                FavoriteMenuLayout favoriteMenuLayout = assistMenuPage.grid;
                // Removal is refused at the grid's minimum or while an earlier removal is still
                // running; the toast appears only in the minimum case.
                if (favoriteMenuLayout.items.size() == favoriteMenuLayout.minItem || favoriteMenuLayout.locked) {
                    if (!favoriteMenuLayout.locked) {
                        Context context = favoriteMenuLayout.getContext();
                        Context context2 = favoriteMenuLayout.getContext();
                        StringBuilder sb = new StringBuilder();
                        sb.append(context2.getString(R.string.min_item));
                        sb.append(" ");
                        sb.append(favoriteMenuLayout.minItem);
                        Toast.makeText(context, sb.toString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    favoriteMenuLayout.size--;
                    // Locking before the fade starts makes further minus taps do nothing until
                    // locked is cleared.
                    favoriteMenuLayout.locked = true;
                    ArrayList arrayList = favoriteMenuLayout.items;
                    ((AssistItemView) arrayList.get(arrayList.size() - 1)).animate().alpha(0.0f).setDuration(300L).setStartDelay(0L).withEndAction(new PostedTask(12, favoriteMenuLayout)).start();
                }
                // The count is refreshed even when nothing changed.
                assistMenuPage.updateCountText();
                return;
            default:
                UpDownBar upDownBar2 = this.bar;
                AssistMenuPage assistMenuPage2 = (AssistMenuPage) upDownBar2.upDownResult;
                FavoriteMenuLayout favoriteMenuLayout2 = assistMenuPage2.grid;
                // Eight items is the cap, the eight cells around the grid centre.
                if (favoriteMenuLayout2.items.size() == 8) {
                    Toast.makeText(favoriteMenuLayout2.getContext(), favoriteMenuLayout2.getContext().getString(R.string.max_item), Toast.LENGTH_SHORT).show();
                } else {
                    favoriteMenuLayout2.items.size();
                    favoriteMenuLayout2.size++;
                    AssistItemView createColoredItem = favoriteMenuLayout2.createColoredItem(0);
                    // The new item starts invisible and fades in over 300 ms after a 300 ms delay.
                    createColoredItem.setAlpha(0.0f);
                    favoriteMenuLayout2.items.add(createColoredItem);
                    favoriteMenuLayout2.relayout(true);
                    createColoredItem.animate().alpha(1.0f).setDuration(300L).setStartDelay(300L).start();
                }
                assistMenuPage2.updateCountText();
                return;
        }
    }
}
