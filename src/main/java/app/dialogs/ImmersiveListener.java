package app.dialogs;

import android.view.View;

// Hides the system bars again whenever they become visible.
public final class ImmersiveListener implements View.OnSystemUiVisibilityChangeListener {

	public final View view;

	public ImmersiveListener(View view) {
		this.view = view;
	}

	@Override
	public final void onSystemUiVisibilityChange(int visibility) {
		// Only reacts while the fullscreen flag is clear; other changes leave flags alone.
		if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
			view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		}
	}
}
