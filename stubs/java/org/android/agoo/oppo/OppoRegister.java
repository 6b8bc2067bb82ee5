// Stand-in for the Umeng/agoo OPPO push channel registrar: logs the call, as no vendor push service is reachable here.
package org.android.agoo.oppo;

import android.content.Context;
import android.util.Log;

public class OppoRegister {
    public static void register(Context context, String appKey, String appSecret) {
        Log.d("OppoRegister", "register: OPPO push channel not available (stand-in)");
    }
}
