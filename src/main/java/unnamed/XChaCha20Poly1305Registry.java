/*
 * Sets up protobuf serialization for XChaCha20Poly1305 parameters and keys as two serializers and
 * two parsers; both parsers use the same type URL. getFormat maps a protobuf OutputPrefixType to
 * the parameters variant.
 */
package unnamed;

import java.security.GeneralSecurityException;

public final class XChaCha20Poly1305Registry {

    /**
     * Holds the parameters serializer; the next three fields hold a parameters parser, a key
     * serializer and a key parser, in that order.
     */
    public static final ParametersSerializer KEY_TYPE_MANAGER;
    public static final ParametersParser RAW_KEY_MANAGER;
    public static final KeySerializer PRIMITIVE_SET;
    public static final KeyParser KEY_FORMAT_MANAGER;

    static {
        final Bytes rawAlias = ByteUtil.fromAscii("type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key");
        final DispatchFunction keyTypeFactory = new DispatchFunction(7);
        KEY_TYPE_MANAGER = new ParametersSerializer(XChaCha20Poly1305Parameters.class, ProtoParametersSerialization.class, keyTypeFactory);

        final DispatchFunction rawFactory = new DispatchFunction(8);
        RAW_KEY_MANAGER = new ParametersParser(rawAlias, ProtoParametersSerialization.class, rawFactory);

        final DispatchFunction primitiveSetFactory = new DispatchFunction(9);
        PRIMITIVE_SET = new KeySerializer(XChaCha20Poly1305Key.class, ProtoKeySerialization.class, primitiveSetFactory);

        final DispatchParser keyFormatFactory = new DispatchParser(21);
        KEY_FORMAT_MANAGER = new KeyParser(rawAlias, ProtoKeySerialization.class, keyFormatFactory);
    }

    private XChaCha20Poly1305Registry() {
    }

    public static XChaCha20Poly1305Parameters.Variant getFormat(
            final OutputPrefixType variant) throws GeneralSecurityException {
        // TINK maps to TINK, CRUNCHY and LEGACY both map to CRUNCHY, and RAW maps to NO_PREFIX;
        // any other value throws a GeneralSecurityException naming its number.
        return switch (variant) {
            case TINK -> XChaCha20Poly1305Parameters.Variant.TINK;
            case CRUNCHY, LEGACY -> XChaCha20Poly1305Parameters.Variant.CRUNCHY;
            case RAW -> XChaCha20Poly1305Parameters.Variant.NO_PREFIX;
            default ->
                    throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + variant.getNumber());
        };
    }
}
