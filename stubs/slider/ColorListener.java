// Stand-in for the colour-picker library's lightness slider: black, then the colour, then white;
// the middle (0.5) leaves the colour as it is.
package slider;

import android.content.Context;
import android.graphics.Color;

public class ColorListener extends Slider {
    public ColorListener(Context context) {
        super(context, 0.5f);
    }

    @Override
    protected int[] gradient() {
        return new int[] {Color.BLACK, color | 0xFF000000, Color.WHITE};
    }
}
