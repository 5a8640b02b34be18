/*
 * Holder for one emoji cell. It sizes the image to 18 percent of the screen width, pads it by a
 * sixth of that size, and routes clicks to a ClickAction with code 2 and this holder.
 */
package app.ui.picker;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zendevel.easytouch.launcherios.R;

import actions.ClickAction;

import util.DisplayUtils;

import androidx.recyclerview.widget.RecyclerView;

public final class EmojiHolder extends RecyclerView.ViewHolder {
	public final EmojiAdapter adapter;
	public final ImageView emojiView;
	public final LinearLayout rootView;

	public EmojiHolder(EmojiAdapter adapter, View itemView) {
		super(itemView);
		this.adapter = adapter;
		rootView = itemView.findViewById(R.id.rootView);
		// Example: a 1080-pixel-wide screen gives a 194 px square image with 32 px of padding on
		// each side.
		int emojiSize = (DisplayUtils.getScreenWidth(itemView.getContext()) * 18) / 100;
		int emojiPadding = emojiSize / 6;
		ImageView im = itemView.findViewById(R.id.im_emoji);
		im.setPadding(emojiPadding, emojiPadding, emojiPadding, emojiPadding);
		im.setLayoutParams(new LinearLayout.LayoutParams(emojiSize, emojiSize));
		emojiView = im;
		emojiView.setOnClickListener(new ClickAction(2, this));
	}
}
