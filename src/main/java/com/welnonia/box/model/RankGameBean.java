/*
 * Read-only base for ranked games. The subclasses add no fields except SpecialGameBean's
 * screenshot, so any list item can be handled as this type.
 */
package com.welnonia.box.model;

/**
 * 榜单里的一款游戏（首页四个榜单、游戏排行、热门搜索共用的字段）
 */
public class RankGameBean {
    /**
     * The key is named gameId, unlike the id used by the detail and search beans.
     */
    private int gameId;
    private String gameName;
    private String label;
    private String icon;
    private String androidUrl;
    private String packageName;
    private String gameType;

    public int getGameId() { return gameId; }
    public String getGameName() { return gameName; }
    public String getLabel() { return label; }
    public String getIcon() { return icon; }
    public String getAndroidUrl() { return androidUrl; }
    public String getPackageName() { return packageName; }
    public String getGameType() { return gameType; }
}
