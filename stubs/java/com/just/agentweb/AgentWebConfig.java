// Stand-in for AgentWeb 4.0.x (com.just.agentweb.AgentWebConfig): process-wide WebView settings; here only cookie removal.
package com.just.agentweb;

import android.webkit.CookieManager;

public class AgentWebConfig {
    public static void removeAllCookies() {
        CookieManager cookies = CookieManager.getInstance();
        cookies.removeAllCookies(null);
        cookies.flush();
    }
}
