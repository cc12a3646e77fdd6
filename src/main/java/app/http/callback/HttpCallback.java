package app.http.callback;

import com.lzy.okgo.request.base.Request;

import app.http.model.HttpResponse;

/**
 * Callback of one OkGo request. onStart, onSuccess, onFailure and onFinish run on the main thread;
 * convertResponse runs on the network thread and turns the raw response into T.
 */
public interface HttpCallback<T> {

    void onStart(Request<T, ? extends Request> request);

    void onSuccess(HttpResponse<T> response);

    void onFailure(HttpResponse<T> response);

    void onFinish();

    T convertResponse(okhttp3.Response response) throws Throwable;
}
