package app.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alipay.mobilegw.MobileGateway;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

import openid.model.ApiResult;
import openid.model.OpenIdInfo;
import report.facade.ReportClient;
import report.facade.ReportClientImpl;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LogUploaderTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static int port;

    /** The logs go through the app's own report client to the gateway stand-in on this machine. */
    @BeforeClass
    public static void startTheGateway() throws Exception {
        port = MobileGateway.start(0);
    }

    private static ReportClient client() {
        return ReportClientImpl.getInstance(RuntimeEnvironment.getApplication(), MobileGateway.url());
    }

    private File write(File dir, String name, String text) throws Exception {
        File file = new File(dir, name);
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(text);
        }
        return file;
    }

    @Test
    public void uploadsNewestPastLogAndDeletesUploadedAndOlder() throws Exception {
        File dir = folder.newFolder("logs");
        File oldest = write(dir, "20200101.log", "old line");
        File newest = write(dir, "20200102.log", "crash at boot");
        File today = write(dir, new SimpleDateFormat("yyyyMMdd").format(new Date()) + ".log", "today");

        new LogUploader(dir.getAbsolutePath(), client()).uploadInBackground();

        for (int i = 0; i < 500 && newest.exists(); i++) {
            Thread.sleep(20);
        }
        assertEquals(1, MobileGateway.logs().size());
        JSONObject json = new JSONObject(MobileGateway.logs().get(0));
        assertEquals("id", json.getString("type"));
        assertTrue(json.getString("error").contains("crash at boot"));
        assertFalse(oldest.exists());
        assertFalse(newest.exists());
        assertTrue(today.exists());
    }

    /** A device-data report with the app's key is answered a success for that key. */
    @Test
    public void reportWithAppKeySucceeds() throws Exception {
        OpenIdInfo info = new OpenIdInfo();
        info.method = "openid";
        info.version = "1";
        info.appId = "2021000000000001";
        info.extras = java.util.Collections.singletonMap("model", "Robolectric");
        ApiResult result = client().report(info);
        assertTrue(result.resultCode, result.isSuccess());
        assertEquals("2021000000000001", result.appKey);
    }

    @Test
    public void anUploadThatFailsKeepsTheLogForAnotherTry() throws Exception {
        ReportClient client = client();
        MobileGateway.stop();
        try {
            File dir = folder.newFolder("logs");
            File oldest = write(dir, "20200101.log", "old line");
            File newest = write(dir, "20200102.log", "crash at boot");

            // The RPC client refuses calls from the main thread, so the upload runs on its own.
            Thread upload = new Thread(new UploadTask(new LogUploader(dir.getAbsolutePath(), client)));
            upload.start();
            upload.join(10000);

            assertFalse(oldest.exists());
            assertTrue(newest.exists());
        } finally {
            MobileGateway.start(port);
        }
    }
}
