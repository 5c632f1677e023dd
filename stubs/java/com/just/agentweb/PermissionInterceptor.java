// Stand-in for AgentWeb 4.0.x (com.just.agentweb.PermissionInterceptor): asked before AgentWeb acts
// on something that needs permissions (here: a download); returning true stops it.
package com.just.agentweb;

public interface PermissionInterceptor {
    boolean intercept(String url, String[] permissions, String action);
}
