/*
 * Wraps a view and, on refresh, casts it to FloatingButton and snaps it to its recorded edge.
 */
package app.menu;

import android.view.View;

public final class ViewRefresher {
    public final View view;

    public ViewRefresher(View view) {
        this.view = view;
    }

    public final void refresh() {
        ((FloatingButton) view).snapToEdge(((FloatingButton) view).snapLeft);
    }
}
