/*
 * Exposes one method to page JavaScript. It parses a JSON string into WebViewVo with Gson and
 * switches on the event name. Malformed JSON, a null result or an empty event ends the call with
 * no effect.
 */
package app.webview.params;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.example.chaoyun.module.webview.ui.WebViewActivity;
import com.example.chaoyun.module.webview.vo.WebViewVo;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.just.agentweb.AgentWeb;

/**
 * webview与js交互管理类
 */
public class WebViewJsBridge {
    /**
     * References to the host activity and its AgentWeb, kept for event handling.
     */
    public WebViewActivity activity;
    public AgentWeb agentWeb;

    public WebViewJsBridge(WebViewActivity activity, AgentWeb agentWeb) {
        this.activity = activity;
        this.agentWeb = agentWeb;

    }

    /**
     * Callable from page script as "test"; the WebView invokes it on a background thread, not the
     * UI thread.
     */
    @JavascriptInterface
    public void test(String json){
        String res = "aaa" + json;
        Gson gson = new Gson();
        WebViewVo data;
        try {
            data = gson.fromJson(json, WebViewVo.class);
        } catch (JsonParseException e) {
            // Malformed JSON ends the call silently.
            return;
        }
        if(data != null && !TextUtils.isEmpty(data.event)){

            switch (data.event){
                // "setShare" is matched but takes no action; other events are ignored.
                case "setShare":
                    break;
            }
        }
    }
}
