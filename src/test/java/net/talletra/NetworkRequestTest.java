package net.talletra;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import anetwork.channel.NetworkCallBack;
import anetwork.channel.NetworkEvent;
import anetwork.channel.Response;
import anetwork.channel.aidl.Connection;
import anetwork.channel.aidl.DefaultFinishEvent;
import anetwork.channel.aidl.ParcelableInputStream;

import com.sun.net.httpserver.HttpServer;

import net.talletra.defaults.DefaultSessionRequest;
import net.talletra.request.RequestImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkRequestTest {
    private HttpServer server;
    private String base;
    private final AtomicReference<String> seenHeader = new AtomicReference<>();

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/old", ex -> {
            ex.getResponseHeaders().add("Location", base + "/data");
            ex.sendResponseHeaders(302, -1);
            ex.close();
        });
        server.createContext("/data", ex -> {
            seenHeader.set(ex.getRequestHeaders().getFirst("X-Test"));
            byte[] body = "hello network".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        });
        server.createContext("/bytes", ex -> {
            ex.sendResponseHeaders(200, 2);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(new byte[]{(byte) 0xFF, 'A'});
            }
        });
        server.createContext("/slow", ex -> {
            try {
                Thread.sleep(1500);
            } catch (InterruptedException ignored) {
            }
            ex.sendResponseHeaders(200, -1);
            ex.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private RequestImpl request(String path) {
        RequestImpl request = new RequestImpl(base + path);
        request.setConnectTimeout(2000);
        request.setReadTimeout(2000);
        return request;
    }

    static class Listener implements NetworkCallBack.FinishListener, NetworkCallBack.ProgressListener,
            NetworkCallBack.ResponseCodeListener {
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicInteger code = new AtomicInteger();
        final AtomicInteger finishCode = new AtomicInteger();
        final AtomicReference<NetworkEvent.FinishEvent> finish = new AtomicReference<>();
        final ByteArrayOutputStream data = new ByteArrayOutputStream();

        @Override
        public boolean onResponseCode(int c, Map<String, List<String>> headers, Object context) {
            code.set(c);
            return false;
        }

        @Override
        public void onDataReceived(NetworkEvent.ProgressEvent event, Object context) {
            data.write(event.getBytedata(), 0, event.getSize());
        }

        @Override
        public void onFinished(NetworkEvent.FinishEvent event, Object context) {
            finishCode.set(event.getHttpCode());
            finish.set(event);
            done.countDown();
        }
    }

    @Test
    public void asyncRequestFollowsRedirectAndReportsCodeDataAndFinish() throws Exception {
        RequestImpl request = request("/old");
        request.addHeader("X-Test", "abc");
        Listener listener = new Listener();
        new DefaultSessionRequest(RuntimeEnvironment.getApplication()).asyncSend(request, "ctx", null, listener);

        assertTrue(listener.done.await(10, TimeUnit.SECONDS));
        assertEquals(200, listener.code.get());
        assertEquals(200, listener.finishCode.get());
        assertEquals("hello network", listener.data.toString("UTF-8"));
        assertEquals("abc", seenHeader.get());
    }

    @Test
    public void asyncRequestWithHandlerDeliversDataAndFinishOnIt() throws Exception {
        Listener listener = new Listener();
        new DefaultSessionRequest(RuntimeEnvironment.getApplication())
                .asyncSend(request("/data"), "ctx", new Handler(Looper.getMainLooper()), listener);

        long end = System.currentTimeMillis() + 10000;
        while (listener.done.getCount() > 0 && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(200, listener.finishCode.get());
        assertEquals("hello network", listener.data.toString("UTF-8"));
    }

    @Test
    public void connectionHandsBodyAcrossAsParcelableStream() throws Exception {
        Connection connection = new DefaultSessionRequest(RuntimeEnvironment.getApplication())
                .getConnection(request("/data"), null);

        assertEquals(200, connection.getStatusCode());
        ParcelableInputStream in = connection.getInputStream();
        byte[] buffer = new byte[64];
        int n = in.read(buffer);
        assertEquals("hello network", new String(buffer, 0, n, StandardCharsets.UTF_8));
        assertEquals(-1, in.read(buffer));
    }

    @Test
    public void connectionStreamReadsHighBytesOneByOne() throws Exception {
        ParcelableInputStream in = new DefaultSessionRequest(RuntimeEnvironment.getApplication())
                .getConnection(request("/bytes"), null).getInputStream();

        assertEquals(0xFF, in.readByte());
        assertEquals('A', in.readByte());
        assertEquals(-1, in.readByte());
    }

    @Test
    public void connectionForUnparsableUrlReportsItsErrorCode() throws Exception {
        Connection connection = new DefaultSessionRequest(RuntimeEnvironment.getApplication())
                .getConnection(new RequestImpl("not a url"), null);

        assertEquals(-102, connection.getStatusCode());
    }

    @Test
    public void syncSendReturnsWholeBody() {
        Response response = new DefaultSessionRequest(RuntimeEnvironment.getApplication()).syncSend(request("/data"), null);

        assertEquals(200, response.getStatusCode());
        assertArrayEquals("hello network".getBytes(StandardCharsets.UTF_8), response.getBytedata());
    }

    @Test
    public void slowServerEndsWithTimeoutCode() throws Exception {
        RequestImpl request = request("/slow");
        request.setReadTimeout(300);
        request.setRetryTimes(0);
        Listener listener = new Listener();
        new DefaultSessionRequest(RuntimeEnvironment.getApplication()).asyncSend(request, null, null, listener);

        assertTrue(listener.done.await(10, TimeUnit.SECONDS));
        // The request's own timer or the socket's read timeout, whichever fires first.
        int code = listener.finishCode.get();
        assertTrue(String.valueOf(code), code == anet.channel.util.ErrorConstant.ERROR_REQUEST_TIME_OUT
                || code == anet.channel.util.ErrorConstant.ERROR_SOCKET_TIME_OUT);
    }

    @Test
    public void refusedConnectionIsRetriedThenFails() throws Exception {
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        RequestImpl request = new RequestImpl("http://127.0.0.1:" + closedPort + "/x");
        request.setRetryTimes(2);
        Listener listener = new Listener();
        new DefaultSessionRequest(RuntimeEnvironment.getApplication()).asyncSend(request, null, null, listener);

        assertTrue(listener.done.await(20, TimeUnit.SECONDS));
        assertTrue(listener.finishCode.get() < 0);
        assertEquals(2, ((DefaultFinishEvent) listener.finish.get()).rs.retryTimes);
    }
}
