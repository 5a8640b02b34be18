/*
 * Data for one launchable app. Package and class name identify the component and are fixed once it
 * is built, the label is its display text, and the icon and user handle are attached later through
 * setters. Gson keys for the annotated fields are className, label and pkg.
 */
package com.zendevel.easytouch.launcherios.items;

import android.content.ComponentName;
import android.graphics.drawable.Drawable;
import android.os.UserHandle;

import com.google.gson.annotations.SerializedName;

public class AppItems {
    private Drawable drawable;
    @SerializedName("className")
    private final String className;
    @SerializedName("label")
    protected String label;
    @SerializedName("pkg")
    private final String pkg;
    private UserHandle userHandle;

    /**
     * Callers pass pkg before className, although the fields are assigned in the other order.
     */
    public AppItems(Drawable drawable, String label, String pkg, String className) {
        this.drawable = drawable;
        this.label = label;
        this.className = className;
        this.pkg = pkg;
    }

    public String getClassName() {
        return this.className;
    }

    public String getComponentName() {
        // Built fresh on each call; ComponentName.toString gives the ComponentInfo{pkg/className}
        // form, not the flattened string.
        return new ComponentName(this.pkg, this.className).toString();
    }

    public Drawable getDraw() {
        return this.drawable;
    }

    public String getLabel() {
        return this.label;
    }

    public String getPkg() {
        return this.pkg;
    }

    public UserHandle getUserHandle() {
        return this.userHandle;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public void setUserHandle(UserHandle userHandle) {
        this.userHandle = userHandle;
    }
}
