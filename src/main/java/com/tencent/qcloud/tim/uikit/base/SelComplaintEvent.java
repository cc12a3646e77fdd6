/*
 * Event object carrying one selection count, set once by its constructor.
 */
package com.tencent.qcloud.tim.uikit.base;

public class SelComplaintEvent {
    public int selNumber;

    public SelComplaintEvent(int selNumber) {
        this.selNumber = selNumber;
    }
}
