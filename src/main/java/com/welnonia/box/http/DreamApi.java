/*
 * Sends the app's HTTP requests through OkGo. Each public method picks an endpoint from
 * RequestUrl, uses GET for reads or POST for submissions, and lists its parameters as alternating
 * names and values. send turns those into string parameters, tags the request and runs it
 * asynchronously. The result reaches the caller's MyCallBack together with the given requestCode,
 * so one callback object can tell several requests apart, and onFinish follows either outcome. The
 * tag is the Context for the login, registration, password, search and nickname calls; it is the
 * caller's own object for the version check and the two wx calls, and the callback otherwise.
 */
package com.welnonia.box.http;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.welnonia.box.RequestUrl;

/**
 * 接口请求：读取用 GET，提交用 POST。请求以 Context（有则用）或回调对象为 tag，
 * 页面可用 OkGo.getInstance().cancelTag(tag) 取消。
 */
public class DreamApi {

    /** 首页 */
    public static void index(int requestCode, MyCallBack cb) {
        get(RequestUrl.INDEX, cb, requestCode, cb);
    }

    /** 游戏详情，userId 为空表示未登录 */
    public static void gameInfo(int gameId, String userId, int requestCode, MyCallBack cb) {
        get(RequestUrl.GAME_INFO, cb, requestCode, cb, "id", gameId, "userId", userId);
    }

    /** 分类下的游戏列表 */
    public static void gameList(String type, String pageNum, String pageSize, int requestCode, MyCallBack cb) {
        get(RequestUrl.GAME_LIST, cb, requestCode, cb, "type", type, "pageNum", pageNum, "pageSize", pageSize);
    }

    /** 排行：new-game、download、best-seller、popular */
    public static void gameRank(String type, String pageNum, String pageSize, int requestCode, MyCallBack cb) {
        get(RequestUrl.GAME_RANK, cb, requestCode, cb, "type", type, "pageNum", pageNum, "pageSize", pageSize);
    }

    /** 动态参数（游戏分类） */
    public static void getParams(int requestCode, MyCallBack cb) {
        get(RequestUrl.PARAMS, cb, requestCode, cb);
    }

    /** 获取短信验证码 */
    public static void getVertifyCode(String mobile, int requestCode, MyCallBack cb) {
        // Posts the number as the mobile form field; a null mobile is sent as an empty string.
        post(RequestUrl.GET_VERTIFY, cb, requestCode, cb, "mobile", mobile);
    }

    /** 登录：type 0 验证码登录，1 密码登录 */
    public static void login(Context context, int type, String mobile, String captcha, String password,
                             String appVersion, int requestCode, MyCallBack cb) {
        // Tagged with the Context, so cancelTag on the page stops it; type goes out as text, so 1
        // becomes "1", and a null captcha or password is sent as an empty field.
        post(RequestUrl.LOGIN, context, requestCode, cb, "type", type, "mobile", mobile, "captcha", captcha,
                "password", password, "appVersion", appVersion);
    }

    /** 微信登录 */
    public static void loginWechat(Context context, String unionid, String openid, String nickname, String avatar,
                                   String address, String gender, String appVersion, int requestCode, MyCallBack cb) {
        post(RequestUrl.LOGIN_WECHAT, context, requestCode, cb, "unionid", unionid, "openid", openid,
                "nickname", nickname, "avatar", avatar, "address", address, "gender", gender, "appVersion", appVersion);
    }

    /** 注册 */
    public static void register(Context context, String mobile, String captcha, String password, int requestCode, MyCallBack cb) {
        post(RequestUrl.REGISTER, context, requestCode, cb, "mobile", mobile, "captcha", captcha, "password", password);
    }

    /** 找回密码 */
    public static void resetPassword(Context context, String mobile, String captcha, String password, int requestCode, MyCallBack cb) {
        post(RequestUrl.RESET_PASSWORD, context, requestCode, cb, "mobile", mobile, "captcha", captcha, "password", password);
    }

    /** 搜索，pageNum 为 0 时返回全部结果 */
    public static void search(Context context, int pageNum, String keyword, int requestCode, MyCallBack cb) {
        get(RequestUrl.SEARCH, context, requestCode, cb, "pageNum", pageNum, "keyword", keyword);
    }

    /** 收藏 */
    public static void collect(int gameId, String userId, int requestCode, MyCallBack cb) {
        // Tagged with the callback, so cancelling needs that callback object rather than the page
        // Context.
        post(RequestUrl.COLLECT, cb, requestCode, cb, "gameId", gameId, "userId", userId);
    }

    /** 取消收藏 */
    public static void collectCancel(int gameId, String userId, int requestCode, MyCallBack cb) {
        // Same parameters as collect; only the endpoint differs.
        post(RequestUrl.COLLECT_CANCEL, cb, requestCode, cb, "gameId", gameId, "userId", userId);
    }

    /** 我的收藏 */
    public static void myCollection(String userId, String pageNum, String pageSize, int requestCode, MyCallBack cb) {
        get(RequestUrl.MY_COLLECTION, cb, requestCode, cb, "userId", userId, "pageNum", pageNum, "pageSize", pageSize);
    }

    /** 游戏圈动态列表 */
    public static void momentList(String pageNum, String pageSize, int requestCode, MyCallBack cb) {
        get(RequestUrl.MOMENT_LIST, cb, requestCode, cb, "pageNum", pageNum, "pageSize", pageSize);
    }

    /** 动态详情（含评论） */
    public static void momentDetail(int id, int requestCode, MyCallBack cb) {
        get(RequestUrl.MOMENT_DETAIL, cb, requestCode, cb, "id", id);
    }

    /** 评论动态 */
    public static void momentComment(int momentId, String userId, String content, String avatar, String nickname,
                                     int requestCode, MyCallBack cb) {
        post(RequestUrl.MOMENT_COMMENT, cb, requestCode, cb, "momentId", momentId, "userId", userId,
                "content", content, "avatar", avatar, "nickname", nickname);
    }

    /** 回复评论 */
    public static void replyMoment(int commentId, String userId, String content, String avatar, String nickname,
                                   int requestCode, MyCallBack cb) {
        post(RequestUrl.REPLY_MOMENT, cb, requestCode, cb, "commentId", commentId, "userId", userId,
                "content", content, "avatar", avatar, "nickname", nickname);
    }

    /** 回复评论下的回复，parentId 为被回复的那条 */
    public static void replyMomentDetail(int commentId, int parentId, String userId, String content, String avatar,
                                         String nickname, int requestCode, MyCallBack cb) {
        // Posts to the same endpoint as replyMoment, adding parentId to name the reply being
        // answered.
        post(RequestUrl.REPLY_MOMENT, cb, requestCode, cb, "commentId", commentId, "parentId", parentId,
                "userId", userId, "content", content, "avatar", avatar, "nickname", nickname);
    }

    /** 评论的回复列表 */
    public static void replyInfo(int commentId, int requestCode, MyCallBack cb) {
        get(RequestUrl.REPLY_INFO, cb, requestCode, cb, "commentId", commentId);
    }

    /** 统计：type 为 game 或 banner，action 为 pv */
    public static void statistic(String targetId, String deviceId, String type, String action, int requestCode, MyCallBack cb) {
        post(RequestUrl.STATISTIC, cb, requestCode, cb, "targetId", targetId, "deviceId", deviceId,
                "type", type, "action", action);
    }

    /** 修改昵称 */
    public static void updateNickName(Context context, String userId, String nickname, int requestCode, MyCallBack cb) {
        // Tagged with the Context, like login; a null nickname posts an empty nickname field.
        post(RequestUrl.UPDATE_NICK_NAME, context, requestCode, cb, "userId", userId, "nickname", nickname);
    }

    /** 头像列表（文件名） */
    public static void avatarList(int requestCode, MyCallBack cb) {
        get(RequestUrl.AVATAR_LIST, cb, requestCode, cb);
    }

    /** 修改头像，avatar 为头像文件名 */
    public static void updateAvatar(String userId, String avatar, int requestCode, MyCallBack cb) {
        // Tagged with the callback; avatar is posted as given.
        post(RequestUrl.UPDATE_AVATAR, cb, requestCode, cb, "userId", userId, "avatar", avatar);
    }

    /** 版本检查 */
    public static void appVersion(String versionName, int versionCode, Object tag, int requestCode, MyCallBack cb) {
        get(RequestUrl.APP_UPDATE, tag, requestCode, cb, "versionName", versionName, "versionCode", versionCode);
    }

    /** 下载完成统计（渠道） */
    public static void downloadStatistic(int gameId, String channel, int requestCode, MyCallBack cb) {
        post(RequestUrl.XIANDAO_CHANNEL, cb, requestCode, cb, "gameId", gameId, "channel", channel);
    }

    /** 微信：用授权 code 换 access_token */
    public static void wxAccessToken(String appId, String secret, String code, Object tag, int requestCode, MyCallBack cb) {
        get(RequestUrl.GET_ACCESS_TOKEN, tag, requestCode, cb, "appid", appId, "secret", secret, "code", code,
                "grant_type", "authorization_code");
    }

    /** 微信：取用户信息 */
    public static void wxUserInfo(String accessToken, String openid, Object tag, int requestCode, MyCallBack cb) {
        get(RequestUrl.GET_WX_USER_INFO, tag, requestCode, cb, "access_token", accessToken, "openid", openid);
    }

    private static void get(String url, Object tag, int requestCode, MyCallBack cb, Object... params) {
        // Builds an OkGo GET request typed for a String body; OkGo puts its parameters into the
        // query string.
        send(OkGo.<String>get(url), tag, requestCode, cb, params);
    }

    private static void post(String url, Object tag, int requestCode, MyCallBack cb, Object... params) {
        // The POST variant; OkGo sends its parameters as a form body.
        send(OkGo.<String>post(url), tag, requestCode, cb, params);
    }

    /** params 为 键、值 交替；值为 null 时发空串 */
    private static void send(Request<String, ?> request, Object tag, int requestCode, MyCallBack cb, Object... params) {
        // Any object can serve as the tag, but cancelling only reaches this request through that
        // same object.
        request.tag(tag);
        // params must hold an even count of names and values; an odd count throws
        // ArrayIndexOutOfBoundsException when the last name has no value, and a name that is not a
        // String throws ClassCastException at the cast.
        for (int i = 0; i < params.length; i += 2) {
            Object value = params[i + 1];
            // Numbers and other objects go through String.valueOf, so gameId 12 is sent as "12".
            request.params((String) params[i], value == null ? "" : String.valueOf(value));
        }
        // execute returns at once and the request runs in the background; this anonymous
        // StringCallback reads the body as a String and forwards each stage with the requestCode
        // captured here.
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Passes the whole OkGo Response, so the caller reads body() and parses it itself.
                cb.onSuccess(requestCode, response);
            }

            @Override
            public void onError(Response<String> response) {
                // Failures reported by OkGo are passed on as onFail with the same requestCode.
                cb.onFail(requestCode, response);
            }

            @Override
            public void onFinish() {
                // Called after success or failure, so cleanup that must run either way belongs in
                // the callback's onFinish.
                cb.onFinish(requestCode);
            }
        });
    }
}
