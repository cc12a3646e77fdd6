// Stand-in for the Aliyun ID-verification (face) SDK's voice settings (manual AAR, not served).
package com.dtf.face.config;

public class VoiceConfig {
}
