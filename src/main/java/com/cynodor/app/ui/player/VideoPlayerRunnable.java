package com.cynodor.app.ui.player;

public final class VideoPlayerRunnable implements Runnable {
    public final int kind;
    public final VideoPlayerActivity$2 owner;

    public VideoPlayerRunnable(VideoPlayerActivity$2 owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        VideoPlayerActivity$2 owner = this.owner;
        // Kind 0 resumes playback; any other value shows the web fallback.
        switch (kind) {
            case 0:
                VideoPlayerActivity$2.resumePlayback(owner);
                return;
            default:
                VideoPlayerActivity$2.showWebFallback(owner);
                return;
        }
    }
}
