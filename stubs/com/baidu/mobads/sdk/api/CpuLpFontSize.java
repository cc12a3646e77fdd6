// Stand-in for the Baidu Mobads SDK (com.baidu.mobads, not served): its remote ad container is never loaded, so
// nothing is fetched and every request ends on the caller's error / no-ad path.
package com.baidu.mobads.sdk.api;

public enum CpuLpFontSize {
    SMALL("sma"),
    REGULAR("reg"),
    LARGE("lrg"),
    EXTRA_LARGE("xlg"),
    XX_LARGE("xxl");

    private final String value;

    CpuLpFontSize(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
