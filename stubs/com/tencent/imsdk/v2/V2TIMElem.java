// Stand-in for the Tencent IM SDK (com.tencent.imsdk:imsdk; its core is native, libImSDK.so can't load here): the base of a message's content.
package com.tencent.imsdk.v2;

public class V2TIMElem {
}
