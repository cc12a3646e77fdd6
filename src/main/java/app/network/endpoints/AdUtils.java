package app.network.endpoints;

import com.qq.e.comm.constants.LoadAdParams;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告请求的公共参数
 */
public class AdUtils {

    /**
     * 生成广点通加载参数，value 作为开发者自定义字段 "custom_key" 带给广告平台（标记广告位类型）
     */
    public static LoadAdParams buildLoadAdParams(String value) {
        Map<String, String> info = new HashMap<>();
        info.put("custom_key", value);
        LoadAdParams loadAdParams = new LoadAdParams();
        loadAdParams.setDevExtra(info);
        return loadAdParams;
    }
}
