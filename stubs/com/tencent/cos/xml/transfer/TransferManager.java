// Stand-in for the Tencent COS SDK (com.tencent.cos.xml; not served here): the transfer manager.
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlService;

public class TransferManager {
    final CosXmlService service;
    final TransferConfig config;

    public TransferManager(CosXmlService service, TransferConfig config) {
        this.service = service;
        this.config = config;
    }

    /** Starts uploading the local file srcPath as object cosPath of bucket; uploadId resumes one. */
    public COSXMLUploadTask upload(String bucket, String cosPath, String srcPath, String uploadId) {
        return new COSXMLUploadTask(this, bucket, cosPath, srcPath, uploadId);
    }
}
