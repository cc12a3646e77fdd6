/*
 * Keeps one OkHttpClient on a shared singleton: getClient creates a default client on first use,
 * unless setClient has already installed one.
 */
package app.statusbar;

import androidx.annotation.NonNull;

import okhttp3.OkHttpClient;

public class HttpClientHolder {

    public static final HttpClientHolder INSTANCE = new HttpClientHolder();

    public OkHttpClient client;

    @NonNull
    public OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    public void setClient(@NonNull OkHttpClient client) {

        this.client = client;
    }
}
