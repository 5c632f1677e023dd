/*
 * Read-only notification with icon, title, description and time.
 */
package com.welnonia.box.model;

/**
 * 消息通知
 */
public class MessageBean {
    private String messageIcon;
    private String messageTitle;
    private String messageDes;
    /**
     * messageTime is numeric, a long, rather than a formatted string.
     */
    private long messageTime;

    public String getMessageIcon() { return messageIcon; }
    public String getMessageTitle() { return messageTitle; }
    public String getMessageDes() { return messageDes; }
    public long getMessageTime() { return messageTime; }
}
