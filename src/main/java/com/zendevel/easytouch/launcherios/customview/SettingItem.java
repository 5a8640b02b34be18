/*
 * Settings row view that inflates item_settings into itself, then sets icon, title, divider and
 * trailing arrow from SettingItem styleable attributes read by index; setters update the title and
 * reveal a description.
 */
package com.zendevel.easytouch.launcherios.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zendevel.easytouch.launcherios.R;

public class SettingItem extends ConstraintLayout {
    public SettingItem(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LayoutInflater.from(context).inflate(R.layout.item_settings, this, true);
        if (attributeSet != null) {
            // Indices 2 to 5 below are positions in the R.styleable.SettingItem array.
            TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.SettingItem);

            String name;
            // Falls back to the launcher icon when the attribute is absent; the check only skips a
            // zero id.
            int icon = typedArray.getResourceId(4, R.mipmap.ic_launcher);
            if (icon > 0) ((AppCompatImageView) findViewById(R.id.settings_icon)).setImageResource(icon);

            name = typedArray.getString(5);
            if (name != null) ((TextView) findViewById(R.id.settings_text)).setText(name);

            // INVISIBLE hides the divider but keeps its space; index 2 set true below instead
            // removes the arrow entirely with GONE.
            if (typedArray.getBoolean(3, false)) findViewById(R.id.divider_line).setVisibility(View.INVISIBLE);

            boolean isDisable = typedArray.getBoolean(2, false);
            findViewById(R.id.arrowImage).setVisibility(isDisable ? View.GONE : View.VISIBLE);
            typedArray.recycle();
        }
        // Makes the whole row take clicks and focus, with or without attributes.
        setClickable(true);
        setFocusable(true);
    }

    public String getString() {
        try {
            return ((TextView) findViewById(R.id.settings_text)).getText().toString();
        } catch (Exception e) {
            // Any failure while reading the title returns this fixed text instead.
            return "Empty Button";
        }
    }

    public void setDescription(String define) {
        // An empty string leaves the description hidden and null throws here; once shown, this
        // class never hides it again.
        if (define.equals("")) return;
        ((TextView) findViewById(R.id.description)).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.description)).setText(define);
    }

    public void setText(String name) {
        ((TextView) findViewById(R.id.settings_text)).setText(name);
    }
}
