// Stand-in for the Tencent COS SDK (com.tencent.cos.xml; not served here): the states of a transfer.
package com.tencent.cos.xml.transfer;

public enum TransferState {
    WAITING,
    IN_PROGRESS,
    PAUSED,
    RESUMED_WAITING,
    COMPLETED,
    CANCELED,
    FAILED
}
