package app.iid.storage;

import android.os.Bundle;

/** A message answered with a Bundle of data. */
public final class ReceiveRequest extends Request<Bundle> {
    public ReceiveRequest(int id, int what, Bundle data) {
        super(id, what, data);
    }

    @Override
    public boolean isOneWay() {
        return false;
    }

    @Override
    public void handleResponse(Bundle response) {
        Bundle data = response.getBundle("data");
        if (data == null) {
            data = Bundle.EMPTY;
        }
        finish(data);
    }
}
