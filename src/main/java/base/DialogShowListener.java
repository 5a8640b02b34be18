/*
 * Once the rate dialog is on screen, puts its window's decor view into sticky immersive mode and
 * attaches an ImmersiveListener built on that decor view, so later system UI changes are handled
 * there.
 */
package base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import com.zendevel.easytouch.launcherios.activities.ActivityMain;

import app.dialogs.ImmersiveListener;

/**
 * Keeps the system bars hidden while the rate dialog shows.
 */
public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final ActivityMain activity;

    public DialogShowListener(ActivityMain activity) {
        this.activity = activity;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        View decor = ((Dialog) dialogInterface).getWindow().getDecorView();
        // The flags are set in onShow, when the dialog's decor view already exists; the LAYOUT
        // flags keep content from shifting as the navigation bar hides and returns.
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        decor.setOnSystemUiVisibilityChangeListener(new ImmersiveListener(decor));
    }
}
