/*
 * On dropdown dismissal, marks the owning view's popup as dismissed, records the wall-clock time
 * in milliseconds, and collapses the view through setExpanded(false).
 */
package unnamed;

import android.widget.AutoCompleteTextView;

public final class DropdownDismissListener implements AutoCompleteTextView.OnDismissListener {
    public final AnimatedView owner;

    public DropdownDismissListener(AnimatedView owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss() {
        AnimatedView animatedView = this.owner;
        animatedView.popupDismissed = true;
        animatedView.popupDismissedAt = System.currentTimeMillis();
        animatedView.setExpanded(false);
    }
}
