/*
 * Maps the home response into banners plus four ranking sections with identical shape. Each
 * section holds one featured game and two lists. The featured entry is a SpecialGameBean, which
 * adds a large screenshot to the RankGameBean fields, and list entries are plain RankGameBean. The
 * many empty subclasses with X suffixes add no fields; they only give each section its own type
 * names, so code written against RankGameBean handles items from any section.
 */
package com.welnonia.box.model;

import java.util.List;

/**
 * 首页数据（mobile/index）：轮播图与人气、畅销、下载、新游四个榜单
 */
public class IndexBean {
    private int code;
    private DataBean data;

    public int getCode() { return code; }
    public DataBean getData() { return data; }

    public static class DataBean {
        /**
         * Banners keep the server's order; the list is null if the key is absent.
         */
        private List<BannersBean> banners;
        private PopularRanksBean popularRanks;
        private BestSellerRanksBean bestSellerRanks;
        private DownloadRanksBean downloadRanks;
        private NewGamesBean newGames;

        public List<BannersBean> getBanners() { return banners; }
        public PopularRanksBean getPopularRanks() { return popularRanks; }
        public BestSellerRanksBean getBestSellerRanks() { return bestSellerRanks; }
        public DownloadRanksBean getDownloadRanks() { return downloadRanks; }
        public NewGamesBean getNewGames() { return newGames; }

        /**
         * Each banner carries both an int targetId and a url, and this class does not say which
         * one a given type value uses.
         */
        public static class BannersBean {
            private int id;
            private String img;
            private int targetId;
            private int type;
            private String url;

            public int getId() { return id; }
            public String getImg() { return img; }
            public int getTargetId() { return targetId; }
            public int getType() { return type; }
            public String getUrl() { return url; }
        }

        /**
         * list1 and list2 hold the same item type, so a section's games arrive already split into
         * two lists.
         */
        public static class PopularRanksBean {
            private SpecialBean special;
            private List<List1Bean> list1;
            private List<List2Bean> list2;

            public SpecialBean getSpecial() { return special; }
            public List<List1Bean> getList1() { return list1; }
            public List<List2Bean> getList2() { return list2; }

            /**
             * Empty subclass; specialScreenshot and all game fields come from SpecialGameBean.
             */
            public static class SpecialBean extends SpecialGameBean { }
            public static class List1Bean extends RankGameBean { }
            public static class List2Bean extends RankGameBean { }
        }

        /**
         * Same shape as PopularRanksBean; only the nested type names differ.
         */
        public static class BestSellerRanksBean {
            private SpecialBeanX special;
            private List<List1BeanX> list1;
            private List<List2BeanX> list2;

            public SpecialBeanX getSpecial() { return special; }
            public List<List1BeanX> getList1() { return list1; }
            public List<List2BeanX> getList2() { return list2; }

            public static class SpecialBeanX extends SpecialGameBean { }
            public static class List1BeanX extends RankGameBean { }
            public static class List2BeanX extends RankGameBean { }
        }

        /**
         * Same shape as PopularRanksBean; only the nested type names differ.
         */
        public static class DownloadRanksBean {
            private SpecialBeanXX special;
            private List<List1BeanXX> list1;
            private List<List2BeanXX> list2;

            public SpecialBeanXX getSpecial() { return special; }
            public List<List1BeanXX> getList1() { return list1; }
            public List<List2BeanXX> getList2() { return list2; }

            public static class SpecialBeanXX extends SpecialGameBean { }
            public static class List1BeanXX extends RankGameBean { }
            public static class List2BeanXX extends RankGameBean { }
        }

        /**
         * Same shape as PopularRanksBean; only the nested type names differ.
         */
        public static class NewGamesBean {
            private SpecialBeanXXX special;
            private List<List1BeanXXX> list1;
            private List<List2BeanXXX> list2;

            public SpecialBeanXXX getSpecial() { return special; }
            public List<List1BeanXXX> getList1() { return list1; }
            public List<List2BeanXXX> getList2() { return list2; }

            public static class SpecialBeanXXX extends SpecialGameBean { }
            public static class List1BeanXXX extends RankGameBean { }
            public static class List2BeanXXX extends RankGameBean { }
        }

        /** 榜单的推荐位：比列表多一张大图 */
        public static class SpecialGameBean extends RankGameBean {
            /**
             * Extra image for the featured slot, read alongside the inherited RankGameBean fields.
             */
            private String specialScreenshot;

            public String getSpecialScreenshot() { return specialScreenshot; }
        }
    }
}
