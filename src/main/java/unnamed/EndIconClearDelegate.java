/*
 * Resets the end icon by removing its long-click listener from both the layout field and the
 * button, then passing a null listener to IconHelper.refreshIconClickable.
 */
package unnamed;

import com.google.android.material.internal.CheckableImageButton;

public class EndIconClearDelegate extends EndIconDelegate {
    public EndIconClearDelegate(EndIconLayout layout) {
        super(layout);
    }

    @Override
    public final void resetEndIcon() {
        EndIconLayout layout = this.layout;
        layout.endIconLongClickListener = null;
        CheckableImageButton endIconView = layout.endIconView;
        endIconView.setOnLongClickListener(null);
        IconHelper.refreshIconClickable(endIconView, null);
    }
}
