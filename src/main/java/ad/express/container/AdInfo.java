/*
 * Holds the parsed fields of one ad and builds them from a JSON object whose keys are short codes
 * such as "tit", "w_picurl" and "sz". fromJson reads the plain fields first. The nested
 * "control_flags" and "cloud_control" strings can then override the guide fields and button text,
 * and set the button style and colors. After that, fromJson picks displayType from the html and
 * type fields, and reads timing, logo and id values from remoteParams when it is present.
 * parseList applies fromJson to each element of an array, and toJson writes a small subset of the
 * fields back out. The other methods are getters, and getButtonText is the only one that changes
 * the value it returns.
 */
package ad.express.container;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdInfo {

    public String title;
    public int width;
    public String description;

    public String icon;
    public String wideImageUrl;
    public String appName;
    public int height;
    public String adLogo;
    public long size;
    public int autoPlay;

    /**
     * Defaults to 1 even for objects built without fromJson; fromJson also falls back to 1 when
     * "auto_play_non_wifi" is missing.
     */
    public int autoPlayNonWifi = 1;

    public String productKey;

    public String baiduLogo;
    /**
     * Stays NONE_TYPE when fromJson finds no html and the type is absent or unrecognized, and also
     * when the type is "image" but the wide image URL is empty.
     */
    public String displayType = NONE_TYPE;

    public int actType;

    public int containerWidth;
    public int sizeType;
    public int containerHeight;
    public int styleType;
    public int duration;//视频时长
    public String html;
    /**
     * Raw nested object from the input; when present, fromJson reads createTime, expireTime,
     * adLogo, baiduLogo and uniqueId from it, replacing the top-level adLogo and baiduLogo values.
     */
    public JSONObject remoteParams;

    public String bidLayer;
    public long createTime;
    public long expireTime;
    public String uniqueId;

    // 补充的图片物料：
    public List<String> moreImages;

    public String videoUrl;
    public String guideIcon;
    public String guideText;
    public String guideUrl;
    public String buttonText;
    public String appVersion;//版本号
    public String publisher;//发布商
    public String adType;
    public String appOrigin;
    public String permissionLink;//权限说明地址
    public String privacyLink;//隐私协议地址
    public JSONObject monitors;
    public int regionClick; // 按钮区域点击
    public int downloadDialog; // 下载前置弹窗
    /**
     * Set only when the first btn_style entry holds exactly four colors; otherwise it stays null.
     */
    public List<String> colors; // 按钮颜色组
    public int buttonStyleType; // 按钮样式

    /**
     * Fallback for expireTime when remoteParams exists but has no "expireTime"; without
     * remoteParams, expireTime stays 0.
     */
    public static final long DEFAULT_EXPIRE_TIME = 1750000L;

    // display types
    public static final String NONE_TYPE = "none";
    public static final String TEXT_TYPE = "text";
    public static final String STATIC_IMAGE_TYPE = "static_image";
    public static final String GIF_TYPE = "gif";
    public static final String HTML_TYPE = "html";
    public static final String RICH_MEDIA_TYPE = "rich_media";
    public static final String VIDEO_TYPE = "video";
    public static final String HYBRID_TYPE = "hybrid";

    /**
     * Returns null only for null input. Fields read with plain optString come back as empty
     * strings when their keys are missing, not as null.
     */
    public static AdInfo fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        AdInfo ad = new AdInfo();
        ad.remoteParams = json.optJSONObject("remoteParams");
        ad.title = json.optString("tit");
        ad.description = json.optString("desc");
        ad.icon = json.optString("icon");
        ad.wideImageUrl = json.optString("w_picurl");
        ad.width = json.optInt("w");
        ad.height = json.optInt("h");
        ad.appName = json.optString("appname");
        ad.adLogo = json.optString("adLogo");
        ad.baiduLogo = json.optString("baiduLogo");
        // Both default to 2 when the key is absent.
        ad.regionClick = json.optInt("region_click", 2);
        ad.downloadDialog = json.optInt("dl_dialog", 2);
        // Only a cloud_control "cta" of 0 clears this afterwards; any other cta value, or a
        // missing cta, keeps the "btn" text.
        ad.buttonText = json.optString("btn"); // 先使用一般逻辑设置，之后使用云控覆盖

        try {
            // 创新样式
            String cs = json.optString("control_flags");
            // control_flags is JSON stored as text, and its "innovate" value is another JSON
            // string, so each level needs its own JSONObject parse.
            if (!TextUtils.isEmpty(cs)) {
                JSONObject csJson = new JSONObject(cs);
                String innovate = csJson.optString("innovate");
                if (!TextUtils.isEmpty(innovate)) {
                    JSONObject innovateCfg = new JSONObject(innovate);
                    ad.guideIcon = innovateCfg.optString("gjico");
                    ad.guideText = innovateCfg.optString("gjtxt");
                    ad.guideUrl = innovateCfg.optString("gjurl");
                }
            }

            // 云控
            String cloudControlConfigString = json.optString("cloud_control");
            if (!TextUtils.isEmpty(cloudControlConfigString)) {
                JSONObject cloudControlJson = new JSONObject(cloudControlConfigString);
                // A non-numeric cta is read as the fallback 1, so it also keeps the button text.
                if (cloudControlJson.has("cta")) {
                    int cta = cloudControlJson.optInt("cta", 1);
                    if (cta == 0) {
                        ad.buttonText = "";
                    }
                }
                if (cloudControlJson.has("marketing")) { // 营销字段 0 关闭 1-打开
                    int marketing = cloudControlJson.optInt("marketing", 0);
                    // With marketing on, at most the first two logo entries are applied in order,
                    // and each key falls back to the current value. So {gjtxt:A} followed by
                    // {gjtxt:B, gjico:I} ends with text B and icon I. A one-entry array yields ""
                    // at index 1, which is skipped.
                    if (marketing == 1) {
                        JSONArray marketingLogo = cloudControlJson.optJSONArray("marketing_logo");
                        if (marketingLogo!= null && marketingLogo.length() > 0) {
                            for (int i = 0; i < 2; i++) {
                                String logoStr = marketingLogo.optString(i);
                                if (!TextUtils.isEmpty(logoStr)) {
                                    JSONObject logoJson = new JSONObject(logoStr);
                                    ad.guideIcon = logoJson.optString("gjico", ad.guideIcon);
                                    ad.guideText = logoJson.optString("gjtxt", ad.guideText);
                                    ad.guideUrl = logoJson.optString("gjurl", ad.guideUrl);
                                }
                            }
                        }
                    } else if (marketing == 0) {
                        ad.guideIcon = "";
                        ad.guideText = "";
                        ad.guideUrl = "";
                    }
                }

                // 按钮样式与颜色
                JSONArray btnStyles = cloudControlJson.optJSONArray("btn_style");
                JSONObject btnStyle = null;
                if (btnStyles != null && btnStyles.length() > 0) {
                    String bs = btnStyles.optString(0);
                    if (!TextUtils.isEmpty(bs)) {
                        btnStyle = new JSONObject(bs);
                    }
                }
                if (btnStyle != null) {
                    // The style type defaults to 0 when "type" is missing.
                    ad.buttonStyleType = btnStyle.optInt("type", 0);
                    JSONArray colors = btnStyle.optJSONArray("colors");
                    if (colors != null && colors.length() == 4) {
                        ad.colors = new ArrayList<>();
                        for (int i = 0; i < colors.length(); i++) {
                            ad.colors.add(colors.optString(i));
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        ad.monitors = json.optJSONObject("monitors");

        ad.size = json.optLong("sz");
        // auto_play falls back to 0, while auto_play_non_wifi falls back to 1 just below.
        ad.autoPlay = json.optInt("auto_play", 0);
        ad.autoPlayNonWifi = json.optInt("auto_play_non_wifi", 1);
        ad.productKey = json.optString("pk");
        ad.actType = json.optInt("act");
        ad.appOrigin = json.optString("apo", "");

        ad.bidLayer = json.optString("bidlayer", "");

        ad.containerWidth = json.optInt("container_width");
        ad.containerHeight = json.optInt("container_height");
        ad.sizeType = json.optInt("size_type");
        ad.styleType = json.optInt("style_type");
        ad.videoUrl = json.optString("vurl", "");
        ad.duration = json.optInt("duration", 0);
        ad.adType = json.optString("type");
        // html uses a null fallback, unlike the other strings, so a missing key leaves it null;
        // the display-type check below treats null and empty the same way.
        ad.html = json.optString("html", null);
        ad.appVersion = json.optString("app_version", "");
        ad.publisher = json.optString("publisher", "");
        ad.permissionLink = json.optString("permission_link", "");
        ad.privacyLink = json.optString("privacy_link", "");

        try {
            // moreImages stays null for a missing or empty array, and an exception partway through
            // keeps the images already added.
            JSONArray moreImagesArray = json.optJSONArray("morepics");
            if (moreImagesArray != null && moreImagesArray.length() > 0) {
                ad.moreImages = new ArrayList<>();
                for (int i = 0; i < moreImagesArray.length(); i++) {
                    String picRUrl = moreImagesArray.getString(i);
                    ad.moreImages.add(picRUrl);
                }
            }
        } catch (Exception e) {
            // do nothing
        }

        // Non-empty html wins over the type field; otherwise "text", "image", "rm" and "video" map
        // to their display types.
        if (!TextUtils.isEmpty(ad.html)) {
            ad.displayType = HTML_TYPE;
        } else {
                if (ad.adType != null) {
                if (ad.adType.equals(TEXT_TYPE)) {
                    ad.displayType = TEXT_TYPE;
                } else if (ad.adType.equals("image")) {
                    // GIF versus static is decided by the text after the last dot of the
                    // lower-cased URL. For example, ".../a.GIF?x=1" gives ".gif?x=1", which
                    // contains ".gif", so the result is GIF_TYPE. A URL with no dot gets an empty
                    // suffix and therefore STATIC_IMAGE_TYPE.
                    if (!TextUtils.isEmpty(ad.wideImageUrl)) {
                        int index = ad.wideImageUrl.toLowerCase(Locale.ROOT).lastIndexOf('.');
                        String suffix = "";
                        if (index >= 0) {
                            suffix = ad.wideImageUrl.toLowerCase(Locale.ROOT).substring(index);
                        }
                        if (suffix.contains(".gif")) {
                            ad.displayType = GIF_TYPE;
                        } else {
                            ad.displayType = STATIC_IMAGE_TYPE;
                        }
                    }
                } else if (ad.adType.equals("rm")) {
                    ad.displayType = RICH_MEDIA_TYPE;
                } else if (ad.adType.equals("video")) {
                    ad.displayType = VIDEO_TYPE;
                }
            }
        }

        // These values replace the adLogo and baiduLogo read at the top, using ConfigConstants
        // values when remoteParams lacks the keys. Without remoteParams, createTime stays 0 and
        // uniqueId stays null.
        if (ad.remoteParams != null) {
            ad.createTime = ad.remoteParams.optLong("createTime", 0);
            ad.expireTime = ad.remoteParams.optLong("expireTime", DEFAULT_EXPIRE_TIME);
            ad.adLogo = ad.remoteParams.optString("adLogo", ConfigConstants.encodedConstant74);
            ad.baiduLogo = ad.remoteParams.optString("baiduLogo", ConfigConstants.encodedConstant75);
            ad.uniqueId = ad.remoteParams.optString("uniqueId", "");
        }
        return ad;
    }

    /**
     * Always returns a non-null list, which is empty for a null array. An element that is not a
     * JSON object is skipped with a printed stack trace, so result positions can differ from input
     * positions.
     */
    public static List<AdInfo> parseList(JSONArray adArray) {
        List<AdInfo> ads = new ArrayList<AdInfo>();
        if (adArray != null) {
            for (int i = 0; i < adArray.length(); i++) {
                try {
                    JSONObject json = adArray.getJSONObject(i);
                    AdInfo ad = AdInfo.fromJson(json);
                    ads.add(ad);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return ads;
    }

    public String getGuideText() {
        return guideText;
    }

    public String getPublisher() {
        return publisher;
    }

    public String getPrivacyLink() {
        return privacyLink;
    }

    public String getPermissionLink() {
        return permissionLink;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public List<String> getMoreImages(){
        return this.moreImages;
    }

    public JSONObject getRemoteParams() {
        return remoteParams;
    }

    public String getGuideIcon() {
        return guideIcon;
    }

    public String getGuideUrl() {
        return guideUrl;
    }

    /**
     * Text longer than four characters is hidden by returning an empty string. A five-character
     * label gives "", while a four-character one is returned unchanged; null stays null.
     */
    public String getButtonText() {
        if (buttonText != null && buttonText.length() > 4) {
            return "";
        }
        return buttonText;
    }

    public int getButtonStyleType() {
        return buttonStyleType;
    }

    public JSONObject getMonitors() {
        return monitors;
    }

    public List<String> getColors() {
        return colors;
    }

    public int getRegionClick() {
        return regionClick;
    }

    public int getDownloadDialog() {
        return downloadDialog;
    }

    /**
     * Writes the id, title, description, product key, app name and act type under the keys
     * fromJson reads, except uniqueId, which fromJson takes from remoteParams instead. A null
     * field leaves its key out, and any failure returns null.
     */
    public JSONObject toJson() {
        try {
            final JSONObject jsonObject = new JSONObject();
            jsonObject.put("uniqueId", uniqueId);
            jsonObject.put("tit", title);
            jsonObject.put("desc", description);
            jsonObject.put("pk", productKey);
            jsonObject.put("appname", appName);
            jsonObject.put("act", actType);
            return jsonObject;
        } catch (Throwable e) {
        }
        return null;
    }

    public String getTitle() {
        return title;
    }

    public int getWidth() {
        return width;
    }

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }

    public String getWideImageUrl() {
        return wideImageUrl;
    }

    public String getAppName() {
        return appName;
    }

    public int getHeight() {
        return height;
    }

    public String getAdLogo() {
        return adLogo;
    }

    public long getSize() {
        return size;
    }

    public String getBaiduLogo() {
        return baiduLogo;
    }

    public int getAutoPlay() {
        return autoPlay;
    }

    public int getAutoPlayNonWifi() {
        return autoPlayNonWifi;
    }

    public String getDisplayType() {
        return displayType;
    }

    public int getActType() {
        return actType;
    }

    public String getProductKey() {
        return productKey;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getHtml() {
        return html;
    }

    public String getAppOrigin() {
        return appOrigin;
    }

    public int getContainerWidth() {
        return containerWidth;
    }

    public int getSizeType() {
        return sizeType;
    }

    public int getContainerHeight() {
        return containerHeight;
    }

    public int getStyleType() {
        return styleType;
    }

    public int getDuration() {
        return duration;
    }

    public String getBidLayer() {
        return bidLayer;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getAppVersion() {
        return appVersion;
    }
}
