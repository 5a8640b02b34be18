package base;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

/**
 * Base of every screen.
 */
public class BaseActivity extends FragmentActivity {
    /**
     * Leaves the screen; pages call it from their back arrow.
     */
    public void finishScreen() {
        // Not final, so a screen can override it to do more before it leaves.
        finish();
    }

    /**
     * Called once every permission the overlay needs is granted.
     */
    public void onPermissionsGranted() {
    }

    /**
     * Pads the view by the system bars, so content stays clear of them.
     */
    public final void applyWindowsInsert(View view) {
        view.setOnApplyWindowInsetsListener((v, insets) -> {
            // This replaces any padding set earlier; the insets are returned unconsumed so child
            // views still get them.
            v.setPadding(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(),
                    insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
            return insets;
        });
    }
}
