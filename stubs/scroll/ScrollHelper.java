// Stand-in for the over-scroll library's helper: dragging a ScrollView past its top or bottom edge
// moves its content by a damped amount, and letting go springs it back.
package scroll;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import tasks.ScrollTask;

public class ScrollHelper implements View.OnTouchListener {
    public final ScrollTask task;
    private boolean tracking;
    private float lastY, offset;

    public ScrollHelper(ScrollTask task) {
        this.task = task;
        task.view.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        View child = task.view.getChildCount() > 0 ? task.view.getChildAt(0) : null;
        float max = task.maxOverscroll(), y = event.getY(), dy = y - lastY;
        if (child == null || max <= 0) return false;
        int action = event.getActionMasked();
        lastY = y;
        if (action == MotionEvent.ACTION_DOWN || (action == MotionEvent.ACTION_MOVE && !tracking)) {
            // A move may come without its down once the ScrollView has intercepted the gesture.
            tracking = true;
            return false;
        }
        if (action == MotionEvent.ACTION_MOVE) {
            if (offset == 0 && !(dy > 0 && task.isAtTop()) && !(dy < 0 && task.isAtBottom())) return false;
            // Pulling further out gets harder; pushing back is not damped.
            float f = Math.signum(dy) == Math.signum(offset) ? 1 - Math.abs(offset) / max : 1;
            float next = offset + dy * f / 2;
            if (offset != 0 && Math.signum(next) != Math.signum(offset)) next = 0;
            offset = Math.max(-max, Math.min(max, next));
            child.animate().cancel();
            child.setTranslationY(offset);
            return true;
        }
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) return false;
        tracking = false;
        if (offset == 0) return false;
        offset = 0;
        child.animate().translationY(0).setDuration(250).setInterpolator(new DecelerateInterpolator());
        return true;
    }
}
