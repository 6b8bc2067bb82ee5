// Stand-in for the Pangle (CSJ) SDK's AdSlot: the ad request parameters.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    private final String mCodeId;

    private AdSlot(String codeId) {
        mCodeId = codeId;
    }

    public static class Builder {
        private String mCodeId;

        public Builder setCodeId(String codeId) { mCodeId = codeId; return this; }
        /**
         * Ignored in this stub; the SDK's builder keeps these values in the slot.
         */
        public Builder setImageAcceptedSize(int width, int height) { return this; }
        public Builder setSupportDeepLink(boolean support) { return this; }
        public Builder setAdCount(int count) { return this; }
        public Builder setExpressViewAcceptedSize(float widthDp, float heightDp) { return this; }

        public AdSlot build() {
            return new AdSlot(mCodeId);
        }
    }
}
