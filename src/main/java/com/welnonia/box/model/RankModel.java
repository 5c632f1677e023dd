/*
 * Maps one page of the rank list: items carrying RankGameBean fields, plus pageNum and totalPage.
 * HotSearchBean reads the same response but has no paging fields.
 */
package com.welnonia.box.model;

import java.util.List;

/**
 * 游戏排行（mobile/game/rank）
 */
public class RankModel {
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

        public static class ListBean extends RankGameBean { }
    }
}
