// Stand-in for the Tencent COS SDK (com.tencent.cos.xml; not served here): an upload task. It answers on the main thread once the
// listeners are set: a missing or unreadable file fails on the client side; otherwise (after the multipart start, for a large file)
// the file is kept by the object service stand-in (CosXmlService), reported sent, and the result carries the object's address.
package com.tencent.cos.xml.transfer;

import android.os.Handler;
import android.os.Looper;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.tag.InitiateMultipartUpload;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.UUID;

public class COSXMLUploadTask {
    /** ClientErrorCode.INVALID_ARGUMENT of the SDK. */
    public static final int INVALID_ARGUMENT = 10000;
    /** ClientErrorCode.IO_ERROR of the SDK. */
    public static final int IO_ERROR = 20002;

    public static class COSXMLUploadTaskResult extends CosXmlResult {
    }

    private final TransferManager manager;
    private final CosXmlRequest request;
    private final String srcPath;
    private final String uploadId;
    private InitMultipleUploadListener initMultipleUploadListener;
    private CosXmlProgressListener progressListener;
    private CosXmlResultListener resultListener;
    private TransferStateListener stateListener;
    private TransferState state = TransferState.WAITING;

    COSXMLUploadTask(TransferManager manager, String bucket, String cosPath, String srcPath, String uploadId) {
        this.manager = manager;
        this.request = new CosXmlRequest(bucket, cosPath);
        this.srcPath = srcPath;
        this.uploadId = uploadId;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                runUpload();
            }
        });
    }

    public void setInitMultipleUploadListener(InitMultipleUploadListener listener) {
        this.initMultipleUploadListener = listener;
    }

    public void setCosXmlProgressListener(CosXmlProgressListener listener) {
        this.progressListener = listener;
    }

    public void setCosXmlResultListener(CosXmlResultListener listener) {
        this.resultListener = listener;
    }

    public void setTransferStateListener(TransferStateListener listener) {
        this.stateListener = listener;
    }

    private void setState(TransferState newState) {
        state = newState;
        if (stateListener != null) {
            stateListener.onStateChanged(newState);
        }
    }

    private void runUpload() {
        File file = srcPath != null ? new File(srcPath) : null;
        if (file == null || !file.isFile() || !file.canRead()) {
            setState(TransferState.FAILED);
            if (resultListener != null) {
                resultListener.onFail(request, new CosXmlClientException(INVALID_ARGUMENT, "upload file does not exist: " + srcPath), null);
            }
            return;
        }
        setState(TransferState.IN_PROGRESS);
        long length = file.length();
        if (length >= manager.config.divisionForUpload && initMultipleUploadListener != null) {
            InitiateMultipartUpload init = new InitiateMultipartUpload();
            init.bucket = request.bucket;
            init.key = request.cosPath;
            init.uploadId = uploadId != null ? uploadId : UUID.randomUUID().toString().replace("-", "");
            initMultipleUploadListener.onSuccess(init);
        }
        String accessUrl;
        try {
            accessUrl = manager.service.putObject(request.bucket, request.cosPath, Files.readAllBytes(file.toPath()));
        } catch (IOException e) {
            setState(TransferState.FAILED);
            if (resultListener != null) {
                resultListener.onFail(request, new CosXmlClientException(IO_ERROR, e.toString()), null);
            }
            return;
        }
        if (progressListener != null) {
            progressListener.onProgress(length, length);
        }
        setState(TransferState.COMPLETED);
        if (resultListener != null) {
            COSXMLUploadTaskResult result = new COSXMLUploadTaskResult();
            result.httpCode = 200;
            result.accessUrl = accessUrl;
            resultListener.onSuccess(request, result);
        }
    }
}
