// Stand-in for the Tencent COS SDK (com.tencent.cos.xml; not served here): a failure on the client side (e.g. a missing file).
package com.tencent.cos.xml.exception;

public class CosXmlClientException extends Exception {
    public final int errorCode;

    public CosXmlClientException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }
}
