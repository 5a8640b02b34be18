/*
 * Receives ValueAnimator frames and acts on them by mode. Mode 0 moves a FloatingButton along one
 * axis and re-arms its hide task when the animation reaches 1. Any other mode treats the target as
 * a FadeOverlay and copies the animated value into its view's alpha.
 */
package app.menu;

import android.animation.ValueAnimator;

import overlay.BaseOverlay;
import overlay.FadeOverlay;

public final class AnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final int mode; // 0 - FloatingButton, other - FadeOverlay
    public final Object target;

    public AnimationUpdater(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (mode) {
            case 0: { // FloatingButton
                FloatingButton self = (FloatingButton) target;
                if (!self.added) {
                    return;
                }
                float value = (float) self.animator.getAnimatedValue();
                if (!self.snapVertical) {
                    // Linear interpolation from the saved start: startPosition 200, travelDistance
                    // -200 and value 0.5 give x = 100.
                    self.layoutParams.x = (int) (self.startPosition + self.travelDistance * value);
                } else {
                    self.layoutParams.y = (int) (self.startPosition + self.travelDistance * value);
                }
                try {
                    self.windowManager.updateViewLayout(self, self.layoutParams);
                } catch (Exception ignored) {
                }
                // On the final frame, hideRunnable is scheduled 1900 ms later; removing it first
                // keeps only one copy queued.
                if (value == 1.0f) {
                    self.handler.removeCallbacks(self.hideRunnable);
                    self.handler.postDelayed(self.hideRunnable, 1900);
                }
                break;
            }
            default: { // FadeOverlay
                BaseOverlay overlay = (FadeOverlay) target;
                float value = (float) animation.getAnimatedValue();
                overlay.view.setAlpha(value);
                break;
            }
        }
    }
}
