// Stand-in for AgentWeb (com.just.agentweb; not served here): the JavaScript caller. As in AgentWeb, the call is "javascript:" + method + "(" + params + ")".
package com.just.agentweb;

public interface QuickCallJs {
    void quickCallJs(String method, String... params);
}
