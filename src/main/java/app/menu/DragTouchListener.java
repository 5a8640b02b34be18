/*
 * Touch listener for the floating button. It records horizontal movement and, once the gesture
 * detector reports a scroll, moves the window with the finger, clamped to the screen. On release
 * it posts holdRunnable. Every event is also fed to gestureDetector, whose TouchGestureListener
 * sets scrolling and scrollDistance on this object; that listener and DelayedTask then read these
 * public fields. All per-gesture state is reset on ACTION_DOWN.
 */
package app.menu;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

public final class DragTouchListener implements View.OnTouchListener {
    /**
     * Set by TouchGestureListener.onScroll, cleared on ACTION_DOWN and by onFling; move events
     * only drag the window while it is true.
     */
    public boolean scrolling;
    /**
     * Guards holdRunnable so its release logic runs once per gesture.
     */
    public boolean longPressPending;
    /**
     * Horizontal step of the most recent move event only, not the total; onFling uses its sign to
     * detect a reversed finger.
     */
    public float deltaX;
    public float lastRawX;
    /**
     * Total horizontal distance from the down event, written by onScroll; positive means
     * rightward.
     */
    public float scrollDistance;
    /**
     * Computed once at construction from the display width in pixels.
     */
    public final int halfScreenWidth;

    public final GestureDetector gestureDetector;
    public final ViewRefresher controller;
    public final Handler handler;

    public final DelayedTask holdRunnable = new DelayedTask(0, this);

    public DragTouchListener(Context context, ViewRefresher refresher) {
        this.gestureDetector = new GestureDetector(context, new TouchGestureListener(this));
        this.controller = refresher;
        // The no-argument Handler binds to the looper of the constructing thread, so both tasks
        // run on that thread.
        this.handler = new Handler();
        this.halfScreenWidth = context.getResources().getDisplayMetrics().widthPixels / 2;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        Handler trigger = this.handler;
        DelayedTask task = this.holdRunnable;
        // ACTION_DOWN resets the per-gesture state and cancels a pending release task.
        if (action == MotionEvent.ACTION_DOWN) {
            this.longPressPending = false;
            trigger.removeCallbacks(task);
            this.lastRawX = motionEvent.getRawX();
            this.scrolling = false;
            this.scrollDistance = 0.0f;
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
            // The release logic waits 100 ms; a new ACTION_DOWN in that window removes the task
            // first.
            trigger.postDelayed(task, 100);
        } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            // The step is taken before lastRawX is overwritten, so it measures only this move.
            this.deltaX = motionEvent.getRawX() - this.lastRawX;
            this.lastRawX = motionEvent.getRawX();
            if (this.scrolling) {
                float rawX = motionEvent.getRawX();
                float rawY = motionEvent.getRawY();
                ViewRefresher helper = this.controller;
                FloatingButton window = (FloatingButton) helper.view;
                if (window.added && window.windowManager != null) {
                    Point screenSize = new Point();
                    window.windowManager.getDefaultDisplay().getRealSize(screenSize);
                    int iconHalf = window.halfIconSize;
                    WindowManager.LayoutParams params = window.layoutParams;
                    // The offset uses integer division before the float conversion. For example,
                    // on a 1080 px wide screen with iconHalf 150 and rawX 1070: pointerX is 995,
                    // maxX is 930, so x becomes 930. With rawX 20, pointerX is -55 and x becomes
                    // 0.
                    float half = iconHalf / 2;
                    int pointerX = (int) (rawX - half);
                    int maxX = screenSize.x - iconHalf;
                    params.x = Math.max(0, pointerX > maxX ? maxX : pointerX);
                    int pointerY = (int) (rawY - half);
                    int maxY = screenSize.y - iconHalf;
                    params.y = Math.max(0, pointerY > maxY ? maxY : pointerY);
                    try {
                        window.windowManager.updateViewLayout(window, params);
                    } catch (Exception e) {
                    }
                }
                // Only the first move of a drag cancels the pending hide, because moving is
                // already true on later moves.
                if (!window.moving) {
                    window.handler.removeCallbacks(window.hideRunnable);
                }
                window.moving = true;
                window.setAlpha(0.9f);
            }
        }
        // onDown in TouchGestureListener returns true, so the detector keeps receiving the rest of
        // the gesture.
        return this.gestureDetector.onTouchEvent(motionEvent);
    }
}
