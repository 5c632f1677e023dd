// Stand-in for OkGo 3 (com.lzy.okgo.model.Response): the result handed to a Callback.
package com.lzy.okgo.model;

public final class Response<T> {
    private final T body;
    private final int code;
    private final Throwable exception;

    /** {@code code} is -1 when no HTTP response arrived; {@code exception} is null on success. */
    public Response(T body, int code, Throwable exception) {
        this.body = body;
        this.code = code;
        this.exception = exception;
    }

    public T body() {
        return body;
    }

    public int code() {
        return code;
    }

    public boolean isSuccessful() {
        return exception == null && code >= 200 && code < 300;
    }
}
