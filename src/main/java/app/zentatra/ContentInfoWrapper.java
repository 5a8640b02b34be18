/*
 * Implements ContentInfo by delegating each call to a held InputContentInfo. That class exists
 * only from API 25, so this wrapper should be built only there, as CommitConnection checks.
 */
package app.zentatra;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

public final class ContentInfoWrapper implements ContentInfo {

	public final InputContentInfo info;

	/**
	 * Builds a new InputContentInfo from a content URI, description and optional link URI.
	 */
	public ContentInfoWrapper(Uri uri, ClipDescription clipdescription, Uri uri1) {
		info = new InputContentInfo(uri, clipdescription, uri1);
	}

	/**
	 * Wraps an existing info object. Anything other than an InputContentInfo fails the cast here.
	 */
	public ContentInfoWrapper(Object obj) {
		info = (InputContentInfo) obj;
	}

	@Override
	public final Uri getContentUri() {
		return info.getContentUri();
	}

	@Override
	public final ClipDescription getDescription() {
		return info.getDescription();
	}

	/**
	 * Exposes the raw InputContentInfo so commitDelegate can put it into the payload extras.
	 */
	@Override
	public final Object getInfoObject() {
		return info;
	}

	@Override
	public final Uri getLinkUri() {
		return info.getLinkUri();
	}

	@Override
	public final void requestPermission() {
		info.requestPermission();
	}
}
