package app.menu;

import android.view.View;

/**
 * Told of every progress change of a SeekBarView.
 */
public interface SeekBarListener {
    /**
     * Called on every change, dragging included, so implementations should stay cheap.
     */
    void onProgressChanged(View seekBar, long progress);
}
