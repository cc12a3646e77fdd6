package app.http.callback;

import com.lzy.okgo.request.base.Request;

import app.http.model.HttpResponse;
import okhttp3.ResponseBody;

/**
 * Hands the response body on as a String.
 */
public abstract class BaseStringCallback implements HttpCallback<String> {

    @Override
    public void onStart(Request<String, ? extends Request> request) {
    }

    @Override
    public void onFailure(HttpResponse<String> response) {
        if (response.getException() != null) response.getException().printStackTrace();
    }

    @Override
    public void onFinish() {
    }

    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        return body == null ? null : body.string();
    }
}
