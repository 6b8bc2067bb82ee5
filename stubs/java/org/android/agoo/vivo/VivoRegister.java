// Stand-in for the Umeng/agoo vivo push channel registrar: logs the call, as no vendor push service is reachable here.
package org.android.agoo.vivo;

import android.content.Context;
import android.util.Log;

public class VivoRegister {
    public static void register(Context context) {
        Log.d("VivoRegister", "register: vivo push channel not available (stand-in)");
    }
}
