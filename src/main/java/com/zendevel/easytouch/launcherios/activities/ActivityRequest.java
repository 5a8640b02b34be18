/*
 * Walks the user through missing permissions before opening the main screen. On create it queues
 * step 0 (overlay) and step 1 (notifications) for whichever check fails. It then shows one
 * PermissionFragment per queued step, lowest id first. Each resume rechecks the queued steps,
 * drops granted ones with a toast and moves on. Once the queue is empty it starts ActivityMain
 * with CLEAR_TOP and finishes itself.
 */
package com.zendevel.easytouch.launcherios.activities;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.zendevel.easytouch.launcherios.R;

import base.BaseActivity;
import base.PermissionFragment;
import base.ViewClickListener;
import base.FinishOnBackCallback;

import permission.PermissionChecker;

import java.util.PriorityQueue;

public class ActivityRequest extends BaseActivity {
    public static final int OVERLAY_STEP = 0;

    /**
     * Holds boxed Integer step ids. Because peek returns the smallest id, the overlay step is
     * always considered before the notification step.
     */
    public final PriorityQueue pendingPermissions = new PriorityQueue<>();
    public PermissionFragment permissionFragment;
    /**
     * Id of the step whose fragment is on screen. The initial -1 never matches a real step, so the
     * first ungranted step is always shown.
     */
    public int currentPermission = -1;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        this.setContentView(R.layout.requirement_activity);
        ((TextView) this.findViewById(R.id.continue_button)).setOnClickListener(new ViewClickListener(1, this));

        boolean canDrawOverlays = false;
        // If the overlay check throws, the permission is treated as not granted and the step is
        // queued.
        try {
            canDrawOverlays = Settings.canDrawOverlays(this);
        } catch (Exception e) {}
        if (!canDrawOverlays) {
            pendingPermissions.add(0);
        }

        if (!PermissionChecker.isNotificationEnabled(this)) {
            pendingPermissions.add(1);
        }
        // The callback field is set during construction, so it is already non-null when it is
        // registered here.
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
        showNextPermission();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Here remove(1) is Collection.remove(Object) on the boxed value, so it drops step 1
        // itself, not the element at index 1.
        if (pendingPermissions.contains(1) && PermissionChecker.isNotificationEnabled(ActivityRequest.this)) {
            pendingPermissions.remove(1);
            showNextPermission();
            Toast.makeText(ActivityRequest.this, getString(R.string.toast_notification_success), Toast.LENGTH_SHORT).show();
        }

        if (pendingPermissions.contains(0)) {
            boolean canDrawOverlays = false;
            try {
                canDrawOverlays = Settings.canDrawOverlays(ActivityRequest.this);
            } catch (Exception e) {

            }
            if (canDrawOverlays) {
                pendingPermissions.remove(0);
                showNextPermission();
                Toast.makeText(ActivityRequest.this, getString(R.string.toast_overlay_message), Toast.LENGTH_SHORT).show();
            }
        }
    }

    public final void showNextPermission() {
        PermissionFragment fragment = null;
        while (pendingPermissions.size() > 0) {
            // check the permission for current step
            boolean checkResult;
            switch ((int) pendingPermissions.peek()) {
                case OVERLAY_STEP:
                    boolean canDrawOverlays = false;
                    try {
                        canDrawOverlays = Settings.canDrawOverlays(ActivityRequest.this);
                    } catch (Exception e) {

                    }
                    checkResult = canDrawOverlays;
                    break;
                case 1:
                    checkResult = PermissionChecker.isNotificationEnabled(this);
                    break;
                default:
                    checkResult = false;
            }
            // For example, with queue {0, 1} and current -1, step 0 is shown and current becomes
            // 0. If step 0 is later peeked while still ungranted, it equals current, so it is
            // polled and step 1 is considered instead.
            if (!checkResult && currentPermission != (int) pendingPermissions.peek()) {
                currentPermission = (int) pendingPermissions.peek();
                fragment = new PermissionFragment(currentPermission);
                break;
            }
            // Steps that are granted, or that are already the current step, leave the queue here.
            pendingPermissions.poll();
        }
        permissionFragment = fragment;

        if (permissionFragment != null) {
            // commitAllowingStateLoss lets the fragment swap go through even if the activity's
            // state has already been saved.
            getSupportFragmentManager().beginTransaction().replace(R.id.permission_page, permissionFragment).addToBackStack(null).commitAllowingStateLoss();
        } else {
            // A null fragment means no step is left to show.
            Intent intent = new Intent(ActivityRequest.this, ActivityMain.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    public final FinishOnBackCallback onBackPressedCallback = new FinishOnBackCallback(ActivityRequest.this, true, 2);
}
