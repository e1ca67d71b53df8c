package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/**
 * Details of a settings message: a message with no fields.
 */
public final class SettingsDetails extends GeneratedMessageLite<SettingsDetails, SettingsDetails.Builder> implements MessageLiteOrBuilder {
    public static final SettingsDetails DEFAULT_INSTANCE;
    public static volatile Parser<SettingsDetails> parser;

    public static final class Builder extends GeneratedMessageLite.Builder<SettingsDetails, SettingsDetails.Builder> implements MessageLiteOrBuilder {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }
    }

    public static SettingsDetails getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new SettingsDetails();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0000", null);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<SettingsDetails> localParser = parser;
                if (localParser == null) {
                    synchronized (SettingsDetails.class) {
                        localParser = parser;
                        if (localParser == null) {
                            localParser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            parser = localParser;
                        }
                    }
                }
                return localParser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        SettingsDetails instance = new SettingsDetails();
        DEFAULT_INSTANCE = instance;
        registerDefaultInstance(SettingsDetails.class, instance);
    }
}
