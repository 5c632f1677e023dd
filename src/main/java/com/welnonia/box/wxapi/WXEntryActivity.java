/*
 * WeChat SDK callback screen. Each incoming intent goes to the app's IWXAPI. On a successful
 * SendAuth response, the screen trades the auth code for an access token, then uses that token and
 * the openid to fetch the user's profile, which it posts on the default EventBus as a
 * WeiXinInfoEventBus. Both HTTP steps share one MyCallBack and are told apart by the ACCESS_TOKEN
 * and USER_INFO request codes. Every failure path, and the end of the success path, finishes the
 * activity. Requests are tagged with the activity and cancelled in onDestroy.
 */
package com.welnonia.box.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.welnonia.box.App;
import com.welnonia.box.http.DreamApi;
import com.welnonia.box.http.MyCallBack;
import com.welnonia.box.model.WeiXinInfoEventBus;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信回调页：授权成功后用 code 换 access_token，再取用户信息，以 WeiXinInfoEventBus 发给登录页
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /** 微信开放平台 AppID（App 注册微信时也用它） */
    public static final String APP_ID = "wx0000000000000000";
    /** 微信开放平台 AppSecret（占位值） */
    public static final String APP_SECRET = "00000000000000000000000000000000";

    private static final int ACCESS_TOKEN = 1;
    private static final int USER_INFO = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the SDK cannot handle the intent, no callback will follow, so the screen closes at
        // once.
        if (!App.getWxApi().handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent() pointing at the latest delivery when the existing activity is reused.
        setIntent(intent);
        if (!App.getWxApi().handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only a successful auth response starts the token exchange; any other response type or
        // error code just closes the screen.
        if (baseResp instanceof SendAuth.Resp && baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            DreamApi.wxAccessToken(APP_ID, APP_SECRET, ((SendAuth.Resp) baseResp).code, this, ACCESS_TOKEN, callBack);
        } else {
            finish();
        }
    }

    private final MyCallBack callBack = new MyCallBack() {
        @Override
        public void onSuccess(int requestCode, Response<String> response) {
            if (requestCode == ACCESS_TOKEN) {
                try {
                    JSONObject json = new JSONObject(response.body());
                    String accessToken = json.optString("access_token");
                    // An empty access_token, such as in an error body, falls through to finish. On
                    // success the return skips that finish, so the screen stays open until the
                    // profile reply arrives.
                    if (!accessToken.isEmpty()) {
                        DreamApi.wxUserInfo(accessToken, json.optString("openid"), WXEntryActivity.this, USER_INFO, callBack);
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                finish();
            } else {
                // Gson parse failures are caught as RuntimeException and leave info null.
                WeiXinInfoEventBus info = null;
                try {
                    info = new Gson().fromJson(response.body(), WeiXinInfoEventBus.class);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                // The profile is posted only when unionid is present, so an error or incomplete
                // body never reaches the subscribers.
                if (info != null && info.getUnionid() != null) {
                    EventBus.getDefault().post(info);
                }
                finish();
            }
        }

        @Override
        public void onFail(int requestCode, Response<String> response) {
            finish();
        }

        @Override
        public void onFinish(int requestCode) {
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any token or profile request still running under this activity's tag, so its
        // callback does not run after the screen is gone.
        OkGo.getInstance().cancelTag(this);
    }
}
