/*
 * greenDAO entity for the recent-games table, holding display and launch fields plus the last open
 * time. The full constructor is the form greenDAO-style DAO code uses to rebuild rows. The empty
 * constructor lets callers fill a new row with setters. id is a nullable Long, so a fresh row can
 * be inserted with a null id and receive an autoincremented key.
 */
package com.welnonia.box.model.dao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 最近玩过（打开过详情）的游戏，每个游戏一行，见 utils.GameRecentDbUtils。
 * 表结构见 greendao.GameRecentRecordEntityDao。
 */
@Entity
public class GameRecentRecordEntity {
    @Id(autoincrement = true)
    private Long id;
    /**
     * gameId is an Integer, not an int, so a row can carry null here.
     */
    private Integer gameId;
    private String gameName;
    private String label;
    //图标完整地址
    private String icon;
    //"0"：H5 游戏，其他：需要下载的游戏
    private String gameType;
    private String androidUrl;
    private String packageName;
    //最近一次打开的时间（毫秒）
    private Long timeStamp;

    /**
     * Argument order must match the DAO's column order. Several String parameters sit side by
     * side, so swapping two still compiles but stores values in the wrong columns.
     */
    public GameRecentRecordEntity(Long id, Integer gameId, String gameName, String label,
                                  String icon, String gameType, String androidUrl, String packageName,
                                  Long timeStamp) {
        this.id = id;
        this.gameId = gameId;
        this.gameName = gameName;
        this.label = label;
        this.icon = icon;
        this.gameType = gameType;
        this.androidUrl = androidUrl;
        this.packageName = packageName;
        this.timeStamp = timeStamp;
    }

    /**
     * Used to build a row through setters before insert, with id left null.
     */
    public GameRecentRecordEntity() {
    }

    public Long getId() {
        return this.id;
    }

    /**
     * Setting id to an existing key before an insert-or-replace overwrites that row instead of
     * adding a new one.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public Integer getGameId() {
        return this.gameId;
    }

    /**
     * No unique constraint covers gameId in this class. To keep one row per game, callers must
     * look up an existing row by gameId before inserting.
     */
    public void setGameId(Integer gameId) {
        this.gameId = gameId;
    }

    public String getGameName() {
        return this.gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getLabel() {
        return this.label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getIcon() {
        return this.icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getGameType() {
        return this.gameType;
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }

    public String getAndroidUrl() {
        return this.androidUrl;
    }

    public void setAndroidUrl(String androidUrl) {
        this.androidUrl = androidUrl;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public Long getTimeStamp() {
        return this.timeStamp;
    }

    /**
     * Ordering recent games by this value only works if every write uses the same unit.
     */
    public void setTimeStamp(Long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
