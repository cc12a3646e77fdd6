// Stand-in for the Tencent COS SDK (com.tencent.cos.xml; not served here): told when a multipart upload starts.
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.model.tag.InitiateMultipartUpload;

public interface InitMultipleUploadListener {
    void onSuccess(InitiateMultipartUpload initiateMultipartUpload);
}
