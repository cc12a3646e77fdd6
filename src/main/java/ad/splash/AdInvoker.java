/*
 * Contract for an ad object: extra JSON data, a price, a bound target, reports and named actions.
 */
package ad.splash;

import org.json.JSONObject;

public interface AdInvoker {
    /**
     * 其他附加信息
     */
    void setExtra(JSONObject params);

    double getPrice();

    void setTarget(final Object controller);

    /*
     * 对外通知接口
     */
    void report(String event, JSONObject params);

    Object invoke(String action, Object... params);
}
