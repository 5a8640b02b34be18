/*
 * Runs one of two deferred actions chosen by kind. For kind 0 it handles the end of a drag on the
 * floating button: the first run sets longPressPending, posts itself again 250 ms later, and, if a
 * scroll was under way, compares the horizontal scroll distance with a quarter of the screen width
 * to snap the button to an edge or refresh it. The second run sees the flag already set and
 * returns. Any other kind fades a FloatingButton that is not being moved.
 */
package app.menu;

/**
 * Runnable shared by two callers. Kind 0 targets a DragTouchListener; any other kind targets a
 * FloatingButton.
 */
public final class DelayedTask implements Runnable {
    public final int kind;
    public final Object target;

    public DelayedTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                DragTouchListener dragListener = (DragTouchListener) this.target;
                // longPressPending is cleared on each ACTION_DOWN, so this block runs at most once
                // per released gesture.
                if (!dragListener.longPressPending) {
                    dragListener.longPressPending = true;
                    dragListener.handler.postDelayed(this, 250);
                    if (dragListener.scrolling) {
                        float scrollDist = dragListener.scrollDistance;
                        int halfWidth = dragListener.halfScreenWidth;
                        ViewRefresher helper = dragListener.controller;
                        // halfWidth is half the screen width, so the threshold is a quarter of it.
                        // For example, with a 1080 px screen, halfWidth is 540 and the threshold
                        // is 270: a drag of +300 snaps with false, -300 snaps with true, and +100
                        // only refreshes.
                        if (scrollDist > halfWidth / 2) {
                            ((FloatingButton) helper.view).snapToEdge(false);
                            return;
                        } else if (scrollDist < (-halfWidth) / 2) {
                            ((FloatingButton) helper.view).snapToEdge(true);
                            return;
                        } else {
                            helper.refresh();
                            return;
                        }
                    }
                    return;
                }
                return;
            default:
                FloatingButton floatingWindow = (FloatingButton) this.target;
                if (!floatingWindow.moving) {
                    // The button fades over 450 ms to the alpha DeviceUtils returns, and only
                    // while it is not being dragged.
                    floatingWindow.animate().alpha(device.DeviceUtils.getIconAlpha(floatingWindow.getContext())).setDuration(450).setInterpolator(util.DisplayUtils.createInterpolator(0.04d, 0.505d, 0.34d)).start();
                    return;
                }
                return;
        }
    }
}
