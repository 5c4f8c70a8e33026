package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class VisibilityAwareImageButton extends ImageButton {
    /**
     * The visibility last set through setVisibility(), tracked separately from the visibility
     * set through setVisibilityInternal() with isUser false.
     */
    public int userVisibility;


    public VisibilityAwareImageButton(Context context) {
        this(context, null);
    }

    public VisibilityAwareImageButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VisibilityAwareImageButton(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        // Seeds the user value from the visibility the super constructor applied from attributes.
        // This lets getUserSetVisibility answer correctly before any setVisibility call.
        userVisibility = getVisibility();
    }

    /**
     * Calls with isUser false change what is shown but keep userVisibility, so the last user
     * request stays reportable.
     */
    public final void setVisibilityInternal(int visibility, boolean isUser) {
        super.setVisibility(visibility);
        if (isUser) {
            userVisibility = visibility;
        }
    }

    /**
     * Get the visibility that was requested by the user via setVisibility(), which the normal
     * getVisibility() may not report.
     */
    public final int getUserSetVisibility() {
        return userVisibility;
    }

    @Override
    public void setVisibility(int visibility) {
        // Routes every public call through the internal setter so userVisibility always follows
        // it.
        setVisibilityInternal(visibility, true);
    }

}
