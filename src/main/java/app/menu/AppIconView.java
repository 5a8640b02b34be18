/*
 * Builds one cell of the app picker, sized from the screen width: a clickable vertical layout with
 * a square icon above a two-line black label. setApp fills both from an AppItems and uses a
 * placeholder drawable when the item has no icon.
 */
package app.menu;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zendevel.easytouch.launcherios.R;
import com.zendevel.easytouch.launcherios.customview.TextLight;
import com.zendevel.easytouch.launcherios.items.AppItems;

import util.DisplayUtils;

/**
 * App cell of the app picker: its icon above its label.
 */
public final class AppIconView extends LinearLayout {
    public final ImageView icon;
    public final TextLight label;

    public AppIconView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setClickable(true);
        // Sizes scale with the screen width; on a 1080 px wide screen the padding is 18 px, the
        // icon 135 px square and the label text 32.4 px.
        int width = DisplayUtils.getScreenWidth(context);
        int padding = width / 60;
        setPadding(padding, padding, padding, padding);
        icon = new ImageView(context);
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(icon, width / 8, width / 8);
        label = new TextLight(context);
        label.setTextColor(Color.BLACK);
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 3f / 100f);
        label.setGravity(Gravity.CENTER_HORIZONTAL);
        // Fixing the label at two lines keeps every cell the same height whether or not the app
        // name wraps.
        label.setLines(2);
        addView(label, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public void setApp(AppItems app) {
        label.setText(app.getLabel());
        if (app.getDraw() != null) {
            icon.setImageDrawable(app.getDraw());
        } else {
            icon.setImageResource(R.drawable.ic_null);
        }
    }
}
