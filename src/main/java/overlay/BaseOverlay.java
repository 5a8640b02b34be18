package overlay;

import android.view.View;

/**
 * An overlay drawn by one view.
 */
public class BaseOverlay {
    /**
     * Public and unset here, so it may be null until assigned.
     */
    public View view;
}
