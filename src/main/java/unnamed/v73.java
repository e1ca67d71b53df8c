package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/**
 * Details of a settings message: a message with no fields.
 */
public final class v73 extends GeneratedMessageLite<v73, v73.Builder> implements MessageLiteOrBuilder {
    public static final v73 DEFAULT_INSTANCE;
    public static volatile Parser<v73> parser;

    public static final class Builder extends GeneratedMessageLite.Builder<v73, v73.Builder> implements MessageLiteOrBuilder {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }
    }

    public static v73 v() {
        return DEFAULT_INSTANCE;
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (z73.a[method.ordinal()]) {
            case 1:
                return new v73();
            case 2:
                return new Builder();
            case 3:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0000", null);
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                Parser<v73> localParser = parser;
                if (localParser == null) {
                    synchronized (v73.class) {
                        localParser = parser;
                        if (localParser == null) {
                            localParser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            parser = localParser;
                        }
                    }
                }
                return localParser;
            case 6:
                return (byte) 1;
            case 7:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        v73 instance = new v73();
        DEFAULT_INSTANCE = instance;
        registerDefaultInstance(v73.class, instance);
    }
}
