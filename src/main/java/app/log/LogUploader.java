/*
 * Sends one stored log file to a ReportClient and prunes the log directory. uploadInBackground
 * starts an UploadTask thread, which calls runUpload and then uploadPending; names are sorted as
 * strings, so yyyyMMdd.log names order by date.
 */
package app.log;

import app.util.FileUtils;
import report.facade.ReportClient;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class LogUploader {
    public File logDir;
    public ReportClient collector;

    public LogUploader(String path, ReportClient reportClient) {
        this.logDir =null;
        this.collector =null;

        this.logDir = new File(path);
        this.collector = reportClient;
    }

    public static String buildErrorJson(String error) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", "id");
            jsonObject.put("error", error);
            return jsonObject.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static void runUpload(LogUploader uploader) throws JSONException {
        uploader.uploadPending();
    }

    // Uploads the newest log other than today's and deletes the older ones
    private synchronized void uploadPending() throws JSONException {
        if (this.logDir == null || !this.logDir.exists() || !this.logDir.isDirectory() || this.logDir.list().length == 0) {
            return;
        }
        List arrayList = new ArrayList();
        for (String name : this.logDir.list()) {
            arrayList.add(name);
        }
        Collections.sort(arrayList);
        String target = (String) arrayList.get(arrayList.size() - 1);
        int size = arrayList.size();
        // Today's file is still being written, so it is skipped and never deleted; with only
        // today's file there is nothing to send.
        if (target.equals(new SimpleDateFormat("yyyyMMdd").format(Calendar.getInstance().getTime()) + ".log")) {
            if (arrayList.size() < 2) {
                return;
            }
            target = (String) arrayList.get(arrayList.size() - 2);
            size--;
        }
        // If collection fails, size drops by one so the target survives for a later try; on
        // success it is deleted with the older files. Example: days 1, 2 and today give size 2
        // after skipping today; success deletes days 1 and 2, failure deletes only day 1.
        if (!this.collector.logCollect(buildErrorJson(FileUtils.readFileLines(this.logDir.getAbsolutePath(), target)))) {
            size--;
        }
        int i = 0;
        while (i < size) {
            new File(this.logDir, (String) arrayList.get(i)).delete();
            i++;
        }
    }

    public final void uploadInBackground() {
        new Thread(new UploadTask(this)).start();
    }
}
