/*
 * Builds each report from SourceViewModel.buildParams, serializes the map to JSON, passes it
 * through AesEncryptUtils.encrypt and posts it as the single form field "data" to a path under the
 * API base URL. The reply is read and then dropped, and nothing is returned to the caller, so
 * callers never learn the outcome.
 */
package com.lorvivo.tv.viewmodel;

import com.google.gson.Gson;
import com.lorvivo.tv.api.ApiHelper;
import com.lorvivo.tv.api.GlobalConstants;
import com.lorvivo.tv.util.AesEncryptUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;

import java.util.Map;

/**
 * Reports to the server, fire and forget: app check-in and check-out, and ad shows and clicks.
 * Each is an encrypted POST with the identity fields of SourceViewModel's requests.
 */
public class ReportEventUtils {

    public static void reportAppCheckIn() {
        post(GlobalConstants.API_APP_CHECK_IN, SourceViewModel.buildParams());
    }

    public static void reportAppCheckOut() {
        post(GlobalConstants.API_APP_CHECK_OUT, SourceViewModel.buildParams());
    }

    /**
     * action "1" = shown, "2" = clicked.
     */
    public static void reportAdvLog(String advId, String picId, String action) {
        // The three ad fields are added to the map that buildParams returns, next to the fields it
        // already holds.
        Map<String, String> map = SourceViewModel.buildParams();
        map.put("adv_id", advId);
        map.put("pic_id", picId);
        map.put("action", action);
        post(GlobalConstants.API_APP_ADV_LOG, map);
    }

    private static void post(String path, Map<String, String> map) {
        try {
            // Encryption happens before the request, so a failure here skips the post entirely and
            // lands in the catch below.
            String data = AesEncryptUtils.encrypt(new Gson().toJson(map));
            // execute is asynchronous and the method returns at once; the callback is the only
            // place the reply arrives.
            OkGo.<String>post(ApiHelper.getBaseUrl() + path).params("data", data).execute(new AbsCallback<String>() {
                @Override
                public String convertResponse(okhttp3.Response response) throws Throwable {
                    // The body is read fully as text, but its content is not used.
                    return response.body().string();
                }

                // Left empty: the reply is ignored, and nothing is retried.
                @Override
                public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
