/*
 * Maps search results into a status code and a direct list of games. There are no paging fields,
 * so the results come as one batch.
 */
package com.welnonia.box.model;

import java.util.List;

/**
 * 游戏搜索结果（mobile/game/search）
 */
public class SearchBean {
    private int code;
    /**
     * data is the List itself and stays null if the key is absent, so check for null before
     * iterating.
     */
    private List<DataBean> data;

    public int getCode() { return code; }
    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private int id;
        private String name;
        private String label;
        private String icon;
        private String androidUrl;
        private String packageName;
        private String type;

        public int getId() { return id; }
        public String getName() { return name; }
        public String getLabel() { return label; }
        public String getIcon() { return icon; }
        public String getAndroidUrl() { return androidUrl; }
        public String getPackageName() { return packageName; }
        public String getType() { return type; }
    }
}
