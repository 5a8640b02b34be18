/*
 * Screen for choosing a custom icon. onCreate builds the layout in code: an emoji grid, a gallery
 * button with id 2 and a reset button with id 999. onClick acts on those ids. A gallery pick comes
 * back as request 3, which sends the image to uCrop for a 256x256 square crop. The crop comes back
 * as request 69, which starts an AssetLoadTask on the file, records its path with
 * DeviceUtils.setCustomIcon and starts AssistiveService with notification id 21. imageName and
 * imagePath carry the target file between those two results and survive recreation through the
 * saved-instance bundle.
 */
package com.zendevel.easytouch.launcherios.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendevel.easytouch.launcherios.R;
import com.zendevel.easytouch.launcherios.customview.TextBold;
import com.zendevel.easytouch.launcherios.customview.TextMedium;
import com.zendevel.easytouch.launcherios.service.AssistiveService;
import com.yalantis.ucrop.UCropActivity;

import helpers.AssetLoadTask;
import helpers.IconsHost;

import base.BaseActivity;
import base.ButtonClickListener;

import app.menu.PostedTask;

import util.DisplayUtils;

import app.zentatra.ActionCallback;

import device.DeviceUtils;

import app.ui.picker.EmojiAdapter;

import java.io.File;

public class ActivityIcons extends BaseActivity {

    /**
     * Set on request 3 as currentTimeMillis followed by .jpg, and read again on request 69.
     */
    public String imageName;

    /**
     * Full crop output path: the storage path, a slash, then imageName.
     */
    public String imagePath;

    /**
     * Created in onCreate; onClick starts the picker and the service through its activity field,
     * cast back to ActivityIcons.
     */
    public IconsHost iconsHost;

    @Override
    public final void finishScreen() {
        finish();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request 4 is handled before the null-intent check, so it runs
        // even when no data intent comes back.
        if (resultCode == RESULT_OK && requestCode == 4) {
            // The Handler is created on the main thread, so PostedTask 8 runs there 200 ms later.
            new Handler().postDelayed(new PostedTask(8, this), 200L);
        } else if (resultCode == RESULT_OK && intent != null) {
            if (requestCode == 3) {
                // A new name for each pick, so each crop writes a fresh file instead of
                // overwriting the previous one.
                this.imageName = System.currentTimeMillis() + ".jpg";
                this.imagePath = DisplayUtils.getStoragePath(this) + "/" + this.imageName;
                Uri data = intent.getData();
                Uri fromFile = Uri.fromFile(new File(this.imagePath));
                Intent cropIntent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putParcelable("com.yalantis.ucrop.InputUri", data);
                bundle.putParcelable("com.yalantis.ucrop.OutputUri", fromFile);
                // Caps the cropped output at 256x256 px; with the 1:1 aspect ratio below, the
                // result is square.
                bundle.putInt("com.yalantis.ucrop.MaxSizeX", 256);
                bundle.putInt("com.yalantis.ucrop.MaxSizeY", 256);
                bundle.putFloat("com.yalantis.ucrop.AspectRatioX", 1.0f);
                bundle.putFloat("com.yalantis.ucrop.AspectRatioY", 1.0f);
                cropIntent.setClass(this, UCropActivity.class);
                cropIntent.putExtras(bundle);
                // The result comes back as request 69, handled in the next branch.
                startActivityForResult(cropIntent, 69);
            } else if (requestCode == 69) {
                // Reads imageName and imagePath set during the request 3 step; onSaveInstanceState
                // keeps them if the activity is recreated in between.
                new Thread(new AssetLoadTask(DisplayUtils.getStoragePath(this), 4, this.imageName)).start();
                // The new path is recorded before the service is started with extra 21.
                DeviceUtils.setCustomIcon(this, this.imagePath);
                Intent serviceIntent = new Intent(this, AssistiveService.class);
                serviceIntent.putExtra("data_id_notification", 21);
                startService(serviceIntent);
            }
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("image_name", this.imageName);
        outState.putString("image_path", this.imagePath);
    }

    public void onClick(View view) {
        int id = view.getId();
        // Id 2 matches the gallery button built in onCreate.
        if (id == 2) {
            ActivityIcons activityIcons = (ActivityIcons) this.iconsHost.activity;
            Intent pickIntent = new Intent("android.intent.action.GET_CONTENT").setType("image/*");
            pickIntent.addCategory("android.intent.category.OPENABLE");
            pickIntent.putExtra("android.intent.extra.MIME_TYPES", new String[]{"image/jpeg", "image/png"});
            // The chosen image returns as request 3 in onActivityResult.
            activityIcons.startActivityForResult(Intent.createChooser(pickIntent, activityIcons.getString(R.string.app_name)), 3);
        } else if (id == 999) {
            DeviceUtils.setCustomIcon(this, "");
            getSharedPreferences("assistive_touch_preference", Context.MODE_PRIVATE).edit().putBoolean("assistive_rectangle", false).apply();
            ActivityIcons activityIcons = (ActivityIcons) this.iconsHost.activity;
            Intent intent = new Intent(activityIcons, AssistiveService.class);
            intent.putExtra("data_id_notification", 21);
            activityIcons.startService(intent);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_setup);
        // Restores the crop target after recreation, so a request 69 result that reaches a new
        // instance still finds its file name and path.
        if (bundle != null) {
            this.imageName = bundle.getString("image_name");
            this.imagePath = bundle.getString("image_path");
        }

        this.iconsHost = new IconsHost(20, this);
        int screenWidth = DisplayUtils.getScreenWidth(this);
        // Shared spacing unit: on a 1080 px wide screen, margin is 1080 / 25 = 43 px.
        int margin = screenWidth / 25;
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.container);
        linearLayout.setGravity(Gravity.CENTER);
        TextMedium textMedium = new TextMedium(this);
        textMedium.setId(2);
        textMedium.setTextColor(Color.BLACK);
        // Of the three setTextSize calls on this view, the last one decides the size shown, which
        // is text_size_26.
        textMedium.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) getResources().getDimensionPixelSize(R.dimen.text_size_26));
        textMedium.setText(R.string.emoji);
        textMedium.setGravity(Gravity.START);
        textMedium.setPadding(margin, margin, 0, 0);
        textMedium.setTextSize(TypedValue.COMPLEX_UNIT_PX, (((float) screenWidth) * 8.0f) / 100.0f);
        textMedium.setTextColor(Color.parseColor("#1a1a1a"));
        textMedium.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) getResources().getDimensionPixelSize(R.dimen.text_size_26));
        linearLayout.addView(textMedium, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The grid height is 60% of the screen width, so 648 px when the screen is 1080 px wide.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (screenWidth * 6) / 10);
        layoutParams.setMargins(margin, screenWidth / 20, margin, margin);
        RecyclerView recyclerView = new RecyclerView(this, null);
        linearLayout.addView(recyclerView, layoutParams);
        recyclerView.setAdapter(new EmojiAdapter(this, new ActionCallback(1, this)));
        // Three rows that scroll sideways.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.HORIZONTAL, false));
        // Button text is 4.3% and button height is 11.5% of the screen width: about 46.4 px and
        // 124 px at 1080 px.
        float buttonTextSize = (((float) screenWidth) * 4.3f) / 100.0f;
        int buttonHeight = (int) ((((float) screenWidth) * 11.5f) / 100.0f);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, buttonHeight);
        layoutParams2.setMargins(margin, margin, margin, margin);
        TextBold textBold = new TextBold(this);
        // Same id as the gallery branch of onClick.
        textBold.setId(2);
        textBold.setTextColor(Color.parseColor("#3478f6"));
        textBold.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
        textBold.setText(R.string.gallery);
        textBold.setOnClickListener(new ButtonClickListener(this, 0));
        textBold.setGravity(Gravity.CENTER);
        textBold.setBackgroundResource(R.drawable.bg_gray);
        linearLayout.addView(textBold, layoutParams2);
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, buttonHeight);
        layoutParams3.setMargins(margin, margin, margin, margin);
        TextBold textBold2 = new TextBold(this);
        textBold2.setTextColor(Color.parseColor("#3478f6"));
        // Same id as the reset branch of onClick.
        textBold2.setId(999);
        textBold2.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
        textBold2.setText(R.string.reset);
        textBold2.setOnClickListener(new ButtonClickListener(this, 1));
        textBold2.setGravity(Gravity.CENTER);
        textBold2.setBackgroundResource(R.drawable.bg_gray);
        linearLayout.addView(textBold2, layoutParams3);
    }
}
