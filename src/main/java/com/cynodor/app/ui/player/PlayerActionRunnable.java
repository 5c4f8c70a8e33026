/*
 * Dispatches on a fixed action code: 0 calls PlayerStateListener.retryPrepare on the target, and
 * any other value calls fallbackToWebView.
 */
package com.cynodor.app.ui.player;

public final class PlayerActionRunnable implements Runnable {
    public final int action;
    public final PlayerStateListener target;

    public PlayerActionRunnable(PlayerStateListener destination, int source) {
        this.action = source;
        this.target = destination;
    }

    @Override
    public final void run() {
        // Only 0 is tested, so every other code takes the default branch.
        switch (this.action) {
            case 0:
                PlayerStateListener.retryPrepare(this.target);
                return;
            default:
                PlayerStateListener.fallbackToWebView(this.target);
                return;
        }
    }
}
