// Stand-in for OkGo 3 (com.lzy.okgo.request.base.Request): a request under construction (url,
// tag, parameters) that becomes an OkHttp request; subclasses choose the method and where the
// parameters go.
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.util.LinkedHashMap;
import java.util.Map;

@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class Request<T, R extends Request> {
    protected final String url;
    protected Object tag;
    /** Parameters in the order they were added; a repeated key replaces the earlier value. */
    protected final Map<String, String> params = new LinkedHashMap<>();

    public Request(String url) {
        this.url = url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    public R params(String key, int value) {
        return params(key, String.valueOf(value));
    }

    public R params(String key, long value) {
        return params(key, String.valueOf(value));
    }

    public R params(String key, boolean value) {
        return params(key, String.valueOf(value));
    }

    public String getUrl() {
        return url;
    }

    /** The OkHttp request this stands for (also used by OkServer's downloads). */
    public abstract okhttp3.Request.Builder generateRequest();

    /** Sends the request; the callback runs on the main thread. */
    public void execute(final Callback<T> callback) {
        okhttp3.Request request;
        try {
            request = generateRequest().build();
        } catch (RuntimeException e) { // a malformed url
            OkGo.getInstance().getDelivery().post(() -> {
                callback.onError(new Response<T>(null, -1, e));
                callback.onFinish();
            });
            return;
        }
        OkGo.getInstance().enqueue(OkGo.getInstance().getOkHttpClient().newCall(request), callback);
    }
}
