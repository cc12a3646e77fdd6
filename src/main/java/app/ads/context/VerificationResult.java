/*
 * Outcome of a certificate check: a success flag, an optional message and an optional cause. All
 * successes share one instance. Failures come from the failWith factories, or from fromCallable
 * when the message should be computed on demand, which returns a CallableResult that overrides
 * getMessage. buildRejectionMessage formats details that include a certificate's SHA-1 digest.
 */
package app.ads.context;

import internal.helpers.ByteEncoder;
import com.google.android.gms.common.util.AndroidUtilsLight;

import android.util.Log;

import androidx.annotation.NonNull;

import java.util.concurrent.Callable;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;

/**
 * 验证结果
 */
@SuppressWarnings("all")
@CheckReturnValue
public class VerificationResult{

    // 成功结果
    public static final VerificationResult SUCCESS = new VerificationResult(true, null, null);
    // 是否成功
    public final boolean success;
    // 消息
    public final String message;
    // 异常
    public final Throwable cause;

    // 验证结果
    public VerificationResult(boolean success, @Nullable String message, @Nullable Throwable cause){
        this.success = success;
        this.message = message;
        this.cause = cause;
    }

    // 失败结果
    public static VerificationResult failWithCause(@NonNull String message, @NonNull Throwable cause){
        return new VerificationResult(false, message, cause);
    }

    // 由 Callable 延迟生成消息的失败结果
    public static VerificationResult fromCallable(Callable<String> callable){
        return new CallableResult(callable);
    }

    // 失败结果
    public static VerificationResult failWithMessage(@NonNull String message){
        return new VerificationResult(false, message, null);
    }

    // 成功结果
    public static VerificationResult success(){
        // Returns the shared SUCCESS instance rather than creating a new object on each call.
        return SUCCESS;
    }

    // 构建拒绝消息，包含证书的 SHA-1 摘要
    public static String buildRejectionMessage(String callerName, SignatureCertificate certificate, boolean flag, boolean debugRejected){
        // The digest is taken over certificate.getBytes(), so for a CachedBytes subclass this call
        // may run computeBytes. The digest is then encoded by ByteEncoder.
        return String.format("", debugRejected ? "debug cert rejected" : "not whitelisted", callerName, ByteEncoder.encode(AndroidUtilsLight.zzj("SHA-1").digest(certificate.getBytes())), Boolean.valueOf(flag), "12451009.false");
    }

    // 获取消息
    @Nullable
    public String getMessage(){
        return this.message;
    }

    // 失败且允许日志时读取消息
    public final void logResult(){
        // Only failed results go further, and only when the GoogleCertificatesRslt tag is loggable
        // at level 3, which is Log.DEBUG.
        if(!this.success && Log.isLoggable("GoogleCertificatesRslt", 3)) {
            if (this.cause != null) {
                this.getMessage();
            } else {
                this.getMessage();
            }
        }
    }
}
