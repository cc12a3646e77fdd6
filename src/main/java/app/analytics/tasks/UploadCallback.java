/*
 * Response callback that passes the result code, throwable and body, together with the stored
 * upload path, to the host's handleUpload; it ignores the source and headers.
 */
package app.analytics.tasks;

import java.util.List;
import java.util.Map;

public final class UploadCallback implements ResponseCallback {

  public final MeasurementHost uploadManager;
  public final String uploadPath;

  public UploadCallback(MeasurementHost manager, String uploadPath) {
    this.uploadManager = manager;
    this.uploadPath = uploadPath;
  }

  @Override
  public final void onResult(
      String source, int code, Throwable throwable, byte[] body, Map<String, List<String>> headers) {
    this.uploadManager.handleUpload(code, throwable, body, this.uploadPath);
  }
}
