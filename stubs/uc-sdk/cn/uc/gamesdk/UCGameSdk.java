/*
 * Stand-in for the UC channel SDK (cn.uc.gamesdk, cn.gundam.sdk.shell), which is not served: a
 * plain sign-in and billing stand-in with only the members that the app calls, compiled into the
 * app as the real SDK would be. It shows no screens: sign-in succeeds at once with a new session
 * id, exit is confirmed at once, and billing answers unpaid (the player left the payment) unless a
 * test's own call to setPaid says otherwise. Each result reaches the registered receiver's
 * @Subscribe methods on the main thread.
 */
package cn.uc.gamesdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.param.SDKParams;

import java.lang.reflect.Method;
import java.util.UUID;

public class UCGameSdk {
    private static final String TAG = "UCGameSdk";
    private static final int INIT_SUCC = 1, INIT_FAILED = 2, LOGIN_SUCC = 4, LOGIN_FAILED = 5,
            PAY_SUCC = 7, PAY_USER_EXIT = 8, EXIT_SUCC = 13, LOGOUT_SUCC = 14;
    private static final UCGameSdk sdk = new UCGameSdk();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private SDKEventReceiver receiver;
    private boolean inited;
    private boolean paid;
    private int orders;

    public static UCGameSdk defaultSdk() {
        return sdk;
    }

    public void registerSDKEventReceiver(SDKEventReceiver receiver) {
        this.receiver = receiver;
    }

    public void initSdk(Activity activity, SDKParams params) throws AliLackActivityException {
        if (activity == null) {
            throw new AliLackActivityException();
        }
        Log.i(TAG, "initSdk " + params);
        ParamInfo gameParams = (ParamInfo) params.get("gameParams");
        inited = gameParams != null && gameParams.getGameId() > 0;
        if (inited) {
            post(INIT_SUCC);
        } else {
            post(INIT_FAILED, "invalid gameId");
        }
    }

    public void login(Activity activity, SDKParams params) {
        if (inited) {
            post(LOGIN_SUCC, UUID.randomUUID().toString());
        } else {
            post(LOGIN_FAILED, "sdk not inited");
        }
    }

    public void logout(Activity activity, SDKParams params) {
        post(LOGOUT_SUCC);
    }

    public void exit(Activity activity, SDKParams params) {
        post(EXIT_SUCC);
    }

    public void submitRoleData(Activity activity, SDKParams params) {
        Log.i(TAG, "submitRoleData " + params);
    }

    public void pay(Activity activity, SDKParams params) {
        Log.i(TAG, "pay " + params);
        if (paid) {
            post(PAY_SUCC, "UC" + (++orders));
        } else {
            post(PAY_USER_EXIT);
        }
    }

    /** Only a test's own call makes billing answer paid. */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    private void post(final int event, final Object... args) {
        final SDKEventReceiver target = receiver;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Method method : target.getClass().getDeclaredMethods()) {
                    Subscribe subscribe = method.getAnnotation(Subscribe.class);
                    if (subscribe != null && subscribe.event() == event) {
                        try {
                            method.setAccessible(true);
                            method.invoke(target, args);
                        } catch (Exception e) {
                            throw new IllegalStateException("event " + event, e);
                        }
                    }
                }
            }
        });
    }
}
