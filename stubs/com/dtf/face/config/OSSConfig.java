// Stand-in for the Aliyun ID-verification (face) SDK's OSS upload settings (manual AAR, not
// served).
package com.dtf.face.config;

public class OSSConfig {
    public String OssEndPoint;
    public String AccessKeyId;
    public String AccessKeySecret;
    public String SecurityToken;
    public String BucketName;
    public String FileNamePrefix;
}
