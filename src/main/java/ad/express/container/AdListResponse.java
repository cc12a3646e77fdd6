/*
 * Parses a JSON ad-list response string into an ad count and a list of AdInfo. A null or empty
 * string, or text that is not a JSON object, yields count 0 and an empty list.
 */
package ad.express.container;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 广告列表数据
 */
public class AdListResponse {
    public int count = 0;// 广告个数
    public List<AdInfo> ads = new ArrayList<>();//广告列表

    /**
     * @param response 请求的返回
     * @return AdListResponse
     */
    public static AdListResponse parse(String response) {
        AdListResponse r = new AdListResponse();
        if (TextUtils.isEmpty(response)) {
            return r;
        }
        try {
            JSONObject json = new JSONObject(response);
            // count comes from "n" independently of the "ad" array, so it need not equal
            // ads.size().
            r.count = json.optInt("n", 0);
            r.ads = AdInfo.parseList(json.optJSONArray("ad"));
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return r;
    }

    public List<AdInfo> getAds() {
        return ads;
    }
}
