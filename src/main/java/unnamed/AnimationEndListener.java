/*
 * When an animation ends, calls the owner's onCycleEnd() and then restarts its animator, so the
 * animation repeats cycle after cycle.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class AnimationEndListener extends AnimatorListenerAdapter {

    public final AnimatedView owner;

    public AnimationEndListener(final AnimatedView owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(final Animator animation) {
        owner.onCycleEnd();
        owner.animator.start();
    }
}
