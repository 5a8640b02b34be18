/*
 * Each pass turns the Intent recorded by Robolectric's application shadow into a class, builds
 * that activity with the Intent, then pops the next recorded Intent. describe and save run once
 * per screen.
 */
package com.zendevel.easytouch.launcherios;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import com.zendevel.easytouch.launcherios.activities.SplashActivity;
import com.zendevel.easytouch.launcherios.service.AssistiveService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app the way the system would, under Robolectric: not a test, an example run with
 * mvn -B -q test -Dtest=StartApp. It launches SplashActivity, follows each activity started,
 * starts AssistiveService and connects its listener, prints each screen and saves a screenshot of
 * it under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent next = new Intent(app, SplashActivity.class);
        // The loop stops when nothing more was started, or when the Intent names no component,
        // such as an implicit action, since that cannot be mapped to a class. screen numbers both
        // the printed lines and the PNG file names.
        for (int screen = 1; next != null && next.getComponent() != null; screen++) {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            // The Intent is passed in so the activity sees its extras.
            Activity activity = Robolectric.buildActivity(type, next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("Screen " + screen + ": " + type.getSimpleName() + describe(activity));
            save(activity.getWindow().getDecorView(), new File("target/screens/" + screen + "-" + type.getSimpleName() + ".png"));
            // getNextStartedActivity takes the oldest queued Intent off the queue. If an activity
            // started several, the others stay queued and are visited in later passes.
            next = shadowOf(app).getNextStartedActivity();
        }
        // Only create() is run, not onStartCommand or binding. onListenerConnected is therefore
        // called by hand before the overlay's added flag is read.
        AssistiveService service = Robolectric.buildService(AssistiveService.class).create().get();
        service.onListenerConnected();
        System.out.println("AssistiveService connected; floating button on screen: " + service.overlayController.floatingButton.added);
    }

    static String describe(Activity activity) {
        if (activity instanceof com.zendevel.easytouch.launcherios.activities.ActivityRequest) {
            return " (permission step " + ((com.zendevel.easytouch.launcherios.activities.ActivityRequest) activity).currentPermission + ")";
        }
        return "";
    }

    static void save(View view, File file) throws Exception {
        DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        // Measuring and laying out at the display size with EXACTLY gives the decor view a
        // definite size before it is drawn into a bitmap of that size.
        view.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, metrics.widthPixels, metrics.heightPixels);
        Bitmap bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  screenshot: " + file.getPath());
    }
}
