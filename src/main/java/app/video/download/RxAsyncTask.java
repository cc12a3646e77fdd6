/*
 * Runs a caller's doInBackground on the RxJava computation scheduler and hands its result or error
 * to onSuccess or onError on the Android main thread, building a fresh Observable per execute
 * call.
 */
package app.video.download;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class RxAsyncTask {

    /**
     * 异步任务
     */
    public static<T> void execute(final AsyncCallback<T> asyncCallback) {
        Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<T> emitter) {
                try {
                    // Runs on a computation thread, so doInBackground must not touch views.
                    T doBackground = asyncCallback.doInBackground();
                    // RxJava 2 forbids null in onNext, so a null result is reported through
                    // onError as a NullPointerException.
                    if (doBackground != null) {
                        emitter.onNext(doBackground);
                    } else {
                        emitter.onError(new NullPointerException("on doInBackground result not null"));
                    }
                } catch (Throwable throwable) {
                    // Catching Throwable sends checked exceptions and errors from doInBackground
                    // to onError instead of out of subscribe.
                    emitter.onError(throwable);
                }
            }
        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .safeSubscribe(new Observer<T>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull T value) {
                        // Under safeSubscribe, an exception thrown by onSuccess disposes the
                        // source and is passed to onError, so a callback can get both.
                        asyncCallback.onSuccess(value);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        asyncCallback.onError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public interface AsyncCallback<T> {

        /**
         * 执行后台操作
         */
        T doInBackground() throws Throwable;

        /**
         * 执行成功，回到主线程
         *
         * @param success 返回数据
         */
        void onSuccess(T success);

        /**
         * 执行失败，回到主线程
         *
         * @param error 错误信息
         */
        void onError(Throwable error);
    }
}
