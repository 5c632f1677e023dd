/*
 * Sends two custom analytics events through MobclickAgent. Each event carries a map of string
 * attributes built from its arguments.
 */
package com.welnonia.box.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 友盟埋点
 */
public class BuryingPointUtils {

    /**
     * 列表里（非详情页）的游戏按钮点击
     *
     * @param gameType "0" H5 游戏，其它为下载游戏
     * @param from     点击来源，如"精选"、"搜索结果"
     */
    public static void buttonNotDetailClick(Context context, int gameId, String gameName, String gameType, String from) {
        Map<String, String> map = new HashMap<>();
        // Attribute values must be strings, so the numeric id is converted.
        map.put("gameId", String.valueOf(gameId));
        map.put("gameName", gameName);
        map.put("gameType", gameType);
        map.put("from", from);
        // The event id string must match the event defined on the analytics side.
        MobclickAgent.onEvent(context, "button_not_detail_click", map);
    }

    /**
     * 关注我们：成功呼起手Q加群
     */
    public static void attentionUsClick(Context context, String groupName, String groupNum) {
        Map<String, String> map = new HashMap<>();
        map.put("groupName", groupName);
        map.put("groupNum", groupNum);
        // Sent under a separate event id, carrying the group name and number as attributes.
        MobclickAgent.onEvent(context, "attention_us_click", map);
    }
}
