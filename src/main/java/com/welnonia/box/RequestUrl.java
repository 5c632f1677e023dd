/*
 * Holds the server endpoint addresses as static strings. Each one is a base host followed by a
 * relative path. The base hosts come from system properties and fall back to built-in defaults.
 */
package com.welnonia.box;

public class RequestUrl {
    //服务器地址
    private final static String BaseUrl = System.getProperty("box.baseUrl", "https://play.app.example/");
    //主首页接口地址
    public static final String INDEX = BaseUrl + "mobile/index";
    //获取游戏详情地址
    public static final String GAME_INFO = BaseUrl + "mobile/game/info";
    //用户注册地址
    public static final String REGISTER = BaseUrl + "register";
    //登陆地址
    public static final String LOGIN = BaseUrl + "login";
    //微信登陆
    public static final String LOGIN_WECHAT = BaseUrl + "login-wechat";
    //获取头像列表
    public static final String AVATAR_LIST = BaseUrl + "mobile/user/avatars";
    //游戏列表接口
    public static final String GAME_LIST = BaseUrl + "mobile/game/list";
    //收藏游戏接口
    public static final String COLLECT = BaseUrl + "mobile/game/collect";
    //取消收藏接口
    public static final String COLLECT_CANCEL = BaseUrl + "mobile/game/collect-cancel";
    //获取我的收藏
    public static final String MY_COLLECTION = BaseUrl + "mobile/game/my-collect";
    //找回密码
    public static final String RESET_PASSWORD = BaseUrl + "password-reset";
    //游戏排行
    public static final String GAME_RANK = BaseUrl + "mobile/game/rank";
    //游戏搜索
    public static final String SEARCH = BaseUrl + "mobile/game/search";
    //下载渠道统计
    public static final String XIANDAO_CHANNEL = BaseUrl + "mobile/statistic/download";
    //动态参数
    public static final String PARAMS = BaseUrl + "mobile/params";
    //游戏圈动态列表
    public static final String MOMENT_LIST = BaseUrl + "mobile/moment/list";
    //游戏圈动态详情
    public static final String MOMENT_DETAIL = BaseUrl + "mobile/moment/info";
    //获取评论列表
    public static final String MOMENT_COMMENT = BaseUrl + "mobile/moment/comment";
    //评论动态
    public static final String REPLY_MOMENT = BaseUrl + "mobile/moment/reply";
    //获取动态评论详情
    public static final String REPLY_INFO = BaseUrl + "mobile/moment/reply-info";
    //修改用户昵称
    public static final String UPDATE_NICK_NAME = BaseUrl + "mobile/user/update-nickname";
    //上传用户头像
    public static final String UPDATE_AVATAR = BaseUrl + "mobile/user/update-avatar";
    //微信 getUserInfo
    public static final String GET_WX_USER_INFO = System.getProperty("box.wechatUrl", "https://api.weixin.qq.com/") + "sns/userinfo";
    //微信 getAccessToken
    public static final String GET_ACCESS_TOKEN = System.getProperty("box.wechatUrl", "https://api.weixin.qq.com/") + "sns/oauth2/access_token";
    //验证码
    public static final String GET_VERTIFY = BaseUrl + "captcha";
    //更新接口
    public static final String APP_UPDATE = BaseUrl + "mobile/app-version";
    //用户协议
    public static final String USER_AGREEMENT = BaseUrl + "RegistrationAgreement";
    //隐私政策
    public static final String PRIVACY = BaseUrl + "privacy";
    //统计接口
    public static final String STATISTIC = BaseUrl + "mobile/statistic";

}
