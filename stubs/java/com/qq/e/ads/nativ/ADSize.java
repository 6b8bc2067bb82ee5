// Stand-in for the GDT (Tencent) ad SDK's ADSize: the wanted ad size in dp (FULL_WIDTH / AUTO_HEIGHT let the ad choose).
package com.qq.e.ads.nativ;

public class ADSize {
    public static final int FULL_WIDTH = -1;
    public static final int AUTO_HEIGHT = -2;

    /**
     * Both sizes are ignored in this stub, unlike the SDK's ADSize, which keeps them and returns
     * them from getters.
     */
    public ADSize(int width, int height) {
    }
}
