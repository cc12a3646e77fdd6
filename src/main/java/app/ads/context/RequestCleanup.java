/*
 * Continuation that reads the finished task's result through getResult and throws it away, always
 * returning null. Anything getResult throws leaves apply instead.
 */
package app.ads.context;

import androidx.annotation.NonNull;

import app.tasks.Continuation;
import app.tasks.Task;

/**
 * 请求清理
 */
@SuppressWarnings("all")
public final class RequestCleanup implements Continuation{

    public RequestCleanup(AvailabilityChecker loader){}

    @Override
    public final Object apply(@NonNull Task task) throws Exception {
        // 获取结果
        task.getResult();
        return null;
    }

}
