/*
 * Opens and configures HTTP connections for uploads, reads response bodies into memory and reports
 * whether the device has a connected network. UploadTask calls prepare, then openConnection, then
 * readResponse once it has the status. Below API 19 one TlsSocketFactory is built and set on each
 * HTTPS connection; on newer releases the platform's default socket factory is kept.
 */
package app.analytics.tasks;

import app.crypto.util.Compressor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import androidx.annotation.WorkerThread;

import com.google.android.gms.common.util.VisibleForTesting;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * Opens HTTP connections for uploads and checks whether a network is connected.
 */
public final class HttpClient extends InitializableComponent {
    public final SSLSocketFactory sslSocketFactory;

    public HttpClient(MeasurementHost contextHolder) {
        super(contextHolder);
        // Null on API 19 and above, which tells openConnection to leave the connection's socket
        // factory as it is.
        this.sslSocketFactory = Build.VERSION.SDK_INT < 19 ? new TlsSocketFactory() : null;
    }

    /**
     * The client argument is not used; this only forwards to readBody.
     */
    public static byte[] readResponse(HttpClient client, HttpURLConnection connection) throws IOException {
        return readBody(connection);
    }

    @WorkerThread
    public static byte[] readBody(HttpURLConnection connection) throws IOException {
        InputStream inputStream = null;
        try {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            inputStream = connection.getInputStream();
            byte[] buffer = new byte[1024];
            while (true) {
                int read = inputStream.read(buffer);
                // The loop stops on -1 at end of stream and also on 0, returning what was
                // collected so far; an empty body gives an empty array, not null.
                if (read <= 0) {
                    return outputStream.toByteArray();
                }
                outputStream.write(buffer, 0, read);
            }
        } finally {
            // The finally block closes the stream even when read throws, and the IOException still
            // reaches the caller.
            if (inputStream != null) {
                inputStream.close();
            }
        }
    }

    @Override
    public final boolean onInitialize() {
        return false;
    }

    @WorkerThread
    @VisibleForTesting
    public final HttpURLConnection openConnection(URL url) throws IOException {
        URLConnection urlConnection = url.openConnection();

        // A non-HTTP scheme such as file: yields another URLConnection type, which is rejected
        // before any setting is applied.
        if (!(urlConnection instanceof HttpURLConnection)) {
            throw new IOException("Failed to obtain HTTP connection");
        }

        if (this.sslSocketFactory != null && (urlConnection instanceof HttpsURLConnection)) {
            ((HttpsURLConnection) urlConnection).setSSLSocketFactory(this.sslSocketFactory);
        }

        HttpURLConnection httpConnection = (HttpURLConnection) urlConnection;
        // setDefaultUseCaches changes the default for URLConnections created later, not only for
        // this one.
        httpConnection.setDefaultUseCaches(false);
        // Timeouts are in milliseconds: 60 s to connect and 61 s for each read.
        httpConnection.setConnectTimeout(60000);
        httpConnection.setReadTimeout(61000);
        // Redirects are not followed, so a 3xx status reaches the callback unchanged.
        httpConnection.setInstanceFollowRedirects(false);
        httpConnection.setDoInput(true);
        return httpConnection;
    }

    /** The client is ready before an upload runs. */
    public final void prepare() {
        this.checkInitialized();
    }

    public final Compressor getCompressor() {
        return new Compressor();
    }

    public final boolean isNetworkAvailable() {
        this.checkInitialized();

        ConnectivityManager connectivityManager =
                (ConnectivityManager) this.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetworkInfo = null;

        // Without the network-state permission getActiveNetworkInfo throws SecurityException, and
        // that case is reported as no network.
        try {
            activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        } catch (SecurityException ignored) {
        }

        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
