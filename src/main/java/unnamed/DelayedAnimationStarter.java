/*
 * Runnable that reports the start of a view animation through ViewAnimation.Dispatcher and then
 * starts the held ValueAnimator, so the start is dispatched before the animator begins.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

public class DelayedAnimationStarter implements Runnable {
    public final ValueAnimator animator;
    public final View view;
    public final ViewAnimation.Data holder;
    public final ViewAnimation owner;

    public DelayedAnimationStarter(ViewAnimation.Dispatcher.Listener listener, View view, ViewAnimation owner, ViewAnimation.Data holder, ValueAnimator animator) {
        this.view = view;
        this.owner = owner;
        this.holder = holder;
        this.animator = animator;
    }

    public final void run() {
        ViewAnimation.Dispatcher.dispatchStart(view, owner, holder);
        animator.start();
    }
}
