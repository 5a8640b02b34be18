package com.zendevel.easytouch.launcherios.items;

import annotation.Key;

/**
 * Points at an app by package and class plus a slot id; both stay null when built from an index or
 * a null AppItems.
 */
public class FavoriteItems {
    @Key("className")
    private String className;
    @Key("id")
    private int id;
    @Key("pkg")
    private String pkg;

    /**
     * Creates an empty slot with no app assigned.
     */
    public FavoriteItems(int index) {
        this.id = index;
    }

    public FavoriteItems(int id, AppItems appItems) {
        this.id = id;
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
