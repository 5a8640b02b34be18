/*
 * Gesture callbacks for the detector owned by DragTouchListener, sharing state through that
 * listener's public fields. Single tap, double tap and long press each read an action code from
 * the assistive_touch_preference preferences and pass it to the floating button's
 * ServiceController, if one is set. onScroll marks a drag and records its horizontal distance.
 * onFling ends the drag and chooses between snapping the button to a screen edge and refreshing
 * it.
 */
package app.menu;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

import controller.ServiceController;

public final class TouchGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final DragTouchListener touchHandler;

    public TouchGestureListener(DragTouchListener dragListener) {
        this.touchHandler = dragListener;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent motionEvent) {
        DragTouchListener dragListener = this.touchHandler;
        ViewRefresher helper = dragListener.controller;
        FloatingButton floatingWindow = (FloatingButton) helper.view;
        ServiceController controller = floatingWindow.callback;
        if (controller != null) {
            // When the double_tap key is missing, action 0 is used; with no callback, the tap is
            // ignored.
            controller.runAction(controller.service.getSharedPreferences("assistive_touch_preference", Context.MODE_PRIVATE).getInt("double_tap", 0));
        }
        return super.onDoubleTap(motionEvent);
    }

    @Override
    public final boolean onDown(MotionEvent motionEvent) {
        // Returning true here is what lets GestureDetector deliver the later scroll, fling and tap
        // callbacks for this gesture.
        return true;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        DragTouchListener dragListener = this.touchHandler;
        // Clearing scrolling makes the pending release task skip its own distance check, so the
        // fling decides the outcome. ACTION_UP posts that task before the detector reports the
        // fling.
        dragListener.scrolling = false;
        float deltaX = e2.getRawX() - e1.getRawX();
        e2.getRawY();
        e1.getRawY();
        float yVel = Math.abs(velocityY);
        ViewRefresher helper = dragListener.controller;
        // A fling that is mostly vertical, or moves 20 px or less horizontally, only refreshes.
        // For example, velocityX 1500, velocityY 400 and deltaX 120 count as a rightward fling. It
        // snaps with false unless the last move step went left.
        if (Math.abs(velocityX) <= yVel || (Math.abs(deltaX) <= 20.0f)) {
            helper.refresh();
            return false;
        } else if (deltaX > 0.0f) {
            DragTouchListener listener = this.touchHandler;
            if (listener.deltaX >= 0.0f) {
                ((FloatingButton) listener.controller.view).snapToEdge(false);
                return true;
            }
            listener.controller.refresh();
            return true;
        } else {
            DragTouchListener listener = this.touchHandler;
            // A leftward fling whose last step went right is treated as reversed and only
            // refreshes.
            if (listener.deltaX > 0.0f) {
                listener.controller.refresh();
                return true;
            }
            ((FloatingButton) listener.controller.view).snapToEdge(true);
            return true;
        }
    }

    @Override
    public final void onLongPress(MotionEvent motionEvent) {
        super.onLongPress(motionEvent);
        DragTouchListener dragListener = this.touchHandler;
        ViewRefresher helper = dragListener.controller;
        FloatingButton floatingWindow = (FloatingButton) helper.view;
        ServiceController controller = floatingWindow.callback;
        if (controller != null) {
            // When the long_press key is missing, action 0 is used.
            controller.runAction(controller.service.getSharedPreferences("assistive_touch_preference", Context.MODE_PRIVATE).getInt("long_press", 0));
        }
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        DragTouchListener dragListener = this.touchHandler;
        if (!dragListener.scrolling) {
            dragListener.scrolling = true;
        }
        // Measured from the down event, not as the per-call distanceX, so DelayedTask compares the
        // total drag.
        dragListener.scrollDistance = e2.getRawX() - e1.getRawX();
        return super.onScroll(e1, e2, distanceX, distanceY);
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        DragTouchListener dragListener = this.touchHandler;
        ViewRefresher helper = dragListener.controller;
        FloatingButton floatingWindow = (FloatingButton) helper.view;
        // The button's pending hide is cancelled before the action runs. The single_tap default is
        // 29. This callback fires only once no second tap follows.
        floatingWindow.handler.removeCallbacks(floatingWindow.hideRunnable);
        ServiceController controller = floatingWindow.callback;
        if (controller != null) {
            controller.runAction(controller.service.getSharedPreferences("assistive_touch_preference", Context.MODE_PRIVATE).getInt("single_tap", 29));
        }
        return super.onSingleTapConfirmed(motionEvent);
    }
}
