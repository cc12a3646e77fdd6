/*
 * Protobuf-lite message holding a key and a value string, both empty by default.
 * GeneratedMessageLite drives it through dynamicMethod, which creates instances and builders,
 * supplies the shared default instance and builds the parser on first request. parser() and the
 * Builder both start from DEFAULT_INSTANCE.
 */
package phenotype.flags;

public final class FlagProto {

    public final static class Config extends GeneratedMessageLite<Config, Config.Builder> implements MessageLiteOrBuilder {

        public static volatile Parser<Config> PARSER;
        public static final Config DEFAULT_INSTANCE = new Config();
        public int bitField;
        public String key = "";
        public String value = "";

        static {
            GeneratedMessageLite.registerDefaultInstance(Config.class, DEFAULT_INSTANCE);
        }

        @Override
        public final Object dynamicMethod(int method, Object arg0, Object arg1) {
            // The method code is mapped to its case through the switch table.
            switch (FlagProtoSwitchMap.methodCases[method - 1]) {
                case 1: {
                    return new Config();
                }
                case 2: {
                    return new Builder(null);
                }
                case 3: {
                    Object[] fields = new Object[]{"", "", ""};
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "", fields);
                }
                case 4: {
                    return DEFAULT_INSTANCE;
                }
                case 5: {
                    // Double-checked lazy creation: the volatile PARSER is read outside the lock,
                    // then read again inside it, so concurrent first calls create and publish only
                    // one parser.
                    Parser<Config> parser = PARSER;
                    if (parser == null) {
                        synchronized (Config.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<Config>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                case 6: {
                    // Returns the constant 1 without consulting instance state, so the answer is
                    // the same for every Config.
                    return (byte) 1;
                }
                case 7: {
                    return null;
                }
                // Codes that map to no case here throw UnsupportedOperationException.
                default: {
                    throw new UnsupportedOperationException();
                }
            }
        }

        public static Config getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        @SuppressWarnings({ "unchecked" })
        public static Parser<Config> parser() {
            // Goes through dynamicMethod so that the lazily created, shared parser is returned.
            return (Parser<Config>) DEFAULT_INSTANCE.dynamicMethod(GeneratedMessageLite.MethodToInvoke.GET_PARSER, null, null);
        }

        public final String getKey() {
            return this.key;
        }

        public final String getValue() {
            return this.value;
        }

        public static final class Builder extends GeneratedMessageLite.Builder<Config, Builder> implements MessageLiteOrBuilder {

            public Builder() {
                super(Config.getDefaultInstance());
            }

            /**
             * The marker argument is ignored; dynamicMethod passes null to reach this constructor.
             */
            public Builder(FlagProtoSwitchMap marker) {
                this();
            }
        }
    }
}
