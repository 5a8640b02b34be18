package app.ui.picker;

import com.zendevel.easytouch.launcherios.items.ColorItems;

/**
 * Receives the colours picked from a swatch or from the colour-picker dialog.
 */
public interface ItemListener {
	/**
	 * Swatch and dialog picks both arrive here, so one implementation serves both.
	 */
	void applyColors(ColorItems items);
}
