// Stand-in for the Tencent Huiyan face SDK's HTTP client (manual AAR, not served): keeps the
// timeouts and log level it is configured with.
package com.tencent.cloud.huiyansdkface.wehttp2;

public class WeOkHttp {
    private final Config config = new Config();

    public Config config() {
        return config;
    }

    public static class Config {
        public long connectTimeout;
        public long readTimeout;
        public long writeTimeout;
        public WeLog.Level level = WeLog.Level.NONE;

        public Config timeout(long connect, long read, long write) {
            connectTimeout = connect;
            readTimeout = read;
            writeTimeout = write;
            return this;
        }

        public Config log(WeLog.Level level) {
            this.level = level;
            return this;
        }
    }
}
