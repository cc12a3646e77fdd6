// Stand-in for the Aliyun ID-verification (face) SDK's frame info cache (manual AAR, not served).
package com.alipay.zoloz.toyger.blob;

public class FaceDataFrameInfo {
    public static String info_cache = "";
    public static String info_cache_bak = "";
}
