// Stand-in for AgentWeb (com.just.agentweb; not served here): AgentWeb's WebChromeClient, a plain android.webkit.WebChromeClient.
package com.just.agentweb;

public class WebChromeClient extends android.webkit.WebChromeClient {
}
