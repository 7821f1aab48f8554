// Stand-in for the Umeng push SDK (not served): registration answers with a device token made once per process (UUID-based); an alias is accepted when it and its type are not empty; the message handler is kept for incoming messages.
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class PushAgent {
    private static final String DEVICE_TOKEN = UUID.randomUUID().toString().replace("-", "")
            + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
    private static PushAgent sInstance;

    private UmengMessageHandler mMessageHandler = new UmengMessageHandler();

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (sInstance == null) sInstance = new PushAgent();
        return sInstance;
    }

    /** The callback gets the device token on the main thread. */
    public void register(final IUmengRegisterCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(DEVICE_TOKEN);
            }
        });
    }

    /** Binds the alias of the given type to this device; the callback runs on the main thread. */
    public void addAlias(final String alias, final String aliasType, final UTrack.ICallBack callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                boolean ok = alias != null && !alias.isEmpty() && aliasType != null && !aliasType.isEmpty();
                if (callback != null) callback.onMessage(ok, ok ? "success" : "alias or type is empty");
            }
        });
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        mMessageHandler = handler;
    }

    /** The handler an incoming message goes to: handler.handleMessage(context, message). */
    public UmengMessageHandler getMessageHandler() {
        return mMessageHandler;
    }
}
