package com.zendevel.easytouch.launcherios.activities;

import android.content.Intent;
import android.os.Bundle;

import base.BaseActivity;

/**
 * Launcher screen: hands over to ActivityRequest, which walks the missing permissions and then
 * opens ActivityMain.
 */
public class SplashActivity extends BaseActivity {
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        startActivity(new Intent(this, ActivityRequest.class));
        // Finished at once, so leaving the next screens never comes back here.
        finish();
    }
}
