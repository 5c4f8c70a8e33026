/*
 * Implements many small callback interfaces from media and UI libraries in one class, where the
 * integer kind chosen at construction decides what each callback does. Most methods switch on kind
 * and delegate to a static method or constructor of the matching library, so a caller must build
 * the adapter with the kind its interface method expects. fromBundle_2 rebuilds a media format
 * from a Bundle field by field, falling back to a default instance for missing keys. The static
 * helpers build a message and always throw, letting callers raise an exception in one call.
 */
package unnamed;

import android.os.Bundle;

import androidx.media3.common.DrmInitData;
import androidx.media3.common.Metadata;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.offline.DownloadHelper;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.util.Clock;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.gms.common.server.response.FastParser;
import com.yandex.div.internal.parser.ValueValidator;
import com.yandex.div2.DivWrapContentSizeTemplate;

import io.bidmachine.media3.common.Bundleable;
import io.bidmachine.media3.common.Format;
import io.bidmachine.media3.exoplayer.ExoPlaybackException;

import java.util.ArrayList;

public final class DispatchingAdapter2 implements ValueValidator, TrackSelector.InvalidationListener,
        io.bidmachine.media3.exoplayer.trackselection.TrackSelector.InvalidationListener,
        DrmSessionManager.DrmSessionReference,
        io.bidmachine.media3.exoplayer.drm.DrmSessionManager.DrmSessionReference,
        ObjectFunction, Bundleable.Creator, com.google.android.exoplayer2.Bundleable.Creator,
        MediaBundleCreator,
        ProtoMessageLite,
        ListenerSet.Event,
        ListenerEvent,
        ExtractorFactory,
        ExtractorsProvider {

    /**
     * Each method checks only its own kind values and sends everything else to its default branch,
     * so one value can select different behaviour in different methods.
     */
    public final int kind;

    public DispatchingAdapter2(int kind) {
        this.kind = kind;
    }

    /**
     * Fixes kind 27, which createExtractors maps to DefaultStreamExtractor through its default
     * branch.
     */
    public DispatchingAdapter2(DefaultStreamExtractor extractor) {
        this.kind = 27;
    }

    /**
     * Always throws; for (5, 8, 10) the message reads "Unexpected repeated extension tag 5,
     * unequal to both non-packed variant 8 and packed variant 10".
     */
    public static void throwRepeatedExtensionTag(int tag, int nonPackedTag, int packedTag) {
        String message = "Unexpected repeated extension tag " + tag + ", unequal to both non-packed variant " + nonPackedTag
                + " and packed variant " + packedTag;
        throw new IllegalArgumentException(message);
    }

    /**
     * Appends the number and a period: (3, "Bad count ") gives "Bad count 3.".
     */
    public static void throwIllegalArgumentWithNumber(int value, String prefix) {
        String message = new StringBuilder(prefix).append(value).append('.').toString();
        throw new IllegalArgumentException(message.toString());
    }

    /**
     * The message is the prefix followed by String.valueOf(value), so a null value prints as
     * "null".
     */
    public static void throwIllegalArgumentWithValue(Object value, String prefix) {
        throw new IllegalArgumentException(new StringBuilder(prefix).append(value).toString());
    }

    /**
     * Joins prefix, value, second, third and fourth with no separators between them.
     */
    public static void throwIllegalArgumentWithValues(Object value, String prefix, Object second, Object third, Object fourth) {
        throw new IllegalArgumentException(new StringBuilder(prefix).append(value).append(second).append(third).append(fourth).toString());
    }

    /**
     * Keeps the cause attached, so the original stack trace travels with the SecurityException.
     */
    public static void throwSecurityException(String prefix, Object value, Throwable cause) {
        String message = new StringBuilder(prefix).append(value).toString();
        throw new SecurityException(message, cause);
    }

    /**
     * If format and args don't match, String.format throws its own IllegalFormatException before
     * the intended exception is created.
     */
    public static void throwIllegalArgumentFormatted(String format, Object[] args) {
        String message = String.format(format, args);
        throw new IllegalArgumentException(message);
    }

    /**
     * The int is cast to char, so the message shows the character itself, e.g. 65 appears as 'A'.
     */
    public static void throwParseException(int character, String prefix) throws FastParser.ParseException {
        throw new FastParser.ParseException(new StringBuilder(prefix).append((char) character).toString());
    }

    /**
     * Same message layout as throwIllegalArgumentWithValues, but raises IllegalStateException.
     */
    public static void throwIllegalStateWithValues(Object value, String prefix, Object second, Object third, Object fourth) {
        throw new IllegalStateException(new StringBuilder(prefix).append(value).append(second).append(third).append(fourth).toString());
    }

    private final void noOp() {}

    /**
     * Kind 8 restores an ExoPlaybackException; every other kind restores a Format.
     */
    @Override
    public Bundleable fromBundle(Bundle bundle) {
        switch (this.kind) {
        case 8:
            return ExoPlaybackException.a(bundle);
        default:
            return Format.a(bundle);
        }
    }

    /**
     * Same choice for the other player library's classes, keyed on kind 9 instead of 8.
     */
    @Override
    public com.google.android.exoplayer2.Bundleable fromBundle_3(Bundle bundle) {
        switch (this.kind) {
        case 9:
            return com.google.android.exoplayer2.ExoPlaybackException.a(bundle);
        default:
            return com.google.android.exoplayer2.Format.a(bundle);
        }
    }

    /**
     * Kinds 10–12 wrap the given clock in a new analytics collector of the matching library; any
     * other kind only casts the value to FunctionResult, throwing ClassCastException if it is not
     * one.
     */
    @Override
    public Object apply(final Object value) {
        switch (this.kind) {
        case 10:
            return new DefaultAnalyticsCollector((Clock) value);
        case 11:
            return new PlaybackAnalyticsCollector((TimeSource) value);
        case 12:
            return new io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector((io.bidmachine.media3.common.util.Clock) value);
        default:
            return (FunctionResult) value;
        }
    }

    /**
     * Returns a fresh one-element array on each call, so callers never share extractor instances.
     */
    @Override
    public ExtractorBase[] createExtractors() {
        switch (this.kind) {
        case 19:
            return new ExtractorBase[]{new PrimaryStreamExtractor()};
        case 20:
            return new ExtractorBase[]{new SecondaryStreamExtractor()};
        default:
            return new ExtractorBase[]{new DefaultStreamExtractor()};
        }
    }

    /**
     * Ignores kind; reads every field under its key from the default instance L's key set and
     * falls back to L's own field value when the key is absent.
     */
    @Override
    public BundleableValue fromBundle_2(Bundle bundle) {
        androidx.media3.common.b defaults = androidx.media3.common.b.L;
        androidx.media3.common.b.a builder = new androidx.media3.common.b.a();
        // Setting the class loader before reading lets getParcelable instantiate the Metadata and
        // DrmInitData stored in the bundle.
        if (bundle != null) {
            ClassLoader classLoader = BundleSupport.class.getClassLoader();
            int sdkLevel = Constants.sdkLevel;
            bundle.setClassLoader(classLoader);
        }

        // getString returns null for a missing key, which is what triggers the fallback to the
        // default instance's value here and for each string field below.
        String text = bundle.getString(androidx.media3.common.b.M);
        if (text == null) {
            text = defaults.b;
        }

        builder.a = text;
        text = bundle.getString(androidx.media3.common.b.N);
        if (text == null) {
            text = defaults.c;
        }

        builder.b = text;
        text = bundle.getString(androidx.media3.common.b.O);
        if (text == null) {
            text = defaults.d;
        }

        builder.c = text;
        builder.d = bundle.getInt(androidx.media3.common.b.P, defaults.f);
        builder.e = bundle.getInt(androidx.media3.common.b.Q, defaults.g);
        builder.f = bundle.getInt(androidx.media3.common.b.R, defaults.h);
        builder.g = bundle.getInt(androidx.media3.common.b.S, defaults.i);
        text = bundle.getString(androidx.media3.common.b.T);
        if (text == null) {
            text = defaults.k;
        }

        builder.h = text;
        Metadata metadata = (Metadata) bundle.getParcelable(androidx.media3.common.b.U);
        if (metadata == null) {
            metadata = defaults.l;
        }

        builder.i = metadata;
        text = bundle.getString(androidx.media3.common.b.V);
        if (text == null) {
            text = defaults.m;
        }

        builder.j = text;
        text = bundle.getString(androidx.media3.common.b.W);
        if (text == null) {
            text = defaults.n;
        }

        builder.k = text;
        builder.l = bundle.getInt(androidx.media3.common.b.X, defaults.o);
        ArrayList initData = new ArrayList();
        int index = 0;

        byte[] bytes;
        while (true) {
            // Init-data arrays sit under the base key plus "_" and the index in base 36, e.g.
            // index 10 reads suffix "_a" and index 36 reads "_10"; reading stops at the first
            // missing index, so a gap ends the list.
            bytes = bundle.getByteArray(androidx.media3.common.b.Y + "_" + Integer.toString(index, 36));
            if (bytes == null) {
                break;
            }

            initData.add(bytes);
            ++index;
        }

        builder.m = initData;
        // No default fallback here: a missing key leaves the DRM data null.
        builder.n = (DrmInitData) bundle.getParcelable(androidx.media3.common.b.Z);
        builder.o = bundle.getLong(androidx.media3.common.b.a0, defaults.r);
        builder.p = bundle.getInt(androidx.media3.common.b.b0, defaults.s);
        builder.q = bundle.getInt(androidx.media3.common.b.c0, defaults.t);
        builder.r = bundle.getFloat(androidx.media3.common.b.d0, defaults.u);
        builder.s = bundle.getInt(androidx.media3.common.b.e0, defaults.v);
        builder.t = bundle.getFloat(androidx.media3.common.b.f0, defaults.w);
        // Also without fallback; getByteArray yields null when the key is absent.
        builder.u = bundle.getByteArray(androidx.media3.common.b.g0);
        builder.v = bundle.getInt(androidx.media3.common.b.h0, defaults.y);
        // Colour info is nested as its own bundle and decoded only when present; otherwise
        // builder.w keeps the builder's initial value.
        Bundle colorBundle = bundle.getBundle(androidx.media3.common.b.i0);
        if (colorBundle != null) {
            builder.w = (ColorDescription) ColorDescription.CREATOR.fromBundle_2(colorBundle);
        }

        builder.x = bundle.getInt(androidx.media3.common.b.j0, defaults.A);
        builder.y = bundle.getInt(androidx.media3.common.b.k0, defaults.B);
        builder.z = bundle.getInt(androidx.media3.common.b.l0, defaults.C);
        builder.A = bundle.getInt(androidx.media3.common.b.m0, defaults.D);
        builder.B = bundle.getInt(androidx.media3.common.b.n0, defaults.E);
        builder.C = bundle.getInt(androidx.media3.common.b.o0, defaults.F);
        builder.E = bundle.getInt(androidx.media3.common.b.q0, defaults.H);
        builder.F = bundle.getInt(androidx.media3.common.b.r0, defaults.I);
        builder.G = bundle.getInt(androidx.media3.common.b.p0, defaults.J);
        return builder.a();
    }

    /**
     * Kind 13 reports a PlaybackError built from OperationException(1) with code 1003; kind 14
     * notifies the library's Player.Listener of the first rendered frame, and any other kind
     * notifies a PlayerEventListener.
     */
    @Override
    public void invoke(Object value) {
        switch (this.kind) {
        case 13: {
            PlayerEventListener listener = (PlayerEventListener) value;
            int marker = PlayerCore.initMarker;
            listener.onPlayerError(PlaybackError.create(new OperationException(1), 1003));
            break;
        }
        case 14:
            ((Player.Listener) value).onRenderedFirstFrame();
            break;
        default:
            ((PlayerEventListener) value).onRenderedFirstFrame();
        }
    }

    /**
     * Ignores kind; casts to Long, so any other value type throws ClassCastException.
     */
    @Override
    public boolean isValid(Object value) {
        return DivWrapContentSizeTemplate.ConstraintSizeTemplate.b((Long) value);
    }

    /**
     * Kind 1 calls one library's DownloadHelper.d(); any other kind calls the other library's.
     */
    @Override
    public void onTrackSelectionsInvalidated() {
        switch (this.kind) {
        case 1:
            DownloadHelper.d();
            break;
        default:
            io.bidmachine.media3.exoplayer.offline.DownloadHelper.d();
        }
    }

    /**
     * Kinds 3 and 4 delegate to their library's static helper; any other kind does nothing.
     */
    @Override
    public void release() {
        switch (this.kind) {
        case 3:
            DrmSessionManager.DrmSessionReference.b();
            break;
        case 4:
            io.bidmachine.media3.exoplayer.drm.DrmSessionManager.DrmSessionReference.a();
            break;
        default:
        }
    }
}
