/*
 * Builds one GET request per instance and sends it through a shared client. builder returns a
 * fresh instance whose url, addHeader and get calls fill the same Request.Builder and return this
 * for chaining. A URL must be set before sending: without one, isUrlAvailable returns false and
 * async throws from request.build().
 */
package okhttp3.dnsoverhttps;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Small GET helper used by the line check: a reachability probe (isUrlAvailable) and an
 * asynchronous GET whose text body goes to an ICallBack (on an OkHttp thread).
 */
public class OkHttpUtils {

    /**
     * One client serves every instance; each call waits at most 5 seconds to connect and 5 seconds
     * per read.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(5, TimeUnit.SECONDS)
            .readTimeout(5, TimeUnit.SECONDS)
            .build();

    public interface ICallBack {
        void onSuccessful(Call call, String data);

        void onFailure(Call call, String errorMsg);
    }

    public static OkHttpUtils builder() {
        return new OkHttpUtils();
    }

    /**
     * Held per instance, so headers added here never reach another request.
     */
    private final Request.Builder request = new Request.Builder();

    public OkHttpUtils url(String url) {
        request.url(url);
        return this;
    }

    public OkHttpUtils addHeader(String name, String value) {
        request.addHeader(name, value);
        return this;
    }

    public OkHttpUtils get() {
        request.get();
        return this;
    }

    /**
     * Sends the request now (on the calling thread); true when the answer is 2xx.
     */
    public boolean isUrlAvailable() {
        // Building the request sits inside the try, so a missing URL also yields false; the
        // response is closed on every path.
        try (Response response = CLIENT.newCall(request.build()).execute()) {
            return response.isSuccessful();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Sends the request in the background; a 2xx answer's body goes to onSuccessful, anything
     * else to onFailure.
     */
    public void async(final ICallBack callBack) {
        CLIENT.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Only the exception's message is passed on, and that message may be null.
                callBack.onFailure(call, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Closing the body here releases it even when the status is not 2xx.
                try (ResponseBody body = response.body()) {
                    if (response.isSuccessful()) {
                        // A 2xx reply with no body gives an empty string.
                        callBack.onSuccessful(call, body == null ? "" : body.string());
                    } else {
                        // A non-2xx status reaches onFailure as text such as "HTTP 404", and the
                        // body is discarded.
                        callBack.onFailure(call, "HTTP " + response.code());
                    }
                }
            }
        });
    }
}
