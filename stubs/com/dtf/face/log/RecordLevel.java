// Stand-in for the Aliyun ID-verification (face) SDK's log levels (manual AAR, not served).
package com.dtf.face.log;

public enum RecordLevel {
    LOG_INFO,
    LOG_ERROR
}
