/*
 * Text view that loads the light font asset and applies it each time an instance is built; the
 * context-only constructor delegates with a null attribute set.
 */
package com.zendevel.easytouch.launcherios.customview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class TextLight extends AppCompatTextView {
    public TextLight(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/SFProTextLight.otf");
        setTypeface(tf);
    }

    public TextLight(Context context) {
        this(context, null);
    }
}
