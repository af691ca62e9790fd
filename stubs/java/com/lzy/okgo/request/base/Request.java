/*
 * Stand-in for OkGo (com.lzy.okgo): a request built fluently and run on OkHttp's dispatcher,
 * with the callback's steps posted to the main thread; a cancelled call reaches no callback.
 */
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {
    protected final String url;
    protected final HttpParams params = new HttpParams();
    protected final HttpHeaders headers = new HttpHeaders();
    protected Object tag;

    protected Request(String url) {
        this.url = url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R headers(HttpHeaders headers) {
        this.headers.headersMap.putAll(headers.headersMap);
        return (R) this;
    }

    public R params(HttpParams params) {
        if (params != null) {
            this.params.urlParamsMap.putAll(params.urlParamsMap);
            this.params.fileParamsMap.putAll(params.fileParamsMap);
        }
        return (R) this;
    }

    protected abstract okhttp3.Request.Builder build();

    public void execute(final Callback<T> callback) {
        okhttp3.Request.Builder builder = build();
        for (Map.Entry<String, String> h : headers.headersMap.entrySet()) builder.header(h.getKey(), h.getValue());
        if (tag != null) builder.tag(Object.class, tag);
        final OkGo okGo = OkGo.getInstance();
        okGo.getDelivery().post(() -> callback.onStart(this));
        okGo.getOkHttpClient().newCall(builder.build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (call.isCanceled()) return;
                deliver(call, callback, new Response<>(null, e, 0));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try {
                    // Every status outside 200–299 is an error here, whereas OkGo's network policy
                    // fails only 404 and 5xx and passes other responses to convertResponse.
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    deliver(call, callback, new Response<>(callback.convertResponse(response), null, response.code()));
                } catch (Throwable e) {
                    deliver(call, callback, new Response<>(null, e, response.code()));
                } finally {
                    response.close();
                }
            }
        });
    }

    private void deliver(final Call call, final Callback<T> callback, final Response<T> response) {
        OkGo.getInstance().getDelivery().post(() -> {
            if (call.isCanceled()) return;
            if (response.isSuccessful()) callback.onSuccess(response); else callback.onError(response);
            callback.onFinish();
        });
    }

    protected static String first(List<String> values) {
        return values.isEmpty() ? "" : values.get(0);
    }
}
