// Stand-in for the Aliyun ID-verification (face) SDK's "wish" (spoken intent) settings (manual
// AAR, not served).
package com.dtf.face.config;

public class WishConfig {
}
