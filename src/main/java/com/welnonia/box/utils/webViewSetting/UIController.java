/*
 * AgentWeb UI controller for the game page that keeps all of the base behaviour.
 */
package com.welnonia.box.utils.webViewSetting;

import android.app.Activity;

import com.just.agentweb.AgentWebUIControllerImplBase;

/**
 * 游戏页面的 AgentWeb UI 控制器，沿用默认实现
 */
public class UIController extends AgentWebUIControllerImplBase {

    public UIController(Activity activity) {
        super();
    }
}
