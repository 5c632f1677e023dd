// Stand-in for OkGo 3 (com.lzy.okgo.OkGo): the entry point for HTTP requests, handed on to OkHttp 3.
// Keeps the app context (used by OkServer's DownloadManager), the shared OkHttpClient, the calls
// still waiting for delivery (so cancelTag can drop them), and delivers results on the main thread.
package com.lzy.okgo;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class OkGo {
    private static final OkGo INSTANCE = new OkGo();

    private Context context;
    private OkHttpClient okHttpClient;
    /** Calls whose result has not been delivered yet. */
    private final List<Call> pending = new ArrayList<>();

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public OkGo init(Application app) {
        this.context = app;
        return this;
    }

    public Context getContext() {
        // Null before init in this stub, unlike OkGo, whose getContext throws when init was not
        // called.
        return context;
    }

    public synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .build();
        }
        return okHttpClient;
    }

    /** A handler on the main looper. */
    public Handler getDelivery() {
        return new Handler(Looper.getMainLooper());
    }

    /** Cancels every request tagged with {@code tag} whose result has not been delivered; their callbacks are not called. */
    public void cancelTag(Object tag) {
        if (tag == null) return;
        synchronized (pending) {
            for (Call call : pending) {
                if (tag.equals(call.request().tag())) call.cancel();
            }
        }
    }

    /** Runs {@code call} on OkHttp's threads and delivers the result to {@code callback} on the main thread. */
    public <T> void enqueue(final Call call, final Callback<T> callback) {
        synchronized (pending) {
            pending.add(call);
        }
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                deliver(call, callback, new Response<T>(null, -1, e));
            }

            @Override
            public void onResponse(Call c, okhttp3.Response raw) {
                int code = raw.code();
                Response<T> response;
                try {
                    T body = callback.convertResponse(raw);
                    response = new Response<>(body, code, raw.isSuccessful() ? null
                            : new IOException("HTTP " + code + " " + raw.message()));
                } catch (Throwable e) {
                    response = new Response<>(null, code, e);
                } finally {
                    raw.close();
                }
                deliver(call, callback, response);
            }
        });
    }

    private <T> void deliver(final Call call, final Callback<T> callback, final Response<T> response) {
        getDelivery().post(() -> {
            synchronized (pending) {
                pending.remove(call);
            }
            if (call.isCanceled()) return;
            if (response.isSuccessful()) {
                callback.onSuccess(response);
            } else {
                callback.onError(response);
            }
            callback.onFinish();
        });
    }
}
