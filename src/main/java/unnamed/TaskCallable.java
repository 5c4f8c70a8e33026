/*
 * Runs one of several fixed tasks chosen by kind, casting target and argument to the types that
 * task needs. Kinds 0 and 1 load a bitmap from a Uri through two different bitmap loaders. Kinds 2
 * through 6 serialize a Sentry item to bytes, and kind 7 calls a Sentry Android helper with
 * options. Any other kind compresses a screenshot bitmap to PNG bytes. If target or argument does
 * not match the chosen kind, call fails with ClassCastException.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;

import io.bidmachine.media3.datasource.DataSourceBitmapLoader;
import io.sentry.ILogger;
import io.sentry.android.core.ScreenshotEventProcessor;
import io.sentry.android.core.SentryAndroidOptions;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.concurrent.Callable;

public final class TaskCallable implements Callable {

    /**
     * Selects the branch in call: values 0 to 7 have their own cases, and every other value falls
     * to the screenshot branch.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    public TaskCallable(int action, Object target, Object argument) {
        this.kind = action;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object call() throws IOException {
        switch (kind) {
            case 0:
                return DataSourceBitmapLoader.b((DataSourceBitmapLoader) target, (Uri) argument);
            case 1:
                return com.google.android.exoplayer2.upstream.DataSourceBitmapLoader.a((com.google.android.exoplayer2.upstream.DataSourceBitmapLoader) target, (Uri) argument);
            case 2: {
                // Kinds 2 to 6 differ only in the item type; each writes the item through the
                // serializer into an in-memory buffer and returns those bytes.
                io.sentry.k1 serializer = (io.sentry.k1) target;
                io.sentry.m7 item = (io.sentry.m7) argument;
                Charset charset = io.sentry.o5.d;
                // Resources close in reverse order, writer first and then stream, whether the
                // block returns or throws.
                try (ByteArrayOutputStream stream = new ByteArrayOutputStream();
                     Writer writer = new BufferedWriter(new OutputStreamWriter(stream, io.sentry.o5.d))) {
                    serializer.b(item, writer);
                    return stream.toByteArray();
                }
            }
            case 3: {
                io.sentry.k1 serializer = (io.sentry.k1) target;
                io.sentry.b5 item = (io.sentry.b5) argument;
                Charset charset = io.sentry.o5.d;
                try (ByteArrayOutputStream stream = new ByteArrayOutputStream();
                     Writer writer = new BufferedWriter(new OutputStreamWriter(stream, io.sentry.o5.d))) {
                    serializer.b(item, writer);
                    return stream.toByteArray();
                }
            }
            case 4: {
                io.sentry.k1 serializer = (io.sentry.k1) target;
                io.sentry.g6 item = (io.sentry.g6) argument;
                Charset charset = io.sentry.o5.d;
                try (ByteArrayOutputStream stream = new ByteArrayOutputStream();
                     Writer writer = new BufferedWriter(new OutputStreamWriter(stream, io.sentry.o5.d))) {
                    serializer.b(item, writer);
                    return stream.toByteArray();
                }
            }
            case 5: {
                io.sentry.k1 serializer = (io.sentry.k1) target;
                io.sentry.clientreport.b item = (io.sentry.clientreport.b) argument;
                Charset charset = io.sentry.o5.d;
                try (ByteArrayOutputStream stream = new ByteArrayOutputStream();
                     Writer writer = new BufferedWriter(new OutputStreamWriter(stream, io.sentry.o5.d))) {
                    serializer.b(item, writer);
                    return stream.toByteArray();
                }
            }
            case 6: {
                io.sentry.k1 serializer = (io.sentry.k1) target;
                io.sentry.l6 item = (io.sentry.l6) argument;
                Charset charset = io.sentry.o5.d;
                try (ByteArrayOutputStream stream = new ByteArrayOutputStream();
                     Writer writer = new BufferedWriter(new OutputStreamWriter(stream, io.sentry.o5.d))) {
                    serializer.b(item, writer);
                    return stream.toByteArray();
                }
            }
            case 7: {
                io.sentry.android.core.p0 source = (io.sentry.android.core.p0) target;
                SentryAndroidOptions options = (SentryAndroidOptions) argument;
                // Passes the source's b field, not the source object itself, along with the
                // options.
                return io.sentry.android.core.r0.c(source.b, options);
            }
            default: {
                ScreenshotEventProcessor processor = (ScreenshotEventProcessor) target;
                Bitmap bitmap = (Bitmap) argument;
                ILogger logger = processor.b.getLogger();
                // A recycled bitmap is not compressed, and the method goes straight to returning
                // null.
                if (!bitmap.isRecycled()) {
                    try (ByteArrayOutputStream stream = new ByteArrayOutputStream()) {
                        // PNG is lossless, so the quality value 0 has no effect; the bitmap is
                        // recycled right after, so callers must not draw it again.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
                        bitmap.recycle();
                        // An empty output is logged at debug level and gives null, not an empty
                        // array.
                        if (stream.size() > 0) {
                            return stream.toByteArray();
                        } else {
                            logger.c(io.sentry.c6.DEBUG, "Screenshot is 0 bytes, not attaching the image.");
                        }
                    } catch (Throwable e) {
                        logger.a(io.sentry.c6.ERROR, "Compressing bitmap failed.", e);
                    }
                }
                return null;
            }
        }
    }
}
