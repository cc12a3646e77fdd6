/*
 * Callback pair: one method takes text, the other an audio data path and a duration.
 */
package com.tencent.qcloud.tim.uikit.modules.vo;

public interface AudioInterface{
    void setTextStr(String textStr);
    void sendAudio(String datapath,int duration);
}
