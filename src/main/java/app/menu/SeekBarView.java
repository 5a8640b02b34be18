/*
 * Draws a rounded horizontal slider whose value, progress, runs from 0 to max, and lets the user
 * set it by dragging. onTouchEvent decides on the first move beyond 30 pixels whether the gesture
 * is horizontal or vertical. Only horizontal moves, and a release not marked vertical, change
 * progress, redraw and report to the listener. The release also stores the value through the
 * settings view. While dragging is set, outside calls to setProgress are ignored so they cannot
 * fight the finger. trackMode picks the style that onDraw uses.
 */
package app.menu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import util.DisplayUtils;

public final class SeekBarView extends View {
    /**
     * Current value. Touch handling keeps it between 0 and max; setProgress does no clamping.
     */
    public long progress;
    public long max;
    /**
     * True while a finger is changing the value. It enlarges the thumb in track mode 0 and blocks
     * setProgress.
     */
    public boolean dragging;
    public final Paint paint;
    public float downX;
    public float downY;
    public SeekBarListener seekListener;
    /**
     * Mode 0 draws a full-width track with a round thumb. Mode 1 insets the track and draws a
     * white thumb whose radius is the inset. Mode 2 skips the filled part and draws the thumb
     * transparent.
     */
    public int trackMode = 0;


    public SeekBarView(final Context context) {
        super(context);
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setStyle(Paint.Style.FILL);
        this.max = 100L;
        this.progress = 50L;
    }

    @Override
    public final void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        // The inset applies only to modes 1 and 2: 1.5 hundredths of the screen size value, for
        // example 15 for a value of 1000.
        final float inset = (this.trackMode != 0) ? 1.5f * DisplayUtils.getScreenSize(this.getContext()) / 100.0f : 0.0f;
        final float trackHeight = 1.1f * DisplayUtils.getScreenSize(this.getContext()) / 100.0f;
        final Paint paint = this.paint;
        paint.setColor(Color.parseColor("#4DCCCCCC"));
        canvas.drawRoundRect(inset, (this.getHeight() - trackHeight) / 2.0f, this.getWidth() - inset, (this.getHeight() + trackHeight) / 2.0f, trackHeight, trackHeight, paint);
        paint.setColor(Color.LTGRAY);
        // The thumb sits at the progress fraction of the width, then is held between twice the
        // inset and the right inset. Example: 50 of 100 on a 500-wide bar gives 250.
        float thumbX = this.getWidth() * ((float) this.progress) / (float) this.max;
        if (thumbX < 2.0f * inset) {
            thumbX = 2.0f * inset;
        } else if (thumbX > this.getWidth() - inset) {
            thumbX = this.getWidth() - inset;
        }
        if (this.trackMode != 2) {
            canvas.drawRoundRect(inset, (this.getHeight() - trackHeight) / 2.0f, thumbX - inset / 2.0f, (this.getHeight() + trackHeight) / 2.0f, trackHeight, trackHeight, paint);
        }
        float radius;
        if (this.trackMode == 0) {
            radius = trackHeight;
            // While dragging, the thumb grows from the track height to 3.1 hundredths of the
            // screen size value.
            if (this.dragging) {
                radius = DisplayUtils.getScreenSize(this.getContext()) * 3.1f / 100.0f;
            }
            // Near the left edge the circle is drawn at radius, so it stays fully visible.
            if (thumbX < radius) {
                thumbX = radius;
            } else {
                float width;
                if (thumbX > this.getWidth() - radius) {
                    width = this.getWidth() - radius;
                } else {
                    width = thumbX;
                }
                thumbX = width;
            }
        } else {
            paint.setColor((this.trackMode == 1) ? Color.WHITE : Color.TRANSPARENT);
            final float gap = 2.0f * trackHeight;
            // In the inset modes, the thumb stops two track heights short of the right inset.
            if (thumbX >= inset + gap && thumbX > this.getWidth() - inset - gap) {
                thumbX = this.getWidth() - inset - gap;
            }
            radius = inset;
        }
        if (this.trackMode == 0) {
            paint.setColor(Color.LTGRAY);
        }
        canvas.drawCircle(thumbX, this.getHeight() / 2.0f, radius, paint);
    }

    @Override
    public final boolean onTouchEvent(final MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            // ACTION_UP sets the final value, notifies the listener, stores the size or alpha, and
            // asks the service to refresh with code 22. A vertical gesture (axis 2) sets nothing.
            case MotionEvent.ACTION_UP: {
                if (this.gestureAxis == 2) {
                    break;
                }
                if (!this.dragging) {
                    this.dragging = true;
                }
                // Example: a release at x = 125 on a 500-wide bar with max 100 gives 25. Positions
                // outside the bar clamp to 0 or max.
                this.progress = (int) (motionEvent.getX() * this.max / this.getWidth());
                if (this.progress < 0L) {
                    this.progress = 0L;
                } else if (this.progress > this.max) {
                    this.progress = this.max;
                }
                this.invalidate();
                if (this.seekListener != null) {
                    ((SizeSettingsView) this.seekListener).onProgressChanged(this, this.progress);
                }
                if (this.seekListener != null) {
                    final SizeSettingsView settingsView = (SizeSettingsView) this.seekListener;
                    // The bar with id 123 sets the size; any other bar sets the alpha.
                    if (this.getId() == 123) {
                        settingsView.getContext().getSharedPreferences("assistive_touch_preference", Context.MODE_PRIVATE).edit()
                                .putInt("assistive_size", settingsView.iconSize).apply();
                    } else {
                        settingsView.getContext().getSharedPreferences("assistive_touch_preference", Context.MODE_PRIVATE).edit()
                                .putFloat("assistive_alpha", settingsView.opacity).apply();
                    }
                    settingsView.getContext().startService(settingsView.createServiceIntent(22));
                }
                // Cleared after saving, so setProgress takes effect again.
                this.dragging = false;
                break;
            }
            // A cancel ends the drag without setting a value.
            case MotionEvent.ACTION_CANCEL: {
                this.dragging = false;
                this.invalidate();
                break;
            }
            case MotionEvent.ACTION_DOWN: {
                // Each new touch resets the axis, so the next move decides the direction afresh.
                this.gestureAxis = 0;
                this.downX = motionEvent.getX();
                this.downY = motionEvent.getY();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (this.gestureAxis == 0) {
                    final float abs = Math.abs(motionEvent.getX() - this.downX);
                    final float abs2 = Math.abs(motionEvent.getY() - this.downY);
                    // Nothing is decided inside a 30-pixel square around the touch point. Example:
                    // moving 40 across and 10 down marks the gesture horizontal. Moving 10 across
                    // and 40 down marks it vertical, and the bar then ignores the rest of that
                    // gesture.
                    if (abs <= 30.0f && abs2 <= 30.0f) {
                        break;
                    }
                    if (abs >= abs2) {
                        this.gestureAxis = 1;
                        break;
                    }
                    this.gestureAxis = 2;
                    break;
                } else {
                    if (this.gestureAxis == 1) {
                        if (!this.dragging) {
                            this.dragging = true;
                        }
                        this.progress = (int) (motionEvent.getX() * this.max / this.getWidth());
                        if (this.progress < 0L) {
                            this.progress = 0L;
                        } else if (this.progress > this.max) {
                            this.progress = this.max;
                        }
                        this.invalidate();
                        if (this.seekListener != null) {
                            ((SizeSettingsView) this.seekListener).onProgressChanged(this, this.progress);
                        }
                        break;
                    }
                    break;
                }
            }
        }
        // Consumes every event so that the bar keeps getting the rest of the gesture.
        return true;
    }

    /**
     * 0 until a direction is chosen, 1 for horizontal, 2 for vertical; reset on each ACTION_DOWN.
     */
    public int gestureAxis;


    /**
     * Changes the scale without rescaling progress, so on the next draw the thumb moves to
     * progress / max of the width.
     */
    public void setMax(final long max) {
        this.max = max;
        this.invalidate();
    }

    public void setOnSeekBarChange(final SeekBarListener seekListener) {
        this.seekListener = seekListener;
    }

    public void setProgress(final long progress) {
        if (this.dragging) {
            return;
        }
        this.progress = progress;
        this.invalidate();
    }
}
