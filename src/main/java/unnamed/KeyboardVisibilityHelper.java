/*
 * Registers a global-layout listener on the window's root view that measures again on every layout
 * pass. The listener's shown field keeps the last state, so passes with the keyboard in the same
 * state stay silent.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches an activity's content for the soft keyboard: when the visible frame leaves more than a
 * quarter of the root's height uncovered space at the bottom, the keyboard counts as shown. The
 * listener hears only the changes, with that height in px.
 */
public class KeyboardVisibilityHelper {

    public static void registerListener(Activity activity, final KeyboardVisibilityListener listener) {
        // The root view spans the whole window, including the part covered by the keyboard.
        final View root = activity.findViewById(android.R.id.content).getRootView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Starts false, so the keyboard counts as hidden at registration and no hidden event
            // comes first.
            private boolean shown;

            @Override
            public void onGlobalLayout() {
                Rect frame = new Rect();
                root.getWindowVisibleDisplayFrame(frame);
                // Example: a root of 2000 px and a frame bottom of 1200 give 800, which is above
                // 500, so the keyboard counts as shown.
                int height = root.getHeight() - frame.bottom;
                boolean visible = height > root.getHeight() / 4;
                if (visible == shown) {
                    return;
                }
                shown = visible;
                if (visible) {
                    listener.onKeyboardShown(height);
                } else {
                    // Reports the gap that remains, usually small, not the keyboard's former
                    // height.
                    listener.onKeyboardHidden(height);
                }
            }
        });
    }

    public interface KeyboardVisibilityListener {
        void onKeyboardShown(int height);

        void onKeyboardHidden(int height);
    }
}
