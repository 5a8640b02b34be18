/*
 * Overlay image view that lives in a WindowManager window and snaps to a screen edge. A drag touch
 * listener feeds moves in. snapToEdge picks the axis and target, saves the new spot as screen
 * percentages and starts the shared animator. Each frame, AnimationUpdater moves layoutParams and
 * finally re-arms hideRunnable on the handler. restorePosition reads the saved percentages back
 * into layoutParams. windowManager and layoutParams must be set before restorePosition runs;
 * snapToEdge just returns while windowManager is null.
 */
package app.menu;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Handler;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

import app.ui.picker.MessageCallback;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import device.DeviceUtils;
import controller.ServiceController;
import util.DisplayUtils;

public final class FloatingButton extends AppCompatImageView {

    public Bitmap bitmap;
    public int halfIconSize;
    /**
     * travelDistance and startPosition are pixels on whichever axis snapVertical selects;
     * snapToEdge writes them and AnimationUpdater reads them every frame.
     */
    public int travelDistance;

    public int startPosition;
    public boolean snapVertical, snapLeft, moving;
    public boolean added;

    public WindowManager windowManager;

    public WindowManager.LayoutParams layoutParams;
    public ServiceController callback;

    public final DelayedTask hideRunnable = new DelayedTask(1, this);
    public final Handler handler;
    public final ValueAnimator animator = ValueAnimator.ofFloat(0, 1);

    public FloatingButton(Context context) {
        super(context, null);

        // A 350 ms run from 0 to 1 with mild overshoot, so the button slides slightly past its
        // target before settling.
        animator.setDuration(350);
        animator.setInterpolator(new OvershootInterpolator(0.7f));
        animator.addUpdateListener(new AnimationUpdater(0, this));
        setOnTouchListener(new DragTouchListener(context, new ViewRefresher(this)));

        handler = new Handler(new MessageCallback(2, this));
        loadIcon();
        setAlpha(0.4f);

        // Padding scales with screen size: a size of 1300 gives 10 px on each side.
        int paddingSize = DisplayUtils.getScreenSize(context) / 130;
        setPadding(paddingSize, paddingSize, paddingSize, paddingSize);
    }

    /**
     * With updateViewLayout false, only layoutParams change and the window is not told.
     */
    public final void restorePosition(boolean updateViewLayout) {
        Context context = getContext();
        // Saved position is stored as a percentage of the screen size
        Point point = new Point(
                context.getSharedPreferences("assistive_touch_preference", Context.MODE_PRIVATE).getInt("location_x", 100),
                context.getSharedPreferences("assistive_touch_preference", Context.MODE_PRIVATE).getInt("location_y", 50));

        Point size = new Point();
        windowManager.getDefaultDisplay().getRealSize(size);

        // Percentages become pixels, clamped to keep the button on screen: width 1080,
        // halfIconSize 60 and the default 100 give x = min(1080, 1020) = 1020.
        layoutParams.x = Math.min(point.x * size.x / 100, size.x - halfIconSize);
        layoutParams.y = Math.min(size.y - halfIconSize, size.y * point.y / 100);
        if (updateViewLayout) {
            try {
                windowManager.updateViewLayout(this, layoutParams);
            } catch (Exception ignored) {
            }
        }
    }

    public final void loadIcon() {
        String url = getContext().getSharedPreferences("assistive_touch_preference", Context.MODE_PRIVATE)
                .getString("custom_assistive", "");
        // With no saved custom URL, a PostedTask in mode 13 runs on a new thread; otherwise Glide
        // loads the URL circle-cropped into this view.
        if (url.isEmpty()) {
            PostedTask iconTask = new PostedTask(13, this);
            Thread thread = new Thread(iconTask);
            thread.start();
        } else {
            RequestManager manager = Glide.with(getContext());
            manager.asDrawable()
                    .load(url)
                    .apply(new RequestOptions().transform(new CircleCrop()))
                    .into(this);
        }
    }

    public final void snapToEdge(boolean goLeft) {
        if (windowManager == null) {
            return;
        }
        snapLeft = goLeft;
        moving = false;

        Point size = new Point();
        windowManager.getDefaultDisplay().getRealSize(size);

        // Away from the top and bottom edges the button snaps sideways, otherwise vertically
        if (layoutParams.y > 160 && layoutParams.y < size.y - (halfIconSize + 160)) {
            snapVertical = false;
            startPosition = layoutParams.x;
            // The row is kept as a truncated percentage: y = 500 of 2000 saves 25.
            int y = layoutParams.y * 100 / size.y;
            if (goLeft) {
                travelDistance = -startPosition;
                DeviceUtils.savePosition(getContext(), 0, y);
            } else {
                // The right-hand target is width minus halfIconSize, the same limit
                // restorePosition clamps to.
                travelDistance = (size.x - halfIconSize) - startPosition;
                DeviceUtils.savePosition(getContext(), 100, y);
            }
        } else {
            snapVertical = true;
            startPosition = layoutParams.y;
            int x = layoutParams.x * 100 / size.x;
            // In vertical mode goLeft is ignored: y above 160 means the bottom band, so the button
            // slides to height minus halfIconSize; otherwise it slides to 0.
            if (layoutParams.y > 160) {
                travelDistance = (size.y - halfIconSize) - startPosition;
                DeviceUtils.savePosition(getContext(), x, 100);
            } else {
                travelDistance = -startPosition;
                DeviceUtils.savePosition(getContext(), x, 0);
            }
        }

        // Cancelling first restarts the shared animator from 0 with the new startPosition and
        // travelDistance.
        if (animator.isRunning()) {
            animator.cancel();
        }
        animator.start();
    }

    /**
     * AnimationUpdater skips every frame while added is false, so this flag should track whether
     * the view is in the window.
     */
    public void setAddView(boolean b) {
        added = b;
    }
}
