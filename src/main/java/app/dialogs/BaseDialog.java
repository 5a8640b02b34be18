package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

/**
 * Untitled dialog on a clear window, so the content draws its own rounded card.
 */
public class BaseDialog extends Dialog {
	public BaseDialog(Context context) {
		super(context);
		// Window features must be requested before content is set, so this is done in the
		// constructor.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this the default window frame would show around the card's rounded corners.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}
}
