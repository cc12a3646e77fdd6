/*
 * Runnable that initializes the client's availability helper with the client's own context when it
 * is run.
 */
package analytics.conversion;

public final class ConnectRunnable implements Runnable {
    public final ApiClientConnecting apiClient;

    public ConnectRunnable(ApiClientConnecting apiClient) {
        this.apiClient = apiClient;
    }

    @Override
    public final void run() {
        ApiClientConnecting.getAvailability(apiClient).initialize(ApiClientConnecting.getContext(apiClient));
    }
}
