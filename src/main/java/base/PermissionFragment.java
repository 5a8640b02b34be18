/*
 * Builds a centred explanation page in code for one permission step: a bold black title above a
 * grey message, both sized from the screen width. Step 0 picks the overlay texts; any other step
 * picks the notification texts.
 */
package base;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.zendevel.easytouch.launcherios.R;
import com.zendevel.easytouch.launcherios.customview.TextBold;
import com.zendevel.easytouch.launcherios.customview.TextLight;

import util.DisplayUtils;

/**
 * Explains one permission step: 0 draw over other apps, 1 notification access.
 */
public class PermissionFragment extends Fragment {
    public final int step;

    public PermissionFragment(int step) {
        this.step = step;
    }

    /**
     * Used when the screen is recreated; ActivityRequest then replaces it with its current step.
     */
    public PermissionFragment() {
        // The system needs a public no-argument constructor to recreate a fragment; this one falls
        // back to the overlay step.
        this(0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int width = DisplayUtils.getScreenWidth(inflater.getContext());
        // On a 1080 px wide screen the padding is 72 px, the title text 64.8 px and the message
        // text 43.2 px.
        int padding = width / 15;
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        TextBold title = new TextBold(inflater.getContext());
        title.setText(step == 0 ? R.string.permission_overlay_title : R.string.permission_notification_title);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 6f / 100f);
        title.setTextColor(Color.BLACK);
        title.setGravity(Gravity.CENTER);
        layout.addView(title, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        TextLight message = new TextLight(inflater.getContext());
        message.setText(step == 0 ? R.string.permission_overlay_message : R.string.permission_notification_message);
        message.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 4f / 100f);
        message.setTextColor(Color.DKGRAY);
        message.setGravity(Gravity.CENTER);
        // Top padding only, to separate the message from the title.
        message.setPadding(0, padding, 0, 0);
        layout.addView(message, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        return layout;
    }
}
