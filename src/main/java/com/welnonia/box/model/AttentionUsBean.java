/*
 * Read-only group entry with name, number and key, filled by Gson from the bundled JSON in
 * AttentionUsActivity.
 */
package com.welnonia.box.model;

/**
 * 关注我们：QQ 群
 */
public class AttentionUsBean {
    private String groupName;
    private String groupNum;
    private String groupKey;

    public String getGroupName() { return groupName; }
    public String getGroupNum() { return groupNum; }
    public String getGroupKey() { return groupKey; }
}
