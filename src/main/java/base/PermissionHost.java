/*
 * Ties a SettingObserver, built on the given ContentResolver, to the PermissionActivity it serves,
 * which it keeps in a field.
 */
package base;

import android.content.ContentResolver;

import com.zendevel.easytouch.launcherios.activities.PermissionActivity;

import app.ui.picker.SettingObserver;

/**
 * Notification-access observer of PermissionActivity.
 */
public final class PermissionHost extends SettingObserver {
    public final PermissionActivity activity;

    public PermissionHost(PermissionActivity activity, ContentResolver resolver) {
        super(resolver);
        this.activity = activity;
    }
}
