/*
 * Gives the content-commit path version-neutral access to an InputContentInfo's URIs, description
 * and permission request.
 */
package app.zentatra;

import android.content.ClipDescription;
import android.net.Uri;

public interface ContentInfo {
	public abstract Uri getContentUri();

	public abstract ClipDescription getDescription();

	public abstract Object getInfoObject();

	public abstract Uri getLinkUri();

	public abstract void requestPermission();
}
