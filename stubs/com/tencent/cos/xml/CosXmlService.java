// Stand-in for the Tencent COS SDK (com.tencent.cos.xml; not served here): the object-storage client. The object service itself is a server, out of reach here.
package com.tencent.cos.xml;

import android.content.Context;

import com.tencent.qcloud.core.auth.QCloudCredentialProvider;

public class CosXmlService {
    final CosXmlServiceConfig config;
    final QCloudCredentialProvider credentialProvider;

    public CosXmlService(Context context, CosXmlServiceConfig config, QCloudCredentialProvider credentialProvider) {
        this.config = config;
        this.credentialProvider = credentialProvider;
    }

    /** The address COS gives an object: https://BUCKET.cos.REGION.myqcloud.com/KEY. */
    public String getAccessUrl(String bucket, String cosPath) {
        String path = cosPath.startsWith("/") ? cosPath.substring(1) : cosPath;
        return (config.https ? "https://" : "http://") + bucket + ".cos." + config.region + ".myqcloud.com/" + path;
    }
}
