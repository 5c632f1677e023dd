// Stand-in for OkGo 3 (com.lzy.okgo.callback.StringCallback): a Callback whose body is the response text.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

import okhttp3.ResponseBody;

public abstract class StringCallback implements Callback<String> {
    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        return body == null ? null : body.string();
    }

    @Override
    public abstract void onSuccess(Response<String> response);

    /**
     * Does nothing here, while OkGo's AbsCallback logs the response's exception.
     */
    @Override
    public void onError(Response<String> response) {
    }

    @Override
    public void onFinish() {
    }
}
