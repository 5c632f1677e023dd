/*
 * greenDAO entity for the locally saved user: account ids, display names, avatar and whether the
 * name was changed. Rows are built either through the full constructor, whose argument order
 * follows the columns, or through the empty one plus setters.
 */
package com.welnonia.box.model.dao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Unique;

/**
 * 本地登录用户（只用第一行）。userId 唯一，所以同一用户再次 insertOrReplace 时替换原来的行，不会多出一行。
 * 表结构见 greendao.UserDao（手写，按 greenDAO 生成代码的样式；这里的注解只作说明，不参与编译期生成）。
 */
@Entity
public class User {
    @Id
    private Long id;
    @Unique
    private String userId;
    private String mobile;
    private String nickName;
    //未改名之前显示的临时名字
    private String temporaryName;
    //是否已经改过名字
    private boolean isModifyName;
    //头像完整地址，""或"null"表示没有头像
    private String avatar;

    /**
     * Parameter order must match the DAO's column order. The five String parameters share a type,
     * so a swap still compiles but files data under the wrong column.
     */
    public User(Long id, String userId, String mobile, String nickName,
                String temporaryName, boolean isModifyName, String avatar) {
        this.id = id;
        this.userId = userId;
        this.mobile = mobile;
        this.nickName = nickName;
        this.temporaryName = temporaryName;
        this.isModifyName = isModifyName;
        this.avatar = avatar;
    }

    /**
     * Leaves isModifyName false and every object field null, including id.
     */
    public User() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMobile() {
        return this.mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickName() {
        return this.nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * temporaryName is kept separate from nickName, so which one to display depends on
     * getIsModifyName.
     */
    public String getTemporaryName() {
        return this.temporaryName;
    }

    public void setTemporaryName(String temporaryName) {
        this.temporaryName = temporaryName;
    }

    public boolean getIsModifyName() {
        return this.isModifyName;
    }

    public void setIsModifyName(boolean isModifyName) {
        this.isModifyName = isModifyName;
    }

    /**
     * Returns the raw stored string. A Java null is possible too, when the field was never set, in
     * addition to the two empty markers noted on the field.
     */
    public String getAvatar() {
        return this.avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
