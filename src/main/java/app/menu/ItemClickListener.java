/*
 * Callback receiving a tapped AssistItemView and the ItemLayout containing it.
 */
package app.menu;

public interface ItemClickListener {
    void onItemClick(ItemLayout itemLayout, AssistItemView assistItemView);
}
