/*
 * Shows a back button centered in a square menu and places favorite items around it, using the
 * base layout's sizes: an item is 24 and the menu 72 hundredths of the screen size value. setPoint
 * moves the whole view so that its center cell sits at a given point, and it stacks every item on
 * that cell. setFavorites rebuilds the items and places them. hide pulls the items back and
 * shrinks the view into that point. The translation math reads getWidth, so setPoint and hide only
 * land in the intended place after the view has been laid out.
 */
package app.menu;

import android.content.Context;
import android.graphics.Point;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zendevel.easytouch.launcherios.R;
import com.zendevel.easytouch.launcherios.items.FavoriteItems;

import java.util.ArrayList;
import java.util.Iterator;

import actions.ClickAction;
import util.DisplayUtils;

public final class BackButtonView extends ItemLayout {
    /**
     * Point the view is anchored to, set by setPoint; hide animates toward it only when it is
     * non-null.
     */
    public Point origin;

    @Override
    public final void hide() {
        for (final AssistItemView itemView : items) {
            itemView.resetPosition();
        }
        if (origin != null) {
            // With the default center pivot, scaling to one third leaves only the area of the
            // center cell, and the translation puts that area at origin. Example: a width of 720
            // gives (720 - 240) / 2 = 240, so translationX is origin.x - 240.
            animate()
                    .alpha(0.f)
                    .scaleX(1.f / 3)
                    .scaleY(1.f / 3)
                    .translationX(origin.x - (getWidth() - getWidth() * 24 / 72) / 2)
                    .translationY(origin.y - (getWidth() - getWidth() * 24 / 72) / 2)
                    .setDuration(350).withEndAction(new PostedTask(11, this))
                    .setInterpolator(DisplayUtils.createInterpolator(0.185, 0.64, 0.42)).start();
        }

    }

    public BackResultListener backResultListener;

    public void setBackResult(BackResultListener backResultListener) {
        this.backResultListener = backResultListener;
    }

    /**
     * Adds the back icon as a centered square of item size with 8% padding; ClickAction with code
     * 5 handles its click.
     */
    public BackButtonView(Context context) {
        super(context);
        int size = DisplayUtils.getScreenSize(context);
        int itemSize = size * 24 / 100;
        int padding = size * 8 / 100;
        final ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setPadding(padding, padding, padding, padding);
        imageView.setImageResource(R.drawable.ic_back);
        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemSize, itemSize);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(imageView, params);
        imageView.setOnClickListener(new ClickAction(5, this));

    }

    public void setPoint(Point point) {
        // Returns early when the same coordinates arrive again, so repeated calls do not reset the
        // item offsets. The point object is stored by reference.
        if (origin != null && origin.x == point.x && origin.y == point.y) {
            return;
        }
        origin = point;
        setTranslationX(origin.x - (getWidth() - getWidth() * 24 / 72) / 2);
        setTranslationY(origin.y - (getWidth() - getWidth() * 24 / 72) / 2);
        final Iterator<AssistItemView> iterator = this.items.iterator();
        while (iterator.hasNext()) {
            final AssistItemView view = iterator.next();
            // screen * 48 / 200 always equals the item size (for example 240 for a value of 1000),
            // so each item sits on the middle cell of the 3x3 grid.
            final float offset = DisplayUtils.getScreenSize(view.getContext()) * 48 / 200;
            view.setTranslationX(offset);
            view.setTranslationY(offset);
        }
    }

    public final void setFavorites(final ArrayList<FavoriteItems> list) {
        final int menuSize = DisplayUtils.getScreenSize(this.getContext()) * 72 / 100;
        final int itemSize = DisplayUtils.getScreenSize(this.getContext()) * 24 / 100;
        ArrayList<AssistItemView> items1 = this.items;
        if (items1.size() > 0) {
            for (final AssistItemView itemView : items1) {
                // Removes only items that are still attached. The list is then cleared so that
                // createItem can add fresh views.
                if (this.indexOfChild(itemView) != -1) {
                    this.removeView(itemView);
                }
            }
        }
        items1.clear();
        for (int i = 0; i < list.size(); i++) {
            final AssistItemView viewItem = this.createItem(i);
            viewItem.noneAllowed = true;
            viewItem.setApp(list.get(i));
            items1.add(viewItem);
        }
        // Positions depend only on the count. Zero items, or more than eight, match no case and
        // stay wherever createItem put them. Example for four items with a value of 1000: the
        // first three go where layoutThreeItems puts them, and the fourth goes to (240, 720 - 264
        // = 456).
        switch (items1.size()) {
            case 1:
                ((AssistItemView) items1.get(0)).moveTo((menuSize - itemSize) / 2.0f, (menuSize - itemSize) / 2.0f, false);
                break;
            case 2:
                this.layoutTwoItems();
                break;
            case 3:
                this.layoutThreeItems();
                break;
            case 4:
                this.layoutThreeItems();
                ((AssistItemView) items1.get(3)).moveTo((menuSize - itemSize) / 2.0f, menuSize - itemSize * 11.0f / 10.0f, false);
                break;
            case 5:
                this.layoutFiveItems();
                break;
            case 6:
                this.layoutFiveItems();
                ((AssistItemView) items1.get(5)).moveTo((menuSize - itemSize) / 2.0f, menuSize - itemSize, false);
                break;
            case 7:
            case 8:
                for (int i2 = 0; i2 < items1.size(); i2++) {
                    // Skip the center cell of the 3x3 grid.
                    int cell;
                    if (i2 >= 4) {
                        cell = i2 + 1;
                    } else {
                        cell = i2;
                    }
                    ((AssistItemView) items1.get(i2)).moveTo(itemSize * (cell % 3), itemSize * (cell / 3), false);
                }
                break;
        }
    }
}
