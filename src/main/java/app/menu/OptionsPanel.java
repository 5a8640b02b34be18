/*
 * Lays out a settings page in code: a header row with a back arrow and a bold title, then white
 * rounded sections that callers append with addSection and fill with their own rows. The back
 * arrow finishes the hosting BaseActivity. setTitle maps menu-row ids to their title strings, and
 * createServiceIntent builds the intent callers send to AssistiveService to ask for a reload.
 */
package app.menu;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zendevel.easytouch.launcherios.R;
import com.zendevel.easytouch.launcherios.customview.TextBold;
import com.zendevel.easytouch.launcherios.service.AssistiveService;

import base.BaseActivity;
import util.DisplayUtils;

/**
 * Vertical settings page: a back arrow and title, then white rounded sections.
 */
public class OptionsPanel extends LinearLayout {
    public final TextBold title;

    public OptionsPanel(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#f2f2f7"));
        int width = DisplayUtils.getScreenWidth(context);
        // On a 1000 px wide screen the padding is 40 px, the back arrow 83 px square and the title
        // text 60 px.
        int padding = width / 25;
        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.setPadding(padding, padding, padding, padding);
        ImageView back = new ImageView(context);
        back.setImageResource(R.drawable.ic_back);
        // The cast needs the page to live in a BaseActivity; under any other Context the tap
        // throws ClassCastException.
        back.setOnClickListener(v -> ((BaseActivity) getContext()).finishScreen());
        header.addView(back, width / 12, width / 12);
        title = new TextBold(context);
        title.setTextColor(Color.BLACK);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 6f / 100f);
        title.setPadding(padding, 0, 0, 0);
        header.addView(title, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(header, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Takes a string resource, or the id of a menu row (R.id.assistive_*), which shows that
     * menu's title.
     */
    public void setTitle(int res) {
        // Example: R.id.assistive_device becomes R.string.title_device; any value that is not one
        // of the three menu ids is used unchanged as a string resource.
        int text = res == R.id.assistive_menu ? R.string.title_menu
                : res == R.id.assistive_device ? R.string.title_device
                : res == R.id.assistive_favorites ? R.string.title_favorites : res;
        // Zero stands for no resource, so the title keeps whatever text it had.
        if (text != 0) {
            title.setText(text);
        }
    }

    /**
     * Appends a white rounded section and returns it for its rows.
     */
    public final LinearLayout addSection(int kind) {
        int margin = DisplayUtils.getScreenWidth(getContext()) / 25;
        LinearLayout section = new LinearLayout(getContext());
        section.setOrientation(VERTICAL);
        // Half margins on each side add up, as LinearLayout margins do not collapse, so two
        // neighbouring sections end up a full margin apart.
        section.setPadding(0, margin / 2, 0, margin / 2);
        section.setBackground(DisplayUtils.createRoundedBackground(getContext(), Color.WHITE));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(margin, margin / 2, margin, margin / 2);
        addView(section, params);
        return section;
    }

    /**
     * An AssistiveService intent telling which part of the overlay to reload.
     */
    public final Intent createServiceIntent(int id) {
        return new Intent(getContext(), AssistiveService.class).putExtra("data_id_notification", id);
    }
}
