/*
 * Wraps the rank response reused for hot search; each list item inherits every game field from
 * RankGameBean.
 */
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

        /**
         * This empty subclass only gives the JSON element its own type name.
         */
        public static class ListBean extends RankGameBean { }
    }
}
