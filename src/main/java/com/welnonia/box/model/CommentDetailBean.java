/*
 * Maps the moment-detail response into nested read-only beans. The top level carries a status code
 * and a DataBean, which splits into the moment body, the game it links to and its comment list.
 * Fields are private with getters only, so values come from reflective parsing of the response.
 * Any part missing from the JSON stays null, or 0 for numeric fields.
 */
package com.welnonia.box.model;

import java.io.Serializable;
import java.util.List;

/**
 * 游戏圈动态详情（mobile/moment/info）：正文、关联游戏与评论
 */
public class CommentDetailBean {
    /**
     * Response status code; it stays 0 when never set, because an int field defaults to 0.
     */
    private int code;
    private DataBean data;

    public int getCode() { return code; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private MomentBean moment;
        private GameBean game;
        /**
         * This can be null rather than empty when the payload has no comments key, so check it
         * before iterating.
         */
        private List<CommentsBean> comments;

        public MomentBean getMoment() { return moment; }
        public GameBean getGame() { return game; }
        public List<CommentsBean> getComments() { return comments; }

        public static class MomentBean {
            private String content;
            private String url;
            private int viewCount;

            public String getContent() { return content; }
            public String getUrl() { return url; }
            public int getViewCount() { return viewCount; }
        }

        /**
         * Game linked from the moment, with the same fields as GameInfoDetailBean.DataBean minus
         * the long detail text.
         */
        public static class GameBean {
            private int id;
            private String icon;
            private String name;
            private String label;
            private String androidUrl;
            private String packageName;
            private String type;
            private int status;
            private int downloadNum;

            public int getId() { return id; }
            public String getIcon() { return icon; }
            public String getName() { return name; }
            public String getLabel() { return label; }
            public String getAndroidUrl() { return androidUrl; }
            public String getPackageName() { return packageName; }
            public String getType() { return type; }
            public int getStatus() { return status; }
            public int getDownloadNum() { return downloadNum; }
        }

        /**
         * Only this nested type is Serializable, so one comment can be written by Java
         * serialization on its own; the enclosing beans cannot.
         */
        public static class CommentsBean implements Serializable {
            private int id;
            private String avatar;
            private String nickname;
            private String content;
            /**
             * createTime stays as the server's string and is never parsed into a date.
             */
            private String createTime;

            public int getId() { return id; }
            public String getAvatar() { return avatar; }
            public String getNickname() { return nickname; }
            public String getContent() { return content; }
            public String getCreateTime() { return createTime; }
        }
    }
}
