/*
 * Describes one API call before it is sent: the final url, the apiName it came from, the BaseVo
 * class to parse into, optional headers, params and an OkGo Request, and the cache settings. Each
 * constructor builds url in its own way, either using apiName as it is or appending it to one of
 * the base strings read from ManagerConfig. Field initializers run before any constructor body, so
 * baseUrl, snsBaseUrl, apiPathMarker and altBaseUrl already hold their ManagerConfig values when
 * url is built. The setters change fields directly, and none of them rebuilds url.
 */
package app.net.request;

import androidx.collection.ArrayMap;

import app.valrabex.core.ManagerConfig;
import com.valrabex.wrapper.core.model.BaseVo;
import com.valrabex.wrapper.core.model.Entity;
import com.lzy.okgo.request.base.Request;

import java.io.Serializable;

/**
 * <p>描述：接口配置</p>
 */
public class RequestConfig {
    public static final int MODE_16 = 16;
    public static final int MODE_1 = 1;
    public static final int MODE_32 = 32;
    public static final int MODE_10 = 10;
    /**
     * Stays 0 under the constructors that do not set it; the fixed-config constructor sets
     * MODE_65, and the header-taking constructor receives it as an argument.
     */
    public int cacheMode;
    public  static final int MODE_49 = 49;
    public  static final int MODE_48 = 48;
    public int code;
    public Class<? extends Entity> entityClass;
    public Request okRequest;
    public ArrayMap<String, String> headers;
    public ArrayMap<String, Serializable> params;
    public Class<? extends BaseVo> voClass;
    public String apiName;     //action
    public long cacheTime;
    public String url;
    /**
     * These defaults hold after every constructor: cache use on, forced refresh off.
     */
    public boolean useCache = true, forceRefresh = false;
    public static final int MODE_65 = 65;
    public static final int MODE_80 = 80;
    public String baseUrl = ManagerConfig.getInstance().getAppId();       //默认的地址
    public String snsBaseUrl = ManagerConfig.getInstance().getChannel();
    public String apiPathMarker = ManagerConfig.getInstance().getUserAgent();
    public String altBaseUrl = ManagerConfig.getInstance().getCacheDir();  //备用的地址

    public String getUrl() {
        return url;
    }

    public int getCode() {
        return code;
    }

    public String getApiName() {
        return apiName;
    }

    public Class<? extends BaseVo> getVoClass() {
        return voClass;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public ArrayMap<String, String> getHeaders() {
        return headers;
    }

    public Class<? extends Entity> getEntityClass() {
        return entityClass;
    }

    public ArrayMap<String, Serializable> getParams() {
        return params;
    }

    public int getCacheMode() {
        return cacheMode;
    }

    public boolean getForceRefresh() {
        return forceRefresh;
    }

    public boolean getUseCache() {
        return useCache;
    }

    /**
     * 默认的地址拼接 apiName
     */
    public RequestConfig(String apiName, Class<? extends BaseVo> voClass) {
        this.apiName = apiName;
        this.voClass = voClass;
        // %1$s%2$s concatenates the two strings with no separator; for example, base "B" and
        // apiName "x/y" give "Bx/y".
        this.url = String.format("%1$s%2$s", this.baseUrl, apiName);
    }

    /**
     *
     * @param baseUrl 是 URL
     * @param apiName    是apiName
     *
     * 固定配置
     */
    public RequestConfig(boolean baseUrl, String apiName,Request okRequest, Class<? extends BaseVo> voClass) {
        this.apiName = apiName;
        // The boolean parameter baseUrl shadows the field, so this.baseUrl is the configured
        // string. True means apiName is already the full url; false prefixes snsBaseUrl when
        // apiName contains "sns/" and baseUrl otherwise.
        this.url = !baseUrl ? String.format("%1$s%2$s", apiName.contains("sns/")?snsBaseUrl:this.baseUrl, apiName) : apiName;
        this.cacheMode = MODE_65;
        this.okRequest = okRequest;
        this.voClass = voClass;
    }

    /**
     *
     * @param baseUrl 是 URL
     * @param apiName    是apiName
     *
     * url方式,不添加任何头部信息
     */
    public RequestConfig(boolean baseUrl, String apiName, Class<? extends BaseVo> voClass) {
        this.apiName = apiName;

        // A name containing apiPathMarker becomes the full url before the flag is read, so the
        // flag matters only for other names.
        if (apiName.contains(apiPathMarker)){
            this.url = apiName;
        }else {
            this.url = !baseUrl ? String.format("%1$s%2$s", apiName.contains("sns/")?snsBaseUrl:this.baseUrl, apiName) : apiName;
        }


        this.voClass = voClass;
    }

    /**
     *
     * @param baseUrl 是 URL
     * @param apiName    是apiName
     *
     * url方式,添加头部信息 (a name containing apiPathMarker is used as-is, as above)
     */
    public RequestConfig(boolean baseUrl, int cacheMode, String apiName, Class<? extends BaseVo> voClass, ArrayMap<String, String> headers) {
        this.apiName = apiName;
        this.cacheMode = cacheMode;
        // Applies the three-argument rule as one condition: the prefix is added only when the flag
        // is false and apiName lacks apiPathMarker.
        this.url = !baseUrl && !apiName.contains(apiPathMarker) ? String.format("%1$s%2$s", apiName.contains("sns/")?snsBaseUrl:this.baseUrl, apiName) : apiName;
        this.voClass = voClass;
        this.headers = headers;

    }

    public RequestConfig(int baseUrlType, String path,Class<? extends BaseVo> voClass){
        this.apiName = path;
        // Only type 1 selects altBaseUrl; any other value, including 0, falls back to baseUrl, and
        // the path is appended with no separator.
        String baseUrl = baseUrlType == 1? altBaseUrl : this.baseUrl;
        this.url = String.format("%1$s%2$s",baseUrl,path);
        this.voClass = voClass;
    }

    /**
     * 更换接口
     * @param uri
     */
    public void setUrl(String uri) {
        // Replaces url only; apiName keeps its earlier value.
        url = uri;
    }

    /**
     * Does not rebuild url, so the address stays the same unless setUrl is also called.
     */
    public void setApiName(String apiName) {
        this.apiName = apiName;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setVoClass(Class<? extends BaseVo> voClass) {
        this.voClass = voClass;
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    public void setForceRefresh(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
    }

    public void setHeaders(ArrayMap<String, String> headers) {
        this.headers = headers;
    }

    public void setUseCache(boolean useCache) {
        this.useCache = useCache;
    }

    public void setCacheMode(int cacheMode) {
        this.cacheMode = cacheMode;
    }

    /**
     * Replaces the map reference, and a later addParam adds into this same map.
     */
    public void setParams(ArrayMap<String, Serializable> params) {
        this.params = params;
    }

    /**
     * params is null until setParams or addParam is called. Returns the same map it added to, so
     * further puts can chain on it.
     */
    public ArrayMap<String, Serializable> addParam(String key, Serializable param) {
       if (this.params == null) {
           this.params = new ArrayMap<>();
       }
       this.params.put(key,param);
       return this.params;
    }


}
