package com.example.chaoyun.service;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import android.os.Handler;
import android.os.Looper;

import app.oss2.ImageDownloader;
import video.player.listener.StateCallback;

/**
 * Uploads the release screen's video to the Aliyun OSS bucket, showing progress and status through
 * the ImageDownloader; when the upload is done the screen is told (onStart2) to submit the video.
 */
public class OssService {
    private final OSS oss;
    private final String bucketName;
    private final ImageDownloader uploadInfo;
    private final StateCallback callback;

    public OssService(OSS oss, String bucketName, ImageDownloader uploadInfo, StateCallback callback) {
        this.oss = oss;
        this.bucketName = bucketName;
        this.uploadInfo = uploadInfo;
        this.callback = callback;
    }

    public void uploadFile(String objectName, String localFile) {
        PutObjectRequest request = new PutObjectRequest(bucketName, objectName, localFile);
        request.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                if (totalSize > 0) uploadInfo.updateProgress((int) (currentSize * 100 / totalSize));
            }
        });
        oss.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                uploadInfo.updateProgress(100);
                uploadInfo.showStatus("上传成功");
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onStart2();
                    }
                });
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                String info = clientException != null ? clientException.getMessage()
                        : serviceException != null ? serviceException.getRawMessage() : "上传失败";
                uploadInfo.showStatus(info);
            }
        });
    }
}
