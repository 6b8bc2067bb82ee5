// Stand-in for the Umeng/agoo Meizu push channel registrar: logs the call, as no vendor push service is reachable here.
package org.android.agoo.mezu;

import android.content.Context;
import android.util.Log;

public class MeizuRegister {
    public static void register(Context context, String appId, String appKey) {
        Log.d("MeizuRegister", "register: Meizu push channel not available (stand-in)");
    }
}
