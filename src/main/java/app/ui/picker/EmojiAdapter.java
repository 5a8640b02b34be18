/*
 * Adapter listing the image files in the icons asset folder as asset URIs, which Glide loads into
 * each EmojiHolder. The row whose URI equals the saved custom_assistive preference gets a gray
 * background, so the current choice stands out. A static helper also paints a filled circle or
 * rounded square in one color or a diagonal gradient, overlaid with pale circles.
 */
package app.ui.picker;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zendevel.easytouch.launcherios.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import helpers.AssetLoadTask;

import app.zentatra.ActionCallback;

import java.io.IOException;
import java.util.ArrayList;

public final class EmojiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	public final ArrayList assetPaths;
	public final ActionCallback callback;
	public final Context context;
	public Bitmap fallbackBitmap;
	public Bitmap previewBitmap;

	@Override
	public final int getItemCount() {
		return assetPaths.size();
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
		EmojiHolder emojiHolder = (EmojiHolder) holder;
		String path = (String) assetPaths.get(i);
		// The preference is read on every bind, so a new selection shows once the list is rebound,
		// with nothing cached here.
		SharedPreferences prefs = context.getSharedPreferences("assistive_touch_preference", Context.MODE_PRIVATE);
		boolean isSelected = path.equals(prefs.getString("custom_assistive", ""));
		if (isSelected) {
			emojiHolder.rootView.setBackgroundResource(R.drawable.bg_gray);
		} else {
			// The background has to be cleared because holders are recycled and could still carry
			// the highlight from another row.
			emojiHolder.rootView.setBackground(null);
		}
		ImageView imageView = emojiHolder.emojiView;
		RequestManager requestManager = Glide.with(imageView.getContext());
		RequestBuilder requestBuilder = requestManager.load(path);
		requestBuilder.into(imageView);
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
		return new EmojiHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.item_emoji, parent, false));
	}

	public EmojiAdapter(Context context, ActionCallback callback) {
		this.context = context;
		this.callback = callback;
		this.assetPaths = new ArrayList();

		try {
			// If listing fails, the IOException is printed and the list keeps whatever was already
			// added, possibly nothing, so the adapter may show zero rows.
			String[] fileList = context.getAssets().list("icons");
			int length = fileList.length;
			int i = 0;
			while (i < length) {
				final String fileName = fileList[i];
				final String filePath = "file:///android_asset/" + "icons" + "/" + fileName;
				assetPaths.add(filePath);
				i++;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		new Thread(new AssetLoadTask(this, 3, context));
	}

	/**
	 * Draws with a shared Paint and leaves it with no shader, white color and alpha 220
	 * afterwards. A single color is drawn flat, and two or more become a gradient from the
	 * top-left to the bottom-right corner. Example: size 120 gives a radius-60 circle or a square
	 * with corner radius 30, then circles of radius 45, 37 and 29, since the step is 120 / 12 =
	 * 10.
	 */
	public static void drawIcon(Canvas canvas, Paint paint, int size, boolean circle, int[] colors) {
		if (colors.length == 1) {
			paint.setColor(colors[0]);
		} else {
			paint.setShader(new LinearGradient(0f, 0f, (float) size, (float) size, colors, null, Shader.TileMode.CLAMP));
		}
		if (circle) {
			canvas.drawCircle((float) size / 2, (float) size / 2, (float) size / 2, paint);
		} else {
			canvas.drawRoundRect(new RectF(0f, 0f, (float) size, (float) size), (float) size / 4, (float) size / 4, paint);
		}
		// The shader must be cleared before the overlay, or the white circles would be painted
		// with the gradient instead.
		paint.setShader(null);
		paint.setColor(Color.WHITE);
		paint.setAlpha(90);
		float addtion = (float) size / 12;
		canvas.drawCircle((float) size / 2, (float) size / 2, ((float) size / 2) - 1.5f * addtion, paint);
		canvas.drawCircle((float) size / 2, (float) size / 2, ((float) size / 2) - 2.3f * addtion, paint);
		paint.setAlpha(220);
		canvas.drawCircle((float) size / 2, (float) size / 2, ((float) size / 2) - 3.1f * addtion, paint);
	}
}
