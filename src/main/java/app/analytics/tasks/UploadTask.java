/*
 * Runs one upload: opens a connection through HttpClient, adds the given headers, sends the
 * payload compressed if there is one, then reads status, headers and body. The result goes to the
 * callback through a CallbackDelivery scheduled on the client's event sink, never by a direct
 * call. An IOException is reported with the exception and no body; any other Throwable is reported
 * with neither and then rethrown.
 */
package app.analytics.tasks;

import app.auth.internal.Preconditions;

import androidx.annotation.WorkerThread;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

@WorkerThread
public final class UploadTask implements Runnable {
    public final HttpClient client;
    public final URL url;
    public final byte[] payload;
    public final ResponseCallback callback;
    public final String appId;
    public final Map<String, String> headers;

    public UploadTask(
            HttpClient client,
            String appId,
            URL url,
            byte[] payload,
            Map<String, String> headers,
            ResponseCallback callback
    ) {
        this.client = client;
        // appId must be non-empty and url and callback non-null; payload and headers may be null,
        // meaning no body and no extra headers.
        Preconditions.checkNotEmpty(appId);
        Preconditions.checkNotNull(url);
        Preconditions.checkNotNull(callback);
        this.url = url;
        this.payload = payload;
        this.callback = callback;
        this.appId = appId;
        this.headers = headers;
    }

    @Override
    public final void run() {
        // prepare checks that the client is initialized before any connection is opened.
        this.client.prepare();
        HttpURLConnection urlConnection = null;

        OutputStream outputStream = null;
        Map<String, List<String>> stringListMap = null;

        // This stays 0 in a failure report when the error comes before the status is read.
        int responseCode = 0;

        try {
            urlConnection = client.openConnection(this.url);

            if (this.headers != null) {
                for (Map.Entry<String, String> entry : this.headers.entrySet()) {
                    urlConnection.addRequestProperty(entry.getKey(), entry.getValue());
                }
            }

            // With a null payload nothing is written and the task goes straight to reading the
            // response.
            if (this.payload != null) {
                byte[] compressed = client.getCompressor().compress(this.payload);
                client.getLogger().getVerboseLogger().log("Uploading data. size", compressed.length);

                urlConnection.setDoOutput(true);

                // The header declares a gzip body, so the Compressor output has to be gzip data.
                urlConnection.addRequestProperty("Content-Encoding", "gzip");
                // Fixed-length streaming sends the known size as Content-Length, so the connection
                // does not buffer the body again.
                urlConnection.setFixedLengthStreamingMode(compressed.length);

                urlConnection.connect();
                outputStream = urlConnection.getOutputStream();
                outputStream.write(compressed);
                outputStream.close();
                // Nulling the stream after close keeps the catch blocks from closing it a second
                // time.
                outputStream = null;
            }

            // Status and headers are read before the body. HttpURLConnection.getInputStream throws
            // for 4xx and 5xx, so such a reply reaches the IOException branch with the code and
            // headers set and no body.
            responseCode = urlConnection.getResponseCode();
            stringListMap = urlConnection.getHeaderFields();
            byte[] response = HttpClient.readResponse(client, urlConnection);

            if (urlConnection != null) {
                urlConnection.disconnect();
            }

            client.getEventSink().schedule(new CallbackDelivery(
                    this.appId,
                    this.callback,
                    responseCode,
                    null,
                    response,
                    stringListMap
            ));
        } catch (IOException ex) {
            // The stream is non-null here only when the write or close threw.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException closeEx) {
                    // A failure while closing is only logged; the disconnect and the callback
                    // still follow.
                    client.getLogger().getErrorLogger().logValue(
                            "Error closing HTTP compressed POST connection output stream. appId",
                            RemoteLogger.wrapString(this.appId),
                            closeEx);
                }
            }

            if (urlConnection != null) {
                urlConnection.disconnect();
            }

            client.getEventSink().schedule(new CallbackDelivery(
                    this.appId,
                    this.callback,
                    responseCode,
                    ex,
                    null,
                    stringListMap
            ));
        } catch (Throwable ex) {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException closeEx) {
                    client.getLogger().getErrorLogger().logValue(
                            "Error closing HTTP compressed POST connection output stream. appId",
                            RemoteLogger.wrapString(this.appId),
                            closeEx);
                }
            }

            if (urlConnection != null) {
                urlConnection.disconnect();
            }

            client.getEventSink().schedule(new CallbackDelivery(
                    this.appId,
                    this.callback,
                    responseCode,
                    null,
                    null,
                    stringListMap
            ));
            // Precise rethrow lets this compile without declaring Throwable, because only
            // unchecked types can reach this catch; the callback has already been scheduled with
            // no error object.
            throw ex;
        }
    }
}
