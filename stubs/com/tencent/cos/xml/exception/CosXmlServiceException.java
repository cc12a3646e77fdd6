// Stand-in for the Tencent COS SDK (com.tencent.cos.xml; not served here): a failure reported by the service.
package com.tencent.cos.xml.exception;

public class CosXmlServiceException extends Exception {
    public CosXmlServiceException(String message) {
        super(message);
    }
}
