/*
 * Drives the launch flow under Robolectric. The splash screen must start ActivityRequest, which
 * first shows the permission page at step 0. Once overlay and notification-listener access are
 * granted, a new ActivityRequest goes straight on to ActivityMain, and ActivityMain must then
 * build without throwing. The test uses the started-activity queue of the shadow application to
 * follow each hand-off.
 */
package com.zendevel.easytouch.launcherios;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;

import com.zendevel.easytouch.launcherios.activities.ActivityMain;
import com.zendevel.easytouch.launcherios.activities.ActivityRequest;
import com.zendevel.easytouch.launcherios.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;

import base.PermissionFragment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void launcherOpensPermissionStepsThenMain() {
        Application app = RuntimeEnvironment.getApplication();
        // setup() runs create, start and resume, which is where the splash queues its next
        // activity.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityRequest.class.getName(), next.getComponent().getClassName());

        ActivityRequest request = Robolectric.buildActivity(ActivityRequest.class, next).setup().get();
        PermissionFragment step = (PermissionFragment) request.getSupportFragmentManager().findFragmentById(R.id.permission_page);
        assertNotNull(step);
        // With nothing granted yet, the flow must open on the first step.
        assertEquals(0, step.step);

        // The test grants both accesses the request screen checks. The listener entry contains the
        // package name, which is what PermissionChecker looks for.
        ShadowSettings.setCanDrawOverlays(true);
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/.service.AssistiveService");
        // A fresh ActivityRequest, built after the grants, must skip its pages and go to the main
        // screen.
        Robolectric.buildActivity(ActivityRequest.class).setup();
        assertEquals(ActivityMain.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        Robolectric.buildActivity(ActivityMain.class).setup();
    }
}
