/*
 * Hosts a SizeSettingsView inside the container of the shared activity_setup layout; finishScreen
 * just closes the activity.
 */
package com.zendevel.easytouch.launcherios.activities;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.zendevel.easytouch.launcherios.R;

import base.BaseActivity;

import app.menu.SizeSettingsView;

public class ActivitySetup extends BaseActivity {
    @Override
    public final void finishScreen() {
        finish();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The container exists only after this inflation, so the view is added afterwards.
        setContentView(R.layout.activity_setup);
        ((LinearLayout) findViewById(R.id.container)).addView(new SizeSettingsView(this));
    }
}
