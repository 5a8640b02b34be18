// Stand-in for the colour-picker library's grid renderer: gives the colour of each cell of a
// density x density grid (hue across the columns, saturation down the rows) and draws the cells.
package common;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class ColorRenderer {
    /** 1 draws flat square cells; any other type draws circles. */
    public final int type;

    public ColorRenderer(int type) {
        this.type = type;
    }

    public int colorAt(int col, int row, int density) {
        return Color.HSVToColor(new float[] {360f * col / density, 1f - (float) row / density, 1f});
    }

    public void draw(Canvas canvas, Paint paint, float left, float top, float cell, int density, boolean border) {
        for (int i = 0; i < density * density; i++) {
            float x = left + i % density * cell, y = top + i / density * cell;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(colorAt(i % density, i / density, density));
            drawCell(canvas, paint, x, y, cell);
            if (!border) continue;
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.GRAY);
            drawCell(canvas, paint, x, y, cell);
        }
    }

    private void drawCell(Canvas canvas, Paint paint, float x, float y, float cell) {
        if (type == 1) canvas.drawRect(x, y, x + cell, y + cell, paint);
        else canvas.drawCircle(x + cell / 2, y + cell / 2, cell * 0.4f, paint);
    }
}
