/* Stand-in for OkGo (com.lzy.okgo): a POST of JSON, form fields, or multipart when files are added. */
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import org.json.JSONObject;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PostRequest<T> extends Request<T, PostRequest<T>> {
    private String json;

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest<T> upJson(JSONObject jsonObject) {
        json = jsonObject.toString();
        return this;
    }

    public PostRequest<T> addFileParams(String key, List<File> files) {
        params.fileParamsMap.put(key, new java.util.ArrayList<>(files));
        return this;
    }

    @Override
    protected okhttp3.Request.Builder build() {
        RequestBody body;
        if (json != null) {
            body = RequestBody.create(json, MediaType.get("application/json; charset=utf-8"));
        } else if (!params.fileParamsMap.isEmpty()) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, List<String>> p : params.urlParamsMap.entrySet()) multipart.addFormDataPart(p.getKey(), first(p.getValue()));
            for (Map.Entry<String, List<File>> p : params.fileParamsMap.entrySet()) {
                for (File f : p.getValue()) {
                    // Every file part is sent as application/octet-stream, while OkGo guesses each
                    // file's type from its name.
                    multipart.addFormDataPart(p.getKey(), f.getName(), RequestBody.create(f, MediaType.get("application/octet-stream")));
                }
            }
            body = multipart.build();
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, List<String>> p : params.urlParamsMap.entrySet()) form.add(p.getKey(), first(p.getValue()));
            body = form.build();
        }
        return new okhttp3.Request.Builder().url(url).post(body);
    }
}
