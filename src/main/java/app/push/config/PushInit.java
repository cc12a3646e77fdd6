package app.push.config;

import android.content.Context;

import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.YouMengPushIntentService;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

import app.network.endpoints.AppConfig;

/**
 * 友盟推送初始化：preInit 在用户同意协议后的主线程调用，init 完成注册，
 * 注册成功的 deviceToken 保存在 MMKV 的 "deviceToken" 下（WrapperApplication.getDeviceToken 读取）。
 */
public class PushInit {

    public static final String CHANNEL = "Umeng";

    public static void preInit(Context context) {
        // The common SDK served with push 6.0.1 (2.0.0) has no preInit: init takes the key and channel.
    }

    public static void init(Context context) {
        UMConfigure.init(context, AppConfig.umengAppKey, CHANNEL, UMConfigure.DEVICE_TYPE_PHONE, AppConfig.umengMessageSecret);
        PushAgent pushAgent = PushAgent.getInstance(context);
        pushAgent.setPushIntentServiceClass(YouMengPushIntentService.class);
        pushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                WrapperApplication.getDefaultMmkv().encode("deviceToken", deviceToken);
            }

            @Override
            public void onFailure(String errCode, String errDesc) {
                String message = "push register failed: " + errCode + " " + errDesc;
            }
        });
    }
}
