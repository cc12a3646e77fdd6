/*
 * Holds a Boolean flag and supplies fixed mock settings: a one-entry header map and the address of
 * a mock interstitial-video ad server.
 */
package ad.express.container;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;

public class MockAdConfig {
    public Boolean flag;

    public MockAdConfig(Context context, Activity activity, Boolean flag) {
        this.flag = flag;
        // Unboxing throws NullPointerException for a null flag, so construction fails then.
        getFlag().booleanValue();
    }

    public Boolean getFlag() {
        return flag;
    }


    public HashMap<String, String> getHeaders(){
        // Each call builds a new map.
        HashMap<String, String> map = new HashMap<>();
        map.put("xyz", "hihihi");
        return map;
    }

    // mock广告服务的地址
    public String getUrl() {
        return "http://203.0.113.10:8080/wlantest/demo/mock_ad_server_intersitial_video.json";
    }
}
