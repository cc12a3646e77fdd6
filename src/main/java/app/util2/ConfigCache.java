package app.util2;

import com.example.chaoyun.module.greendaos.entity.MessageVo;
import com.example.chaoyun.module.me.vo.MemberVo;
import com.example.chaoyun.videoplayer.vo.SYUserInfoVo;
import com.example.chaoyun.WrapperApplication;
import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;
import com.tencent.qcloud.tim.uikit.modules.vo.RedEnvelopeVo;
import com.valrabex.wrapper.vo.ConfigsVo;
import com.valrabex.wrapper.vo.EnhanceConfigVo;
import com.valrabex.wrapper.vo.UserInfoVo;

/**
 * The app's persistent settings and cached objects, in the default MMKV store (which
 * WrapperApplication.getDefaultMmkv initializes on first use). A stored value is read back with the type of the default given; objects are kept as JSON.
 */
public class ConfigCache {

    private static final String KEY_CONFIGS = "configs";
    private static final String KEY_ENHANCE_CONFIG = "enhance_config";
    private static final String KEY_MEMBER = "member_info";
    private static final String KEY_USER_INFO = "user_info";
    private static final String KEY_VIDEO_USER_INFO = "sy_user_info";
    private static final String KEY_MESSAGE = "message_vo";
    private static final String KEY_RED_ENVELOPE = "red_envelope";

    private static final Gson GSON = new Gson();

    public static void putStoredValue(String key, Object value) {
        MMKV mmkv = WrapperApplication.getDefaultMmkv();
        if (value instanceof Boolean) {
            mmkv.encode(key, (Boolean) value);
        } else if (value instanceof Integer) {
            mmkv.encode(key, (Integer) value);
        } else if (value instanceof Long) {
            mmkv.encode(key, (Long) value);
        } else if (value instanceof Float || value instanceof Double) {
            mmkv.encode(key, ((Number) value).doubleValue());
        } else {
            mmkv.encode(key, value == null ? null : String.valueOf(value));
        }
    }

    /** The value under key, of the default's type (Boolean, Integer, Long, Float, Double or String). */
    public static Object getStoredValue(String key, Object defaultValue) {
        MMKV mmkv = WrapperApplication.getDefaultMmkv();
        if (defaultValue instanceof Boolean) {
            return mmkv.decodeBool(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return mmkv.decodeInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return mmkv.decodeLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return (float) mmkv.decodeDouble(key, (Float) defaultValue);
        } else if (defaultValue instanceof Double) {
            return mmkv.decodeDouble(key, (Double) defaultValue);
        }
        return mmkv.decodeString(key, defaultValue == null ? null : String.valueOf(defaultValue));
    }

    private static void saveObject(String key, Object vo) {
        WrapperApplication.getDefaultMmkv().encode(key, vo == null ? null : GSON.toJson(vo));
    }

    private static <T> T getObject(String key, Class<T> type) {
        String json = WrapperApplication.getDefaultMmkv().decodeString(key, null);
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static void saveConfigs(ConfigsVo vo) {
        saveObject(KEY_CONFIGS, vo);
    }

    public static ConfigsVo getConfigsVo() {
        return getObject(KEY_CONFIGS, ConfigsVo.class);
    }

    public static void saveEnhanceConfig(EnhanceConfigVo vo) {
        saveObject(KEY_ENHANCE_CONFIG, vo);
    }

    public static EnhanceConfigVo getEnhanceConfig() {
        return getObject(KEY_ENHANCE_CONFIG, EnhanceConfigVo.class);
    }

    public static void saveMember(MemberVo vo) {
        saveObject(KEY_MEMBER, vo);
    }

    public static MemberVo getMemberVo() {
        return getObject(KEY_MEMBER, MemberVo.class);
    }

    public static void saveUserInfo(UserInfoVo vo) {
        saveObject(KEY_USER_INFO, vo);
    }

    public static UserInfoVo getUserInfo() {
        return getObject(KEY_USER_INFO, UserInfoVo.class);
    }

    public static void saveVideoUserInfo(SYUserInfoVo vo) {
        saveObject(KEY_VIDEO_USER_INFO, vo);
    }

    public static SYUserInfoVo getVideoUserInfo() {
        return getObject(KEY_VIDEO_USER_INFO, SYUserInfoVo.class);
    }

    public static void saveMessage(MessageVo vo) {
        saveObject(KEY_MESSAGE, vo);
    }

    public static MessageVo getMessageVo() {
        return getObject(KEY_MESSAGE, MessageVo.class);
    }

    public static void saveRedEnvelope(RedEnvelopeVo vo) {
        saveObject(KEY_RED_ENVELOPE, vo);
    }

    public static RedEnvelopeVo getRedEnvelope() {
        return getObject(KEY_RED_ENVELOPE, RedEnvelopeVo.class);
    }
}
