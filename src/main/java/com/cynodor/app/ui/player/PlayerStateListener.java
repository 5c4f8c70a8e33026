/*
 * A Player.Listener that drives VideoPlayerActivity's recovery and loading UI by reading and
 * writing the activity's package-visible fields directly. An error first gets a single retry as a
 * forced HLS source. After that it gets delayed re-prepares counted in errorCount, and once the
 * count reaches MAX_ERRORS playback switches to the WebView. A seek discontinuity sets isSeeking,
 * which keeps the loading overlay hidden while buffering. Reaching READY clears isSeeking and
 * resets errorCount.
 */
package com.cynodor.app.ui.player;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.UnrecognizedInputFormatException;

import unnamed.TvUtils;

/**
 * Listener de estados del reproductor.
 */
class PlayerStateListener implements Player.Listener {

    /**
     * All shared state lives on the activity; this listener keeps none of its own.
     */
    final VideoPlayerActivity videoActivity;

    public PlayerStateListener(VideoPlayerActivity activity) {
        this.videoActivity = activity;
    }

    /**
     * One retry with a forced HLS source when the format was not recognized. It does not count
     * toward errorCount and is skipped for local files, whose currentStreamUrl is null.
     */
    @Override
    public void onPlayerError(PlaybackException error) {
        // The logged count is the value before the current error is counted.
        Log.e("VideoPlayer", "Error [" + videoActivity.errorCount + "]: " + error.getMessage());

        // The flag is set before the rebuild, so a further unrecognized-format error skips this
        // branch and goes to the counted retries.
        if (!videoActivity.hlsFallbackAttempted && videoActivity.currentStreamUrl != null
                && error.getCause() instanceof UnrecognizedInputFormatException) {
            videoActivity.hlsFallbackAttempted = true;
            Log.w("VideoPlayer", "Formato no reconocido — reintentando con HlsMediaSource");
            MediaSource hlsSource = videoActivity.buildHlsSource(
                    videoActivity.currentStreamUrl, videoActivity.currentReferer);
            // setMediaSource only swaps the source. prepare starts loading it, and
            // setPlayWhenReady resumes playback once it is ready.
            videoActivity.exoPlayer.setMediaSource(hlsSource);
            videoActivity.exoPlayer.prepare();
            videoActivity.exoPlayer.setPlayWhenReady(true);
            return;
        }

        // Then re-prepares with growing delays: 2 s after the first error, 4 s after the second.
        // The third error switches to the WebView.
        videoActivity.errorCount = videoActivity.errorCount + 1;

        // Example: the first counted error makes errorCount 1 and gives a 2000 ms delay, and the
        // second makes it 2 and gives 4000 ms. When the count reaches MAX_ERRORS, the else branch
        // runs instead.
        if (videoActivity.errorCount < VideoPlayerActivity.MAX_ERRORS) {
            long delay = videoActivity.errorCount * 2000L;
            // The delayed task re-prepares the player's current source rather than building a new
            // one. It checks exoPlayer for null because the field is read only when the delay
            // ends.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                if (videoActivity.exoPlayer != null) {
                    videoActivity.exoPlayer.prepare();
                    videoActivity.exoPlayer.setPlayWhenReady(true);
                }
            }, delay);
        } else {
            // runOnUiThread keeps the view changes on the main thread. The player view is only
            // hidden here, not released.
            videoActivity.runOnUiThread(() -> {
                Toast.makeText(videoActivity, "No se pudo reproducir. Usando reproductor web.",
                        Toast.LENGTH_LONG).show();
                videoActivity.layoutCargando.setVisibility(View.GONE);
                videoActivity.playerView.setVisibility(View.GONE);
                videoActivity.webView.setVisibility(View.VISIBLE);
            });
        }
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        // Other states, such as IDLE, change nothing here.
        switch (state) {
            case Player.STATE_BUFFERING:
                // Buffering caused by a seek does not cover the video with the loading overlay.
                if (!videoActivity.isSeeking) videoActivity.layoutCargando.setVisibility(View.VISIBLE);
                break;
            case Player.STATE_READY:
                // isSeeking is read before it is cleared, so on TV the controller is hidden only
                // when this READY ends a seek.
                boolean eraSeek = videoActivity.isSeeking;
                videoActivity.isSeeking = false;
                videoActivity.layoutCargando.setVisibility(View.GONE);
                // Reaching READY resets the count, so only consecutive failures lead to the
                // WebView.
                videoActivity.errorCount = 0;
                videoActivity.gestureHintOverlay.showIfNeeded();
                if (eraSeek && TvUtils.isAndroidTv(videoActivity))
                    videoActivity.ocultarControllerSeekDelayed();
                break;
            case Player.STATE_ENDED:
                videoActivity.playerWasPlaying = false;
                break;
        }
    }

    /**
     * Both kinds of discontinuity are counted as seeks, which suppresses the overlay for the
     * buffering that follows.
     */
    @Override
    public void onPositionDiscontinuity(Player.PositionInfo oldPosition,
                                        Player.PositionInfo newPosition, int reason) {
        // Both user seeks and seek adjustments mark seeking until the next STATE_READY.
        if (reason == Player.DISCONTINUITY_REASON_SEEK
                || reason == Player.DISCONTINUITY_REASON_SEEK_ADJUSTMENT) {
            videoActivity.isSeeking = true;
        }
    }
}
