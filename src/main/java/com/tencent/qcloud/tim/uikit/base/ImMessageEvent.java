/*
 * Event object pairing a state string with a URL. The constructor takes the state first and the
 * URL second.
 */
package com.tencent.qcloud.tim.uikit.base;

public class ImMessageEvent {

    public String url;

    public String state;

    public ImMessageEvent(String state, String url) {
        this.state = state;
        this.url = url;
    }
}
