package ad.express.container;

import android.view.ViewGroup;

import org.json.JSONObject;

/**
 * Contract for a view that renders ad JSON. Methods taking a ViewGroup act on the container passed
 * in on that call.
 */
public interface AdContainerView {


    /**
     * @param json     广告数据
     */
    void bind(JSONObject json);

    /**
     * 设置音量
     *
     * @param mute 是否静音
     */
    void setMuted(boolean mute);

    /**
     * @param adContainer 广告容器
     */
    void show(ViewGroup adContainer);

    /**
     * @param adContainer 广告容器
     */
    void hide(ViewGroup adContainer);


    /**
     * @param milliseconds 时长，单位毫秒
     */
    void setDuration(long milliseconds);

    /**
     * Takes configuration JSON, kept apart from the ad data given to bind, render or update.
     */
    void setConfig(JSONObject config);

    /**
     * 获取扩展数据
     */
    JSONObject getExtra();


    /**
     * @param adContainer 广告容器
     * @param json        新的广告数据
     */
    void update(ViewGroup adContainer, JSONObject json);

    /**
     * @param adContainer 广告容器
     * @param json        广告数据
     */
    void render(ViewGroup adContainer, JSONObject json);

    /**
     * @param adContainer 广告容器
     */
    void setVisibility(ViewGroup adContainer, int visibility);

    /**
     * @param adContainer 广告容器
     * @param coverContainer 浮层容器
     * @param position 位置
     */
    void attach(ViewGroup adContainer, ViewGroup coverContainer, int position);

}
