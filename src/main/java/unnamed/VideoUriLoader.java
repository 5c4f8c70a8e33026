/*
 * Accepts media store URIs whose path includes a video segment and, for small requests, returns a
 * thumbnail fetch keyed by a RandomKey over the URI; the nested factory builds loaders from a
 * context.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

public class VideoUriLoader implements ResourceDecoder {
    public final Context appContext;

    public VideoUriLoader(Context context) {
        // Keeping only the application context stops this loader from holding an activity alive.
        appContext = context.getApplicationContext();
    }

    @Override
    public final boolean canDecode(Object uri) {
        Uri uriValue = (Uri) uri;
        if (MediaStoreUris.isMediaStoreUri(uriValue) && uriValue.getPathSegments().contains("video")) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final DecodeResult decode(Object uri, int width, int height, DecodeOptions decodeOptions) {
        // A 512 by 384 request passes the size check, while 513 by 384, or either side equal to
        // Integer.MIN_VALUE, returns null.
        Uri uriValue = (Uri) uri;
        // only small thumbnail sizes are served from the media store
        if (width == Integer.MIN_VALUE || height == Integer.MIN_VALUE || width > 512 || height > 384) {
            return null;
        }
        Long videoFrameTime = (Long) decodeOptions.get(VideoFrameOptions.TARGET_FRAME);
        // Only a target frame explicitly set to -1 continues; a missing option or any other frame
        // time returns null.
        if (videoFrameTime == null || videoFrameTime != -1) {
            return null;
        }
        return new DecodeResult(new RandomKey(uriValue), ThumbnailStreamFetcher.build(appContext, uriValue, new ThumbnailStreamFetcher.VideoQuery(appContext.getContentResolver())));
    }

    public static class Factory implements ResourceDecoderFactory {
        public final Context context;

        public Factory(Context context) {
            this.context = context;
        }

        @Override
        public final ResourceDecoder build(DecoderRegistry multiFactory) {
            return new VideoUriLoader(context);
        }
    }
}
