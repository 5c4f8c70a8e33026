/*
 * Listens to a view tree's global focus changes and moves the given CursorRingView onto each newly
 * focused view.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

/** Global focus listener (kind 1): the TV cursor ring follows the newly focused view. */
public final class FocusCursorListener implements ViewTreeObserver.OnGlobalFocusChangeListener {
    public final CursorRingView cursorView;
    public final int kind;

    public FocusCursorListener(CursorRingView cursorView, int kind) {
        this.cursorView = cursorView;
        this.kind = kind;
    }

    @Override
    public final void onGlobalFocusChanged(View oldFocus, View newFocus) {
        // Focus leaving the tree reports a null newFocus; in that case the cursor stays where it
        // was.
        if (newFocus != null) {
            cursorView.moveCursorTo(newFocus);
        }
    }
}
