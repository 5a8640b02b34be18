/*
 * Main settings screen. It shows whether the notification listener and the service are both on,
 * lists what single tap, double tap and long press do, and opens the screens for menus, size,
 * background and icons. onCreate wires each row to a MenuClickListener with its own index and
 * reads per-gesture string resource ids from the assistive_touch_preference store. onClick routes
 * by view id and passes menu ids to ActivityMenu in the data_pkg extra. The same gallery-then-crop
 * icon flow as ActivityIcons runs on request codes 3 and 69, with imageName and imagePath holding
 * the target file between the two steps. Launch extras can toggle the Bluetooth adapter or
 * schedule a delayed task.
 */
package com.zendevel.easytouch.launcherios.activities;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zendevel.easytouch.launcherios.R;
import com.zendevel.easytouch.launcherios.customview.SettingItem;
import com.zendevel.easytouch.launcherios.customview.SwitchView;
import com.zendevel.easytouch.launcherios.service.AssistiveService;
import com.yalantis.ucrop.UCropActivity;

import helpers.AssetLoadTask;

import base.BaseActivity;
import actions.ClickAction;
import base.DialogShowListener;
import base.FeedbackClickListener;
import base.ItemPickerListener;
import base.MenuClickListener;
import base.FinishOnBackCallback;

import util.DisplayUtils;

import me.everything.android.ui.overscroll.VerticalOverScrollBounceEffectDecorator;
import me.everything.android.ui.overscroll.adapters.ScrollViewOverScrollDecorAdapter;

import app.menu.OnCheckedChangeListener;
import app.menu.PostedTask;

import app.zentatra.ActionCallback;

import app.dialogs.ActionDialog;

import device.DeviceUtils;

import java.io.File;

public class ActivityMain extends BaseActivity implements View.OnClickListener, OnCheckedChangeListener {

    /**
     * Requested with code 101 below API 31.
     */
    public static final String[] LOCATION_PERMISSIONS = {"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};

    /**
     * Requested with code 101 from API 31 onward.
     */
    public static final String[] BLUETOOTH_PERMISSIONS = {"android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN", "android.permission.ACCESS_FINE_LOCATION"};

    /**
     * Crop target for the current icon pick: set on request 3 and read on request 69.
     */
    public String imageName;
    public String imagePath;
    /**
     * Its checked state reflects both the listener and the service, and this activity is its
     * change listener.
     */
    public SwitchView swipeSwitch;
    public SettingItem singleTapItem;
    public SettingItem doubleTapItem;
    public SettingItem longPressItem;

    /**
     * Registered with the back dispatcher at the end of onCreate, tied to this activity's
     * lifecycle.
     */
    public final FinishOnBackCallback backPressedCallback = new FinishOnBackCallback(this, true, 1);

    /**
     * Pairs the StartActivityForResult contract with ActionCallback(2, this), which receives each
     * result.
     */
    public final ActivityResultLauncher activityResultLauncher;

    public ActivityMain() {
        ActivityResultContracts.StartActivityForResult contract = new ActivityResultContracts.StartActivityForResult();
        ActionCallback resultCallback = new ActionCallback(2, this);
        // Registered in the constructor, before the activity reaches STARTED.
        this.activityResultLauncher = registerForActivityResult(contract, resultCallback);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK && intent != null) {
            // Request 3: the picked image is sent to uCrop for a 256x256 square crop, written to a
            // new timestamped jpg in storage.
            if (requestCode == 3) {
                this.imageName = System.currentTimeMillis() + ".jpg";
                this.imagePath = DisplayUtils.getStoragePath(this) + "/" + this.imageName;
                Uri data = intent.getData();
                Uri fromFile = Uri.fromFile(new File(this.imagePath));
                Intent cropIntent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putParcelable("com.yalantis.ucrop.InputUri", data);
                bundle.putParcelable("com.yalantis.ucrop.OutputUri", fromFile);
                bundle.putInt("com.yalantis.ucrop.MaxSizeX", 256);
                bundle.putInt("com.yalantis.ucrop.MaxSizeY", 256);
                bundle.putFloat("com.yalantis.ucrop.AspectRatioX", 1.0f);
                bundle.putFloat("com.yalantis.ucrop.AspectRatioY", 1.0f);
                cropIntent.setClass(this, UCropActivity.class);
                cropIntent.putExtras(bundle);
                startActivityForResult(cropIntent, 69);
            } else if (requestCode == 69) {
                // Request 69: the crop is done, so the file is loaded on a background thread,
                // recorded as the custom icon, and AssistiveService is started with extra 21.
                new Thread(new AssetLoadTask(DisplayUtils.getStoragePath(this), 4, this.imageName)).start();
                DeviceUtils.setCustomIcon(this, this.imagePath);
                Intent serviceIntent = new Intent(this, AssistiveService.class);
                serviceIntent.putExtra("data_id_notification", 21);
                startService(serviceIntent);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Each check below is independent. The three gesture rows share one picker dialog, and
        // ItemPickerListener receives the tapped view.
        if (view.getId() == R.id.single_tap || view.getId() == R.id.double_tap || view.getId() == R.id.long_press) {
            new ActionDialog(this, DisplayUtils.getPickerItems(), new ItemPickerListener(this, view)).show();
        }
        if (view.getId() == R.id.assistive_menu) {
            Intent intent = new Intent(this, ActivityMenu.class);
            // ActivityMenu uses this id as its page id and chooses its preference key from it when
            // it stops.
            intent.putExtra("data_pkg", R.id.assistive_menu);
            startActivity(intent);
        }
        if (view.getId() == R.id.assistive_device) {
            Intent intent = new Intent(this, ActivityMenu.class);
            intent.putExtra("data_pkg", R.id.assistive_device);
            startActivity(intent);
        }
        if (view.getId() == R.id.assistive_favorites) {
            Intent intent = new Intent(this, ActivityMenu.class);
            intent.putExtra("data_pkg", R.id.assistive_favorites);
            startActivity(intent);
        }
        if (view.getId() == R.id.assistive_background) {
            startActivity(new Intent(this, ActivityBackground.class));
        }
        if (view.getId() == R.id.assistive_size) {
            startActivity(new Intent(this, ActivitySetup.class));
        }
        if (view.getId() == R.id.assistive_emoji) {
            startActivity(new Intent(this, ActivityIcons.class));
        }
        if (view.getId() == R.id.facebook) {
            try {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse("https://www.facebook.com/profile.php?id=100000000000000"));
                startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(this, "Please check your browser app", Toast.LENGTH_SHORT).show();
            }
        }
        if (view.getId() == R.id.rating) {
            showRatingDialog();
        }
        if (view.getId() == R.id.download) {
            try {
                // If the store app is missing, the fallback opens the same page in a browser.
                Intent intent_download = Intent.parseUri("market://dev", 0);
                intent_download.setPackage("com.android.vending");
                // Appends the id query parameter to the market URI before launching it with the
                // store package.
                intent_download.setData(intent_download.getData().buildUpon().appendQueryParameter("id", "YOUR_DEVELOPER_ID").build());
                startActivity(intent_download);
            } catch (ActivityNotFoundException e) {
                Intent intent_browser = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID"));
                startActivity(intent_browser);
            } catch (Exception e) {
            }
        }
        if (view.getId() == R.id.policy) {
            // If the link cannot be opened, the failure is ignored.
            try {
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://t.me/sample_developer")));
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);
        // Sets first_open_app on the first run; nothing here clears it again.
        if (!getSharedPreferences("assistive_touch_preference", Context.MODE_PRIVATE).getBoolean("first_open_app", false)) {
            getSharedPreferences("assistive_touch_preference", Context.MODE_PRIVATE).edit().putBoolean("first_open_app", true).apply();
        }
        ScrollView scrollView = (ScrollView) findViewById(R.id.scroll_view);
        // Adds an overscroll bounce to the scroll view; the decorator instance is not kept.
        new VerticalOverScrollBounceEffectDecorator(new ScrollViewOverScrollDecorAdapter(scrollView));
        SwitchView switchView = (SwitchView) findViewById(R.id.swipe_on_off);
        this.swipeSwitch = switchView;
        // Stays false if the secure setting is missing or reading it throws.
        boolean listenerEnabled = false;
        try {
            String packageName = getPackageName();
            String enabledListeners = Settings.Secure.getString(getContentResolver(), "enabled_notification_listeners");
            if (enabledListeners != null) {
                // A substring test against the setting's list of enabled listener components.
                listenerEnabled = enabledListeners.contains(packageName);
            }
        } catch (Exception e) {
        }
        // Checked only when the listener is enabled and DeviceUtils.isServiceEnabled also returns
        // true.
        switchView.setChecked(listenerEnabled && DeviceUtils.isServiceEnabled(this));
        // Attached after setChecked, so the initial state is applied before any listener is set.
        this.swipeSwitch.setOnCheckedChangeListener(this);
        this.singleTapItem = (SettingItem) findViewById(R.id.single_tap);
        this.doubleTapItem = (SettingItem) findViewById(R.id.double_tap);
        this.longPressItem = (SettingItem) findViewById(R.id.long_press);
        // Each listener gets this activity and a distinct index.
        this.singleTapItem.setOnClickListener(new MenuClickListener(this, 0));
        this.doubleTapItem.setOnClickListener(new MenuClickListener(this, 4));
        this.longPressItem.setOnClickListener(new MenuClickListener(this, 5));
        findViewById(R.id.assistive_menu).setOnClickListener(new MenuClickListener(this, 6));
        findViewById(R.id.assistive_device).setOnClickListener(new MenuClickListener(this, 7));
        findViewById(R.id.assistive_favorites).setOnClickListener(new MenuClickListener(this, 8));
        findViewById(R.id.assistive_size).setOnClickListener(new MenuClickListener(this, 9));
        findViewById(R.id.assistive_background).setOnClickListener(new MenuClickListener(this, 10));
        findViewById(R.id.assistive_emoji).setOnClickListener(new MenuClickListener(this, 11));
        findViewById(R.id.rating).setOnClickListener(new MenuClickListener(this, 12));
        findViewById(R.id.download).setOnClickListener(new MenuClickListener(this, 1));
        findViewById(R.id.policy).setOnClickListener(new MenuClickListener(this, 2));
        findViewById(R.id.facebook).setOnClickListener(new MenuClickListener(this, 3));
        // Fills the three gesture descriptions from the saved preferences.
        updateDescriptions();
        // Only on first creation when launched with request_permission set to request_bluetooth.
        // Permissions are requested for the API level, then the adapter is toggled; from API 31
        // only if BLUETOOTH_CONNECT is already granted.
        if (bundle == null && getIntent().getStringExtra("request_permission") != null && getIntent().getStringExtra("request_permission").equals("request_bluetooth")) {
            if (Build.VERSION.SDK_INT >= 31) {
                ActivityCompat.requestPermissions(this, BLUETOOTH_PERMISSIONS, 101);
            } else {
                ActivityCompat.requestPermissions(this, LOCATION_PERMISSIONS, 101);
            }
            BluetoothManager bluetoothManager = (BluetoothManager) getSystemService("bluetooth");
            BluetoothAdapter adapter = Build.VERSION.SDK_INT >= 31 ? bluetoothManager.getAdapter() : BluetoothAdapter.getDefaultAdapter();
            if (Build.VERSION.SDK_INT < 31 || ContextCompat.checkSelfPermission(this, "android.permission.BLUETOOTH_CONNECT") == PackageManager.PERMISSION_GRANTED) {
                // Flips the adapter's current state: an enabled adapter is disabled, and a
                // disabled one is enabled.
                if (adapter.isEnabled()) {
                    adapter.disable();
                } else {
                    adapter.enable();
                }
            }
        }
        // Device admin equal to device_admin schedules PostedTask 7 on the main thread one second
        // later. Unlike the Bluetooth branch, this one also runs on recreation.
        if (getIntent().getStringExtra("request_device_admin") != null && getIntent().getStringExtra("request_device_admin").equals("device_admin")) {
            new Handler().postDelayed(new PostedTask(7, this), 1000L);
        }
        getOnBackPressedDispatcher().addCallback(this, this.backPressedCallback);
    }

    /**
     * Gesture preferences hold string resource ids, and 0 means unset. Single tap falls back to
     * R.string.menu, while double tap and long press keep their current text when the value is 0.
     * If a stored id is not a valid string resource, getString throws, the catch swallows it, and
     * the remaining rows are left unchanged.
     */
    public final void updateDescriptions() {
        try {
            if (getSharedPreferences("assistive_touch_preference", Context.MODE_PRIVATE).getInt("mode_single_tap", 0) != 0) {
                this.singleTapItem.setDescription(getResources().getString(getSharedPreferences("assistive_touch_preference", Context.MODE_PRIVATE).getInt("mode_single_tap", 0)));
            } else {
                this.singleTapItem.setDescription(getResources().getString(R.string.menu));
            }
            if (getSharedPreferences("assistive_touch_preference", Context.MODE_PRIVATE).getInt("mode_double_tap", 0) != 0) {
                this.doubleTapItem.setDescription(getResources().getString(getSharedPreferences("assistive_touch_preference", Context.MODE_PRIVATE).getInt("mode_double_tap", 0)));
            }
            if (getSharedPreferences("assistive_touch_preference", Context.MODE_PRIVATE).getInt("mode_long_press", 0) != 0) {
                this.longPressItem.setDescription(getResources().getString(getSharedPreferences("assistive_touch_preference", Context.MODE_PRIVATE).getInt("mode_long_press", 0)));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Width is widthPixels * dialog_default_width / 100, truncated by integer division; for
     * example, 1080 px at 80 gives 864 px.
     */
    public final void showRatingDialog() {
        Dialog dialog = new Dialog(this, R.style.Theme_Dialog_Feedback);
        dialog.setContentView(R.layout.rate_dialog);
        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        int widthPercent = getResources().getInteger(R.integer.dialog_default_width);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(getWindow().getAttributes());
        layoutParams.width = (widthPixels * widthPercent) / 100;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.dimAmount = 0.5f;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // FLAG_DIM_BEHIND makes dimAmount take effect.
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        RatingBar ratingBar = (RatingBar) dialog.findViewById(R.id.content);
        // The feedback handler receives both the rating bar and the dialog, and the cancel button
        // gets a ClickAction built with the dialog.
        dialog.findViewById(R.id.feedback_button).setOnClickListener(new FeedbackClickListener(this, ratingBar, dialog));
        dialog.findViewById(R.id.cancel_button).setOnClickListener(new ClickAction(0, dialog));
        dialog.setOnShowListener(new DialogShowListener(this));
        dialog.show();
        // Called after show; from then on, back presses and outside taps no longer close the
        // dialog, so only its buttons remain.
        dialog.setCancelable(false);
    }

    public void openMenu(View view) {
        new Intent(this, ActivityMenu.class).putExtra("data_pkg", view.getId());
    }
}
