/*
 * Static helpers each build and throw one exception, with the message made by plain string
 * concatenation; none of them returns normally. The instance side implements several single-method
 * interfaces. Its methods parse an XChaCha20Poly1305 key, turn an object into its string, supply a
 * one-extractor list, pick a Utils value, rebuild video sizes from a Bundle and forward to helper
 * calls. Only get reads kind.
 */
package unnamed;

import android.database.SQLException;
import android.os.Bundle;

import com.google.android.exoplayer2.video.VideoSize;
import com.mbridge.msdk.playercommon.exoplayer2.ParserException;

import io.bidmachine.Function;
import io.bidmachine.core.Utils;
import io.bidmachine.media3.common.Bundleable;
import io.bidmachine.media3.database.DatabaseIOException;
import io.bidmachine.utils.lazy.LazyValue;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.security.GeneralSecurityException;
import java.util.NoSuchElementException;

import kotlin.NoWhenBranchMatchedException;

public final class ThrowHelpers implements Function, LazyValue, Bundleable.Creator,
        com.google.android.exoplayer2.Bundleable.Creator, ExtractorsFactory, KeyParser, com.applovin.impl.ub.b,
        com.applovin.impl.o2.a, com.applovin.impl.a7.b {

    /**
     * Read only by get, where 5 selects Utils.a and any other value selects Utils.b.
     */
    public final int kind;

    public ThrowHelpers(int kind) {
        this.kind = kind;
    }

    public static void throwUnsupported() {
        throw new UnsupportedOperationException();
    }

    /**
     * Appends the size after the message with no separator; message "bad size " and 12 give "bad
     * size 12".
     */
    public static void throwParserWithValue(final int size, final String message) throws ParserException {
        throw new ParserException(message + size);
    }

    public static void throwDatabaseIo(final SQLException cause) throws DatabaseIOException {
        throw new DatabaseIOException(cause);
    }

    public static void throwNumberFormat(final Object start, final Object end, final String startFlag) {
        throw new NumberFormatException(startFlag + start + end);
    }

    public static void throwMissingMethod(final Object fullSchemaName, final Object methodName, final Throwable cause) {
        throw new RuntimeException("Generated message class \"" + fullSchemaName + "\" missing method \"" + methodName + "\".", cause);
    }

    public static void throwFileNotFound(final Object path, final String message) throws FileNotFoundException {
        throw new FileNotFoundException(message + path);
    }

    /**
     * Parts are joined as baseMessage, message, newVersion, dbVersion, an order that differs from
     * the parameter order.
     */
    public static void throwIllegalArgument(final Object message, final String baseMessage, final int dbVersion, final Object newVersion) {
        throw new IllegalArgumentException(baseMessage + message + newVersion + dbVersion);
    }

    /**
     * The message reads name, bytes, path, message, with no separators.
     */
    public static void throwIo(final Object bytes, final String name, final Object path, final Object message) throws IOException {
        throw new IOException(name + bytes + path + message);
    }

    public static void throwParserMessage(final String message) throws ParserException {
        throw new ParserException(message);
    }

    /**
     * Joins message and packageName, then places the pkg id and caused by labels before version
     * and url; cause is chained to the exception.
     */
    public static void throwPackageError(final String message, final Object packageName, final long version, final Object url, final Throwable cause) {
        throw new com.bykv.vk.openvk.preload.geckox.b.b(message + packageName + ", pkg id:" + version + ", caused by:" + url, cause);
    }

    public static void throwIoWithCause(final String message, final Object packageName, final Object version, final Object packageType, final Throwable cause) throws IOException {
        throw new IOException(message + packageName + version + packageType, cause);
    }

    public static void throwIllegalStateFromBuilder(final StringBuilder message, final Object bytes) {
        throw new IllegalStateException(message.append(bytes).toString());
    }

    public static void throwNoWhenBranch() {
        throw new NoWhenBranchMatchedException();
    }

    public static void throwIllegalStateWithCode(final int value, final String message) {
        throw new IllegalStateException(message + value);
    }

    public static void throwExoDatabaseIo(final SQLException cause) throws com.google.android.exoplayer2.database.DatabaseIOException {
        throw new com.google.android.exoplayer2.database.DatabaseIOException(cause);
    }

    public static void throwUnsupportedWithMessage(final Object element, final String message) {
        throw new UnsupportedOperationException(message + element);
    }

    public static void throwFileNotFoundNoSuffix(final String url) throws FileNotFoundException {
        throw new FileNotFoundException(url);
    }

    /**
     * InterruptedIOException is checked, so it goes through sneakyThrow to leave a method that
     * declares no IOException.
     */
    public static void throwInterrupted() {
        try {
            throw new InterruptedIOException();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void throwIllegalState(final Object sql, final String message) {
        throw new IllegalStateException(message + sql);
    }

    public static void throwNoSuchElement(final String message) {
        throw new NoSuchElementException(message);
    }

    @Override
    public CryptoKey parseKey(KeySerialization serialization, KeyAccess access) throws GeneralSecurityException {
        KeyParserEntry parserEntry = XChaChaKeySerialization.KEY_PARSER;
        // Only the XChaCha20Poly1305Key type URL is parsed; any other URL goes to
        // ArgumentChecks.fail.
        if (serialization.typeUrl.equals("type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key")) {
            try {
                ByteString value = serialization.value;
                XChaChaKeyProto keyProto = XChaChaKeyProto.parseFrom(ExtensionRegistry.empty(), value);
                if (keyProto.getVersion() != 0) {
                    throw new GeneralSecurityException("Only version 0 keys are accepted");
                }
                // The output prefix type picks the key variant before the key bytes are read.
                XChaChaParameters.Variant variant = XChaChaKeySerialization.toVariant(serialization.outputPrefixType);
                byte[] keyBytes = keyProto.getKeyValue().toByteArray();
                // Access is checked before the raw key bytes are wrapped in SecretBytes with the
                // variant and the serialization's id requirement.
                KeyAccess.requireAccess(access);
                return XChaChaKey.create(variant, SecretBytes.copyFrom(keyBytes, access), serialization.idRequirement);
            } catch (InvalidProtoException e) {
                // A malformed proto is reported through ErrorHelpers; the null below is reached
                // only if that call returns.
                ErrorHelpers.signalParseFailure("Parsing XChaCha20Poly1305Key failed");
                return null;
            }
        }
        ArgumentChecks.fail("Wrong type URL in call to XChaCha20Poly1305Parameters.parseParameters");
        return null;
    }

    @Override
    public Object apply(Object obj) {
        // Calls toString directly, so a null input throws NullPointerException.
        return obj.toString();
    }

    @Override
    public ExtractorBase[] createExtractors() {
        // Each call returns a new one-element array holding a new DefaultExtractor.
        return new ExtractorBase[] {
            new DefaultExtractor()
        };
    }

    @Override
    public Object get() {
        switch (kind) {
            case 5:
                return Utils.a();
            default:
                return Utils.b();
        }
    }

    @Override
    public Bundleable fromBundle(final Bundle bundle) {
        // Serves the media3 Bundleable.Creator interface; fromBundle_3 serves the ExoPlayer one
        // with that library's VideoSize.
        return io.bidmachine.media3.common.VideoSize.a(bundle);
    }

    @Override
    public com.google.android.exoplayer2.Bundleable fromBundle_3(final Bundle bundle) {
        return VideoSize.a(bundle);
    }

    @Override
    public void a() {
        com.applovin.impl.a7.b.d();
    }

    @Override
    public void a(final Object o) {
        // Anything that is not an adview.b instance fails the cast with ClassCastException.
        com.applovin.impl.tr.d((com.applovin.impl.adview.b) o);
    }

    @Override
    public com.applovin.impl.o2 a(final Bundle bundle) {
        return com.applovin.impl.a5.b(bundle);
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T lets any Throwable pass as unchecked; the RuntimeException
        // return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
