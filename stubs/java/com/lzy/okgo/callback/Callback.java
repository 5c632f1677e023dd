// Stand-in for OkGo 3 (com.lzy.okgo.callback.Callback): turns the raw OkHttp response into T (on
// OkHttp's thread), then receives the result on the main thread: onSuccess for HTTP 2xx, onError
// for anything else or an IO failure, and onFinish after either.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

/**
 * This stub has fewer hooks than OkGo's Callback, which also has onStart, onCacheSuccess and
 * progress callbacks.
 */
public interface Callback<T> {
    T convertResponse(okhttp3.Response response) throws Throwable;

    void onSuccess(Response<T> response);

    void onError(Response<T> response);

    void onFinish();
}
