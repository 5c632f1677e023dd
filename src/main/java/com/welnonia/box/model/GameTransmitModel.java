/*
 * Carries a game's identity and launch data between screens and into download tasks. Because it is
 * Serializable, every field must stay serializable too. Unlike the response beans it has setters,
 * so callers build it by copying fields from whichever bean they hold. Those beans name things
 * differently: id versus gameId, name versus gameName, type versus gameType.
 */
package com.welnonia.box.model;

import java.io.Serializable;

/**
 * 页面间传递的游戏信息（Intent 的 GAME_Model，下载任务的 extra1）
 */
public class GameTransmitModel implements Serializable {
    private int id;
    private String icon;
    private String gameName;
    private String label;
    private String androidUrl;
    private String packageName;
    private String gameType;
    /**
     * from is a free-form string for the source; nothing in this class limits its values.
     */
    private String from;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public String getGameName() { return gameName; }
    public void setGameName(String gameName) { this.gameName = gameName; }
    public String getLabel() { return label; }
    public void setLabel(String label) { this.label = label; }
    public String getAndroidUrl() { return androidUrl; }
    public void setAndroidUrl(String androidUrl) { this.androidUrl = androidUrl; }
    public String getPackageName() { return packageName; }
    public void setPackageName(String packageName) { this.packageName = packageName; }
    public String getGameType() { return gameType; }
    public void setGameType(String gameType) { this.gameType = gameType; }
    public String getFrom() { return from; }
    public void setFrom(String from) { this.from = from; }
}
