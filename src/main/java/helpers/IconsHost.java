package helpers;

import android.app.Activity;

/**
 * Holds the icons screen for the gallery button.
 */
public final class IconsHost {
    public final int kind;
    /**
     * This keeps a strong reference to the activity.
     */
    public final Activity activity;

    public IconsHost(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }
}
