// Stand-in for the OkGo library's request base: only the members this app calls.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;

public abstract class Request<T, R extends Request<T, R>> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    protected final String url;
    protected final Map<String, String> params = new LinkedHashMap<>();
    protected Object tag;

    Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    abstract okhttp3.Request.Builder build();

    /** Enqueues the call; convertResponse runs off the main thread, onSuccess/onError on it. */
    public void execute(final AbsCallback<T> callback) {
        okhttp3.Request request;
        try {
            request = build().tag(tag).build();
        } catch (IllegalArgumentException e) {
            post(callback, null, e);
            return;
        }
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                post(callback, null, e);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try {
                    // Any status outside 200 to 299 becomes an error in this stub, unlike OkGo,
                    // which reports an error only for 404 and for 5xx and passes other codes to
                    // convertResponse.
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    post(callback, callback.convertResponse(response), null);
                } catch (Throwable e) {
                    post(callback, null, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void post(final AbsCallback<T> callback, T body, Throwable e) {
        final Response<T> result = new Response<>(body, e);
        MAIN.post(() -> {
            if (e == null) callback.onSuccess(result);
            else callback.onError(result);
        });
    }
}
