/* Stand-in for OkGo (com.lzy.okgo): a GET request, params in the query. */
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;

public class GetRequest<T> extends Request<T, GetRequest<T>> {
    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request.Builder build() {
        HttpUrl.Builder u = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, List<String>> p : params.urlParamsMap.entrySet()) u.addQueryParameter(p.getKey(), first(p.getValue()));
        return new okhttp3.Request.Builder().url(u.build()).get();
    }
}
