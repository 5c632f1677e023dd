/*
 * Maps one page of the moment list: a status code, then a DataBean with the items, the current
 * page number and the total page count. Each item is a flat summary row.
 */
package com.welnonia.box.model;

import java.util.List;

/**
 * 游戏圈动态列表（mobile/moment/list）
 */
public class GameCircleBean {
    private int code;
    private DataBean data;

    public int getCode() { return code; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private List<ListBean> list;
        /**
         * pageNum and totalPage let a caller stop paging; for example, page 3 of 3 is the last
         * one.
         */
        private int pageNum;
        private int totalPage;

        public List<ListBean> getList() { return list; }
        public int getPageNum() { return pageNum; }
        public int getTotalPage() { return totalPage; }

        public static class ListBean {
            private int id;
            private String title;
            /**
             * game is a plain string here, not a nested game object as in CommentDetailBean.
             */
            private String game;
            private String img;

            public int getId() { return id; }
            public String getTitle() { return title; }
            public String getGame() { return game; }
            public String getImg() { return img; }
        }
    }
}
