package app.oss.upload.callback;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Uploads the files of a verification to Aliyun OSS. Files are queued by index with putObject and
 * sent in index order by startUpload, on a thread of its own; the callback hears of each file and
 * then of the whole batch.
 */
public class OssUploader {
    public interface OssUploadCallback {
        boolean onUploadSuccess(int idx, String objKey, String serverFilename);

        boolean onUploadError(int idx, String bucketName, String objKey, String errMsg);

        void onFinish(int uploadSuccCnt, int uploadTotalCnt);
    }

    public static class UploadItem {
        public final String bucketName;
        public final String objectName;
        public final byte[] data;

        public UploadItem(String bucketName, String objectName, byte[] data) {
            this.bucketName = bucketName;
            this.objectName = objectName;
            this.data = data;
        }
    }

    private static final OssUploader INSTANCE = new OssUploader();

    public final Map<Integer, UploadItem> items = new TreeMap<>();
    public Thread uploadThread;

    public static OssUploader getInstance() {
        return INSTANCE;
    }

    public synchronized void putObject(int idx, String bucketName, String objectName, byte[] data) {
        items.put(idx, new UploadItem(bucketName, objectName, data));
    }

    /**
     * The object name queued under the index, or "" when none is.
     */
    public synchronized String getObjectName(int idx) {
        UploadItem item = items.get(idx);
        return item != null ? item.objectName : "";
    }

    public synchronized void reset() {
        items.clear();
    }

    public synchronized void release() {
        items.clear();
        if (uploadThread != null) {
            uploadThread.interrupt();
            uploadThread = null;
        }
    }

    public void startUpload(Context context, String endpoint, String accessKeyId, String accessKeySecret,
                            String securityToken, final OssUploadCallback callback) {
        final List<Map.Entry<Integer, UploadItem>> batch;
        synchronized (this) {
            batch = new ArrayList<>(items.entrySet());
        }
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxErrorRetry(1);
        final OSSClient client = new OSSClient(context.getApplicationContext(), endpoint,
                new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken), conf);
        uploadThread = new Thread(new Runnable() {
            @Override
            public void run() {
                int success = 0;
                for (Map.Entry<Integer, UploadItem> entry : batch) {
                    UploadItem item = entry.getValue();
                    try {
                        PutObjectResult result = client.putObject(new PutObjectRequest(item.bucketName, item.objectName, item.data));
                        success++;
                        callback.onUploadSuccess(entry.getKey(), item.objectName, result.getETag());
                    } catch (ServiceException e) {
                        callback.onUploadError(entry.getKey(), item.bucketName, item.objectName, e.getErrorCode());
                    } catch (ClientException e) {
                        callback.onUploadError(entry.getKey(), item.bucketName, item.objectName, e.getMessage());
                    }
                }
                callback.onFinish(success, batch.size());
            }
        }, "OssUploader");
        uploadThread.start();
    }
}
