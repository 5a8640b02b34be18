// Stand-in for the colour-picker library's alpha slider: the colour from transparent (0) to
// opaque (1).
package slider;

import android.content.Context;

public class AlphaSlider extends Slider {
    public AlphaSlider(Context context) {
        super(context, 1f);
    }

    @Override
    protected int[] gradient() {
        return new int[] {color & 0x00FFFFFF, color | 0xFF000000};
    }
}
