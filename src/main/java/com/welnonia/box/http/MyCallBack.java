/*
 * Callback for network results with separate success, failure and finish hooks, each receiving the
 * caller's request code unchanged.
 */
package com.welnonia.box.http;

import com.lzy.okgo.model.Response;

/**
 * 网络请求回调，requestCode 原样带回调用方给的请求码
 */
public interface MyCallBack {

    void onSuccess(int requestCode, Response<String> response);

    void onFail(int requestCode, Response<String> response);

    void onFinish(int requestCode);
}
