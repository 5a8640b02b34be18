/*
 * Callback interface that receives the index of the entry a user selects.
 */
package app.ui.picker;

public interface SelectionListener {

	void onSelect(int index);
}
