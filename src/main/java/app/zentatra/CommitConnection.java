/*
 * Wraps an editor's InputConnection so content committed by the keyboard is offered to the view
 * first, through ActionCallback.commitDelegate. Content the view does not fully accept goes to the
 * wrapped connection.
 */
package app.zentatra;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

import common.CommittedContent;

public final class CommitConnection extends InputConnectionWrapper {
    public CommitConnection(InputConnection inputConnection, ActionCallback callback) {
        // Passing false marks the wrapper as not mutable, so its target connection cannot be
        // swapped later.
        super(inputConnection, false);
        proxy = callback;
    }


    @Override
    public final boolean commitContent(InputContentInfo inputContentInfo, int i, Bundle bundle) {
        CommittedContent committedContent;
        // InputContentInfo exists only from API 25, so below that, or when the keyboard sends
        // none, no wrapper is built.
        if (Build.VERSION.SDK_INT >= 25 && inputContentInfo != null) {
            committedContent = new CommittedContent(13, new ContentInfoWrapper(inputContentInfo));
        } else {
            committedContent = null;
        }

        // Returning true here skips the wrapped connection entirely.
        if (proxy.commitDelegate(committedContent, i, bundle)) {
            return true;
        } else {
            return super.commitContent(inputContentInfo, i, bundle);
        }
    }

    /**
     * Its target must be the View that should receive the committed content.
     */
    public final ActionCallback proxy;
}
