/*
 * Event object carrying an integer barrage status and a nickname, both set once by its
 * constructor.
 */
package com.tencent.qcloud.tim.uikit.base;

public class BarrageEvent {
    public int status_barrage;
    public String nikeName;

    public BarrageEvent(int status_barrage, String nikeName) {
        this.status_barrage = status_barrage;
        this.nikeName = nikeName;
    }
}
