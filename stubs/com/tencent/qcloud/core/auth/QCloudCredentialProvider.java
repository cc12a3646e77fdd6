// Stand-in for the Tencent COS SDK (com.tencent.cos.xml; not served here): the source of the temporary keys a CosXmlService signs with.
package com.tencent.qcloud.core.auth;

public interface QCloudCredentialProvider {
}
