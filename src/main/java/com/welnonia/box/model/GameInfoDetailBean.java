/*
 * Maps the game-detail response into a status code and one read-only DataBean with everything
 * shown for a single game.
 */
package com.welnonia.box.model;

/**
 * 游戏详情（mobile/game/info）
 */
public class GameInfoDetailBean {
    private int code;
    private DataBean data;

    public int getCode() { return code; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private int id;
        private String icon;
        private String name;
        private String subhead;
        private int downloadNum;
        private String label;
        /**
         * screenshot is a single String, not a list.
         */
        private String screenshot;
        private String description;
        private String developer;
        /**
         * size and version are display strings, not numbers, so no arithmetic is possible on them
         * here.
         */
        private String size;
        private String version;
        /**
         * collected is the favourite state as returned with the response. The bean has no setter,
         * so a later toggle must be tracked outside it or reloaded.
         */
        private boolean collected;
        /**
         * type is a String, matching the String gameType kept in GameTransmitModel and
         * GameRecentRecordEntity, while status is an int.
         */
        private String type;
        private int status;
        private String androidUrl;
        private String packageName;

        public int getId() { return id; }
        public String getIcon() { return icon; }
        public String getName() { return name; }
        public String getSubhead() { return subhead; }
        public int getDownloadNum() { return downloadNum; }
        public String getLabel() { return label; }
        public String getScreenshot() { return screenshot; }
        public String getDescription() { return description; }
        public String getDeveloper() { return developer; }
        public String getSize() { return size; }
        public String getVersion() { return version; }
        public boolean isCollected() { return collected; }
        public String getType() { return type; }
        public int getStatus() { return status; }
        public String getAndroidUrl() { return androidUrl; }
        public String getPackageName() { return packageName; }
    }
}
