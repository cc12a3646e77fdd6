/*
 * Maps OSS upload callbacks for a guide activity onto uploadHandler messages or a coded finish. An
 * error posts 1002 unless its code is InvalidAccessKeyId, which finishes with ERROR_CODE_6003, and
 * finishing every file posts 1001.
 */
package elnedor;

import app.oss.VerifyConfig;
import app.oss.upload.callback.OssUploader;

import com.dtf.face.ocr.ui.OcrGuideBaseActivity;

public class UploadListener implements OssUploader.OssUploadCallback {

    public final OcrGuideBaseActivity activity;

    public UploadListener(OcrGuideBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onUploadSuccess(int index, String path, String objectKey) {
        // Per-file success is not acted on, and completion is reported through onFinish.
        return false;
    }

    @Override
    public boolean onUploadError(int index, String path, String objectKey, String errorCode) {
        // The match ignores case, so "invalidaccesskeyid" also finishes the activity.
        if ("InvalidAccessKeyId".equalsIgnoreCase(errorCode)) {
            activity.finishWithCode(VerifyConfig.ErrorCodes.ERROR_CODE_6003);
            return false;
        } else {
            activity.uploadHandler.sendEmptyMessage(1002);
            return false;
        }
    }

    @Override
    public void onFinish(int totalCount, int finishCount) {
        // Example: 3 of 3 finished posts 1001, while 2 of 3 posts nothing.
        if (totalCount == finishCount) {
            activity.uploadHandler.sendEmptyMessage(1001);
        }
    }
}
