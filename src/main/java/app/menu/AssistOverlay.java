/*
 * Floating 3x3 panel of AssistItemViews around a centred back button, built on a cell 24% of the
 * screen wide inside a 72% square. setModes rebuilds the items from a list of integer ids and
 * places them by count. setPoint pins the panel to an anchor point and gathers the items in the
 * centre cell; hide sends them back there and shrinks the panel toward that anchor.
 */
package app.menu;

import android.content.Context;
import android.graphics.Point;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import actions.ClickAction;
import util.DisplayUtils;

import com.zendevel.easytouch.launcherios.R;

import java.util.ArrayList;
import java.util.Iterator;

public final class AssistOverlay extends ItemLayout {
    public BackResultListener backResult;
    /**
     * Anchor of the panel; null until setPoint is called.
     */
    public Point location;

    public AssistOverlay(Context context) {
        super(context);
        int screenWidth = DisplayUtils.getScreenWidth(context);
        // For 1080 px, the back button is 259 px square with 86 px padding.
        int i = (screenWidth * 24) / 100;
        int i2 = (screenWidth * 8) / 100;
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setPadding(i2, i2, i2, i2);
        imageView.setImageResource(R.drawable.ic_back);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(i, i);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(imageView, layoutParams);
        imageView.setOnClickListener(new ClickAction(4, this));
    }

    @Override
    public final void hide() {
        Iterator it = items.iterator();
        while (it.hasNext()) {
            ((AssistItemView) it.next()).resetPosition();
        }
        Point point = location;
        if (point != null) {
            // Shrinks by 24/72 = 1/3, so the panel ends the size of one cell; the offset is the
            // gap from the panel edge to the centre cell, (777 - 259)/2 = 259 for a 777 px panel.
            // The end action runs after the 350 ms animation.
            animate().alpha(0.0f).scaleX(0.33333334f).scaleY(0.33333334f).translationX(point.x - ((getWidth() - ((getWidth() * 24) / 72)) / 2)).translationY(this.location.y - ((getWidth() - ((getWidth() * 24) / 72)) / 2)).setDuration(350L).withEndAction(new PostedTask(10, this)).setInterpolator(DisplayUtils.createInterpolator(0.185d, 0.64d, 0.42d)).start();
        }
    }

    @Override
    public final void setModes(ArrayList arrayList) {
        // Panel side and cell side: 777 and 259 px on a 1080 px screen.
        int screenWidth = (DisplayUtils.getScreenWidth(getContext()) * 72) / 100;
        int screenWidth2 = (DisplayUtils.getScreenWidth(getContext()) * 24) / 100;
        ArrayList arrayList2 = items;
        if (arrayList2.size() > 0) {
            Iterator it = arrayList2.iterator();
            while (it.hasNext()) {
                AssistItemView assistItemView2 = (AssistItemView) it.next();
                // Only items still attached are removed, so a detached item does not break the
                // loop.
                if (indexOfChild(assistItemView2) != -1) {
                    removeView(assistItemView2);
                }
            }
        }
        arrayList2.clear();
        for (int i = 0; i < arrayList.size(); i++) {
            // Each entry must be an Integer, or the cast throws.
            arrayList2.add(createItem(((Integer) arrayList.get(i)).intValue()));
        }
        // places the items on a 3x3 grid depending on how many there are
        switch (arrayList2.size()) {
            case 1:
                // One item goes in the centre cell: (777 - 259)/2 = 259.
                float f = (screenWidth - screenWidth2) / 2.0f;
                ((AssistItemView) items.get(0)).moveTo(f, f, false);
                return;
            case 2:
                layoutTwoItems();
                return;
            case 3:
                layoutThreeItems();
                return;
            case 4:
                layoutThreeItems();
                ((AssistItemView) arrayList2.get(3)).moveTo((screenWidth - screenWidth2) / 2.0f, screenWidth - ((screenWidth2 * 11.0f) / 10.0f), false);
                return;
            case 5:
                layoutFiveItems();
                return;
            case 6:
                layoutFiveItems();
                ((AssistItemView) arrayList2.get(5)).moveTo((screenWidth - screenWidth2) / 2.0f, screenWidth - screenWidth2, false);
                return;
            case 7:
            case 8:
                for (int i2 = 0; i2 < arrayList2.size(); i2++) {
                    // Indices from 4 on skip grid cell 4, keeping the centre free for the back
                    // button; e.g. item 4 goes to cell 5, at (518, 259).
                    int i3 = i2 >= 4 ? i2 + 1 : i2;
                    ((AssistItemView) arrayList2.get(i2)).moveTo((i3 % 3) * screenWidth2, (i3 / 3) * screenWidth2, false);
                }
                return;
            // With no items or more than eight, items are created but not positioned.
            default:
                return;
        }
    }

    public void setBackResult(BackResultListener backResultListener) {
        this.backResult = backResultListener;
    }

    public void setPoint(Point point) {
        // point must be non-null; an unchanged point does nothing.
        Point point2 = this.location;
        if (point2 == null || point2.x != point.x || point2.y != point.y) {
            this.location = point;
            // Before layout getWidth() is 0, so the offset is 0 and the panel sits exactly at the
            // point.
            setTranslationX(point.x - ((getWidth() - ((getWidth() * 24) / 72)) / 2));
            setTranslationY(this.location.y - ((getWidth() - ((getWidth() * 24) / 72)) / 2));
            Iterator it = this.items.iterator();
            while (it.hasNext()) {
                AssistItemView assistItemView = (AssistItemView) it.next();
                float screenWidth = (DisplayUtils.getScreenWidth(assistItemView.getContext()) * 48) / 200;
                // Items jump straight to the centre cell without moveTo, so their recorded x and y
                // stay unchanged.
                assistItemView.setTranslationX(screenWidth);
                assistItemView.setTranslationY(screenWidth);
            }
        }
    }
}
