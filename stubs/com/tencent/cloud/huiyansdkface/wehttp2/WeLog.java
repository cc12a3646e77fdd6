// Stand-in for the Tencent Huiyan face SDK's HTTP log levels (manual AAR, not served).
package com.tencent.cloud.huiyansdkface.wehttp2;

public class WeLog {
    public enum Level {
        NONE,
        HEADERS,
        BODY
    }
}
