// Stand-in for the colour-picker library's slider base: a horizontal gradient bar with a round
// handle; touching moves the handle and sets a value from 0 to 1.
package slider;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

abstract class Slider extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected int color = Color.WHITE;
    private float value;
    private boolean showBorder;
    private Runnable onChange;

    Slider(Context context, float initial) {
        super(context);
        value = initial;
    }

    /** The colours of the bar, from left to right. */
    protected abstract int[] gradient();

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    public void setShowBorder(boolean showBorder) {
        this.showBorder = showBorder;
        invalidate();
    }

    public float getValue() {
        return value;
    }

    public void setOnChange(Runnable onChange) {
        this.onChange = onChange;
    }

    private float radius() {
        return Math.max(1f, getHeight() / 2f - 2f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = radius(), left = r, right = Math.max(left + 1, getWidth() - r), mid = getHeight() / 2f;
        float top = mid - r / 2, bottom = mid + r / 2;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.LTGRAY);
        canvas.drawRect(left, top, right, bottom, paint);
        paint.setShader(new LinearGradient(left, 0, right, 0, gradient(), null, Shader.TileMode.CLAMP));
        canvas.drawRect(left, top, right, bottom, paint);
        paint.setShader(null);
        float x = left + value * (right - left);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(x, mid, r * 0.8f, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.DKGRAY);
        canvas.drawCircle(x, mid, r * 0.8f, paint);
        if (showBorder) canvas.drawRect(left, top, right, bottom, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_CANCEL) return super.onTouchEvent(event);
        if (action == MotionEvent.ACTION_DOWN && getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
        float r = radius(), span = Math.max(1f, getWidth() - 2 * r);
        value = Math.max(0f, Math.min(1f, (event.getX() - r) / span));
        invalidate();
        if (onChange != null) onChange.run();
        return true;
    }
}
