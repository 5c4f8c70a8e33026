/*
 * Holds four static converters between AES-GCM key objects or parameters and their serialized
 * forms, all built once in the static initializer, plus a mapping from output prefix type to key
 * variant. The two serializers are keyed by the Java class they accept. The two parsers are keyed
 * by the same type URL bytes. Each converter wraps a function object picked by a number.
 */
package unnamed;

import java.security.GeneralSecurityException;

/** Serialization and parsing objects for AES-GCM keys and their parameters. */
public final class AesGcmKeyFormats {
    public static final ParamsSerializer aesGcmKeyTemplate;

    public static final ParamsParser aesGcmKeyParser;

    public static final KeyDataSerializer aesGcmKeySerializer;

    public static final KeyDataParser aesGcmPrefixParser;

    static {
        // The type URL is converted once and shared by both parsers, so they match the same
        // serialized key type.
        ByteSequence aesGcmTypeUrl =
                TinkUtil.toBytesFromPrintableAscii("type.googleapis.com/google.crypto.tink.AesGcmKey");
        aesGcmKeyTemplate =
                new ParamsSerializer(
                        AesGcmKeyClass.class,
                        ProtoParamsSerialization.class,
                        new DispatchingFunction(27));
        aesGcmKeyParser =
                new ParamsParser(
                        aesGcmTypeUrl,
                        ProtoParamsSerialization.class,
                        new DispatchingFunction(28));
        aesGcmKeySerializer =
                new KeyDataSerializer(
                        AesGcmKeyData.class,
                        ProtoKeyDataSerialization.class,
                        new DispatchingFunction(29));
        aesGcmPrefixParser =
                new KeyDataParser(
                        aesGcmTypeUrl,
                        ProtoKeyDataSerialization.class,
                        new DispatchingParser(1));
    }

    /**
     * The private constructor stops instances from being made; all members are static.
     */
    private AesGcmKeyFormats() {}

    public static AesGcmKeyClass.Variant toVariant(ExtractorMode outputPrefixType)
            throws GeneralSecurityException {
        // CRUNCHY and LEGACY both map to the CRUNCHY variant. Any other value ends in a
        // GeneralSecurityException whose message carries the enum's numeric value, not its name.
        switch (outputPrefixType) {
            case CRUNCHY: // fall through
            case LEGACY:
                return AesGcmKeyClass.Variant.CRUNCHY;
            case TINK:
                return AesGcmKeyClass.Variant.TINK;
            case RAW:
                return AesGcmKeyClass.Variant.NO_PREFIX;
            default:
                throw new GeneralSecurityException(
                        "Unable to parse OutputPrefixType: " + outputPrefixType.getNumber());
        }
    }
}
