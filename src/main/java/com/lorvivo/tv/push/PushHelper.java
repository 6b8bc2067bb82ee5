/*
 * Sets up Umeng push in two stages. preInit configures the ACCS client and runs Umeng
 * pre-initialization. It then calls init itself only outside the main process; in the main
 * process, calling init is left to the caller. init fully initializes Umeng and registers the
 * device, storing the returned token in GlobalVariable.umDeviceToken. It then installs the shared
 * click handler and a message handler, and finally registers the vendor push channels.
 * Custom-action clicks and URL clicks both send the user to the home screen.
 */
package com.lorvivo.tv.push;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.util.Log;

import com.lorvivo.tv.api.GlobalVariable;
import com.lorvivo.tv.jump.FuncRouterUtils;
import com.lorvivo.tv.util.ChannelUtils;
import com.sylezo.ad.utils.LogUtils;
import com.taobao.accs.ACCSClient;
import com.taobao.accs.AccsClientConfig;
import com.taobao.agoo.TaobaoRegister;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.utils.UMUtils;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import org.android.agoo.honor.HonorRegister;
import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.mezu.MeizuRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.vivo.VivoRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

public class PushHelper {
    private static final String TAG = PushHelper.class.getSimpleName();

    public static void preInit(Context context, String appKey, String messageSecret) {

        // Any exception from ACCS setup is printed and swallowed, so UMConfigure.preInit and the
        // process check still run.
        try {
            AccsClientConfig.Builder builder = new AccsClientConfig.Builder();
            // The ACCS key is the Umeng app key with an "umeng:" prefix. The "default" tag set
            // here must match the tag passed to TaobaoRegister below.
            builder.setAppKey("umeng:" + appKey);
            builder.setAppSecret(messageSecret);
            builder.setTag("default");
            ACCSClient.init(context, builder.build());
            TaobaoRegister.setAccsConfigTag(context, "default");
        } catch (Exception e) {
            e.printStackTrace();
        }
        UMConfigure.preInit(context, appKey, ChannelUtils.getChannelId(context));
        // Non-main processes are fully initialized at once. The main process gets only the
        // pre-initialization above.
        if (!isMainProcess(context)) {
            init(context, appKey, messageSecret);
        }

    }

    public static void init(Context context, String appKey, String messageSecret) {

        // Uses the same channel id source as preInit, so both stages report the same channel.
        com.umeng.commonsdk.UMConfigure.init(context, appKey, ChannelUtils.getChannelId(context), com.umeng.commonsdk.UMConfigure.DEVICE_TYPE_PHONE, messageSecret);

        PushAgent mPushAgent = PushAgent.getInstance(context);

        mPushAgent.setResourcePackageName("com.lorvivo.tv");

        // 注册推送服务 每次调用register方法都会回调该接口
        mPushAgent.register(new IUmengRegisterCallback() {

            @Override
            public void onSuccess(String deviceToken) {
                Log.i(TAG, "deviceToken --> " + deviceToken);
                // Each successful registration callback overwrites this static token. Readers see
                // whatever value arrived last.
                GlobalVariable.umDeviceToken = deviceToken;
            }

            @Override
            public void onFailure(String code, String desc) {
                // A failure is only logged, and umDeviceToken keeps its previous value, which may
                // still be unset.
                Log.e(TAG, "register failure：--> " + "code:" + code + ",desc:" + desc);
            }
        });

        mPushAgent.setNotificationClickHandler(notificationClickHandler);

        mPushAgent.setMessageHandler(new UmengMessageHandler() {

            @Override
            public void handleMessage(Context context, UMessage msg) {
                super.handleMessage(context, msg);
                LogUtils.d(TAG, msg.custom + msg.msg_id + msg.title + msg.text);
            }

            // 处理通知消息
            @Override
            public Notification getNotification(Context context, UMessage msg) {
                LogUtils.d(TAG, msg.custom + msg.msg_id + msg.title + msg.text);
                return super.getNotification(context, msg);
            }
        });

        // 替换上面设置的消息处理器
        mPushAgent.setMessageHandler(new UmengMessageHandler() {
            @Override
            public void dealWithNotificationMessage(Context context, UMessage msg) {
                super.dealWithNotificationMessage(context, msg);
            }

            @Override
            public void dealWithCustomMessage(final Context context, final UMessage msg) {
                super.dealWithCustomMessage(context, msg);

            }

            @Override
            public Notification getNotification(Context context, UMessage msg) {

                // Logs the builder id and then returns the default notification unchanged.
                Log.d(TAG, "getNotification: builder_id:  " + msg.builder_id);
                return super.getNotification(context, msg);
            }
        });
        // Vendor channels are registered only after the agent is configured, because init is the
        // only caller.
        registerDeviceChannel(context);
    }

    // 第三方推送需要添加平台 并注册
    private static void registerDeviceChannel(Context context) {
        // 小米通道
        MiPushRegistar.register(context, "", "");

        // 华为通道
        HuaWeiRegister.register((Application) context.getApplicationContext());

        // 魅族
        MeizuRegister.register(context, "", "");

        // OPPO通道
        OppoRegister.register(context, "", "");

        // vivo通道
        VivoRegister.register(context);

        // honor通道
        HonorRegister.register(context);
    }

    /**
     * A single static handler shared by every init call. Each override calls the default behavior
     * first, then logs or navigates.
     */
    private static final UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {

        // dealWithCustomAction: 处理自定义行为的通知点击
        @Override
        public void dealWithCustomAction(final Context context, final UMessage msg) {
            super.dealWithCustomAction(context, msg);
            LogUtils.d(TAG, "laundealWithCustomAction: " + msg.custom);
            // A failure to open the home screen is caught here. In openUrl below, the same call is
            // not wrapped, so an exception there propagates.
            try {
                FuncRouterUtils.jumpHome(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void launchApp(Context context, UMessage msg) {
            super.launchApp(context, msg);
            LogUtils.d(TAG, "launchApp: " + msg.custom);
        }

        // openUrl: 处理通知栏URL消息后跳转至主页面
        @Override
        public void openUrl(Context context, UMessage msg) {
            super.openUrl(context, msg);
            FuncRouterUtils.jumpHome(context);
        }

        @Override
        public void openActivity(Context context, UMessage msg) {
            super.openActivity(context, msg);
            LogUtils.d(TAG, "openActivity: " + msg.custom);
        }

    };

    /**
     * 判断当前进程是否是主进程
     */
    public static boolean isMainProcess(Context context) {
        // Delegates the main-process check to the Umeng utility.
        return UMUtils.isMainProgress(context);
    }

}
