// Stand-in for AgentWeb 4.0.x (com.just.agentweb.WebLifeCycle): forwards the activity's lifecycle to the WebView.
package com.just.agentweb;

public interface WebLifeCycle {
    void onResume();

    void onPause();

    void onDestroy();
}
