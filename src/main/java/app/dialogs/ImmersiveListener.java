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
		// Only reacts while bit 4 of the reported flags is clear; other changes leave flags alone.
		if ((visibility & 4) == 0) {
			view.setSystemUiVisibility(0x1302);
		}
	}
}
