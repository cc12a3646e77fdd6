/*
 * Event object carrying a single string type, set once by its constructor.
 */
package com.tencent.qcloud.tim.uikit.base;

public class DisableEvent {
    public String type;

    public DisableEvent(String type) {
        this.type = type;
    }
}
