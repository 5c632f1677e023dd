/*
 * Immutable event carrying the new avatar address, fixed at construction and read back through
 * getAvatarUrl.
 */
package com.welnonia.box.model.event;

/**
 * 头像已修改（完整图片地址）
 */
public class UpdateUserAvatarEvent {
    private String avatarUrl;

    public UpdateUserAvatarEvent(String avatarUrl) { this.avatarUrl = avatarUrl; }

    public String getAvatarUrl() { return avatarUrl; }
}
