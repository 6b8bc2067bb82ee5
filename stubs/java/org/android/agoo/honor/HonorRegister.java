// Stand-in for the Umeng/agoo Honor push channel registrar: logs the call, as no vendor push service is reachable here.
package org.android.agoo.honor;

import android.content.Context;
import android.util.Log;

public class HonorRegister {
    public static void register(Context context) {
        Log.d("HonorRegister", "register: Honor push channel not available (stand-in)");
    }
}
