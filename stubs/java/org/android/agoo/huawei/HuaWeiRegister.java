// Stand-in for the Umeng/agoo Huawei push channel registrar: logs the call, as no vendor push service is reachable here.
package org.android.agoo.huawei;

import android.app.Application;
import android.util.Log;

public class HuaWeiRegister {
    public static void register(Application application) {
        Log.d("HuaWeiRegister", "register: Huawei push channel not available (stand-in)");
    }
}
