package app.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import openid.model.ApiResult;
import openid.model.OpenIdInfo;
import report.facade.ReportClient;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LogUploaderTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private HttpServer server;
    private final LinkedBlockingQueue<String> received = new LinkedBlockingQueue<>();
    private volatile boolean accept = true;

    /** Stand-in for the log collector: posts the logs to the local server and reads its verdict. */
    private ReportClient client() {
        final String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/log";
        return new ReportClient() {
            @Override
            public ApiResult report(OpenIdInfo openIdInfo) {
                return null;
            }

            @Override
            public boolean logCollect(String json) {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setDoOutput(true);
                    conn.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
                    try (InputStream in = conn.getInputStream()) {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        in.transferTo(out);
                        return new JSONObject(out.toString("UTF-8")).getBoolean("success");
                    }
                } catch (Exception e) {
                    return false;
                }
            }
        };
    }

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/log", ex -> {
            received.add(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] body = ("{\"success\":" + accept + "}").getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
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

        String sent = received.poll(10, TimeUnit.SECONDS);
        JSONObject json = new JSONObject(sent);
        assertEquals("id", json.getString("type"));
        assertTrue(json.getString("error").contains("crash at boot"));
        for (int i = 0; i < 100 && newest.exists(); i++) {
            Thread.sleep(20);
        }
        assertFalse(oldest.exists());
        assertFalse(newest.exists());
        assertTrue(today.exists());
    }

    @Test
    public void refusedUploadKeepsTheLogForAnotherTry() throws Exception {
        accept = false;
        File dir = folder.newFolder("logs");
        File oldest = write(dir, "20200101.log", "old line");
        File newest = write(dir, "20200102.log", "crash at boot");

        LogUploader.runUpload(new LogUploader(dir.getAbsolutePath(), client()));

        assertFalse(oldest.exists());
        assertTrue(newest.exists());
    }
}
