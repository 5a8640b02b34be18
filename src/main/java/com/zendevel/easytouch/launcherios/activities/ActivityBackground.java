/*
 * Hosts a BackgroundSettingsView inside the container of the shared activity_setup layout;
 * finishScreen just closes the activity.
 */
package com.zendevel.easytouch.launcherios.activities;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.zendevel.easytouch.launcherios.R;

import base.BaseActivity;

import views.BackgroundSettingsView;

public class ActivityBackground extends BaseActivity {
    @Override
    public final void finishScreen() {
        finish();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The view is added after setContentView because the container only exists once the layout
        // is inflated.
        setContentView(R.layout.activity_setup);
        ((LinearLayout) findViewById(R.id.container)).addView(new BackgroundSettingsView(this));
    }
}
