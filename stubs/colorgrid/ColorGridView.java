// Stand-in for the colour-picker library's grid view: a square grid of colours drawn by a
// ColorRenderer; touching a cell selects its colour, and the linked lightness and alpha sliders
// adjust the colour that getSelectedColor returns.
package colorgrid;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import common.ColorRenderer;
import slider.AlphaSlider;
import slider.ColorListener;

public class ColorGridView extends View {
    public Integer[] colors;
    public int selectedIndex;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ColorRenderer renderer = new ColorRenderer(1);
    private int density = 10;
    private int baseColor = Color.WHITE;
    private boolean showBorder;
    private ColorListener lightnessSlider;
    private AlphaSlider alphaSlider;

    public ColorGridView(Context context) {
        super(context);
    }

    public void setRenderer(ColorRenderer renderer) {
        this.renderer = renderer;
        invalidate();
    }

    public void setDensity(int density) {
        this.density = Math.max(1, density);
        invalidate();
    }

    public void setShowBorder(boolean showBorder) {
        this.showBorder = showBorder;
        invalidate();
    }

    /** Selects a colour; with notify the sliders are given it too. */
    public void setSelectedColor(int color, boolean notify) {
        baseColor = color;
        invalidate();
        if (notify) {
            if (lightnessSlider != null) lightnessSlider.setColor(color);
            if (alphaSlider != null) alphaSlider.setColor(lightened());
        }
    }

    public void setLightnessSlider(ColorListener slider) {
        lightnessSlider = slider;
        if (slider != null) slider.setOnChange(() -> {
            if (alphaSlider != null) alphaSlider.setColor(lightened());
            invalidate();
        });
    }

    public void setAlphaSlider(AlphaSlider slider) {
        alphaSlider = slider;
        if (slider != null) slider.setOnChange(this::invalidate);
    }

    /** The selected colour with the lightness slider's and alpha slider's values applied. */
    public int getSelectedColor() {
        int alpha = alphaSlider == null ? Color.alpha(baseColor) : Math.round(alphaSlider.getValue() * 255);
        return (alpha << 24) | (lightened() & 0x00FFFFFF);
    }

    /** The preset colours, with the selected slot holding the current selected colour. */
    public Integer[] getAllColors() {
        Integer[] all = colors == null ? new Integer[0] : colors.clone();
        if (selectedIndex >= 0 && selectedIndex < all.length) all[selectedIndex] = getSelectedColor();
        return all;
    }

    // Below 0.5 blends toward black, above toward white, as the lightness slider's gradient shows.
    private int lightened() {
        float l = lightnessSlider == null ? 0.5f : lightnessSlider.getValue(), f = Math.abs(l - 0.5f) * 2;
        int t = l < 0.5f ? 0 : 255, c = baseColor;
        return Color.argb(Color.alpha(c), mix(Color.red(c), t, f), mix(Color.green(c), t, f), mix(Color.blue(c), t, f));
    }

    private static int mix(int from, int to, float f) {
        return Math.round(from + (to - from) * f);
    }

    // The index (row * density + col) of the cell showing this colour, or -1.
    private int cellOf(int color) {
        for (int i = 0; i < density * density; i++)
            if (((renderer.colorAt(i % density, i / density, density) ^ color) & 0xFFFFFF) == 0) return i;
        return -1;
    }

    private int clamp(int i) {
        return Math.max(0, Math.min(density - 1, i));
    }

    private float side() {
        return Math.min(getWidth(), getHeight());
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthSpec);
        setMeasuredDimension(width, resolveSize(width, heightSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = side() / density, left = (getWidth() - side()) / 2;
        renderer.draw(canvas, paint, left, 0, cell, density, showBorder);
        int sel = cellOf(baseColor);
        if (sel < 0) return;
        float x = left + sel % density * cell, y = sel / density * cell;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(Math.max(2f, cell / 12));
        paint.setColor(Color.BLACK);
        canvas.drawRect(x, y, x + cell, y + cell, paint);
        paint.setStrokeWidth(0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        float cell = side() / density;
        if (cell <= 0 || (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE && action != MotionEvent.ACTION_UP)) {
            return super.onTouchEvent(event);
        }
        if (action == MotionEvent.ACTION_DOWN && getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
        int col = (int) ((event.getX() - (getWidth() - side()) / 2) / cell), row = (int) (event.getY() / cell);
        setSelectedColor(renderer.colorAt(clamp(col), clamp(row), density), true);
        return true;
    }
}
