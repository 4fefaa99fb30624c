package com.taltetia.x5webview;

/**
 * Only defers to com.prilefen.GameApplication; it adds no behaviour of its own.
 */
public class GameApplication extends com.prilefen.GameApplication {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
