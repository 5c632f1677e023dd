package com.welnonia.box.model;

import java.util.List;

/**
 * 热门搜索，取自人气榜（mobile/game/rank）
 */
public class HotSearchBean {
    private int code;
    private DataBean data;

    public int getCode() { return code; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() { return list; }

        public static class ListBean {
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
    }
}
