// Stand-in for the Tencent COS SDK (com.tencent.cos.xml; not served here): told of each state of a transfer.
package com.tencent.cos.xml.transfer;

public interface TransferStateListener {
    void onStateChanged(TransferState state);
}
