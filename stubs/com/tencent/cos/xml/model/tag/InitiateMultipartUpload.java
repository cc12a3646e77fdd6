// Stand-in for the Tencent COS SDK (com.tencent.cos.xml; not served here): the start of a multipart upload.
package com.tencent.cos.xml.model.tag;

public class InitiateMultipartUpload {
    public String bucket;
    public String key;
    public String uploadId;
}
