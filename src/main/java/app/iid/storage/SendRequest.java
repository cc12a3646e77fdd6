package app.iid.storage;

import android.os.Bundle;

/** A one-way message: the service only acknowledges it. */
public final class SendRequest extends Request<Void> {
    public SendRequest(int id, int what, Bundle data) {
        super(id, what, data);
    }

    @Override
    public boolean isOneWay() {
        return true;
    }

    @Override
    public void handleResponse(Bundle response) {
        if (response.getBoolean("ack", false)) {
            finish(null);
        } else {
            fail(new FailedException(4, "Invalid response to one way request"));
        }
    }
}
