// Stand-in for the OkGo library's callback.AbsCallback: only the members this app calls.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public abstract class AbsCallback<T> {
    /** Runs on OkHttp's worker thread; turns the raw response into the model. */
    public abstract T convertResponse(okhttp3.Response response) throws Throwable;

    /** Main thread. */
    public abstract void onSuccess(Response<T> response);

    /** Main thread: network failure, cancel, HTTP error status or a throwing convertResponse. */
    public void onError(Response<T> response) {
        if (response.getException() != null) response.getException().printStackTrace();
    }
}
