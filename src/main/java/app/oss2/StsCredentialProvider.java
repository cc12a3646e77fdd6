package app.oss2;

import com.example.chaoyun.videoplayer.vo.OssConfig;
import com.tencent.qcloud.core.auth.QCloudCredentialProvider;

/**
 * Temporary COS keys from the server's upload config (secret id/key, session token, and the
 * start/expiry times in seconds) for the CosXmlService of the video release screen.
 */
public class StsCredentialProvider implements QCloudCredentialProvider {
    public final OssConfig config;

    public StsCredentialProvider(OssConfig config) {
        this.config = config;
    }
}
