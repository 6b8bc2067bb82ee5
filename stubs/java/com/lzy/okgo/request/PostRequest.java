// Stand-in for the OkGo library's request.PostRequest: only the members this app calls.
package com.lzy.okgo.request;

import java.util.Map;

import okhttp3.FormBody;

public class PostRequest<T> extends Request<T, PostRequest<T>> {
    public PostRequest(String url) {
        super(url);
    }

    @Override
    okhttp3.Request.Builder build() {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> p : params.entrySet()) form.add(p.getKey(), p.getValue() == null ? "" : p.getValue());
        return new okhttp3.Request.Builder().url(url).post(form.build());
    }
}
