package base;

import android.view.View;

import com.zendevel.easytouch.launcherios.activities.ActivityMain;

/**
 * Hands a click on a main-screen row to ActivityMain.onClick, which dispatches by view id.
 */
public final class MenuClickListener implements View.OnClickListener {
    public final ActivityMain activity;
    public final int index;

    public MenuClickListener(ActivityMain activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        // Dispatch goes by the view's id, so each row needs its own id.
        activity.onClick(view);
    }
}
