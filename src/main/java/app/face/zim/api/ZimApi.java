package app.face.zim.api;

import android.content.Context;

import com.dtf.face.network.APICallback;

import java.util.Map;

/**
 * Each request method takes a callback and also returns a boolean. In BaseZimApi every default
 * returns false without invoking the callback, so only zimInit and zimValidate are certain to be
 * implemented by a subclass.
 */
public interface ZimApi
{
    /**
     * 初始化
     */
    void initNetwork(Context context, Map<String, Object> params);

    /**
     * 初始化认证
     *
     * @param params   业务参数
     * @param callback 接口回调
     */
    boolean zimInit(Map<String, Object> params, APICallback<Map<String, Object>> callback);

    /**
     * 认证服务
     *
     * @param params   业务参数
     * @param callback 接口回调
     */
    boolean zimValidate(Map<String, Object> params, APICallback<Map<String, Object>> callback);

    /**
     * 日志信息上传
     *
     * @param params   待上传的日志信息
     * @param callback 接口回调
     */
    boolean zimUploadLog(Map<String, Object> params, APICallback<Map<String, Object>> callback);

    /**
     * 文件上传
     *
     * @param fileData 待上传文件数据
     * @param callback 接口回调
     */
    boolean zimFileUpload(byte[] fileData, APICallback<Map<String, Object>> callback);

    /**
     * OCR识别请求
     *
     * @param params   业务参数
     * @param callback 接口回调
     */
    boolean zimOCRIdentify(Map<String, Object> params, APICallback<Map<String, Object>> callback);

    /**
     * 请求短信验证码
     *
     * @param params   业务参数
     * @param callback 接口回调
     */
    boolean requestSMSVerifyCode(Map<String, Object> params, APICallback<Map<String, Object>> callback);

    /**
     * 核验短信验证码。
     *
     * @param params   业务参数
     * @param callback 接口回调
     */
    boolean checkSMSCode(Map<String, Object> params, APICallback<Map<String, Object>> callback);
}
