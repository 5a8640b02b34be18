package com.zendevel.easytouch.launcherios.items;

/**
 * One action offered in a picker: its id, label string resource and icon drawable resource.
 */
public class SettingItems {
    /**
     * text and image are resource ids; ItemPickerListener stores 0 when no item matches.
     */
    private final int id;
    private final int text;
    private final int image;

    public SettingItems(int id, int text, int image) {
        this.id = id;
        this.text = text;
        this.image = image;
    }

    public int getId() {
        return this.id;
    }

    public int getText() {
        return this.text;
    }

    public int getImage() {
        return this.image;
    }
}
