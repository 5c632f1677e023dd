/*
 * Maps one page of the user's favourites: a status code, then the items plus pageNum and totalPage
 * for paging.
 */
package com.welnonia.box.model;

import java.util.List;

/**
 * 我的收藏（mobile/game/my-collect）
 */
public class MyCollectionBean {
    private int code;
    private DataBean data;

    public int getCode() { return code; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private List<ListBean> list;
        private int pageNum;
        private int totalPage;

        public List<ListBean> getList() { return list; }
        public int getPageNum() { return pageNum; }
        public int getTotalPage() { return totalPage; }

        public static class ListBean {
            /**
             * The game key is named gameId here, while the detail and search beans call it id, so
             * copying into GameTransmitModel must read the right getter.
             */
            private int gameId;
            private String name;
            private String label;
            private String icon;
            private String androidUrl;
            private String packageName;
            /**
             * androidUrl, packageName and type match the launch fields that GameTransmitModel
             * carries, so an item can be copied into one without another request.
             */
            private String type;

            public int getGameId() { return gameId; }
            public String getName() { return name; }
            public String getLabel() { return label; }
            public String getIcon() { return icon; }
            public String getAndroidUrl() { return androidUrl; }
            public String getPackageName() { return packageName; }
            public String getType() { return type; }
        }
    }
}
