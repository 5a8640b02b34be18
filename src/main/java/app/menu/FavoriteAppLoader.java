package app.menu;

import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.zendevel.easytouch.launcherios.items.AppItems;
import com.zendevel.easytouch.launcherios.items.FavoriteItems;

/**
 * Loads a favourite's app label and icon off the main thread, then lets the view's handler show
 * it; an app that cannot be found leaves view.app null.
 */
public final class FavoriteAppLoader implements Runnable {
    public final AssistItemView view;
    public final int kind;
    public final FavoriteItems favorite;

    public FavoriteAppLoader(AssistItemView view, int kind, FavoriteItems favorite) {
        this.view = view;
        this.kind = kind;
        this.favorite = favorite;
    }

    @Override
    public final void run() {
        PackageManager pm = view.getContext().getPackageManager();
        try {
            // getActivityInfo throws when the package or activity no longer exists, for example
            // after an uninstall.
            ActivityInfo info = pm.getActivityInfo(new ComponentName(favorite.getPkg(), favorite.getClassName()), 0);
            view.app = new AppItems(info.loadIcon(pm), info.loadLabel(pm).toString(), favorite.getPkg(), favorite.getClassName());
        } catch (Exception e) {
            view.app = null;
        }
        // Message 0 is sent on success and failure alike, so the handler must accept view.app
        // being null.
        view.handler.sendEmptyMessage(0);
    }
}
