package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/**
 * Settings message.
 */
public final class SettingsMessage extends GeneratedMessageLite<SettingsMessage, SettingsMessage.Builder> implements MessageLiteOrBuilder {
    public static final SettingsMessage DEFAULT_INSTANCE;
    public static volatile Parser<SettingsMessage> parser;
    public int presenceBits;
    public int version;
    public String label = "";
    public boolean enabled;
    public boolean visible;
    public SettingsDetails details;
    public boolean pinned;

    public static final class Builder extends GeneratedMessageLite.Builder<SettingsMessage, SettingsMessage.Builder> implements MessageLiteOrBuilder {
        public Builder() {
            super(SettingsMessage.getDefaultInstance());
        }

        public final Builder setLabel(final String value) {
            this.copyOnWrite();
            SettingsMessage.applyLabel(instance, value);
            return this;
        }
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public final void setLabel(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        presenceBits |= 2;
        label = value;
    }

    public final int getVersion() {
        return version;
    }

    public final String getLabel() {
        return label;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final boolean isVisible() {
        return visible;
    }

    public final SettingsDetails getDetails() {
        SettingsDetails details = this.details;
        return details == null ? SettingsDetails.getDefaultInstance() : details;
    }

    public final boolean isPinned() {
        return pinned;
    }

    public static SettingsMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final boolean hasVersion() {
        return (presenceBits & 1) != 0;
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new SettingsMessage();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                Object[] objects = new Object[]{"presenceBits", "version", "label", "enabled", "visible", "details", "pinned"};
                return newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0006\u0000\u0001\u0001\u0006\u0006\u0000\u0000\u0000\u0001\u1004\u0000\u0002"
                        + "\u1008\u0001\u0003\u1007\u0002\u0004\u1007\u0003\u0005\u1009\u0004\u0006\u1007\u0005", objects);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<SettingsMessage> localParser = parser;
                if (localParser == null) {
                    synchronized (SettingsMessage.class) {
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

    public final boolean hasPinned() {
        return (presenceBits & 0x20) != 0;
    }

    public static void applyLabel(SettingsMessage message, String value) {
        message.setLabel(value);
    }

    static {
        SettingsMessage instance = new SettingsMessage();
        DEFAULT_INSTANCE = instance;
        registerDefaultInstance(SettingsMessage.class, instance);
    }
}
