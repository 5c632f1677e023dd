/*
 * Read-only holder for one WeChat user profile, passed as an event.
 */
package com.welnonia.box.model;

import java.util.List;

/**
 * 微信用户信息（sns/userinfo），由 WXEntryActivity 发出
 */
public class WeiXinInfoEventBus {
    /**
     * unionid and openid are two separate identifiers, and the bean stores both without relating
     * them.
     */
    private String unionid;
    private String openid;
    private String nickname;
    private String headimgurl;
    private String province;
    private String city;
    private List<String> privilege;
    /**
     * sex is an int code whose values this class does not interpret; privilege may be null when
     * absent.
     */
    private int sex;

    public String getUnionid() { return unionid; }
    public String getOpenid() { return openid; }
    public String getNickname() { return nickname; }
    public String getHeadimgurl() { return headimgurl; }
    public String getProvince() { return province; }
    public String getCity() { return city; }
    public List<String> getPrivilege() { return privilege; }
    public int getSex() { return sex; }
}
