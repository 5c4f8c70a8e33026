package unnamed;

import android.os.Bundle;

import androidx.media3.common.AdPlaybackState;

import com.google.android.exoplayer2.Bundleable;
import com.cynodor.app.ui.login.AccountBottomSheet;
import com.cynodor.app.ui.login.LoginBottomSheet;

import io.bidmachine.AdProcessCallback;
import io.bidmachine.AdRequest;
import io.bidmachine.Executable;
import io.bidmachine.utils.lazy.LazyValue;

import java.security.GeneralSecurityException;

/**
 * Implements many single-method interfaces in one class, and the integer kind fixed at
 * construction picks the behavior of most of them. parseParameters checks the type URL, parses the
 * serialized AES-CMAC key proto, validates its version and tag size, then builds parameters and a
 * key from the parsed fields; wrapKey turns such a key into a primitive. Other methods switch on
 * kind to pick an extractor array, an ad-callback event, a bundle factory or a lazily created
 * request. No method checks the range of kind: each switch sends unmatched values to its default
 * branch.
 */
public final class DispatchingAdapter implements ExtractorsProvider,
        LoginBottomSheet.OnLoginSuccess, com.startapp.sdk.internal.e3,
        Bundleable.Creator,
        io.bidmachine.media3.common.Bundleable.Creator,
        ExtractorFactory, LazyValue, Executable, KeyParsingFunction, PrimitiveFactory, Clock, TimeSource, TimeProvider {
    /**
     * Read by every kind-dependent method, so one instance behaves as only one of the adapters; a
     * kind meant for one switch lands in the default branch of the others.
     */
    public final int kind;

    @Override
    public CryptoKey parseParameters(KeySerialization keyData, KeyAccess parameters)
            throws GeneralSecurityException {
        KeyParser serialization = CmacSerialization.keyParser;

        // Only AES-CMAC key serializations are accepted; any other type URL ends in the failure
        // call before any bytes are parsed.
        if (!keyData.typeUrl.equals("type.googleapis.com/google.crypto.tink.AesCmacKey")) {
            ArgumentErrors.fail("Wrong type URL in call to AesCmacParameters.parseParameters");
            return null;
        }
        try {
            CmacKeyProto format =
                    CmacKeyProto.parseFrom(ExtensionRegistry.getEmpty(), keyData.value);
            if (format.getVersion() != 0) {
                throw new GeneralSecurityException("Only version 0 keys are accepted");
            }
            CmacParameters.Builder builder = new CmacParameters.Builder(null);
            // Key size is the length of the stored key bytes, e.g. a 32-byte key value gives size
            // 32.
            builder.setKeySize(format.getKeyValue().size());
            int intTagSize = format.getParams().getTagSize();
            // Tag size must lie in 10..16 inclusive: 9 or 17 throws, while 10 and 16 pass.
            if (intTagSize < 10 || 16 < intTagSize) {
                throw new GeneralSecurityException(
                        Texts.join(intTagSize, "Invalid tag size for AesCmacParameters: "));
            }
            builder.tagSize = intTagSize;
            // The serialization's output prefix type decides the parameters' variant.
            builder.variant = CmacSerialization.toVariant(keyData.outputPrefix);
            CmacParameters params = builder.build();
            CmacKey.Builder cmacobj = new CmacKey.Builder(null);
            cmacobj.parameters = params;
            // The access token is checked before the secret key bytes are copied into protected
            // form.
            KeyAccess.require(parameters);
            cmacobj.keyBytes = ProtectedBytes.copyOf(format.getKeyValue().toByteArray(), parameters);
            // The ID requirement carries over unchanged from the serialization.
            cmacobj.idRequirement = keyData.idRequirement;
            return cmacobj.build();
        } catch (InvalidProtoException | IllegalArgumentException e) {
            KeyErrors.fail("Parsing AesCmacKey failed");
            return null;
        }
    }

    @Override
    public Object wrapKey(CryptoKey key) throws GeneralSecurityException {
        // A key that is not a CmacKey throws ClassCastException at this cast.
        return new CmacPrimitive((CmacKey) key);
    }

    @Override
    public ExtractorBase[] createExtractors() {
        // Kinds 2 and 3 each give a one-element array of their own extractor type; every other
        // kind gives a StreamExtractor.
        switch (kind) {
            case 2:
                return new ExtractorBase[] { new FrameExtractor() };
            case 3:
                return new ExtractorBase[] { new PacketExtractor() };
            default:
                return new ExtractorBase[] { new StreamExtractor() };
        }
    }

    public DispatchingAdapter(int kind) {
        this.kind = kind;
    }

    /**
     * Appends the code as a char to the prefix, then always throws; e.g. i = 65 with "bad: " gives
     * the message "bad: A".
     */
    public static void throwInvalidChar(int i, String str) {
        throw new IllegalArgumentException(new StringBuilder(str).append((char) i).toString());
    }

    /**
     * Appends obj to the caller's builder, which is changed in place, then always throws with the
     * whole text.
     */
    public static void throwIllegalState(StringBuilder append, Object obj) {
        append.append(obj);
        String strValueOf = append.toString();
        throw new IllegalStateException(strValueOf);
    }

    @Override
    public final void execute(Object obj) {
        AdProcessCallback adProcessCallback = (AdProcessCallback) obj;
        // Kinds 15 to 22 map to one callback event each; any other kind reports processFinished.
        switch (this.kind) {
            case 15:
                adProcessCallback.processDestroy();
                break;
            case 16:
                adProcessCallback.processLoadSuccess();
                break;
            case 17:
                adProcessCallback.processExpired();
                break;
            case 18:
                adProcessCallback.processClicked();
                break;
            case 19:
                adProcessCallback.processShown();
                break;
            case 20:
                adProcessCallback.processVisibilityTrackerImpression();
                break;
            case 21:
                adProcessCallback.processClosed();
                break;
            case 22:
                adProcessCallback.processFillAd();
                break;
            default:
                adProcessCallback.processFinished();
                break;
        }
    }

    @Override
    public BundleValue fromBundle_2(Bundle bundle) {
        // Kind 8 uses the outer AdPlaybackState factory; every other kind uses the nested one.
        return (this.kind != 8 ? AdPlaybackState.a.a(bundle) : AdPlaybackState.a(bundle));
    }

    @Override
    public final Object get() {
        int i = this.kind;
        // Kinds 12 and 13 each select their own AdRequest method; any other kind selects the
        // third.
        return i != 12 ? i != 13 ? AdRequest.i() : AdRequest.c() : AdRequest.e();
    }

    @Override
    public final void onSuccess() {
        // Reads no state of this instance, so every kind behaves the same here.
        AccountBottomSheet.doNothing();
    }

    @Override
    public Bundleable fromBundle_3(Bundle bundle) {
        // Kind 6 reads through the AdPlaybackState factory; all other kinds go through the AdGroup
        // one.
        return (this.kind != 6 ? com.google.android.exoplayer2.source.ads.AdPlaybackState.AdGroup.a(bundle) : com.google.android.exoplayer2.source.ads.AdPlaybackState.a(bundle));
    }

    @Override
    public final io.bidmachine.media3.common.Bundleable fromBundle(Bundle bundle) {
        // Kind 7 reads through the AdPlaybackState factory; all other kinds go through the AdGroup
        // one.
        return (this.kind != 7 ? io.bidmachine.media3.common.AdPlaybackState.AdGroup.a(bundle) : io.bidmachine.media3.common.AdPlaybackState.a(bundle));
    }

    @Override
    public final long now() {
        // Wall-clock milliseconds regardless of kind, so the value can jump when the system clock
        // is changed.
        return System.currentTimeMillis();
    }
}
