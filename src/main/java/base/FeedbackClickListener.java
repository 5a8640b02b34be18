/*
 * Reads the rating bar when the feedback button is tapped. It then either opens the app's store
 * listing or shows a thanks toast, and dismisses the dialog in both branches.
 */
package base;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RatingBar;
import android.widget.Toast;

import com.zendevel.easytouch.launcherios.R;
import com.zendevel.easytouch.launcherios.activities.ActivityMain;

/**
 * Feedback button of the rate dialog: four stars or more open the app's store page, fewer thank
 * the user; the dialog closes either way.
 */
public final class FeedbackClickListener implements View.OnClickListener {
    public final ActivityMain activity;
    public final RatingBar ratingBar;
    public final Dialog dialog;

    public FeedbackClickListener(ActivityMain activity, RatingBar ratingBar, Dialog dialog) {
        this.activity = activity;
        this.ratingBar = ratingBar;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Ratings are floats, so 3.5 stars counts as fewer than four and takes the toast branch.
        if (ratingBar.getRating() >= 4) {
            String pkg = activity.getPackageName();
            try {
                // The market scheme opens the store app; when no activity handles it, the same
                // listing is opened by its web address instead.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
            } catch (ActivityNotFoundException e) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + pkg)));
            }
        } else {
            Toast.makeText(activity, R.string.thanks_feedback, Toast.LENGTH_SHORT).show();
        }
        dialog.dismiss();
    }
}
