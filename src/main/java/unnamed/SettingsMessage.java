package unnamed;

/**
 * Settings message.
 */
public final class SettingsMessage extends dc3<SettingsMessage, SettingsMessage.Builder> implements rd3 {
    public static final SettingsMessage DEFAULT_INSTANCE;
    public static volatile wd3<SettingsMessage> parser;
    public int presenceBits;
    public int version;
    public String label = "";
    public boolean enabled;
    public boolean visible;
    public v73 details;
    public boolean pinned;

    public static final class Builder extends dc3.b<SettingsMessage, SettingsMessage.Builder> implements rd3 {
        public Builder() {
            super(SettingsMessage.getDefaultInstance());
        }

        public Builder(final z73 marker) {
            this();
        }

        public final Builder setLabel(final String value) {
            this.f();
            SettingsMessage.applyLabel((SettingsMessage) c, value);
            return this;
        }
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.h();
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

    public final v73 getDetails() {
        v73 details = this.details;
        return details == null ? v73.v() : details;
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

    // Dispatches the generated-message operations by their index.
    @Override
    public final Object a(int method, Object arg0, Object arg1) {
        switch (z73.a[method - 1]) {
            case 1:
                return new SettingsMessage();
            case 2:
                return new Builder((z73) null);
            case 3:
                Object[] objects = new Object[]{"", "", "", "", "", "", ""};
                return dc3.a(DEFAULT_INSTANCE, "", objects);
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                wd3 localParser = parser;
                if (localParser == null) {
                    synchronized (SettingsMessage.class) {
                        localParser = parser;
                        if (localParser == null) {
                            localParser = new dc3.a<>(DEFAULT_INSTANCE);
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

    public final boolean hasPinned() {
        return (presenceBits & 0x20) != 0;
    }

    public static void applyLabel(SettingsMessage message, String value) {
        message.setLabel(value);
    }

    static {
        SettingsMessage instance = new SettingsMessage();
        DEFAULT_INSTANCE = instance;
        dc3.a(SettingsMessage.class, instance);
    }
}
