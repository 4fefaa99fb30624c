/*
 * Runs the inherited application setup first, then starts X5 web core initialization with a
 * callback that logs whether view initialization finished successfully.
 */
package com.taltetia.x5webview;

import android.util.Log;

import com.tencent.smtt.sdk.QbSdk;

public class MyApplication extends GameApplication {
    private static final String TAG = "MyApplication";

    @Override
    public void onCreate() {
        super.onCreate();

        // Neither callback changes any state; onCoreInitFinished does nothing.
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean arg0) {
                Log.e(TAG, " onViewInitFinished " + arg0);
            }

            @Override
            public void onCoreInitFinished() {
            }
        };
        //x5内核初始化接口
        QbSdk.initX5Environment(getApplicationContext(),  cb);
    }
}
