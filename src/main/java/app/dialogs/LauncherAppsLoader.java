/*
 * Runs on a worker thread: asks the package manager for every activity that answers a main
 * launcher intent and appends one AppItems per match to the shared list. It then posts back to the
 * main looper to swap the picker dialog's spinner for its grid. The list is filled in place, so
 * the dialog sees the same object once the posted step runs.
 */
package app.dialogs;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;

import com.zendevel.easytouch.launcherios.items.AppItems;

import java.util.ArrayList;

/**
 * Fills the list with the launcher apps off the main thread, then shows the dialog's grid in place
 * of its spinner.
 */
public final class LauncherAppsLoader implements Runnable {
    public final Context context;
    public final ArrayList list;
    public final AppPickListener listener;
    public final int kind;

    public LauncherAppsLoader(Context context, ArrayList list, AppPickListener listener, int kind) {
        this.context = context;
        this.list = list;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public final void run() {
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // Each ResolveInfo becomes its own item, so an app with two launcher activities shows up
        // twice.
        for (ResolveInfo info : pm.queryIntentActivities(intent, 0)) {
            list.add(new AppItems(info.loadIcon(pm), info.loadLabel(pm).toString(), info.activityInfo.packageName, info.activityInfo.name));
        }
        // View changes must run on the main thread, hence the post instead of touching the dialog
        // here.
        new Handler(Looper.getMainLooper()).post(() -> {
            AppPickDialog dialog = listener.dialog;
            dialog.layout.removeView(dialog.progressBar);
            dialog.showGrid();
        });
    }
}
