/*
 * Failure result whose message comes from a Callable that runs again on every getMessage call,
 * instead of being stored when the result is built.
 */
package app.ads.context;

import java.util.concurrent.Callable;

/**
 * 可调用结果
 */
@SuppressWarnings("all")
public final class CallableResult extends VerificationResult{
    // 用于生成消息的 Callable
    public final Callable<String> callable;
    // 可调用结果
    public CallableResult(Callable<String> callable){
        super(false, null, null);
        this.callable = callable;
    }
    // 获取消息
    @Override
    public final String getMessage(){
        try{
            return callable.call();
        }catch (Exception e){
            // Checked exceptions from the callable are wrapped, so getMessage keeps its unchecked
            // signature.
            throw new RuntimeException(e);
        }
    }

}
