/*
 * One favorite slot: its id plus the package and class of the app it points to, copied from an
 * AppItems.
 */
package com.zendevel.easytouch.launcherios.items;

import com.google.gson.annotations.SerializedName;

public class FavoriteItems {
    @SerializedName("className")
    private String className;
    @SerializedName("id")
    private int id;
    @SerializedName("pkg")
    private String pkg;

    /**
     * Builds an empty slot in which pkg and className stay null.
     */
    public FavoriteItems(int index) {
        this.id = index;
    }

    public FavoriteItems(int id, AppItems appItems) {
        this.id = id;
        // A null appItems also leaves pkg and className null, so only the id is set.
        if (appItems != null) {
            this.pkg = appItems.getPkg();
            this.className = appItems.getClassName();
        }
    }

    public String getClassName() {
        return this.className;
    }

    public int getId() {
        return this.id;
    }

    public String getPkg() {
        return this.pkg;
    }
}
