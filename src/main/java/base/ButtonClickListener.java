package base;

import android.view.View;

import com.zendevel.easytouch.launcherios.activities.ActivityIcons;

/**
 * Hands a click on an icons-screen button to ActivityIcons.onClick, which dispatches by view id.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final ActivityIcons activity;
    public final int index;

    public ButtonClickListener(ActivityIcons activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        // Dispatch goes by the view's id, so each button needs its own id.
        activity.onClick(view);
    }
}
