/*
 * An immutable message with two fields, an int version as field 1 and a ConfigParams params as
 * field 2, built on the MessageTypes runtime. That runtime drives it through invokeMethod, which
 * returns new instances, builders, field metadata, the shared default instance or a parser created
 * on first use. parseFrom and newBuilder both start from DEFAULT_INSTANCE, which the static block
 * creates and registers when the class loads. The static clearVersion and setParams write fields
 * directly, so they belong before a message is shared.
 */
package unnamed;

import java.io.IOException;

public final class ConfigMessage extends MessageTypes implements MessageAccessor {
    public static final int PARAMS_FIELD_NUMBER = 2;
    private static final ConfigMessage DEFAULT_INSTANCE;
    /**
     * Volatile, so the double-checked creation in GET_PARSER publishes a fully built parser to
     * other threads.
     */
    private static volatile MessageParser PARSER = null;
    public static final int VERSION_FIELD_NUMBER = 1;
    private ConfigParams params_;
    private int version_;

    /**
     * Starts from the default instance and forwards every merge, build and clone call to the base
     * builder's helpers.
     */
    public static final class Builder extends MessageTypes.BaseBuilder implements MessageAccessor {
        /**
         * The marker is ignored; invokeMethod passes null here.
         */
        public Builder(ConfigMessageMarker marker) {
            this();
        }

        private Builder() {
            super(ConfigMessage.getDefaultInstance());
        }

        @Override
        public final MessageTypes.BaseBuilder clone() {
            return copy();
        }

        @Override
        public final AbstractMessage.AbstractBuilder mergeFromAbstract(AbstractMessage message) {
            mergeMessage((MessageTypes) message);
            return this;
        }

        @Override
        public final MessageTypes build() {
            return buildMessage();
        }

        @Override
        public final MessageTypes buildPartial() {
            return buildPartialMessage();
        }

        @Override
        public final AbstractMessage.AbstractBuilder readFrom(CodedInput input, ExtensionRegistry registry) throws IOException {
            mergeInput(input, registry);
            return this;
        }

        @Override
        public final MessageTypes getDefaultInstanceForType() {
            return defaultInstance;
        }

        @Override
        public final MessageBuilder mergeFrom(CodedInput input, ExtensionRegistry registry) throws IOException {
            mergeInput(input, registry);
            return this;
        }

        @Override
        public final AbstractMessage.AbstractBuilder mergeFrom(Message message) {
            return mergeFromMessage(message);
        }
    }

    @Override // unnamed.MessageTypes, unnamed.MessageAccessor
    public final MessageTypes getDefaultInstanceForType() {
        return getDefaultInstanceInternal();
    }

    @Override // unnamed.MessageTypes
    public final Object invokeMethod(MessageTypes.MethodToInvoke method) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ConfigMessage();
            case NEW_BUILDER:
                return new Builder(null);
            case BUILD_MESSAGE_INFO:
                // The field names are listed in field-number order, version_ and then params_.
                return new MessageInfo(DEFAULT_INSTANCE, "", new Object[]{"version_", "params_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // The unsynchronized read covers the common case. The second read inside the lock
                // ensures that only one DefaultParser is ever stored, even when threads race.
                MessageParser parser = PARSER;
                if (parser != null) {
                    return parser;
                }
                synchronized (ConfigMessage.class) {
                    parser = PARSER;
                    if (parser == null) {
                        parser = new MessageTypes.DefaultParser(DEFAULT_INSTANCE);
                        PARSER = parser;
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                // Always reports 1, and SET_MEMOIZED_IS_INITIALIZED stores nothing, so no
                // initialization result is ever cached or failed.
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                break;
            default:
                CaseErrors.unexpected();
                break;
        }
        // SET_MEMOIZED_IS_INITIALIZED and the default branch both end here with a null result.
        return null;
    }

    @Override
    public final MessageTypes.BaseBuilder newBuilderForType() {
        return newBuilderInternal();
    }

    @Override
    public final MessageTypes.BaseBuilder toBuilder() {
        return toBuilderInternal();
    }

    public static ConfigMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final ConfigParams getParams() {
        ConfigParams params = this.params_;
        // An unset params_ reads as ConfigParams' default instance, so callers never get null.
        if (params == null) {
            return ConfigParams.getDefaultInstance();
        }
        return params;
    }

    public final int getVersion() {
        return this.version_;
    }

    private ConfigMessage() {
    }

    public static ConfigMessage parseFrom(ExtensionRegistry registry, MessageSource source) throws InvalidMessageException {
        return (ConfigMessage) MessageTypes.parseMessage(DEFAULT_INSTANCE, source, registry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    static {
        // One instance, shared by getDefaultInstance, newBuilder, parseFrom and the parser.
        ConfigMessage instance = new ConfigMessage();
        DEFAULT_INSTANCE = instance;
        MessageTypes.registerDefaultInstance(ConfigMessage.class, instance);
    }

    public static void clearVersion(ConfigMessage message) {
        message.version_ = 0;
    }

    public static void setParams(ConfigMessage message, ConfigParams params) {
        // The getClass calls throw NullPointerException on a null message or params before any
        // field is written.
        message.getClass();
        params.getClass();
        message.params_ = params;
    }
}
