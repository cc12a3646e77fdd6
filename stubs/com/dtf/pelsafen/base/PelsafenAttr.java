// Stand-in for the Aliyun ID-verification (face) SDK's algorithm attributes base (manual AAR, not
// served).
package com.dtf.pelsafen.base;

public class PelsafenAttr {
}
