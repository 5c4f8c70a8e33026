/*
 * Drives a caption swap between two TextViews during an animation. On start the incoming text is
 * made visible but fully transparent. On end the controller records the target caption and drops
 * its animator reference, and the outgoing text is hidden. The incoming text is then reset to full
 * opacity with no vertical offset.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.TextView;

public class TextSwitchAnimatorListener extends AnimatorListenerAdapter {
    public final int TARGET;
    public final TextView inText;
    public final int offset;
    public final TextView outText;
    public final CaptionViewController switcher;

    public TextSwitchAnimatorListener(CaptionViewController switcher, int target, TextView outText, int offset, TextView inText) {
        this.switcher = switcher;
        this.TARGET = target;
        this.outText = outText;
        this.offset = offset;
        this.inText = inText;
    }

    public final void onAnimationEnd(Animator animator) {
        this.switcher.captionDisplayed = this.TARGET;
        this.switcher.captionAnimator = null;
        TextView outgoing = this.outText;
        if (outgoing != null) {
            outgoing.setVisibility(View.INVISIBLE);
            // An offset of 1 also clears the controller's error view text once the outgoing text
            // is hidden.
            if (this.offset == 1) {
                TextView errorView = this.switcher.errorView;
                if (errorView != null) {
                    errorView.setText((CharSequence)null);
                }
            }
        }

        TextView incoming = this.inText;
        if (incoming != null) {
            incoming.setTranslationY(0.0F);
            this.inText.setAlpha(1.0F);
        }

    }

    public final void onAnimationStart(Animator animator) {
        TextView incoming = this.inText;
        if (incoming != null) {
            incoming.setVisibility(View.VISIBLE);
            this.inText.setAlpha(0.0F);
        }

    }
}
