/*
 * Defines three integer status codes, 0 to 2, for join, leave and group-dismissed barrage events.
 */
package com.tencent.qcloud.tim.uikit.base;

public interface BarrageEventIm {
    int JOIN = 0;
    int OUT = 1;
    int GROUP_DISMISSED = 2;
}
