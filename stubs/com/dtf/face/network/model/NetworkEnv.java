// Stand-in for the Aliyun ID-verification (face) SDK's network environment (manual AAR, not
// served).
package com.dtf.face.network.model;

public class NetworkEnv {
}
