/*
 * Handler callback whose behavior is fixed by the type given at construction. Type 1 refreshes an
 * AssistItemView from its app, falling back to setType(0) when there is none. Type 0 refreshes an
 * EmojiAdapter, and any other type shows a FloatingButton's bitmap if one is set. Returning true
 * marks each message as handled by this callback.
 */
package app.ui.picker;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.zendevel.easytouch.launcherios.items.AppItems;

import app.menu.AssistItemView;
import app.menu.FloatingButton;

public final class MessageCallback implements Handler.Callback {
	public final int type;
	public final Object value;

	@Override
	public final boolean handleMessage(Message msg) {
		switch (type) {
			case 1: final AssistItemView itemView = (AssistItemView) value;
				final AppItems app = itemView.app;
				if (app != null) {
					itemView.setApp(app);
				} else {
					itemView.setType(0);
				}
				return true;
			case 0: final EmojiAdapter adapter = (EmojiAdapter) value;
				adapter.notifyDataSetChanged();
				return true;
			default: final FloatingButton scalableView = (FloatingButton) value;
				Bitmap bitmap = scalableView.bitmap;
				if (bitmap != null) {
					scalableView.setImageBitmap(bitmap);
				}
				return true;
		}
	}

	public MessageCallback(int type, Object value) {
		this.type = type;
		this.value = value;
	}
}
