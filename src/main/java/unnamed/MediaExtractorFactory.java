/*
 * One class implementing many factory and callback interfaces from the platform, ExoPlayer and a
 * second media3 package tree. The int variant given to the constructor selects which branch each
 * multi-way method takes. Every switch handles only the values it lists and sends all others to
 * its default branch. So an instance answers each interface even when its variant belongs to a
 * different method. For example, variant 1 yields RequestMetadata from fromBundleMedia but
 * MediaMetadata from fromBundle and fromBundleExo. The extractor-creating methods ignore the
 * variant entirely. The three static helpers always throw.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.media3.common.MediaItem;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.analytics.PlayerId;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.extractor.mp4.Mp4Extractor;
import com.google.android.exoplayer2.extractor.mp4.Track;
import com.google.android.exoplayer2.source.MediaParserExtractorAdapter;
import com.google.android.exoplayer2.source.ProgressiveMediaExtractor;
import com.google.android.exoplayer2.source.chunk.MediaParserChunkExtractor;
import com.google.android.exoplayer2.source.hls.HlsMediaChunkExtractor;
import com.google.android.exoplayer2.source.hls.MediaParserHlsMediaChunkExtractor;
import com.google.android.exoplayer2.util.TimestampAdjuster;

import io.bidmachine.media3.common.Bundleable;
import io.bidmachine.media3.common.MediaMetadata;
import io.bidmachine.media3.exoplayer.hls.HlsExtractorFactory;
import io.bidmachine.media3.exoplayer.source.chunk.ChunkExtractor;
import io.bidmachine.media3.extractor.metadata.id3.Id3Decoder;
import io.bidmachine.media3.extractor.mp3.Mp3Extractor;

import java.net.ProtocolException;
import java.util.List;
import java.util.Map;

public final class MediaExtractorFactory implements Bundleable.Creator, ExtractorFactory,
        com.google.android.exoplayer2.Bundleable.Creator, ChunkExtractor.Factory,
        com.google.android.exoplayer2.source.chunk.ChunkExtractor.Factory, ProgressiveMediaExtractor.Factory,
        io.bidmachine.media3.exoplayer.source.ProgressiveMediaExtractor.Factory, HlsExtractorFactory,
        com.google.android.exoplayer2.source.hls.HlsExtractorFactory, ViewAnimatorAction, ValueFunction,
        Id3Decoder.FramePredicate, com.google.android.exoplayer2.metadata.id3.Id3Decoder.FramePredicate,
        ExtractorCreator, BundleFactory {
    /**
     * Read by every switch below and never changed after construction.
     */
    public final int variant;

    public MediaExtractorFactory(int i) {
        this.variant = i;
    }

    /**
     * Always throws IllegalStateException naming both arguments. For example, subfield 3 with a
     * null ref gives "Source subfield 3 is present but null: null".
     */
    public static void throwNullSubfield(int subfield, Object ref) {
        throw new IllegalStateException("Source subfield " + subfield + " is present but null: " + ref);
    }

    /**
     * Always throws the checked ProtocolException, with msg as its message.
     */
    public static void throwProtocolException(String msg) throws ProtocolException {
        throw new ProtocolException(msg);
    }

    /**
     * Appends ref to the caller's builder before throwing, so that builder holds the full message
     * afterwards.
     */
    public static void throwRuntimeError(StringBuilder strBuilder, Object ref) {
        strBuilder.append(ref);
        throw new RuntimeException(strBuilder.toString());
    }

    /**
     * Casts the animator's current value to Float, so a non-float animator causes
     * ClassCastException. Variant 25 sets translationX, 26 sets translationY and 27 sets scale,
     * while every other variant sets alpha.
     */
    @Override
    public void applyAnimatedValue(ValueAnimator valueAnimator, View view) {
        switch (variant) {
            case 25:
                view.setTranslationX((Float) valueAnimator.getAnimatedValue());
                return;
            case 26:
                view.setTranslationY((Float) valueAnimator.getAnimatedValue());
                return;
            case 27: {
                // One read feeds both axes, so X and Y scale stay equal on every frame.
                Float animatedValue = (Float) valueAnimator.getAnimatedValue();
                view.setScaleX(animatedValue);
                view.setScaleY(animatedValue);
                return;
            }
            default:
                view.setAlpha((Float) valueAnimator.getAnimatedValue());
                return;
        }
    }

    /**
     * Variants 14 and 15 return a MetadataHolder's key or value. Variant 21 and the default hand a
     * Track to the static helper of ExoPlayer's or the second tree's Mp4Extractor. Variant 22
     * returns its argument.
     */
    @Override
    public Object apply(Object obj) {
        switch (variant) {
            case 14: {
                MetadataHolder metadataHolder = (MetadataHolder) obj;
                // Reading the static field makes sure its class is initialized.
                MetadataKey appStoreIdKey = MetadataKeys.APP_STORE_ID_KEY;
                return metadataHolder.key;
            }
            case 15: {
                MetadataHolder metadataHolder = (MetadataHolder) obj;
                MetadataKey appStoreIdKey = MetadataKeys.APP_STORE_ID_KEY;
                return metadataHolder.value;
            }
            case 21:
                return Mp4Extractor.a((Track) obj);
            case 22: {
                TrackEntry trackEntry = (TrackEntry) obj;
                int flags = DefaultExtractor.FLAGS;
                // The entry is returned as received; only the cast above checks its type.
                return trackEntry;
            }
            default:
                return io.bidmachine.media3.extractor.mp4.Mp4Extractor.b((io.bidmachine.media3.extractor.mp4.Track) obj);
        }
    }

    /**
     * Passes every argument unchanged to the static MediaParserHlsMediaChunkExtractor.a, whatever
     * the variant.
     */
    @Override
    public HlsMediaChunkExtractor createExtractor(Uri uri, Format format, List list, TimestampAdjuster timestampAdjuster,
            Map map, ExtractorInput extractorInput, PlayerId playerId) {
        return MediaParserHlsMediaChunkExtractor.a(uri, format, list, timestampAdjuster, map, extractorInput, playerId);
    }

    /**
     * Each call returns a fresh one-element array holding a new DefaultExtractor, so a caller may
     * keep or modify it without affecting later calls.
     */
    @Override
    public ExtractorBase[] createExtractors() {
        switch (variant) {
            default:
                return new ExtractorBase[]{new DefaultExtractor()};
        }
    }

    /**
     * Builds a new adapter for each call, bound to the given PlayerId.
     */
    @Override
    public ProgressiveMediaExtractor createProgressiveMediaExtractor(PlayerId playerId) {
        return new MediaParserExtractorAdapter(playerId);
    }

    /**
     * Variant 18 compares i2, i3 and i4 with two fixed triples. The fourth value, i5, must also
     * match unless i is 2. Variant 19 and the default delegate to the two trees' Mp3Extractor.
     */
    @Override
    public boolean evaluate(int i, int i2, int i3, int i4, int i5) {
        switch (variant) {
            case 18:
                // Worked case: with i2, i3 and i4 equal to 67, 79 and 77, i = 2 accepts any i5,
                // while i = 3 needs i5 == 77.
                return (i2 == 67 && i3 == 79 && i4 == 77 && (i5 == 77 || i == 2)) || (i2 == 77 && i3 == 76 && i4 == 76 && (i5 == 84 || i == 2));
            case 19:
                return Mp3Extractor.b(i, i2, i3, i4, i5);
            default:
                return com.google.android.exoplayer2.extractor.mp3.Mp3Extractor.b(i, i2, i3, i4, i5);
        }
    }

    /**
     * Rebuilds androidx media3 objects from a Bundle. Variant 1 gives RequestMetadata, 4 gives
     * SubtitleConfiguration and any other variant gives MediaMetadata.
     */
    @Override
    public BundleableValue fromBundleMedia(Bundle bundle) {
        switch (variant) {
            case 1: {
                MediaItem.RequestMetadata empty = MediaItem.RequestMetadata.f;
                MediaItem.RequestMetadata.Builder builder = new MediaItem.RequestMetadata.Builder();
                // Missing keys leave the corresponding builder fields null.
                builder.a = (Uri) bundle.getParcelable(MediaItem.RequestMetadata.g);
                builder.b = bundle.getString(MediaItem.RequestMetadata.h);
                builder.c = bundle.getBundle(MediaItem.RequestMetadata.i);
                return new MediaItem.RequestMetadata(builder, null);
            }
            case 4: {
                Uri uri = (Uri) bundle.getParcelable(MediaItem.SubtitleConfiguration.j);
                // A subtitle needs a URI: getClass() throws NullPointerException when the key is
                // missing, before any other field is read.
                uri.getClass();
                String mimeType = bundle.getString(MediaItem.SubtitleConfiguration.k);
                String language = bundle.getString(MediaItem.SubtitleConfiguration.l);
                // Absent flags read as 0 through getInt's default argument.
                int selectionFlags = bundle.getInt(MediaItem.SubtitleConfiguration.m, 0);
                int roleFlags = bundle.getInt(MediaItem.SubtitleConfiguration.n, 0);
                String label = bundle.getString(MediaItem.SubtitleConfiguration.o);
                String id = bundle.getString(MediaItem.SubtitleConfiguration.p);
                MediaItem.SubtitleConfiguration.Builder builder = new MediaItem.SubtitleConfiguration.Builder(uri);
                builder.b = mimeType;
                builder.c = language;
                builder.d = selectionFlags;
                builder.e = roleFlags;
                builder.f = label;
                builder.g = id;
                return new MediaItem.SubtitleConfiguration(builder, null);
            }
            default: {
                androidx.media3.common.MediaMetadata empty = androidx.media3.common.MediaMetadata.K;
                androidx.media3.common.MediaMetadata.Builder builder = new androidx.media3.common.MediaMetadata.Builder();
                builder.a = bundle.getCharSequence(androidx.media3.common.MediaMetadata.L);
                builder.b = bundle.getCharSequence(androidx.media3.common.MediaMetadata.M);
                builder.c = bundle.getCharSequence(androidx.media3.common.MediaMetadata.N);
                builder.d = bundle.getCharSequence(androidx.media3.common.MediaMetadata.O);
                builder.e = bundle.getCharSequence(androidx.media3.common.MediaMetadata.P);
                builder.f = bundle.getCharSequence(androidx.media3.common.MediaMetadata.Q);
                builder.g = bundle.getCharSequence(androidx.media3.common.MediaMetadata.R);
                byte[] byteArray = bundle.getByteArray(androidx.media3.common.MediaMetadata.U);
                String artworkDataTypeKey = androidx.media3.common.MediaMetadata.n0;
                // Presence is checked first because getInt returns 0 for a missing key, which
                // would look like a stored 0. Null here means unset.
                Integer artworkDataType = bundle.containsKey(artworkDataTypeKey) ? Integer.valueOf(bundle.getInt(artworkDataTypeKey)) : null;
                // Cloned so that later changes to the Bundle's array do not reach the built
                // metadata, and the reverse.
                byte[] artworkData = byteArray == null ? null : (byte[]) byteArray.clone();
                builder.j = artworkData;
                builder.k = artworkDataType;
                builder.l = (Uri) bundle.getParcelable(androidx.media3.common.MediaMetadata.V);
                builder.x = bundle.getCharSequence(androidx.media3.common.MediaMetadata.g0);
                builder.y = bundle.getCharSequence(androidx.media3.common.MediaMetadata.h0);
                builder.z = bundle.getCharSequence(androidx.media3.common.MediaMetadata.i0);
                builder.C = bundle.getCharSequence(androidx.media3.common.MediaMetadata.l0);
                builder.D = bundle.getCharSequence(androidx.media3.common.MediaMetadata.m0);
                builder.E = bundle.getCharSequence(androidx.media3.common.MediaMetadata.o0);
                builder.G = bundle.getBundle(androidx.media3.common.MediaMetadata.r0);
                String userRatingKey = androidx.media3.common.MediaMetadata.S;
                // A rating is decoded only when the key maps to a non-null nested Bundle. The
                // result comes from RatingBase.creator's fromBundleMedia, cast to RatingBase.
                if (bundle.containsKey(userRatingKey)) {
                    Bundle ratingBundle = bundle.getBundle(userRatingKey);
                    if (ratingBundle != null) {
                        builder.h = (RatingBase) RatingBase.creator.fromBundleMedia(ratingBundle);
                    }
                }
                String overallRatingKey = androidx.media3.common.MediaMetadata.T;
                if (bundle.containsKey(overallRatingKey)) {
                    Bundle ratingBundle = bundle.getBundle(overallRatingKey);
                    if (ratingBundle != null) {
                        builder.i = (RatingBase) RatingBase.creator.fromBundleMedia(ratingBundle);
                    }
                }
                String trackNumberKey = androidx.media3.common.MediaMetadata.W;
                // Each numeric and boolean field below follows the same presence check. An absent
                // key leaves the builder's own default rather than writing 0 or false. For
                // example, a bundle without the track-number key never assigns builder.m.
                if (bundle.containsKey(trackNumberKey)) {
                    builder.m = bundle.getInt(trackNumberKey);
                }
                String totalTrackCountKey = androidx.media3.common.MediaMetadata.X;
                if (bundle.containsKey(totalTrackCountKey)) {
                    builder.n = bundle.getInt(totalTrackCountKey);
                }
                String folderTypeKey = androidx.media3.common.MediaMetadata.Y;
                if (bundle.containsKey(folderTypeKey)) {
                    builder.o = bundle.getInt(folderTypeKey);
                }
                String isBrowsableKey = androidx.media3.common.MediaMetadata.q0;
                if (bundle.containsKey(isBrowsableKey)) {
                    builder.p = bundle.getBoolean(isBrowsableKey);
                }
                String isPlayableKey = androidx.media3.common.MediaMetadata.Z;
                if (bundle.containsKey(isPlayableKey)) {
                    builder.q = bundle.getBoolean(isPlayableKey);
                }
                String recordingYearKey = androidx.media3.common.MediaMetadata.a0;
                if (bundle.containsKey(recordingYearKey)) {
                    builder.r = bundle.getInt(recordingYearKey);
                }
                String recordingMonthKey = androidx.media3.common.MediaMetadata.b0;
                if (bundle.containsKey(recordingMonthKey)) {
                    builder.s = bundle.getInt(recordingMonthKey);
                }
                String recordingDayKey = androidx.media3.common.MediaMetadata.c0;
                if (bundle.containsKey(recordingDayKey)) {
                    builder.t = bundle.getInt(recordingDayKey);
                }
                String releaseYearKey = androidx.media3.common.MediaMetadata.d0;
                if (bundle.containsKey(releaseYearKey)) {
                    builder.u = bundle.getInt(releaseYearKey);
                }
                String releaseMonthKey = androidx.media3.common.MediaMetadata.e0;
                if (bundle.containsKey(releaseMonthKey)) {
                    builder.v = bundle.getInt(releaseMonthKey);
                }
                String releaseDayKey = androidx.media3.common.MediaMetadata.f0;
                if (bundle.containsKey(releaseDayKey)) {
                    builder.w = bundle.getInt(releaseDayKey);
                }
                String discNumberKey = androidx.media3.common.MediaMetadata.j0;
                if (bundle.containsKey(discNumberKey)) {
                    builder.A = bundle.getInt(discNumberKey);
                }
                String totalDiscCountKey = androidx.media3.common.MediaMetadata.k0;
                if (bundle.containsKey(totalDiscCountKey)) {
                    builder.B = bundle.getInt(totalDiscCountKey);
                }
                String mediaTypeKey = androidx.media3.common.MediaMetadata.p0;
                if (bundle.containsKey(mediaTypeKey)) {
                    builder.F = bundle.getInt(mediaTypeKey);
                }
                return new androidx.media3.common.MediaMetadata(builder, null);
            }
        }
    }

    /**
     * Same straight delegation as the ExoPlayer HLS overload, here for the second tree's types.
     */
    @Override
    public io.bidmachine.media3.exoplayer.hls.HlsMediaChunkExtractor createExtractor(Uri uri,
            io.bidmachine.media3.common.Format format, List list,
            io.bidmachine.media3.common.util.TimestampAdjuster timestampAdjuster, Map map,
            io.bidmachine.media3.extractor.ExtractorInput extractorInput,
            io.bidmachine.media3.exoplayer.analytics.PlayerId playerId) {
        return io.bidmachine.media3.exoplayer.hls.MediaParserHlsMediaChunkExtractor.a(uri, format, list, timestampAdjuster, map, extractorInput, playerId);
    }

    /**
     * Returns the chunk extractor from MediaParserChunkExtractor.a, with every argument passed
     * unchanged.
     */
    @Override
    public com.google.android.exoplayer2.source.chunk.ChunkExtractor createProgressiveMediaExtractor(int i,
            Format format, boolean z, List list, TrackOutput trackOutput, PlayerId playerId) {
        return MediaParserChunkExtractor.a(i, format, z, list, trackOutput, playerId);
    }

    @Override
    public io.bidmachine.media3.exoplayer.source.ProgressiveMediaExtractor createProgressiveMediaExtractor(
            io.bidmachine.media3.exoplayer.analytics.PlayerId playerId) {
        return new io.bidmachine.media3.exoplayer.source.MediaParserExtractorAdapter(playerId);
    }

    /**
     * The second tree's counterpart of the chunk overload above, with the same unchanged hand-off.
     */
    @Override
    public ChunkExtractor createProgressiveMediaExtractor(int i, io.bidmachine.media3.common.Format format, boolean z,
            List list, io.bidmachine.media3.extractor.TrackOutput trackOutput,
            io.bidmachine.media3.exoplayer.analytics.PlayerId playerId) {
        return io.bidmachine.media3.exoplayer.source.chunk.MediaParserChunkExtractor.a(i, format, z, list, trackOutput, playerId);
    }

    /**
     * Each type's static a(Bundle) in the second tree does the decoding. Variant 0 gives
     * RequestMetadata, 3 gives SubtitleConfiguration and any other variant gives MediaMetadata.
     */
    @Override
    public Bundleable fromBundle(Bundle bundle) {
        switch (variant) {
            case 0:
                return io.bidmachine.media3.common.MediaItem.RequestMetadata.a(bundle);
            case 3:
                return io.bidmachine.media3.common.MediaItem.SubtitleConfiguration.a(bundle);
            default:
                return MediaMetadata.a(bundle);
        }
    }

    /**
     * ExoPlayer's counterpart of fromBundle: variant 2 gives SubtitleConfiguration and any other
     * variant gives MediaMetadata. There is no RequestMetadata branch.
     */
    @Override
    public com.google.android.exoplayer2.Bundleable fromBundleExo(Bundle bundle) {
        switch (variant) {
            case 2:
                return com.google.android.exoplayer2.MediaItem.SubtitleConfiguration.a(bundle);
            default:
                return com.google.android.exoplayer2.MediaMetadata.a(bundle);
        }
    }
}
