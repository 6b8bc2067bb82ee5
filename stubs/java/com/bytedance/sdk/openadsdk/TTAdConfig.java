// Stand-in for the Pangle (CSJ) SDK's TTAdConfig: keeps the app id it is built with.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    final String appId;

    private TTAdConfig(String appId) {
        this.appId = appId;
    }

    public static class Builder {
        private String mAppId;

        public Builder appId(String appId) { mAppId = appId; return this; }
        /**
         * Ignored in this stub; the SDK's builder keeps these settings.
         */
        public Builder appName(String appName) { return this; }
        public Builder debug(boolean debug) { return this; }
        public Builder useMediation(boolean useMediation) { return this; }
        public Builder supportMultiProcess(boolean support) { return this; }
        public Builder directDownloadNetworkType(int... types) { return this; }

        public TTAdConfig build() {
            return new TTAdConfig(mAppId);
        }
    }
}
