package com.cynodor.app.ui.player;

public final class PlayerActionRunnable implements Runnable {
    public final int action;
    public final VideoPlayerActivity$2 target;

    public PlayerActionRunnable(VideoPlayerActivity$2 destination, int source) {
        this.action = source;
        this.target = destination;
    }

    @Override
    public final void run() {
        // Action 0 calls retryPrepare. Every other value calls fallbackToWebView.
        switch (this.action) {
            case 0:
                VideoPlayerActivity$2.retryPrepare(this.target);
                return;
            default:
                VideoPlayerActivity$2.fallbackToWebView(this.target);
                return;
        }
    }
}
