/*
 * Content observer that waits for notification access during a permission flow. It must be
 * constructed on a thread with a Looper, since its Handler binds to the calling thread. Subclasses
 * must implement PermissionHost, because onChange casts the observer to one.
 */
package app.ui.picker;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;

import com.zendevel.easytouch.launcherios.activities.PermissionActivity;

import base.PermissionHost;

import permission.PermissionChecker;

public abstract class SettingObserver extends ContentObserver {
	public final ContentResolver resolver;
	public String settingName;

	@Override
	public final void onChange(boolean selfChange) {
		super.onChange(selfChange);
		// The value read here is discarded; the real check is PermissionChecker.isNotificationEnabled.
		Settings.Secure.getInt(resolver, settingName, 1);

		PermissionActivity activity = ((PermissionHost) this).activity;
		// Once access is granted, the activity's observer is unregistered so later changes are
		// ignored, the activity restarts itself with its own intent, and the static initialized
		// flag is set.
		if (PermissionChecker.isNotificationEnabled(activity)) {
			SettingObserver observer = activity.notificationObserver;
			observer.resolver.unregisterContentObserver(observer);
			activity.startActivity(activity.getIntent());
			PermissionActivity.initialized = true;
		}
	}

	public SettingObserver(ContentResolver resolver) {
		super(new Handler());
		this.resolver = resolver;
	}
}
