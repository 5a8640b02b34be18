/*
 * Both helpers are stateless, but each assertServiceTold call consumes one queued service intent,
 * so calls must follow the order of service starts.
 */
package com.zendevel.easytouch.launcherios;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.zendevel.easytouch.launcherios.service.AssistiveService;

import org.robolectric.RuntimeEnvironment;

/** What the screen tests share: finding a view by type, and the last word sent to the service. */
final class Screens {
    /**
     * Pre-order walk: the root is checked first, then children from first to last, so the first
     * match in layout order wins; it returns null when nothing matches, such as a dialog whose
     * list is not yet inflated.
     */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Pops the oldest started service intent, not the latest, so earlier starts must be consumed
     * or cleared first; a missing extra reads as -1 and fails the check.
     */
    static void assertServiceTold(int id) {
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(AssistiveService.class.getName(), sent.getComponent().getClassName());
        assertEquals(id, sent.getIntExtra("data_id_notification", -1));
    }
}
