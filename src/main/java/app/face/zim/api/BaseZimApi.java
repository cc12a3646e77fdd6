/*
 * Gives the ZimApi contract a base in which zimInit and zimValidate stay abstract while every
 * other operation gets a default: the boolean methods return false and never call the callback,
 * and initNetwork does nothing. A subclass therefore only overrides the operations it supports.
 */
package app.face.zim.api;

import android.content.Context;

import com.dtf.face.network.APICallback;

import java.util.Map;

public abstract class BaseZimApi implements ZimApi
{
    @Override
    public abstract boolean zimInit(Map<String, Object> params, APICallback<Map<String, Object>> callback);

    @Override
    public abstract boolean zimValidate(Map<String, Object> params, APICallback<Map<String, Object>> callback);

    @Override
    public boolean requestSMSVerifyCode(Map<String, Object> params, APICallback<Map<String, Object>> callback)
    {
        // The false result is the only signal here, since the callback is never invoked, so a
        // caller must check the return value rather than wait for a reply.
        return false;
    }

    @Override
    public boolean checkSMSCode(Map<String, Object> params, APICallback<Map<String, Object>> callback)
    {
        return false;
    }

    // 当前无实现
    @Override
    public boolean zimUploadLog(Map<String, Object> params, APICallback<Map<String, Object>> callback)
    {
        return false;
    }

    // 当前无实现
    @Override
    public boolean zimFileUpload(byte[] bytes, APICallback<Map<String, Object>> callback)
    {
        return false;
    }

    // 当前无实现
    @Override
    public boolean zimOCRIdentify(Map<String, Object> params, APICallback<Map<String, Object>> callback)
    {
        return false;
    }

    //当前无实现
    @Override
    public void initNetwork(Context context, Map<String, Object> params){}
}
