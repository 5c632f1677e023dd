/*
 * Maps the reply-list response into a status code and a flat list of replies, each holding a
 * nickname, text and parentId.
 */
package com.welnonia.box.model;

import java.util.List;

/**
 * 评论的回复列表（mobile/moment/reply-info）
 */
public class CommentInfoBean {
    private int code;
    /**
     * data is a List directly, unlike the responses that wrap a DataBean object.
     */
    private List<DataBean> data;

    public int getCode() { return code; }
    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private int parentId;
        private String nickname;
        private String content;

        public int getParentId() { return parentId; }
        public String getNickname() { return nickname; }
        public String getContent() { return content; }
    }
}
