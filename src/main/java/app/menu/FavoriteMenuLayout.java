/*
 * Holds a menu of dark-tinted items and rebuilds it either from a list of type codes (setModes) or
 * from saved favorites (setFavorites). It places the items by count in a square of 72 hundredths
 * of the screen size value and reads them back as lists through getArrMode and getArrFav. Each
 * rebuild drops all child views and items, creates one item per entry through createColoredItem,
 * lays them out with relayout and records the count in size. While locked is true, both rebuild
 * methods return without changes. The click listener is copied into each item when the item is
 * created, so setItemClickResult has to run before a rebuild for the new items to get it.
 */
package app.menu;

import android.content.Context;
import android.graphics.Color;
import android.widget.RelativeLayout;

import com.zendevel.easytouch.launcherios.items.FavoriteItems;

import java.util.ArrayList;
import java.util.Iterator;

import util.DisplayUtils;

public final class FavoriteMenuLayout extends RelativeLayout {
    public ItemClickListener itemClickListener;
    public ArrayList<AssistItemView> items;
    /**
     * When true, setModes and setFavorites leave the current items unchanged.
     */
    public boolean locked;
    public int minItem;
    /**
     * Entry count of the last rebuild, set after relayout.
     */
    public int size;

    public FavoriteMenuLayout(Context context) {
        super(context);
        this.locked = false;
        this.minItem = 1;
    }

    /**
     * Creates an item at item size (24 hundredths of the screen size value), marks it selected,
     * tints it dark and adds it to this layout. Unlike ItemLayout.createItem, it leaves container
     * null.
     */
    public final AssistItemView createColoredItem(final int type) {
        final int itemSize = DisplayUtils.getScreenSize(this.getContext()) * 24 / 100;
        final AssistItemView displayListView = new AssistItemView(getContext());
        displayListView.selected = true;
        displayListView.icon.setColorFilter(Color.parseColor("#222222"));
        displayListView.label.setTextColor(Color.parseColor("#222222"));
        displayListView.noneAllowed = true;
        displayListView.clickListener = this.itemClickListener;
        displayListView.container = null;
        displayListView.setType(type);
        this.addView(displayListView, itemSize, itemSize);
        return displayListView;
    }

    /**
     * Stacks two items on the left edge, puts one at top center and stacks two on the right edge.
     * Example with a value of 1000 (menu 720, item 240, half 360): (0, 384), (0, 120), (240, 0),
     * (480, 360), (480, 120).
     */
    public final void layoutFiveItems(final boolean animated) {
        final int menuSize = DisplayUtils.getScreenSize(this.getContext()) * 72 / 100;
        final int itemSize = DisplayUtils.getScreenSize(this.getContext()) * 24 / 100;
        final float half = menuSize / 2.0f;
        this.items.get(0).moveTo(0.0f, menuSize / 2.0f + itemSize / 10.0f, animated);
        this.items.get(1).moveTo(0.0f, menuSize / 2.0f - itemSize, animated);
        this.items.get(2).moveTo((menuSize - itemSize) / 2.0f, 0.0f, animated);
        this.items.get(3).moveTo(menuSize - itemSize, half, animated);
        this.items.get(4).moveTo(menuSize - itemSize, half - itemSize, animated);
    }

    /**
     * Reuses the two-item row and adds the third item at top center, one tenth of an item below
     * the edge: (240, 24) for a value of 1000. Needs at least three items.
     */
    public final void layoutThreeItems(final boolean animated) {
        this.layoutTwoItems(animated);
        final int itemSize = DisplayUtils.getScreenSize(this.getContext()) * 24 / 100;
        this.items.get(2).moveTo((DisplayUtils.getScreenSize(this.getContext()) * 72 / 100 - itemSize) / 2.0f, itemSize / 10.0f, animated);
    }

    /**
     * Places the first two items side by side on the vertical center, each one tenth of an item in
     * from its edge: x = 24 and 456, y = 240 for a value of 1000.
     */
    public final void layoutTwoItems(final boolean animated) {
        final int menuSize = DisplayUtils.getScreenSize(this.getContext()) * 72 / 100;
        final int itemSize = DisplayUtils.getScreenSize(this.getContext()) * 24 / 100;
        this.items.get(0).moveTo(itemSize / 10.0f, (menuSize - itemSize) / 2.0f, animated);
        this.items.get(1).moveTo(menuSize - itemSize * 11.0f / 10.0f, (menuSize - itemSize) / 2.0f, animated);
    }

    public final void relayout(final boolean animated) {
        final int menuSize = DisplayUtils.getScreenSize(this.getContext()) * 72 / 100;
        final int itemSize = DisplayUtils.getScreenSize(this.getContext()) * 24 / 100;
        // Counts 1 to 8 each have a layout. An empty list, or more than eight items, matches no
        // case, and the positions stay as created.
        switch (this.items.size()) {
            case 1:
                this.items.get(0).moveTo((menuSize - itemSize) / 2.0f, (menuSize - itemSize) / 2.0f, animated);
                break;
            case 2:
                this.layoutTwoItems(animated);
                break;
            case 3:
                this.layoutThreeItems(animated);
                break;
            case 4:
                this.layoutThreeItems(animated);
                this.items.get(3).moveTo((menuSize - itemSize) / 2.0f, menuSize - itemSize * 11.0f / 10.0f, animated);
                break;
            case 5:
                this.layoutFiveItems(animated);
                break;
            case 6:
                this.layoutFiveItems(animated);
                this.items.get(5).moveTo((menuSize - itemSize) / 2.0f, menuSize - itemSize, animated);
                break;
            case 7:
            case 8:
                for (int i = 0; i < this.items.size(); ++i) {
                    // Skip the center cell of the 3x3 grid.
                    int cell;
                    // Example for eight items with a value of 1000: index 4 goes to cell 5, which
                    // is (240 * 2, 240 * 1) = (480, 240).
                    if (i >= 4) {
                        cell = i + 1;
                    } else {
                        cell = i;
                    }
                    this.items.get(i).moveTo(itemSize * (cell % 3), itemSize * (cell / 3), animated);
                }
                break;
        }
    }

    /**
     * Builds a fresh list that pairs each item's type with its app, in item order. The items must
     * already exist from a rebuild.
     */
    public ArrayList<FavoriteItems> getArrFav() {
        final ArrayList<FavoriteItems> list = new ArrayList<FavoriteItems>();
        for (final AssistItemView assistItemView : this.items) {
            list.add(new FavoriteItems(assistItemView.getType(), assistItemView.getApp()));
        }
        return list;
    }

    public ArrayList<Integer> getArrMode() {
        final ArrayList<Integer> list = new ArrayList<Integer>();
        final Iterator<AssistItemView> iterator = this.items.iterator();
        while (iterator.hasNext()) {
            list.add(iterator.next().getType());
        }
        return list;
    }

    public int getSize() {
        return this.size;
    }


    public void setItemClickResult(final ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setMinItem(final int minItem) {
        this.minItem = minItem;
    }

    public final void setModes(final ArrayList<Integer> list) {
        if (this.locked) {
            return;
        }
        // The first rebuild creates the list. Later rebuilds clear it and remove all child views
        // so that old items do not stay on screen.
        if (this.items == null) {
            this.items = new ArrayList<AssistItemView>();
        } else {
            this.items.clear();
            this.removeAllViews();
        }
        for (int i = 0; i < list.size(); i++) {
            this.items.add(this.createColoredItem(list.get(i)));
        }
        this.relayout(false);
        this.size = list.size();
    }

    public final void setFavorites(final ArrayList<FavoriteItems> list) {
        if (this.locked) {
            return;
        }
        if (this.items == null) {
            this.items = new ArrayList<AssistItemView>();
        } else {
            this.items.clear();
            this.removeAllViews();
        }

        for (final FavoriteItems favoriteItems : list) {
            final AssistItemView coloredItem = this.createColoredItem(favoriteItems.getId());
            // An app is attached only when both the package and the class name are set; otherwise
            // the item shows only the type taken from getId.
            if (favoriteItems.getPkg() != null && favoriteItems.getClassName() != null) {
                coloredItem.setApp(favoriteItems);
            }
            this.items.add(coloredItem);
        }
        this.relayout(false);
        this.size = list.size();

    }
}
