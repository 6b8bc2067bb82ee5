// Stand-in for the Umeng/agoo Xiaomi push channel registrar: logs the call, as no vendor push service is reachable here.
package org.android.agoo.xiaomi;

import android.content.Context;
import android.util.Log;

public class MiPushRegistar {
    public static void register(Context context, String appId, String appKey) {
        Log.d("MiPushRegistar", "register: Xiaomi push channel not available (stand-in)");
    }
}
