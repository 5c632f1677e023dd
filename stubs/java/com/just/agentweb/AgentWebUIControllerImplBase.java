// Stand-in for AgentWeb 4.0.x (com.just.agentweb.AgentWebUIControllerImplBase): the base of a page's
// UI controller. This stand-in shows no dialogs of its own, so the base has nothing to override.
package com.just.agentweb;

public class AgentWebUIControllerImplBase {
    public AgentWebUIControllerImplBase() {
    }
}
