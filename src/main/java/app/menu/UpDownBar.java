/*
 * Horizontal pair of buttons, minus then plus, split by a thin grey line. Each button's
 * UpDownClickListener reads upDownResult, so setUpDownResult must be called before either is
 * tapped.
 */
package app.menu;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import util.DisplayUtils;

import com.zendevel.easytouch.launcherios.R;

public final class UpDownBar extends LinearLayout {
    public UpDownResult upDownResult;

    public UpDownBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        int screenWidth = DisplayUtils.getScreenWidth(context);
        // For 1080 px, buttons are 127 px wide with 24 px padding.
        int i = screenWidth / 45;
        int i2 = (screenWidth * 13) / 110;
        ImageView imageView = new ImageView(context);
        imageView.setPadding(i, i, i, i);
        imageView.setImageResource(R.drawable.ic_sub_assis);
        imageView.setBackgroundResource(R.drawable.bg_down);
        // Mode 0 makes this the minus button.
        imageView.setOnClickListener(new UpDownClickListener(this, 0));
        addView(imageView, i2, LayoutParams.MATCH_PARENT);
        View view = new View(context);
        view.setBackgroundColor(Color.parseColor("#777777"));
        // The 4 px divider is inset by i at top and bottom.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(4, LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(0, i, 0, i);
        addView(view, layoutParams);
        ImageView imageView2 = new ImageView(context);
        imageView2.setPadding(i, i, i, i);
        imageView2.setImageResource(R.drawable.ic_add);
        imageView2.setBackgroundResource(R.drawable.bg_up);
        // Mode 1 makes this the add button.
        imageView2.setOnClickListener(new UpDownClickListener(this, 1));
        addView(imageView2, i2, LayoutParams.MATCH_PARENT);
    }

    public void setUpDownResult(UpDownResult upDownResult) {
        this.upDownResult = upDownResult;
    }
}
