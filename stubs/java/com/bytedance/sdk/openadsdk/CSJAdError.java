// Stand-in for the Pangle (CSJ) SDK's CSJAdError: an error code and message.
package com.bytedance.sdk.openadsdk;

public class CSJAdError {
    private final int mCode;
    private final String mMsg;

    CSJAdError(int code, String msg) {
        mCode = code;
        mMsg = msg;
    }

    public int getCode() { return mCode; }
    public String getMsg() { return mMsg; }
}
