/*
 * Maps the params response, which here only exposes the list of game categories.
 */
package com.welnonia.box.model;

import java.util.List;

/**
 * 动态参数（mobile/params）：游戏分类
 */
public class ParamsBean {
    private int code;
    private DataBean data;

    public int getCode() { return code; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private List<GameTypesBean> gameTypes;

        public List<GameTypesBean> getGameTypes() { return gameTypes; }

        /**
         * Each category has an int id, a name and a String value, the same trio as GameSortBean,
         * so a category can be copied over field by field.
         */
        public static class GameTypesBean {
            private int id;
            private String name;
            private String value;

            public int getId() { return id; }
            public String getName() { return name; }
            public String getValue() { return value; }
        }
    }
}
