package app.menu;

/**
 * Told when the back button of a revealed panel layout is tapped.
 */
public interface BackResultListener {
    /**
     * Run from a back button's click, so on the main thread.
     */
    void onBack();
}
