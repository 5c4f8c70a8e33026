/*
 * Defers one of two static PlayerStateListener actions on a stored owner until run, choosing
 * resume playback or web fallback by the kind value.
 */
package com.cynodor.app.ui.player;

public final class VideoPlayerRunnable implements Runnable {
    public final int kind;
    public final PlayerStateListener owner;

    public VideoPlayerRunnable(PlayerStateListener owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        PlayerStateListener owner = this.owner;
        switch (kind) {
            case 0:
                PlayerStateListener.resumePlayback(owner);
                return;
            // Every kind other than 0, negatives included, takes the web fallback.
            default:
                PlayerStateListener.showWebFallback(owner);
                return;
        }
    }
}
