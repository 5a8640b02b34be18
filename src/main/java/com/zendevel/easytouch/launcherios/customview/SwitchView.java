/*
 * Custom-drawn toggle: a pill-shaped track in onColor or offColor, a white overlay that shrinks
 * away when on, and a knob that slides between x = 0 and travelDistance. Geometry comes from
 * onSizeChanged, with height fixed at 0.65 of the width. A tap moves through an intermediate
 * state, then animateToState sets the final state and restarts two counters, which each onDraw
 * lowers and redraws until they reach zero. The tap also checks notification access, overlay and
 * battery optimization, stores the enable preference and starts AssistiveService.
 */
package com.zendevel.easytouch.launcherios.customview;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Parcelable;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.zendevel.easytouch.launcherios.R;
import com.zendevel.easytouch.launcherios.activities.ActivityMain;
import com.zendevel.easytouch.launcherios.activities.PermissionActivity;
import com.zendevel.easytouch.launcherios.service.AssistiveService;

import app.menu.OnCheckedChangeListener;
import app.menu.SwitchSavedState;

import permission.PermissionChecker;

public class SwitchView extends View {
    /**
     * Codes are chosen so onDraw's state - lastState identifies the transition: a tap on an off
     * switch goes 1 to 2 and then 2 to 4, a tap on an on switch 4 to 3 and then 3 to 1.
     */
    private static final int STATE_OFF = 1;
    private static final int STATE_OFF_TO_ON = 2;
    private static final int STATE_ON = 4;
    private static final int STATE_ON_TO_OFF = 3;
    /**
     * Height is 0.65 of width, the track 0.91 of the height, the thumb radius 0.95 of half the
     * knob, and the knob is drawn at 0.98 around its center.
     */
    private static final float TRACK_SIZE_RATIO = 0.65F;
    private static final float KNOB_SIZE_RATIO = 0.91F;
    private static final float THUMB_SIZE_RATIO = 0.95F;
    private static final float SCALE_FACTOR = 0.98F;

    public boolean checked = false;
    public OnCheckedChangeListener checkedChangeListener;

    public float viewWidth;
    public float trackHeight;
    public float centerX;
    public float centerY;
    public float verticalOffset;


    public float boundsBottom;
    public float trackSize;
    public float knobSize;
    public float thumbRadius;
    public float shadowOffset;
    public float strokeWidth;


    public float travelDistance;
    public float offsetEnd;
    public float thumbScale;
    public RadialGradient shadowGradient;

    // 动画相关
    public float thumbProgress;
    /**
     * Both counters run from 1.0 down to 0 by 0.1 per onDraw; thumbProgress drives the white
     * overlay, trackProgress the knob position and stretch.
     */
    public float trackProgress;


    public int onColor = 0xFF53D769;
    public int offColor = 0xFFE3E3E3;

    // 绘图相关
    public final Paint paint = new Paint();
    public final Path trackPath = new Path();
    public final Path thumbPath = new Path();
    public final RectF thumbBounds = new RectF();
    public final AccelerateInterpolator interpolator = new AccelerateInterpolator(2.0F);


    public int state = STATE_OFF;
    public int lastState = STATE_OFF;

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        final TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.SwitchView);
        try {
            onColor = ta.getColor(2, 0xFF53D769);
            offColor = ta.getColor(1, 0xFFE3E3E3);
            checked = ta.getBoolean(0, false);
            state = checked ? STATE_ON : STATE_OFF;
        } finally {
            ta.recycle();
        }
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * Records the previous state for onDraw and flips checked only on reaching a final state, so
     * intermediate states leave it unchanged; postInvalidate allows calls off the UI thread.
     */
    public final void updateState(int newState) {
        if (!checked && newState == STATE_ON) {
            checked = true;
        } else if (checked && newState == STATE_OFF) {
            checked = false;
        }
        lastState = state;
        state = newState;
        postInvalidate();
    }

    /**
     * Jumps without restarting the counters: going 1 to 4 gives a diff of 3, and with
     * trackProgress at 0 the knob lands straight at travelDistance.
     */
    public void setChecked(boolean checked) {
        updateState(checked ? STATE_ON : STATE_OFF);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        checkedChangeListener = listener;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int w = MeasureSpec.getSize(widthMeasureSpec);
        final int h = (int) (w * TRACK_SIZE_RATIO);
        setMeasuredDimension(w, h);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        final int left = 0;
        final int top = 0;
        viewWidth = w - left;
        trackHeight = h * KNOB_SIZE_RATIO - top;
        centerX = viewWidth / 2.0F;
        centerY = trackHeight / 2.0F;
        verticalOffset = (h - trackHeight);
        centerY = centerY + top;

        boundsBottom = trackHeight;
        trackSize = trackHeight;
        knobSize = trackHeight;

        float halfKnob = knobSize / 2.0F;
        thumbRadius = THUMB_SIZE_RATIO * halfKnob;
        shadowOffset = 0.2F * thumbRadius;
        strokeWidth = 2.0F * (halfKnob - thumbRadius);

        travelDistance = viewWidth - knobSize;
        offsetEnd = travelDistance - shadowOffset;
        thumbScale = 1.0F - strokeWidth / knobSize;

        RectF rectF = new RectF(0.0F, 0.0F, trackHeight, trackHeight);
        // Two half-circle arcs of diameter trackHeight, the left swept from the bottom and the
        // right from the top, closed into a pill.
        trackPath.reset();
        trackPath.arcTo(rectF, 90.0F, 180.0F);
        rectF.left = viewWidth - trackHeight;
        rectF.right = viewWidth;
        trackPath.arcTo(rectF, 270.0F, 180.0F);
        trackPath.close();

        thumbBounds.left = 0.0F;
        thumbBounds.right = trackSize;
        thumbBounds.top = strokeWidth / 2.0F;
        thumbBounds.bottom = boundsBottom - strokeWidth / 2.0F;

        shadowGradient = new RadialGradient(knobSize / 2.0F, knobSize / 2.0F, knobSize / 2.0F, Color.BLACK, Color.TRANSPARENT, Shader.TileMode.CLAMP);
    }


    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setAntiAlias(true);
        // ON_TO_OFF still counts as on and OFF_TO_ON as off, for every color choice below.
        final boolean isOn = state == STATE_ON || state == STATE_ON_TO_OFF;

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(isOn ? onColor : offColor);

        canvas.drawPath(trackPath, paint);

        // Drawing advances the animation: each call lowers both counters by 0.1, floored at 0, so
        // a run from 1.0 lasts about ten frames.
        final float t = thumbProgress - 0.1F > 0.0F ? thumbProgress - 0.1F : 0.0F;
        thumbProgress = t;

        trackProgress = trackProgress - 0.1F > 0.0F ? trackProgress - 0.1F : 0.0F;

        // AccelerateInterpolator(2.0) returns t to the fourth power, so t = 0.9 already gives
        // about 0.656.
        final float thumbAlpha = interpolator.getInterpolation(t);
        final float trackAlpha = interpolator.getInterpolation(trackProgress);
        // White overlay over the track: resting off, it is the track scaled to 0.95 at the center,
        // leaving an offColor rim; resting on, its scale is 0, so only onColor shows. While
        // turning on it shrinks and its pivot slides right by up to travelDistance + thumbRadius -
        // centerX.
        final float os = isOn ? thumbAlpha : 1.0F - thumbAlpha;
        final float scale = thumbScale * os;
        final float f3 = isOn ? 1.0F - thumbAlpha : thumbAlpha;
        final float thumbCenterY = travelDistance + thumbRadius - centerX;
        final float translate = thumbCenterY * f3;
        canvas.save();
        canvas.scale(scale, scale, centerX + translate, centerY);
        paint.setColor(Color.WHITE);
        canvas.drawPath(trackPath, paint);
        canvas.restore();




        canvas.save();
        float trackStartX = 0.0F;
        float trackEndX = 0.0F;
        final float offEnd = offsetEnd;
        final float onEnd = travelDistance;
        // The knob's x offset comes from the transition: diff 2 slides it from 0 to
        // travelDistance, diff -2 from the offsetEnd side to 0, and diff ±3 from setChecked
        // settles at travelDistance or 0. First frame of turning on with travelDistance 81.7:
        // trackAlpha ≈ 0.656, so x ≈ 81.7 - 53.6 = 28.1.
        final int diff = state - lastState;
        if (diff == 3) {
            final float span = onEnd - 0.0F;
            trackEndX = onEnd - span * trackAlpha;
        } else if (diff == 1) {
            if (state == STATE_OFF_TO_ON) {
                trackEndX = 0.0F - 0.0F * trackAlpha;
            } else if (state == STATE_ON) {
                final float span = onEnd - offEnd;
                trackEndX = onEnd - span * trackAlpha;
            }
        } else if (diff == -1) {
            if (state == STATE_ON_TO_OFF) {
                final float mid = offEnd + (onEnd - offEnd) * trackAlpha;
                trackEndX = mid + 0.0F;
            } else if (state == STATE_OFF) {
                trackEndX = 0.0F * trackAlpha + 0.0F;
            }
        } else if (diff == 2) {
            if (state == STATE_ON) {
                final float span = onEnd - 0.0F;
                trackEndX = onEnd - span * trackAlpha;
            }
        } else if (diff == -2) {
            if (state == STATE_OFF) {
                final float span = offEnd - 0.0F;
                trackEndX = 0.0F + span * trackAlpha;
            } else if (state == STATE_OFF_TO_ON) {
                final float span = onEnd - 0.0F;
                trackEndX = 0.0F + span * trackAlpha;
            }
        } else if (diff == -3) {
            final float span = onEnd - 0.0F;
            trackEndX = 0.0F + span * trackAlpha;
        }
        final float translateX = trackEndX - trackStartX;
        // Shifted down by verticalOffset first, so the knob path drawn here becomes a shadow below
        // the knob.
        canvas.translate(translateX, verticalOffset);
        final boolean shadowInverted = state == STATE_ON_TO_OFF || state == STATE_OFF_TO_ON;
        // In final states the knob's right half is pushed out by trackAlpha × shadowOffset,
        // stretching it while it moves and returning it to a circle when the countdown ends.
        final float shadowAlpha = shadowInverted ? 1.0F - trackAlpha : trackAlpha;

        Path p = thumbPath;
        p.reset();

        final float halfStroke = strokeWidth / 2.0F;
        thumbBounds.left = 0.0F + halfStroke;
        thumbBounds.right = trackSize - halfStroke;
        p.arcTo(thumbBounds, 90.0F, 180.0F);

        final float halfStroke2 = strokeWidth / 2.0F;
        thumbBounds.left = (shadowAlpha * shadowOffset + 0.0F) + halfStroke2;
        thumbBounds.right = (shadowAlpha * shadowOffset + trackSize) - halfStroke2;
        p.arcTo(thumbBounds, 270.0F, 180.0F);
        p.close();

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFF333333);
        // The shader supplies the shadow colors and is cleared right after, so the knob itself
        // draws with plain colors.
        paint.setShader(shadowGradient);
        canvas.drawPath(p, paint);
        paint.setShader(null);

        canvas.translate(0.0F, -verticalOffset);

        final float scaleK = SCALE_FACTOR;
        final float centerV = knobSize / 2.0F;
        canvas.scale(scaleK, scaleK, centerV, centerV);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(isOn ? 0xFFFFFFFF : 0xFFEA4F3D);
        canvas.drawPath(p, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(0.5F * strokeWidth);
        paint.setColor(isOn ? onColor : offColor);
        canvas.drawPath(p, paint);
        canvas.restore();

        // Clears style, shader and stroke width so the next frame starts from a default paint;
        // anti-aliasing is set again at the top.
        paint.reset();


        if (thumbProgress > 0.0F || trackProgress > 0.0F) {
            invalidate();
        }
    }

    @Override
    public final void onRestoreInstanceState(Parcelable state) {
        // The cast requires the SwitchSavedState from onSaveInstanceState; the final state is
        // restored directly, without animation, and lastState is left as it was.
        SwitchSavedState savedState = (SwitchSavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        checked = savedState.checked;
        this.state = checked ? STATE_ON : STATE_OFF;
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SwitchSavedState ss = new SwitchSavedState(superState);
        ss.checked = checked;
        return ss;
    }


    /**
     * Accepts only STATE_ON or STATE_OFF. thumbProgress restarts only when lastState is on the
     * other side, so the overlay animates only on a real side change; trackProgress always
     * restarts.
     */
    public final synchronized void animateToState(int state) {
        if (state != STATE_ON && state != STATE_OFF) {
            return;
        }
        if ((state == STATE_ON && (lastState == STATE_OFF || lastState == STATE_OFF_TO_ON))
                || (state == STATE_OFF && (lastState == STATE_ON || lastState == STATE_ON_TO_OFF))) {
            thumbProgress = 1.0F;
        }
        trackProgress = 1.0F;
        updateState(state);
    }


    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Taps count only in a resting state and once at least one counter has reached 0, since
        // the product is then 0.
        if ((state == STATE_ON || state == STATE_OFF) && thumbProgress * trackProgress == 0.0F) {
            final int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // Returning true on DOWN is needed to receive the matching UP.
                    return true;
                case MotionEvent.ACTION_UP:
                    lastState = state;
                    if (state == STATE_OFF) {
                        // updateState sets the intermediate state, then animateToState below sets
                        // the final one, so checked already holds the new value in the listener
                        // block.
                        updateState(STATE_OFF_TO_ON);
                    } else if (state == STATE_ON) {
                        updateState(STATE_ON_TO_OFF);
                    }
                    trackProgress = 1.0F;
                    invalidate();
                    if (state == STATE_OFF_TO_ON) {
                        animateToState(STATE_ON);
                    } else if (state == STATE_ON_TO_OFF) {
                        animateToState(STATE_OFF);
                    }
                    if (checkedChangeListener != null) {
                        final boolean isChecked = checked;
                        // The listener must be an ActivityMain or this cast throws
                        // ClassCastException; here it serves as the Context for the checks below.
                        Context context = (ActivityMain) checkedChangeListener;
                        // loads PermissionChecker before the checks below
                        Intent[] intents = PermissionChecker.autoStartIntents;
                        boolean listenerEnabled;
                        try {
                            String packageName = context.getPackageName();
                            String enabledListeners = Settings.Secure.getString(context.getContentResolver(),
                                    "enabled_notification_listeners");
                            // Notification access counts as enabled when the setting string
                            // contains this package name; a missing setting or any exception
                            // counts as not enabled.
                            listenerEnabled = enabledListeners != null && enabledListeners.contains(packageName);
                        } catch (Exception e) {
                            listenerEnabled = false;
                        }
                        boolean permissionsGranted = false;
                        if (listenerEnabled) {
                            boolean overlayGranted = false;
                            try {
                                overlayGranted = Settings.canDrawOverlays(context);
                            } catch (Exception e) {
                                // treated as not granted
                            }
                            // The same check as PermissionActivity.updateEnableControl.
                            permissionsGranted = overlayGranted && !PermissionChecker.isBatteryOptimized(context);
                        }
                        // With all three permissions the new checked value is stored; otherwise
                        // the switch is forced off without animation, false is stored and
                        // PermissionActivity is opened.
                        if (permissionsGranted) {
                            context.getSharedPreferences("assistive_touch_preference", Context.MODE_PRIVATE).edit()
                                    .putBoolean("assistive_touch_enable", isChecked).apply();
                        } else {
                            // missing permissions: switch off and ask for them
                            setChecked(false);
                            context.getSharedPreferences("assistive_touch_preference", Context.MODE_PRIVATE).edit()
                                    .putBoolean("assistive_touch_enable", false).apply();
                            context.startActivity(new Intent(context, PermissionActivity.class));
                        }
                        // Started in both branches, with extra data_id_notification set to 19.
                        Intent serviceIntent = new Intent(context, AssistiveService.class);
                        serviceIntent.putExtra("data_id_notification", 19);
                        context.startService(serviceIntent);
                    }
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(event);
    }
}
