// Stand-in for the Tencent COS SDK (com.tencent.cos.xml; not served here): the result of a request.
package com.tencent.cos.xml.model;

public class CosXmlResult {
    public int httpCode;
    public String accessUrl;
}
