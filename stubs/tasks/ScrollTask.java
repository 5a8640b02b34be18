// Stand-in for the over-scroll library's task: the ScrollView to bounce, and how far it may be
// pulled past an edge, in percent of the view's height.
package tasks;

import android.widget.ScrollView;

public class ScrollTask {
    public final int kind;
    public final ScrollView view;

    public ScrollTask(int kind, ScrollView view) {
        this.kind = kind;
        this.view = view;
    }

    public boolean isAtTop() {
        return !view.canScrollVertically(-1);
    }

    public boolean isAtBottom() {
        return !view.canScrollVertically(1);
    }

    /** The furthest the content may be pulled past an edge, in pixels. */
    public float maxOverscroll() {
        return view.getHeight() * kind / 100f;
    }
}
