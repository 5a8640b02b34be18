package base;

import android.app.Activity;

import androidx.activity.OnBackPressedCallback;

/**
 * Back press of ActivityMain (kind 1) and ActivityRequest (kind 2): leaves the screen.
 */
public final class FinishOnBackCallback extends OnBackPressedCallback {
    public final Activity activity;
    public final int kind;

    public FinishOnBackCallback(Activity activity, boolean enabled, int kind) {
        super(enabled);
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void handleOnBackPressed() {
        // Both kinds finish; the enabled flag given at construction decides whether back is caught
        // at all.
        activity.finish();
    }
}
